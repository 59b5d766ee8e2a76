/*
 * Checks SalesRepository storage and SalesContext building. One repository saves products,
 * documents and customers, and a second one reads them back, so the values must survive in
 * storage. buildContext keeps only published, unexpired documents. It returns the stored customer
 * analysis only while that analysis's fingerprint still matches the customer's current materials.
 */
package app.customer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SalesRepositoryTest {

    @Test
    public void storesAndReadsUnderTheScreensNames() {
        SalesRepository repo = new SalesRepository(RuntimeEnvironment.getApplication());
        repo.saveProducts(new ArrayList<>(List.of(new Product("p1", "CRM"))));
        repo.saveDocuments(new ArrayList<>(List.of(new Document("d1", "p1", "价格", "按年付费", false, true, "2030-01-01"))));
        // The assertion below shows where the thirteen arguments land: product p1, stage 初次接触,
        // need 报表, next 周五回访, category p1, company 某公司, department 采购部 and position 经理.
        repo.saveCustomers(new ArrayList<>(List.of(new ClientRecord("c1", "王", "p1", "初次接触", "报表", "周五回访", "p1", "某公司", "男", "", "40", "采购部", "经理"))));

        SalesRepository again = new SalesRepository(RuntimeEnvironment.getApplication());
        assertEquals("CRM", ((Product) again.loadProducts().get(0)).name);
        Document doc = (Document) again.loadDocuments().get(0);
        assertEquals(List.of("p1", "p1", "价格", "2030-01-01"), List.of(doc.product, doc.product, doc.title, doc.expires));
        assertFalse(doc.isPublic);
        // The fifth and sixth Document arguments become isPublic false and published true.
        assertEquals(true, doc.published);
        ClientRecord c = (ClientRecord) again.loadCustomers().get(0);
        assertEquals(List.of("p1", "报表", "周五回访", "p1", "采购部", "经理", "某公司", "初次接触"),
                List.of(c.product, c.need, c.next, c.category, c.department, c.position, c.company, c.stage));
    }

    @Test
    public void contextKeepsAnalysisOnlyWhileMaterialsMatch() throws Exception {
        SalesRepository repo = new SalesRepository(RuntimeEnvironment.getApplication());
        repo.saveProducts(new ArrayList<>(List.of(new Product("p1", "CRM"))));
        repo.saveDocuments(new ArrayList<>(List.of(new Document("d1", "p1", "价格", "x", true, true, ""),
                new Document("d2", "p1", "草稿", "x", true, false, ""), new Document("d3", "p1", "旧", "x", true, true, "2000-01-01"))));
        ClientRecord c = new ClientRecord("c1", "王", "p1", "", "", "", "", "", "", "", "", "", "");
        repo.saveCustomers(new ArrayList<>(List.of(c)));
        // Selects the product and customer before the context is built.
        repo.selectProduct("p1");
        repo.selectCustomer("c1");
        ArrayList<CustomerMaterial> materials = new ArrayList<>(List.of(new CustomerMaterial("m1", "c1", "聊天", "要报表", "手工录入", true)));
        repo.store.saveMaterials(materials);
        String key = app.assistant.AssistantUtils.computeSha256Key(c, materials);
        // The stored analysis records the fingerprint of this customer and these materials.
        repo.store.prefs.edit().putString("analysis_c1", new JSONObject().put("text", "重视报表").put("fingerprint", key).put("createdAt", 1L).toString()).apply();

        SalesContext ctx = repo.buildContext();
        assertEquals(List.of(repo.loadDocuments().get(0)), ctx.documents);
        assertEquals("重视报表", ctx.customerAnalysis);
        // Flipping the material's last flag changes the fingerprint, so the analysis no longer
        // applies and comes back empty.
        repo.store.saveMaterials(new ArrayList<>(List.of(new CustomerMaterial("m1", "c1", "聊天", "要报表", "手工录入", false))));
        assertEquals("", repo.buildContext().customerAnalysis);
    }
}
