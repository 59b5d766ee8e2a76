/*
 * Keeps products, knowledge documents and customer records as JSON array strings in one
 * SharedPreferences file, along with the chosen product and customer ids and short recent lists.
 * The constructor first runs two one-time migrations, each guarded by a boolean flag that is
 * written only after its data is saved. buildContext then reads the selected product and customer
 * back, keeps the documents usable today, gathers the customer's enabled materials from
 * CustomerStore and attaches a stored analysis when it still fits. findEvidence takes such a
 * context plus a source text and returns the best-matching document excerpt, or an empty list.
 */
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.IntProgressionIterator;

public final class SalesRepository {
    /**
     * Backing store for every list and selection here, opened as "marketing_business_v1" in
     * private mode (0); keys used are products, documents, customers, product, customer,
     * recent_products, recent_customers and the two migration flags.
     */
    public final SharedPreferences prefs;
    /**
     * Source of the customer materials and stored analyses that buildContext reads.
     */
    public final CustomerStore store;

    public SalesRepository(ContextWrapper contextWrapper) {
        Intrinsics.checkNotNullParameter(contextWrapper, "context");
        this.prefs = contextWrapper.getSharedPreferences("marketing_business_v1", 0);
        this.store = new CustomerStore(contextWrapper);
        SharedPreferences sharedPreferences = this.prefs;
        boolean z = false;
        // First migration, run once: removes the two built-in sample documents and any sample
        // product nothing still uses. The flag is set only at the end, so if a step throws, the
        // whole migration runs again on the next construction.
        if (!sharedPreferences.getBoolean("production_empty_v1", false)) {
            // A stored document is dropped when Document.equals finds it equal to one of these
            // two.
            List asList = CollectionsKt.listOf(new Document[]{new Document("sample-doc", "sample-software", "示例产品说明", "此示例软件支持客户资料、跟进记录和任务提醒。不支持自动读取微信聊天。价格和交付时间需要按实际需求确认。", true, true, ""), new Document("sample-doc-2", "sample-service", "示例服务范围", "此示例服务提供需求访谈、销售流程梳理和团队培训。费用和周期需按实际范围确认，不承诺具体业绩增长。", true, true, "")});
            ArrayList loadDocuments = loadDocuments();
            ArrayList arrayList = new ArrayList();
            // arrayList ends up holding the surviving documents, and it is also what the product
            // check below searches.
            for (Object obj2 : loadDocuments) {
                if (!asList.contains((Document) obj2)) {
                    arrayList.add(obj2);
                }
            }
            List asList2 = CollectionsKt.listOf(new Product[]{new Product("sample-software", "示例 · 客户管理软件"), new Product("sample-service", "示例 · 销售培训服务")});
            ArrayList loadProducts = loadProducts();
            ArrayList arrayList2 = new ArrayList();
            for (Object next : loadProducts) {
                Product product = (Product) next;
                // A sample product stays only while a remaining document or a customer still refers to it.
                boolean keep = true;
                // Products that are not one of the two samples are kept without any check.
                if (asList2.contains(product)) {
                    keep = false;
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        if (Intrinsics.areEqual(((Document) it2.next()).product, product.id)) {
                            keep = true;
                            break;
                        }
                    }
                    if (!keep) {
                        // Customers are loaded only when no remaining document refers to this
                        // sample product.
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
            // Products and documents are both written before the flag is set.
            saveProducts(arrayList2);
            saveDocuments(arrayList);
            sharedPreferences.edit().putBoolean("production_empty_v1", true).apply();
        }
        SharedPreferences sharedPreferences2 = this.prefs;
        // Second migration, run once: documents whose product id is neither "common" nor an
        // existing product are moved to "common", and a selected product that no longer exists is
        // reset. Example: a document filed under a deleted "p1" becomes a "common" document, and a
        // stored selection "p1" becomes "common".
        if (!sharedPreferences2.getBoolean("two_scopes_v1", false)) {
            ArrayList loadProducts2 = loadProducts();
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(loadProducts2, 10));
            Iterator it4 = loadProducts2.iterator();
            while (it4.hasNext()) {
                arrayList3.add(((Product) it4.next()).id);
            }
            // Product ids present now, after the first migration has pruned unused samples.
            Set set = CollectionsKt.toSet(arrayList3);
            ArrayList loadDocuments2 = loadDocuments();
            ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(loadDocuments2, 10));
            Iterator it5 = loadDocuments2.iterator();
            while (it5.hasNext()) {
                Object next2 = it5.next();
                Document document = (Document) next2;
                if (!Intrinsics.areEqual(document.product, "common") && !set.contains(document.product)) {
                    // The replacement is built by copy$default with "common" as the product
                    // argument; documents that pass the check are kept as they are.
                    next2 = Document.copy$default(document, null, "common", null, 125);
                }
                arrayList4.add(next2);
            }
            saveDocuments(arrayList4);
            // A missing selection reads as "common", which the check below accepts, so only an
            // explicit stale id gets rewritten.
            String string = sharedPreferences2.getString("product", "common");
            SharedPreferences.Editor edit = sharedPreferences2.edit();
            // z is the flag declared at the top of the constructor and is still false here.
            if (!CollectionsKt.contains(set, string) && !CollectionsKt.contains(SetsKt.setOf(new String[]{"none", "common"}), string)) {
                z = true;
            }
            if (z) {
                edit.putString("product", "common");
            }
            // The flag and any reset selection go out in a single edit.
            edit.putBoolean("two_scopes_v1", true);
            edit.apply();
        }
    }

    public final SalesContext buildContext() {
        Product product;
        Object obj;
        SharedPreferences sharedPreferences = this.prefs;
        // Selections are read fresh from preferences on each call, so a change made through
        // selectProduct or selectCustomer shows up in the next context.
        String string = sharedPreferences.getString("product", "common");
        // "none" gets a placeholder product that is not looked up in the stored list;
        // filterDocuments then keeps only documents filed under "none" or "common".
        if (Intrinsics.areEqual(string, "none")) {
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
            // An id that matches no stored product, including the default "common", falls back to
            // a new "common" product, so product is never null below.
            if (product == null) {
                product = new Product("common", "通用知识库");
            }
        }
        ArrayList loadCustomers = loadCustomers();
        // With no saved customer the id is "", and customer stays null unless some record has that
        // id.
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
        // ISO form yyyy-MM-dd, compared as text against each document's expires value.
        String localDate = LocalDate.now().toString();
        Intrinsics.checkNotNullExpressionValue(localDate, "toString(...)");
        ArrayList loadDocuments = loadDocuments();
        ArrayList documents = filterDocuments(product.id, localDate, loadDocuments);
        List filterCustomerMaterials = null;
        // Only the selected customer's materials with enabled set are kept; with no customer the
        // list is empty, never null.
        if (clientRecord != null) {
            ArrayList loadMaterials = this.store.loadMaterials();
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : loadMaterials) {
                CustomerMaterial material = (CustomerMaterial) obj2;
                if (Intrinsics.areEqual(material.customerId, clientRecord.id) && material.enabled) {
                    arrayList.add(obj2);
                }
            }
            filterCustomerMaterials = arrayList;
        }
        if (filterCustomerMaterials == null) {
            filterCustomerMaterials = CollectionsKt.emptyList();
        }
        CustomerStore customerStore = this.store;
        // The analysis stays "" when there is no customer, no stored analysis, or one that fails
        // the check below.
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
     * Parses the "customers" array into records. id, name and product are required: getString
     * throws JSONException when one is missing, and rethrow passes it on unchanged. The other
     * fields read as "" when absent. Stored text that is not valid JSON at all yields an empty
     * list through readArray instead.
     */
    public final ArrayList<ClientRecord> loadCustomers() {
        try {
            ArrayList iterable = toObjectList(readArray("customers"));
            ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (JSONObject jSONObject : (ArrayList<JSONObject>) iterable) {
                Intrinsics.checkNotNull(jSONObject);
                String string = jSONObject.getString("id");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = jSONObject.getString("name");
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                String string3 = jSONObject.getString("product");
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                String optString = jSONObject.optString("stage");
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                String optString2 = jSONObject.optString("need");
                Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                String optString3 = jSONObject.optString("next");
                Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
                String optString4 = jSONObject.optString("category");
                Intrinsics.checkNotNullExpressionValue(optString4, "optString(...)");
                String optString5 = jSONObject.optString("company");
                Intrinsics.checkNotNullExpressionValue(optString5, "optString(...)");
                String optString6 = jSONObject.optString("gender");
                Intrinsics.checkNotNullExpressionValue(optString6, "optString(...)");
                String optString7 = jSONObject.optString("birthDate");
                Intrinsics.checkNotNullExpressionValue(optString7, "optString(...)");
                String optString8 = jSONObject.optString("age");
                Intrinsics.checkNotNullExpressionValue(optString8, "optString(...)");
                String optString9 = jSONObject.optString("department");
                Intrinsics.checkNotNullExpressionValue(optString9, "optString(...)");
                String optString10 = jSONObject.optString("position");
                Intrinsics.checkNotNullExpressionValue(optString10, "optString(...)");
                arrayList4.add(new ClientRecord(string, string2, string3, optString, optString2, optString3, optString4, optString5, optString6, optString7, optString8, optString9, optString10));
            }
            return arrayList4;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Like loadCustomers, for "documents": id, product, title and content are required, public and
     * published default to true and expires to "", which filterDocuments treats as never expiring.
     */
    public final ArrayList loadDocuments() {
        try {
            ArrayList iterable = toObjectList(readArray("documents"));
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (JSONObject jSONObject : (ArrayList<JSONObject>) iterable) {
                String string = jSONObject.getString("id");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = jSONObject.getString("product");
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                String string3 = jSONObject.getString("title");
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                String string4 = jSONObject.getString("content");
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                boolean optBoolean = jSONObject.optBoolean("public", true);
                boolean optBoolean2 = jSONObject.optBoolean("published", true);
                String optString = jSONObject.optString("expires");
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                arrayList2.add(new Document(string, string2, string3, string4, optBoolean, optBoolean2, optString));
            }
            return arrayList2;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Products need both id and name; an entry missing either one throws.
     */
    public final ArrayList loadProducts() {
        try {
            ArrayList iterable = toObjectList(readArray("products"));
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (JSONObject jSONObject : (ArrayList<JSONObject>) iterable) {
                String string = jSONObject.getString("id");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = jSONObject.getString("name");
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                arrayList2.add(new Product(string, string2));
            }
            return arrayList2;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Parses the stored text, or "[]" when the key is absent. A parse failure becomes a Result
     * failure and is swapped for a new empty array, so callers never get a bad-JSON error from
     * here.
     */
    public final JSONArray readArray(String str) {
        Object createFailure;
        try {
            createFailure = new JSONArray(this.prefs.getString(str, "[]"));
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
        JSONArray jSONArray = new JSONArray();
        if (createFailure instanceof Result.Failure) {
            createFailure = jSONArray;
        }
        return (JSONArray) createFailure;
    }

    /**
     * Replaces the whole "customers" array with these records, writing the same keys loadCustomers
     * reads, so a save and load round-trip keeps every field.
     */
    public final void saveCustomers(ArrayList arrayList) {
        try {
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ClientRecord clientRecord = (ClientRecord) it.next();
                Intrinsics.checkNotNullParameter(clientRecord, "c");
                list.add(new JSONObject().put("id", clientRecord.id).put("name", clientRecord.name).put("product", clientRecord.product).put("stage", clientRecord.stage).put("need", clientRecord.need).put("next", clientRecord.next).put("category", clientRecord.category).put("company", clientRecord.company).put("gender", clientRecord.gender).put("birthDate", clientRecord.birthDate).put("age", clientRecord.age).put("department", clientRecord.department).put("position", clientRecord.position));
            }
            writeArray("customers", list);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void saveDocuments(ArrayList arrayList) {
        try {
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Document document = (Document) it.next();
                // isPublic is written under "public", the key loadDocuments reads back.
                list.add(new JSONObject().put("id", document.id).put("product", document.product).put("title", document.title).put("content", document.content).put("public", document.isPublic).put("published", document.published).put("expires", document.expires));
            }
            writeArray("documents", list);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Overwrites the stored product list; products not in the argument are gone afterwards.
     */
    public final void saveProducts(ArrayList arrayList) {
        try {
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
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
     * An id that matches no stored customer clears the selection and leaves recent_customers
     * unchanged. A match is stored and moved to the front of the recent list.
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
     * product; otherwise IllegalArgumentException is thrown and neither the selection nor
     * recent_products changes.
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
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a load right after a save sees the new list.
        this.prefs.edit().putString(str, new JSONArray(arrayList).toString()).apply();
    }

    public static String newUuid() {
        // Random type-4 UUID in its 36-character text form.
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
        return uuid;
    }

    // The name CopyMoveDialogListener calls it by.
    public static String generateId() {
        return newUuid();
    }

    // Documents usable on the given ISO date for a product: published, shareable, not expired
    // ("" never expires), and filed under that product or under "common".
    private static ArrayList filterDocuments(String productId, String date, List documents) {
        ArrayList result = new ArrayList();
        for (Object obj : documents) {
            Document document = (Document) obj;
            // Text comparison gives date order because both sides are yyyy-MM-dd; a document that
            // expires today still counts, since compareTo returns 0.
            boolean current = document.expires.isEmpty() || document.expires.compareTo(date) >= 0;
            // A document filed under "common" shows up for every product selection.
            if (document.published && document.isPublic && current && (document.product.equals(productId) || document.product.equals("common"))) {
                result.add(document);
            }
        }
        return result;
    }

    // Terms of a text: its runs of letters and digits; runs longer than 4 characters (Chinese has
    // no spaces) are cut into overlapping two-character pieces.
    private static List sourceTerms(String text) {
        ArrayList terms = new ArrayList();
        // Splitting on anything but letters and digits can leave a leading empty piece, which the
        // length check drops together with one-character runs. Example: "hello, ok!" yields he,
        // el, ll, lo from "hello" and keeps "ok" whole.
        for (String run : text.split("[^\\p{L}\\p{N}]+")) {
            if (run.length() < 2) {
                continue;
            }
            if (run.length() <= 4) {
                terms.add(run);
            } else {
                for (int i = 0; i + 2 <= run.length(); i++) {
                    terms.add(run.substring(i, i + 2));
                }
            }
        }
        return terms;
    }

    // Picks the current document that contains the most terms of the source text.
    public static List findEvidence(SalesContext salesContext, String str) {
        Document document;
        Intrinsics.checkNotNullParameter(salesContext, "ctx");
        Intrinsics.checkNotNullParameter(str, "source");
        Product product = salesContext.product;
        String str2 = product.id;
        String localDate = LocalDate.now().toString();
        Intrinsics.checkNotNullExpressionValue(localDate, "toString(...)");
        // Documents are filtered by today's date again, so a context held past midnight drops
        // documents that have expired since it was built.
        ArrayList filterDocuments = filterDocuments(str2, localDate, (List) salesContext.documents);
        List emptyList = CollectionsKt.emptyList();
        if (!filterDocuments.isEmpty()) {
            // Terms are deduplicated, so a term repeated in the source counts once. Each document
            // scores the number of distinct terms found, case-sensitively, in its title followed
            // directly by its content, so a term can also match across that join.
            Set set = CollectionsKt.toSet(sourceTerms(str));
            Iterator it = filterDocuments.iterator();
            if (it.hasNext()) {
                Object next = it.next();
                // A single usable document is returned without scoring.
                if (it.hasNext()) {
                    Document document2 = (Document) next;
                    Iterator it2 = set.iterator();
                    int i = 0;
                    while (it2.hasNext()) {
                        // The negative check catches int overflow of the counter.
                        if (StringsKt.contains(document2.title + document2.content, (String) it2.next(), false) && (i = i + 1) < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                    do {
                        Object next2 = it.next();
                        Document document3 = (Document) next2;
                        Iterator it3 = set.iterator();
                        int i2 = 0;
                        while (it3.hasNext()) {
                            if (StringsKt.contains(document3.title + document3.content, (String) it3.next(), false) && (i2 = i2 + 1) < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                        // Only a strictly higher score replaces the best, so ties keep the earlier
                        // document, and a best score of 0 still returns the first one. Example:
                        // scores 2, 3, 3 pick the second document.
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
                // The excerpt is labelled with the product name and cut to the first 500
                // characters of content; the three-argument Evidence constructor makes it
                // KNOWLEDGE.
                String m = new StringBuilder("知识库：").append(product.name).append(" · 本地摘录").toString();
                String str3 = StringsKt.take(document.content, 500);
                return CollectionsKt.listOf(new Evidence(m, document.title, str3));
            }
            return emptyList;
        }
        return emptyList;
    }

    /**
     * Maps indices 0 until length to JSONObjects, so an empty array gives an empty list.
     * getJSONObject throws JSONException for an entry that is not an object, and the load methods
     * rethrow it.
     */
    public static ArrayList toObjectList(JSONArray array) throws JSONException {
        IntRange range = RangesKt.until(0, array.length());
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (((IntProgressionIterator) iterator).hasNext()) {
            list.add(array.getJSONObject(((IntProgressionIterator) iterator).nextInt()));
        }
        return list;
    }

    /**
     * Any failure while parsing or reading entries gives an empty list rather than an exception.
     */
    public final List readStringList(String str) {
        Object createFailure;
        try {
            JSONArray jSONArray = new JSONArray(this.prefs.getString(str, "[]"));
            IntRange until = RangesKt.until(0, jSONArray.length());
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(until, 10));
            createFailure = arrayList;
            Iterator it = until.iterator();
            while (((IntProgressionIterator) it).hasNext()) {
                int nextInt = ((IntProgressionIterator) it).nextInt();
                arrayList.add(jSONArray.getString(nextInt));
            }
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
        List list = CollectionsKt.emptyList();
        if (createFailure instanceof Result.Failure) {
            createFailure = list;
        }
        return (List) createFailure;
    }

    // Keeps the five most recent distinct entries, newest first.
    public final void addRecent(String str, String str2) {
        // Example: stored [b, a, c, d, e] plus a gives [a, b, a, c, d, e]; distinct keeps first
        // occurrences, [a, b, c, d, e], and take keeps five. Adding f to that gives [f, a, b, c,
        // d].
        this.prefs.edit().putString(str, new JSONArray(CollectionsKt.take(CollectionsKt.distinct(CollectionsKt.plus(CollectionsKt.listOf(str2), readStringList(str))), 5)).toString()).apply();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable leaves as it is. The
        // RuntimeException return type only lets callers write throw rethrow(th); the method never
        // returns.
        throw (T) thrown;
    }
}
