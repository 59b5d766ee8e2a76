package app.customer;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.assistant.AssistantUtils;

/**
 * Holds the sales data as JSON arrays in one preferences file under the keys "customers",
 * "documents" and "products", plus the current selection and recent lists.
 */
public final class SalesRepository {
    public final SharedPreferences prefs;
    public final CustomerStore store;

    public SalesRepository(ContextWrapper contextWrapper) {
        B1.j_2.e("context", contextWrapper);
        // The constructor runs two one-time migrations. Each sets its flag only after its saves,
        // so an interrupted run repeats on the next start.
        this.prefs = contextWrapper.getSharedPreferences("marketing_business_v1", 0);
        this.store = new CustomerStore(contextWrapper);
        SharedPreferences sharedPreferences = this.prefs;
        boolean z = false;
        if (!sharedPreferences.getBoolean("production_empty_v1", false)) {
            // Only documents equal to these two samples are removed. The comparison uses contains,
            // so it depends on Document equality.
            List asList = n1.l_2.K0(new Document[]{new Document("sample-doc", "sample-software", "示例产品说明", "此示例软件支持客户资料、跟进记录和任务提醒。不支持自动读取微信聊天。价格和交付时间需要按实际需求确认。", true, true, ""), new Document("sample-doc-2", "sample-service", "示例服务范围", "此示例服务提供需求访谈、销售流程梳理和团队培训。费用和周期需按实际范围确认，不承诺具体业绩增长。", true, true, "")});
            ArrayList loadDocuments = loadDocuments();
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : loadDocuments) {
                if (!asList.contains((Document) obj2)) {
                    arrayList.add(obj2);
                }
            }
            List asList2 = n1.l_2.K0(new Product[]{new Product("sample-software", "示例 · 客户管理软件"), new Product("sample-service", "示例 · 销售培训服务")});
            ArrayList loadProducts = loadProducts();
            ArrayList arrayList2 = new ArrayList();
            for (Object next : loadProducts) {
                Product product = (Product) next;
                // A sample product stays only while a remaining document or a customer still refers to it.
                boolean keep = true;
                if (asList2.contains(product)) {
                    keep = false;
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        if (B1.j_2.a(((Document) it2.next()).product, product.id)) {
                            keep = true;
                            break;
                        }
                    }
                    if (!keep) {
                        Iterator it3 = loadCustomers().iterator();
                        while (it3.hasNext()) {
                            if (((ClientRecord) it3.next()).product.equals(product.id)) {
                                keep = true;
                                break;
                            }
                        }
                    }
                }
                if (keep) {
                    arrayList2.add(next);
                }
            }
            // Products are saved before documents. The flag is written last, so a failure before
            // it leaves the migration pending.
            saveProducts(arrayList2);
            saveDocuments(arrayList);
            sharedPreferences.edit().putBoolean("production_empty_v1", true).apply();
        }
        SharedPreferences sharedPreferences2 = this.prefs;
        // This runs after the sample cleanup, so product ids removed above are no longer valid
        // scopes here.
        if (!sharedPreferences2.getBoolean("two_scopes_v1", false)) {
            ArrayList loadProducts2 = loadProducts();
            ArrayList arrayList3 = new ArrayList(n1.m_2.O0(loadProducts2));
            Iterator it4 = loadProducts2.iterator();
            while (it4.hasNext()) {
                arrayList3.add(((Product) it4.next()).id);
            }
            Set set = n1.k_2.m1(arrayList3);
            ArrayList loadDocuments2 = loadDocuments();
            ArrayList arrayList4 = new ArrayList(n1.m_2.O0(loadDocuments2));
            Iterator it5 = loadDocuments2.iterator();
            while (it5.hasNext()) {
                Object next2 = it5.next();
                Document document = (Document) next2;
                // A document whose product id matches no stored product is moved to "common".
                // Documents already in "common" are left as they are.
                if (!B1.j_2.a(document.product, "common") && !set.contains(document.product)) {
                    next2 = Document.copy$default(document, null, "common", null, 125);
                }
                arrayList4.add(next2);
            }
            saveDocuments(arrayList4);
            String string = sharedPreferences2.getString("product", "common");
            SharedPreferences.Editor edit = sharedPreferences2.edit();
            // The saved selection is reset to "common" unless it is a known product id, "none" or
            // "common".
            if (!n1.k_2.S0(set, string) && !n1.k_2.S0(b2.l_2.f0(new String[]{"none", "common"}), string)) {
                z = true;
            }
            if (z) {
                edit.putString("product", "common");
            }
            edit.putBoolean("two_scopes_v1", true);
            edit.apply();
        }
    }

    /**
     * Builds a snapshot from the saved selections. An unknown product id falls back to a "common"
     * placeholder and a missing customer gives a null customer; neither fallback is written back.
     */
    public final SalesContext buildContext() {
        Product product;
        Object obj;
        SharedPreferences sharedPreferences = this.prefs;
        String string = sharedPreferences.getString("product", "common");
        if (B1.j_2.a(string, "none")) {
            product = new Product("none", "未选择知识库");
        } else {
            Iterator it = loadProducts().iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                } else {
                    obj = it.next();
                    if (((Product) obj).id.equals(string)) {
                        break;
                    }
                }
            }
            product = (Product) obj;
            if (product == null) {
                product = new Product("common", "通用知识库");
            }
        }
        ArrayList loadCustomers = loadCustomers();
        String string2 = sharedPreferences.getString("customer", "");
        Iterator it2 = loadCustomers.iterator();
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            if (((ClientRecord) obj).id.equals(string2)) {
                break;
            }
        }
        ClientRecord clientRecord = (ClientRecord) obj;
        // LocalDate.toString gives ISO yyyy-MM-dd text, so documents are checked against today's
        // date in that form.
        String localDate = LocalDate.now().toString();
        B1.j_2.d("toString(...)", localDate);
        ArrayList loadDocuments = loadDocuments();
        ArrayList documents = b2.d_2.f(product.id, localDate, loadDocuments);
        List filterCustomerMaterials = null;
        if (clientRecord != null) {
            ArrayList loadMaterials = this.store.loadMaterials();
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : loadMaterials) {
                CustomerMaterial material = (CustomerMaterial) obj2;
                // Only enabled materials of the selected customer count. The same list feeds the
                // fingerprint below, so enabling or disabling a material invalidates the stored
                // analysis.
                if (B1.j_2.a(material.customerId, clientRecord.id) && material.enabled) {
                    arrayList.add(obj2);
                }
            }
            filterCustomerMaterials = arrayList;
        }
        // With no selected customer, the materials are empty and the analysis is "".
        if (filterCustomerMaterials == null) {
            filterCustomerMaterials = n1.s_2.f;
        }
        CustomerStore customerStore = this.store;
        String str = "";
        String str2 = null;
        if (clientRecord != null) {
            String str3 = clientRecord.id;
            CustomerAnalysis loadAnalysis = customerStore.loadAnalysis(str3);
            if (loadAnalysis != null) {
                // A stored analysis is only used while it still matches the customer and materials.
                if (loadAnalysis.customerId.equals(str3) && loadAnalysis.fingerprint.equals(AssistantUtils.computeSha256Key(clientRecord, filterCustomerMaterials))) {
                    str2 = loadAnalysis.text;
                }
            }
            if (str2 == null) {
                str2 = "";
            }
            str = str2;
        }
        return new SalesContext(product, clientRecord, documents, filterCustomerMaterials, str);
    }

    /**
     * id, name and product are required, and getString throws if one is missing. That
     * JSONException is rethrown and fails the whole load. The other fields default to "" through
     * optString.
     */
    public final ArrayList loadCustomers() {
        try {
            ArrayList iterable = toObjectList(readArray("customers"));
            ArrayList arrayList4 = new ArrayList(n1.m_2.O0(iterable));
            for (JSONObject jSONObject : (ArrayList<JSONObject>) iterable) {
                B1.j_2.b(jSONObject);
                String string = jSONObject.getString("id");
                B1.j_2.d("getString(...)", string);
                String string2 = jSONObject.getString("name");
                B1.j_2.d("getString(...)", string2);
                String string3 = jSONObject.getString("product");
                B1.j_2.d("getString(...)", string3);
                String optString = jSONObject.optString("stage");
                B1.j_2.d("optString(...)", optString);
                String optString2 = jSONObject.optString("need");
                B1.j_2.d("optString(...)", optString2);
                String optString3 = jSONObject.optString("next");
                B1.j_2.d("optString(...)", optString3);
                String optString4 = jSONObject.optString("category");
                B1.j_2.d("optString(...)", optString4);
                String optString5 = jSONObject.optString("company");
                B1.j_2.d("optString(...)", optString5);
                String optString6 = jSONObject.optString("gender");
                B1.j_2.d("optString(...)", optString6);
                String optString7 = jSONObject.optString("birthDate");
                B1.j_2.d("optString(...)", optString7);
                String optString8 = jSONObject.optString("age");
                B1.j_2.d("optString(...)", optString8);
                String optString9 = jSONObject.optString("department");
                B1.j_2.d("optString(...)", optString9);
                String optString10 = jSONObject.optString("position");
                B1.j_2.d("optString(...)", optString10);
                arrayList4.add(new ClientRecord(string, string2, string3, optString, optString2, optString3, optString4, optString5, optString6, optString7, optString8, optString9, optString10));
            }
            return arrayList4;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final ArrayList loadDocuments() {
        try {
            ArrayList iterable = toObjectList(readArray("documents"));
            ArrayList arrayList2 = new ArrayList(n1.m_2.O0(iterable));
            for (JSONObject jSONObject : (ArrayList<JSONObject>) iterable) {
                String string = jSONObject.getString("id");
                B1.j_2.d("getString(...)", string);
                String string2 = jSONObject.getString("product");
                B1.j_2.d("getString(...)", string2);
                String string3 = jSONObject.getString("title");
                B1.j_2.d("getString(...)", string3);
                String string4 = jSONObject.getString("content");
                B1.j_2.d("getString(...)", string4);
                // A document with no "public" or "published" flag counts as both, and a missing
                // "expires" becomes "".
                boolean optBoolean = jSONObject.optBoolean("public", true);
                boolean optBoolean2 = jSONObject.optBoolean("published", true);
                String optString = jSONObject.optString("expires");
                B1.j_2.d("optString(...)", optString);
                arrayList2.add(new Document(string, string2, string3, string4, optBoolean, optBoolean2, optString));
            }
            return arrayList2;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final ArrayList loadProducts() {
        try {
            ArrayList iterable = toObjectList(readArray("products"));
            ArrayList arrayList2 = new ArrayList(n1.m_2.O0(iterable));
            for (JSONObject jSONObject : (ArrayList<JSONObject>) iterable) {
                String string = jSONObject.getString("id");
                B1.j_2.d("getString(...)", string);
                String string2 = jSONObject.getString("name");
                B1.j_2.d("getString(...)", string2);
                arrayList2.add(new Product(string, string2));
            }
            return arrayList2;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * A missing or unparsable value yields an empty array, so corrupt data reads as empty. The
     * next save then overwrites it.
     */
    public final JSONArray readArray(String str) {
        Object createFailure;
        try {
            createFailure = new JSONArray(this.prefs.getString(str, "[]"));
        } catch (Throwable th) {
            createFailure = b2.d_2.o(th);
        }
        JSONArray jSONArray = new JSONArray();
        if (createFailure instanceof m1.d_2) {
            createFailure = jSONArray;
        }
        return (JSONArray) createFailure;
    }

    /**
     * Replaces the whole stored array with the given list, so callers must pass every customer,
     * not only changed ones.
     */
    public final void saveCustomers(ArrayList arrayList) {
        try {
            ArrayList list = new ArrayList(n1.m_2.O0(arrayList));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ClientRecord clientRecord = (ClientRecord) it.next();
                B1.j_2.e("c", clientRecord);
                list.add(new JSONObject().put("id", clientRecord.id).put("name", clientRecord.name).put("product", clientRecord.product).put("stage", clientRecord.stage).put("need", clientRecord.need).put("next", clientRecord.next).put("category", clientRecord.category).put("company", clientRecord.company).put("gender", clientRecord.gender).put("birthDate", clientRecord.birthDate).put("age", clientRecord.age).put("department", clientRecord.department).put("position", clientRecord.position));
            }
            writeArray("customers", list);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void saveDocuments(ArrayList arrayList) {
        try {
            ArrayList list = new ArrayList(n1.m_2.O0(arrayList));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Document document = (Document) it.next();
                list.add(new JSONObject().put("id", document.id).put("product", document.product).put("title", document.title).put("content", document.content).put("public", document.isPublic).put("published", document.published).put("expires", document.expires));
            }
            writeArray("documents", list);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void saveProducts(ArrayList arrayList) {
        try {
            ArrayList list = new ArrayList(n1.m_2.O0(arrayList));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Product product = (Product) it.next();
                list.add(new JSONObject().put("id", product.id).put("name", product.name));
            }
            writeArray("products", list);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * An id with no matching customer clears the selection and leaves the recent list untouched.
     */
    public final void selectCustomer(String str) {
        Object obj;
        Iterator it = loadCustomers().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((ClientRecord) obj).id.equals(str)) {
                break;
            }
        }
        ClientRecord clientRecord = (ClientRecord) obj;
        SharedPreferences.Editor edit = this.prefs.edit();
        if (clientRecord == null) {
            edit.remove("customer");
        } else {
            edit.putString("customer", clientRecord.id);
        }
        edit.apply();
        if (clientRecord != null) {
            addRecent("recent_customers", clientRecord.id);
        }
    }

    /**
     * "none" and "common" are accepted without a lookup. Any other id must belong to a stored
     * product, or IllegalArgumentException is thrown and nothing is written.
     */
    public final void selectProduct(String str) {
        if (str.equals("none") || str.equals("common")) {
            this.prefs.edit().putString("product", str).apply();
            addRecent("recent_products", str);
            return;
        }
        ArrayList loadProducts = loadProducts();
        boolean z = false;
        if (!loadProducts.isEmpty()) {
            Iterator it = loadProducts.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (((Product) it.next()).id.equals(str)) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (z) {
            this.prefs.edit().putString("product", str).apply();
            addRecent("recent_products", str);
            return;
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    public final void writeArray(String str, ArrayList arrayList) {
        // apply() writes asynchronously, but later reads through the same SharedPreferences see
        // the new value at once.
        this.prefs.edit().putString(str, new JSONArray(arrayList).toString()).apply();
    }

    /**
     * Returns a random UUID in its 36-character string form.
     */
    public static String newUuid() {
        String uuid = UUID.randomUUID().toString();
        B1.j_2.d("toString(...)", uuid);
        return uuid;
    }

    // Picks the current document that contains the most terms of the source text.
    public static List findEvidence(SalesContext salesContext, String str) {
        Document document;
        B1.j_2.e("ctx", salesContext);
        B1.j_2.e("source", str);
        Product product = salesContext.product;
        String str2 = product.id;
        String localDate = LocalDate.now().toString();
        B1.j_2.d("toString(...)", localDate);
        // Documents are filtered again with today's date, so one that expired after buildContext
        // is no longer considered.
        ArrayList filterDocuments = b2.d_2.f(str2, localDate, (List) salesContext.documents);
        n1.s_2 emptyList = n1.s_2.f;
        if (!filterDocuments.isEmpty()) {
            Set set = n1.k_2.m1(J1.j_2.a1(str));
            Iterator it = filterDocuments.iterator();
            // A single candidate is returned without scoring, even if it matches no term.
            if (it.hasNext()) {
                Object next = it.next();
                if (it.hasNext()) {
                    Document document2 = (Document) next;
                    Iterator it2 = set.iterator();
                    int i = 0;
                    while (it2.hasNext()) {
                        if (J1.j_2.v0(document2.title + document2.content, (String) it2.next(), false) && (i = i + 1) < 0) {
                            n1.l_2.M0();
                            throw null;
                        }
                    }
                    do {
                        Object next2 = it.next();
                        Document document3 = (Document) next2;
                        Iterator it3 = set.iterator();
                        int i2 = 0;
                        while (it3.hasNext()) {
                            if (J1.j_2.v0(document3.title + document3.content, (String) it3.next(), false) && (i2 = i2 + 1) < 0) {
                                n1.l_2.M0();
                                throw null;
                            }
                        }
                        // The comparison is strict, so on a tie the earlier document is kept. A
                        // best document is chosen even when every score is 0.
                        if (i < i2) {
                            next = next2;
                            i = i2;
                        }
                    } while (it.hasNext());
                }
                document = (Document) next;
            } else {
                document = null;
            }
            if (document != null) {
                String m = B1.i.r(new StringBuilder("知识库："), product.name, " · 本地摘录");
                String str3 = J1.j_2.U0(document.content, 500);
                return a.a_2.t0(new Evidence(m, document.title, str3));
            }
            return emptyList;
        }
        return emptyList;
    }

    /**
     * getJSONObject throws for any element that is not an object, which aborts the whole load.
     */
    public static ArrayList toObjectList(JSONArray array) throws JSONException {
        G1.a_2 range = b2.d_2.c0(0, array.length());
        ArrayList list = new ArrayList(n1.m_2.O0(range));
        Iterator iterator = range.iterator();
        while (((G1.b_2) iterator).h) {
            list.add(array.getJSONObject(((G1.b_2) iterator).a()));
        }
        return list;
    }

    /**
     * Any parse or element failure yields an empty list instead of an exception.
     */
    public final List readStringList(String str) {
        Object createFailure;
        try {
            JSONArray jSONArray = new JSONArray(this.prefs.getString(str, "[]"));
            G1.a_2 until = b2.d_2.c0(0, jSONArray.length());
            ArrayList arrayList = new ArrayList(n1.m_2.O0(until));
            createFailure = arrayList;
            Iterator it = until.iterator();
            while (((G1.b_2) it).h) {
                int nextInt = ((G1.b_2) it).a();
                arrayList.add(jSONArray.getString(nextInt));
            }
        } catch (Throwable th) {
            createFailure = b2.d_2.o(th);
        }
        List list = n1.s_2.f;
        if (createFailure instanceof m1.d_2) {
            createFailure = list;
        }
        return (List) createFailure;
    }

    // Keeps the five most recent distinct entries, newest first.
    public final void addRecent(String str, String str2) {
        this.prefs.edit().putString(str, new JSONArray(n1.k_2.h1(n1.k_2.T0(n1.k_2.f1(a.a_2.t0(str2), readStringList(str))), 5)).toString()).apply();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
