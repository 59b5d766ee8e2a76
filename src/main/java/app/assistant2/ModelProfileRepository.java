/*
 * Stores user model profiles. The Context constructor keeps a JSON list of models under "models"
 * and per-slot selections under "slot_" plus the slot name in SharedPreferences, with each API key
 * in DataWrapper secure strings under "user_model_" plus the id. saveModel and setSlotModel commit
 * synchronously and then bump the version StateFlow, and the registered listener bumps it on any
 * change to that file. The second constructor binds the same fields to a Room
 * LexiconDatabase_Impl, which queryLexicon uses. getModels, saveModel and setSlotModel are
 * synchronized on the instance.
 */
package app.assistant2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;

import com.weike.ime.data.LexiconDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.Factory;
import app.wrapper.DataWrapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import androidx.room.CoroutinesRoom;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ModelProfileRepository implements ModelRepository,
        LexiconDao, UsageStatsDao,
        DaoMarker,
        ModelStore {
    /**
     * volatile makes a published instance visible to all threads.
     */
    public static volatile ModelProfileRepository instance;
    public static final Factory lock = new Factory(14);
    /**
     * These are typed Object because one constructor fills them with SharedPreferences,
     * DataWrapper and MutableStateFlow and the other with Room objects; each method casts them to
     * what it expects, so the profile methods need the Context constructor and queryLexicon the
     * database one.
     */
    public final Object preferences;
    public final Object keyValueStore;
    public final Object version;
    // Names callers use for preferences: prefs (the profile file), db / database (the Room variants).
    public final Object prefs;
    public final Object db;
    public final Object database;
    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly, so an
     * unreferenced listener could be collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

    public ModelProfileRepository(Context context) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences("user_model_profiles", 0);
        this.preferences = pref;
        this.keyValueStore = new DataWrapper(context, 25);
        this.version = StateFlowKt.MutableStateFlow(0L);
        // All three aliases point to the same SharedPreferences as preferences.
        this.prefs = this.db = this.database = pref;

        this.prefsListener = new ModelPrefsListener(this);
        pref.registerOnSharedPreferenceChangeListener(this.prefsListener);
    }

    public ModelProfileRepository(LexiconDatabase_Impl database, int variant) {
        this.prefs = this.db = this.database = database;
        // Variants 2 and 3 pick their own adapter arguments; any other value uses the default
        // branch.
        switch (variant) {
            case 2:
                this.preferences = database;
                this.keyValueStore = new DatabaseInserter(database, 6);
                this.version = new DeleteQueryAdapter(database, 12);
                return;
            case 3:
                this.preferences = database;
                this.keyValueStore = new DatabaseInserter(database, 7);
                this.version = new DeleteQueryAdapter(database, 13);
                return;
            default:
                this.preferences = database;
                this.keyValueStore = new DatabaseInserter(database, 3);
                this.version = new DeleteQueryAdapter(database, 7);
                return;
        }
    }

    public Object queryLexicon(Continuation continuation) {
        // The query has no bind arguments and sorts terms case-insensitively.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM lexicon ORDER BY term COLLATE NOCASE", 0);
        CancellationSignal signal = new CancellationSignal();
        LexiconTermQuery callable = new LexiconTermQuery(this, query, 1);

        // Room runs the callable off the caller's thread, outside a transaction, and can cancel it
        // through the signal.
        return CoroutinesRoom.execute(((LexiconDatabase_Impl) this.preferences), false, signal, callable, continuation
        );
    }

    public synchronized List<ModelConfig> getModels() {
        Object outcome;
        try {
            SharedPreferences prefs = (SharedPreferences) preferences;
            // A missing "models" key reads as "[]", giving an empty list.
            JSONArray array = new JSONArray(prefs.getString("models", "[]"));
            IntRange indices = RangesKt.until(0, array.length());
            ArrayList models = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));

            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                JSONObject entry = array.getJSONObject(((IntIterator) iterator).nextInt());
                String id = entry.getString("id");
                String name = entry.getString("name");
                String url = entry.getString("url");
                // A missing stored key reads as "".
                String key = ((DataWrapper) keyValueStore).getSecureString("user_model_" + id);
                if (key == null) {
                    key = "";
                }
                String model = entry.getString("model");
                Object provider;
                try {
                    // optString gives "" for a missing provider, and valueOf throws for that or
                    // any unknown name, so such entries fall back to CUSTOM.
                    String providerName = entry.optString("provider");
                    provider = SchemaSelection.valueOf(providerName);
                } catch (Throwable error) {
                    provider = ResultKt.createFailure(error);
                }

                SchemaSelection fallback = SchemaSelection.CUSTOM;
                if (provider instanceof Result.Failure) {
                    provider = fallback;
                }

                SchemaSelection target = (SchemaSelection) provider;
                // Entries without thinkingEnabled default to false.
                boolean thinkingEnabled = entry.optBoolean("thinkingEnabled", false);
                ModelEndpointConfig config = new ModelEndpointConfig(url, key, model, target, thinkingEnabled);
                models.add(new ModelConfig(id, name, config));
            }
            outcome = models;
        } catch (Throwable error) {
            outcome = ResultKt.createFailure(error);
        }

        // Any parse error, such as one entry lacking "url", empties the whole list instead of
        // returning the entries read so far.
        List empty = CollectionsKt.emptyList();
        if (outcome instanceof Result.Failure) {
            outcome = empty;
        }
        return (List) outcome;
    }

    public ModelEndpointConfig getSlotModelConfig(ModelSlot slot) {
        ModelConfig selected = null;
        Iterator iterator = getModels().iterator();

        while (iterator.hasNext()) {
            ModelConfig candidate = (ModelConfig) iterator.next();
            // The selected id is compared with each model's id; an empty or unmatched id ends the
            // loop with no selection.
            if (candidate.id.equals(this.getSlotModelId(slot))) {
                selected = candidate;
                break;
            }
        }

        // When no model matches, a default endpoint config is returned instead of null.
        return selected != null ? selected.config : new ModelEndpointConfig(null, null, null, null, 31);
    }

    /**
     * A null id creates a new UUID. An existing id replaces its entry, and the entry moves to the
     * end of the list. A blank trimmed name falls back to the model name.
     */
    // The name ModelSettingsBuilder uses.
    public List<ModelConfig> loadAll() {
        return getModels();
    }

    public synchronized ModelConfig saveModel(String id, String name, ModelEndpointConfig endpoint) {
        try {
            Intrinsics.checkNotNullParameter(name, "name");
            // An incomplete endpoint is rejected before anything is written.
            if (!endpoint.isConfigured()) {
                throw new IllegalArgumentException("请完整填写模型参数");
            } else {
                String modelId = id;
                if (id == null) {
                    modelId = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(modelId, "toString(...)");
                }

                String displayName = StringsKt.trim(name).toString();
                if (StringsKt.isBlank(displayName)) {
                    displayName = endpoint.model;
                }

                ModelConfig saved = new ModelConfig(modelId, displayName, endpoint);
                ArrayList others = new ArrayList();

                for (Object entry : this.getModels()) {
                    if (!((ModelConfig) entry).id.equals(saved.id)) {
                        others.add(entry);
                    }
                }

                // The other models keep their order, and the saved one is appended last.
                ArrayList allModels = (ArrayList) CollectionsKt.plus(others, saved);

                ((DataWrapper) this.keyValueStore).putSecureString("user_model_" + saved.id, StringsKt.trim(endpoint.apiKey).toString());

                // The JSON built here holds no API key; the key has already gone to secure storage
                // under "user_model_" plus the id.
                JSONArray array = new JSONArray();
                for (ModelConfig model : (ArrayList<ModelConfig>) allModels) {
                    array.put((new JSONObject()).put("id", model.id).put("name", model.name).put("url", model.config.url).put("model", model.config.model).put("provider", model.config.provider.name()).put("thinkingEnabled", model.config.thinkingEnabled));
                }

                // commit writes synchronously; if it returns false this throws and the version is
                // not bumped, although the API key has already been stored.
                boolean committed = ((SharedPreferences) this.preferences).edit().putString("models", array.toString()).commit();
                if (!committed) {
                    throw new IllegalStateException("保存模型失败");
                } else {
                    MutableStateFlow counter = (MutableStateFlow) this.version;
                    counter.setValue(((Number) counter.getValue()).longValue() + 1L);
                    return saved;
                }
            }
        } catch (Throwable error) {
            // Rethrows the error as is, without wrapping it.
            throw rethrowUnchecked(error);
        }
    }

    public synchronized void setSlotModel(ModelSlot slot, String id) {
        Intrinsics.checkNotNullParameter(slot, "slot");
        // A blank id skips the existence check, so a slot can be cleared; the blank string itself
        // is stored.
        boolean blank = StringsKt.isBlank(id);
        if (!blank) {
            List models = this.getModels();
            boolean notFound;
            // With no saved models, any non-blank id counts as not found.
            if (models.isEmpty()) {
                notFound = true;
            } else {
                Iterator iterator = models.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        notFound = true;
                        break;
                    }

                    String value = ((ModelConfig) iterator.next()).id;
                    if (value.equals(id)) {
                        notFound = false;
                        break;
                    }
                }
            }

            if (notFound) {
                throw new IllegalArgumentException("所选模型已不存在，请重新选择");
            }
        }

        // The key is "slot_" followed by the enum constant's name.
        boolean committed = ((SharedPreferences) this.preferences).edit().putString("slot_" + slot.name(), id).commit();
        if (!committed) {
            throw new IllegalStateException("保存模型选择失败");
        } else {
            MutableStateFlow counter = (MutableStateFlow) this.version;
            counter.setValue(((Number) counter.getValue()).longValue() + 1L);
        }
    }

    public String getSlotModelId(ModelSlot slot) {
        Intrinsics.checkNotNullParameter(slot, "slot");
        SharedPreferences pref = (SharedPreferences) this.preferences;
        String key = "slot_"
                        + slot.name();

        String stored = pref.getString(key, "");
        // A slot that was never set reads as "".
        return stored != null ? stored : "";
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
