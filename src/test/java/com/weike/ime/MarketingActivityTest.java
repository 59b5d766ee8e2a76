package com.weike.ime;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.customer.Document;
import app.customer.Product;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sales tool's jobs, driven through its views and handlers. */
@RunWith(RobolectricTestRunner.class)
public class MarketingActivityTest {
    MarketingActivity a;

    @Before
    public void start() {
        a = Robolectric.buildActivity(MarketingActivity.class, new Intent().putExtra("marketing_page", 1)).setup().get();
    }

    // ---- view helpers ----

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T f = first(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    View root() { return a.findViewById(android.R.id.content); }

    void click(String text) { find(root(), text).performClick(); idle(); }

    void menu(String title) {
        click("＋");
        android.view.Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < m.size(); i++) if (m.getItem(i).getTitle().toString().equals(title)) ((com.android.internal.view.menu.MenuItemImpl) m.getItem(i)).invoke();
    }

    AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    void positive() {
        idle();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types into the latest form dialog's first field and presses its save button. */
    void saveForm(String text) {
        first(dialog().getWindow().getDecorView(), EditText.class).setText(text);
        positive();
    }

    List<String> rows() {
        ListView list = first(root(), ListView.class);
        List<String> titles = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) return titles;
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(titleOf(list, i));
        return titles;
    }

    String titleOf(ListView list, int i) {
        ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
        return ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    View row(String title) {
        ListView list = first(root(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (titleOf(list, i).equals(title)) return list.getAdapter().getView(i, null, list);
        throw new AssertionError(title);
    }

    Product product(String name) {
        Product p = new Product(name + "-id", name);
        ArrayList<Product> all = a.store.loadProducts();
        all.add(p);
        a.store.saveProducts(all);
        a.render();
        return p;
    }

    Document doc(String id, String product, String title) {
        Document d = new Document(id, product, title, title + "正文", true, true, "");
        ArrayList<Document> all = a.store.loadDocuments();
        all.add(d);
        a.store.saveDocuments(all);
        a.render();
        return d;
    }

    void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    // ---- jobs 1-13 ----

    @Test
    public void createFolderNeedsANameAndOpens() {
        menu("新建产品文件夹");
        saveForm(" ");
        assertEquals(View.VISIBLE, find(dialog().getWindow().getDecorView(), "请填写产品名称").getVisibility());
        saveForm("企业版CRM");
        assertEquals("企业版CRM", ((Product) a.store.loadProducts().get(0)).name);
        assertEquals(List.of("通用知识库", "企业版CRM"), rows());
        row("企业版CRM").performClick();
        assertEquals("企业版CRM", a.getFolderName(a.folderId));
    }

    @Test
    public void searchFiltersFoldersThenDocuments() {
        Product p = product("CRM");
        product("ERP");
        doc("d1", p.id, "价格");
        doc("d2", p.id, "部署");
        first(root(), EditText.class).setText("cr");
        assertEquals(List.of("CRM"), rows());
        row("CRM").performClick();
        first(root(), EditText.class).setText("部署正");
        assertEquals(List.of("部署"), rows());
    }

    @Test
    public void selectSelectAllAndClear() {
        product("CRM");
        product("ERP");
        a.render();
        row("CRM").performLongClick();
        assertEquals(1, a.selectedDocIds.size());
        row("通用知识库").performLongClick();
        assertEquals(1, a.selectedDocIds.size());
        click("全选");
        assertEquals(2, a.selectedDocIds.size());
        click("取消");
        assertTrue(a.selectedDocIds.isEmpty());
    }

    @Test
    public void renameADocument() {
        Product p = product("CRM");
        doc("d1", p.id, "价格");
        row("CRM").performClick();
        row("价格").performLongClick();
        click("重命名");
        saveForm("年费价格");
        assertEquals("年费价格", ((Document) a.store.loadDocuments().get(0)).title);
        assertTrue(a.selectedDocIds.isEmpty());
    }

    @Test
    public void deleteRefusesAFolderWithDocuments() {
        Product full = product("CRM");
        product("ERP");
        doc("d1", full.id, "价格");
        a.render();
        row("CRM").performLongClick();
        click("删除");
        assertEquals("仅能删除空文件夹，请先移动文档并处理关联客户", ShadowToast.getTextOfLatestToast());
        click("取消");
        row("ERP").performLongClick();
        click("删除");
        positive();
        assertEquals(List.of(full), a.store.loadProducts());
    }

    @Test
    public void copyAndMoveDocuments() {
        Product from = product("CRM"), to = product("ERP");
        doc("d1", from.id, "价格");
        row("CRM").performClick();
        row("价格").performLongClick();
        click("复制到");
        shadowOf(dialog()).clickOnItem(2);
        idle();
        positive();
        Document copy = (Document) a.store.loadDocuments().get(1);
        assertEquals(List.of(to.id, "价格（副本）"), List.of(copy.product, copy.title));
        row("价格").performLongClick();
        click("移动到");
        shadowOf(dialog()).clickOnItem(0);
        idle();
        positive();
        assertEquals("common", ((Document) a.store.loadDocuments().get(0)).product);
    }

    @Test
    public void writeANewDocumentAfterTheChecks() {
        menu("新建文档");
        click("保存");
        assertEquals(View.VISIBLE, find(root(), "请填写文档标题").getVisibility());
        EditText title = first(root(), EditText.class);
        title.setText("售后政策");
        ((EditText) ((ViewGroup) find(root(), "正文 *").getParent()).getChildAt(1)).setText("一年保修");
        click("保存");
        assertTrue(a.store.loadDocuments().isEmpty());
        positive();
        Document d = (Document) a.store.loadDocuments().get(0);
        assertEquals(List.of("common", "售后政策", "一年保修"), List.of(d.product, d.title, d.content));
        assertNull(a.editingDraft);
    }

    @Test
    public void editingADocumentSavesAtOnce() {
        Product p = product("CRM");
        doc("d1", p.id, "价格");
        row("CRM").performClick();
        row("价格").performClick();
        first(root(), EditText.class).setText("新价格");
        click("保存");
        assertEquals("新价格", ((Document) a.store.loadDocuments().get(0)).title);
    }

    @Test
    public void importATextFileOpensTheEditor() throws Exception {
        File file = new File(a.getCacheDir(), "报价说明.txt");
        Files.write(file.toPath(), "报价按年".getBytes(StandardCharsets.UTF_8));
        menu("导入本机文档");
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, -1, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> a.editingDraft != null);
        assertEquals(List.of("报价说明", "报价按年"), List.of(a.editingDraft.title, a.editingDraft.content));
    }

    /** Picks the file in the import launcher and returns the failure message, or null once the editor opened. */
    String importFile(File file) throws Exception {
        menu("导入本机文档");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -1, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> a.editingDraft != null || "文档导入失败".equals(shadowOf(dialog()).getTitle().toString()));
        return a.editingDraft != null ? null : shadowOf(dialog()).getMessage().toString();
    }

    @Test
    public void importReadsDocxParagraphs() throws Exception {
        File file = new File(a.getCacheDir(), "方案.docx");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(file))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("word/document.xml"));
            zip.write("<w:document xmlns:w=\"w\"><w:body><w:p><w:r><w:t>第一段</w:t></w:r></w:p><w:p><w:r><w:t>第二段</w:t></w:r></w:p></w:body></w:document>".getBytes(StandardCharsets.UTF_8));
        }
        assertNull(importFile(file));
        assertEquals("第一段\n第二段\n", a.editingDraft.content);
    }

    @Test
    public void importRefusesAnEmptyFile() throws Exception {
        File empty = new File(a.getCacheDir(), "空.md");
        Files.write(empty.toPath(), new byte[0]);
        assertTrue(importFile(empty).startsWith("没有提取到文字"));
    }

    @Test
    public void exportWritesTheDocumentAsText() throws Exception {
        Product p = product("CRM");
        doc("d1", p.id, "价格/年");
        row("CRM").performClick();
        row("价格/年").performLongClick();
        click("下载");
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("价格_年.txt", request.getStringExtra(Intent.EXTRA_TITLE));
        File out = new File(a.getCacheDir(), "out.txt");
        shadowOf(a).receiveResult(request, -1, new Intent().setData(Uri.fromFile(out)));
        waitFor(() -> "文档已保存到所选位置".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("价格/年正文", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void helpExplainsWhatIsUsed() {
        click("?");
        assertEquals("资料如何使用", shadowOf(dialog()).getTitle().toString());
    }
}
