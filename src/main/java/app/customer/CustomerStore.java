/*
 * Persists customer materials and reads customer analyses in a private SharedPreferences file. All
 * materials live as one JSON array string under "materials", and each analysis lives under
 * "analysis_" plus the customer id. saveMaterials rewrites the whole array, so callers load the
 * list, change it and save it back. enabledMaterialsOf parses the full array again on every call.
 */
package app.customer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomerStore {
    public final SharedPreferences prefs;

    public CustomerStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("marketing_customer_knowledge_v1", 0);
    }

    public final CustomerAnalysis loadAnalysis(String customerId) {
        try {
            String raw = this.prefs.getString("analysis_".concat(customerId),null);
            if (raw == null) return null;
            JSONObject obj = new JSONObject(raw);

            String text = obj.getString("text");
            String fingerprint = obj.getString("fingerprint");
            // getString and getLong throw when a key is missing or of the wrong type, and the
            // catch below turns that into null.
            long createdAt = obj.getLong("createdAt");
            return new CustomerAnalysis(createdAt, customerId, text, fingerprint);
        } catch (Throwable e) {
            // 数据缺失或损坏时视为没有分析结果
            return null;
        }
    }

    public final ArrayList loadMaterials() {
        try {
            JSONArray jsonArray;
            try {
                // A missing key reads as "[]", which gives an empty list.
                jsonArray = new JSONArray(this.prefs.getString("materials", "[]"));
            } catch (Throwable e) {
                // 存储内容无法解析时按空列表处理
                jsonArray = new JSONArray();
            }
            ArrayList<JSONObject> list = new ArrayList<>();

            // An element that is not a JSON object throws here. Unlike a bad top-level string,
            // this is not replaced by an empty list.
            for (int i = 0; i < jsonArray.length(); i++) list.add(jsonArray.getJSONObject(i));

            ArrayList materials = new ArrayList();

            for (JSONObject it : list) {
                // id, customerId, title and content are required, and a missing one throws. source
                // and enabled have defaults.
                String id = it.getString("id");
                String customerId = it.getString("customerId");
                String title = it.getString("title");
                String content = it.getString("content");
                String source = it.optString("source", "手工录入");
                boolean enabled = it.optBoolean("enabled", true);
                CustomerMaterial material = new CustomerMaterial(id, customerId, title, content, source, enabled);
                materials.add(material);
            }

            return materials;
        } catch (Throwable e) {
            // Rethrows the original exception unchecked, so one malformed entry makes the whole
            // load fail instead of being skipped.
            throw sneakyThrow(e);
        }
    }

    public final void saveMaterials(ArrayList items) {
        try {
            JSONArray array = new JSONArray();

            // Unchecked cast: an element that is not a CustomerMaterial throws ClassCastException,
            // which is rethrown below.
            for (CustomerMaterial customerMaterial : (ArrayList<CustomerMaterial>) items) {
                JSONObject obj = new JSONObject().put("id", customerMaterial.id).put("customerId", customerMaterial.customerId).put("title", customerMaterial.title).put("content", customerMaterial.content).put("source", customerMaterial.source).put("enabled", customerMaterial.enabled);
                array.put(obj);
            }

            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so a following loadMaterials sees the new array.
            this.prefs.edit().putString("materials", array.toString()).apply();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 原样重新抛出异常，无需在方法签名中声明受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
        // compiler knows the method ends there; the cast to T is erased and does nothing at
        // runtime.
        throw (T) thrown;
    }

    /** The enabled materials of one customer (what an analysis is made from). */
    public final ArrayList<CustomerMaterial> enabledMaterialsOf(String customerId) {
        ArrayList<CustomerMaterial> result = new ArrayList<>();
        for (Object o : loadMaterials()) {
            CustomerMaterial m = (CustomerMaterial) o;
            // Matches customer ids exactly, so a null or differently cased id matches nothing.
            if (m.customerId.equals(customerId) && m.enabled) result.add(m);
        }
        return result;
    }
}
