/*
 * Builds model settings in one of two modes, fixed by the constructor used. Mode 0 saves one
 * endpoint config, tagged with a schema selection, as a new model profile and points every slot at
 * it. Mode 1 reads the legacy ASR, text and vision settings from a preferences snapshot and the
 * secret store. It moves text and vision into profiles once, then returns a ReplyHolder of the
 * resulting configs. Each invoke copies the captured state and the call's arguments into a fresh
 * instance and runs invokeSuspend on that instance, so one instance can be called repeatedly
 * without its fields being overwritten.
 */
package app.ime.ui;

import android.content.SharedPreferences;

import app.assistant2.AppConstants;
import app.assistant2.ModelConfig;
import app.assistant2.ModelEndpointConfig;
import app.assistant2.ModelProfileRepository;
import app.assistant2.ModelSlot;
import app.assistant2.ReplyHolder;
import app.assistant2.SchemaSelection;

public final class ApiKeyMigration extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {

    /**
     * In mode 0 this is the endpoint config; in mode 1 it is the preferences snapshot. invoke sets
     * it on the fresh instance before invokeSuspend reads it.
     */
    public Object firstValue;

    /**
     * The repository constructor sets 0 and the AppConstants constructor sets 1. Both invoke and
     * invokeSuspend switch on it, and any value other than 0 takes the mode-1 path.
     */
    public final int mode;

    /**
     * Mode 0 holds the ModelProfileRepository that receives the saved profile. Mode 1 holds the
     * flow collector, which invoke passes on to each new instance.
     */
    public final Object captured;

    /**
     * In mode 0 this is the schema selection set by invoke. In mode 1 it is the AppConstants from
     * the constructor, which supplies the preference keys, the secret store and the repository.
     */
    public Object secondValue;

    public ApiKeyMigration(AppConstants appConstants, kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        // Arity 3 matches Function3: two real arguments plus the continuation.
        super(3, continuation);
        this.mode = 1;
        this.secondValue = appConstants;
        this.captured = collector;
    }

    public ApiKeyMigration(ModelProfileRepository repository, kotlin.coroutines.Continuation continuation) {
        super(3, continuation);
        this.mode = 0;
        this.captured = repository;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.mode) {
            case 0:
                ModelEndpointConfig endpointConfig = (ModelEndpointConfig) first;
                SchemaSelection selection = (SchemaSelection) second;
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) third;
                ApiKeyMigration saveTask = new ApiKeyMigration((ModelProfileRepository) this.captured, continuation);
                saveTask.firstValue = endpointConfig;
                saveTask.secondValue = selection;
                // Mode 0 discards the body's result and always returns Unit.
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                saveTask.invokeSuspend(unit);
                return unit;
            default:
                androidx.datastore.preferences.core.MutablePreferences snapshot = (androidx.datastore.preferences.core.MutablePreferences) first;
                ApiKeyMigration migrationTask = new ApiKeyMigration((AppConstants) this.secondValue, (kotlinx.coroutines.flow.FlowCollector) this.captured, (kotlin.coroutines.Continuation) third);
                migrationTask.firstValue = snapshot;
                // Mode 1 returns the body's result, the ReplyHolder, to the caller.
                return migrationTask.invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                // Rethrows only if result is a failed Result; invoke passes Unit, so a normal call
                // goes straight through.
                kotlin.ResultKt.throwOnFailure(result);
                ModelEndpointConfig openAiApi = (ModelEndpointConfig) this.firstValue;
                SchemaSelection schemaSelection = (SchemaSelection) this.secondValue;
                // For displayName "A" and model "m1" the label is "A · m1". A blank or
                // whitespace-only model is replaced by a fixed fallback text after the dot.
                String label = schemaSelection.displayName + " \u00b7 " + (kotlin.text.StringsKt.isBlank(openAiApi.model) ? "自定义模型" : openAiApi.model);
                // The value returned by copyWithProvider, not the config as passed in, is what
                // gets saved.
                ModelEndpointConfig profileConfig = ModelEndpointConfig.copyWithProvider(openAiApi, schemaSelection);
                ModelProfileRepository repository = (ModelProfileRepository) this.captured;
                // The returned ModelConfig supplies the id that every slot is then pointed at.
                ModelConfig savedModel = repository.saveModel(null, label, profileConfig);
                // The saved profile is assigned to every slot.
                java.util.List slots = ModelSlot.ENTRIES;
                java.util.Iterator slotIterator = slots.iterator();
                while (slotIterator.hasNext()) {
                    repository.setSlotModel((ModelSlot) slotIterator.next(), savedModel.id);
                }
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.ResultKt.throwOnFailure(result);
                androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.firstValue;
                // Each missing preference or secret becomes an empty string, so the URL, key and
                // model of every config built here are non-null.
                String asrUrl = (String) preferences.get(((AppConstants) this.secondValue).asrUrlKey);
                if (asrUrl == null) {
                    asrUrl = "";
                }
                String asrApiKey = ((AppConstants) this.secondValue).secretStore.getSecret("asr_api_key");
                if (asrApiKey == null) {
                    asrApiKey = "";
                }
                String asrModel = (String) preferences.get(((AppConstants) this.secondValue).asrModelKey);
                if (asrModel == null) {
                    asrModel = "";
                }
                AppConstants constants = (AppConstants) this.secondValue;
                Object asrProvider;
                // valueOf throws both for the "" used when nothing is stored and for any stored
                // name that is not a constant, such as "FOO". The Failure check below then falls
                // back to CUSTOM. The text and vision providers are parsed the same way.
                try {
                    String provider = (String) preferences.get(constants.asrProviderKey);
                    asrProvider = SchemaSelection.valueOf(provider == null ? "" : provider);
                } catch (Throwable error) {
                    asrProvider = kotlin.ResultKt.createFailure(error);
                }
                if (asrProvider instanceof kotlin.Result.Failure) {
                    asrProvider = SchemaSelection.CUSTOM;
                }
                // ASR is built from the legacy keys only and, unlike text and vision, is never
                // moved into a profile.
                ModelEndpointConfig asrConfig = new ModelEndpointConfig(asrUrl, asrApiKey, asrModel, (SchemaSelection) asrProvider, 16);
                String textUrl = (String) preferences.get(((AppConstants) this.secondValue).textUrlKey);
                if (textUrl == null) {
                    textUrl = "";
                }
                String textApiKey = ((AppConstants) this.secondValue).secretStore.getSecret("text_api_key");
                if (textApiKey == null) {
                    textApiKey = "";
                }
                String textModel = (String) preferences.get(((AppConstants) this.secondValue).textModelKey);
                if (textModel == null) {
                    textModel = "";
                }
                constants = (AppConstants) this.secondValue;
                Object textProvider;
                try {
                    String provider = (String) preferences.get(constants.textProviderKey);
                    textProvider = SchemaSelection.valueOf(provider == null ? "" : provider);
                } catch (Throwable error) {
                    textProvider = kotlin.ResultKt.createFailure(error);
                }
                if (textProvider instanceof kotlin.Result.Failure) {
                    textProvider = SchemaSelection.CUSTOM;
                }
                ModelEndpointConfig textConfig = new ModelEndpointConfig(textUrl, textApiKey, textModel, (SchemaSelection) textProvider, 16);
                String visionUrl = (String) preferences.get(((AppConstants) this.secondValue).visionUrlKey);
                if (visionUrl == null) {
                    visionUrl = "";
                }
                String visionApiKey = ((AppConstants) this.secondValue).secretStore.getSecret("vision_api_key");
                if (visionApiKey == null) {
                    visionApiKey = "";
                }
                String visionModel = (String) preferences.get(((AppConstants) this.secondValue).visionModelKey);
                if (visionModel == null) {
                    visionModel = "";
                }
                constants = (AppConstants) this.secondValue;
                Object visionProvider;
                try {
                    String provider = (String) preferences.get(constants.visionProviderKey);
                    visionProvider = SchemaSelection.valueOf(provider == null ? "" : provider);
                } catch (Throwable error) {
                    visionProvider = kotlin.ResultKt.createFailure(error);
                }
                if (visionProvider instanceof kotlin.Result.Failure) {
                    visionProvider = SchemaSelection.CUSTOM;
                }
                ModelEndpointConfig visionConfig = new ModelEndpointConfig(visionUrl, visionApiKey, visionModel, (SchemaSelection) visionProvider, 16);
                ModelProfileRepository migrationRepository = ((AppConstants) this.secondValue).modelRepository;
                // One-time move of the legacy text and vision settings into model profiles.
                synchronized (migrationRepository) {
                    // Holding the repository lock makes reading the flag and saving one step. Two
                    // concurrent runs therefore cannot both see false and save duplicate profiles.
                    if (!((SharedPreferences) migrationRepository.prefs).getBoolean("legacy_migrated", false)) {
                        // An unconfigured text config is skipped. A configured one becomes a
                        // profile named after its model and serves both REPLY and SUPER_SPEAK.
                        if (textConfig.isConfigured()) {
                            ModelConfig savedText = migrationRepository.saveModel(null, textConfig.model, textConfig);
                            migrationRepository.setSlotModel(ModelSlot.REPLY, savedText.id);
                            migrationRepository.setSlotModel(ModelSlot.SUPER_SPEAK, savedText.id);
                        }
                        // Vision gets its own profile in the VISION slot. Afterwards the flag is
                        // committed even if nothing was saved, so this block runs at most once.
                        // commit writes synchronously before the lock is released.
                        if (visionConfig.isConfigured()) {
                            migrationRepository.setSlotModel(ModelSlot.VISION, migrationRepository.saveModel(null, visionConfig.model, visionConfig).id);
                        }
                        ((SharedPreferences) migrationRepository.prefs).edit().putBoolean("legacy_migrated", true).commit();
                    }
                }
                // The slots are read after the migration block, so profiles it just created are
                // included.
                ModelEndpointConfig replyConfig = ((AppConstants) this.secondValue).modelRepository.getSlotModelConfig(ModelSlot.REPLY);
                ModelEndpointConfig superSpeakConfig = ((AppConstants) this.secondValue).modelRepository.getSlotModelConfig(ModelSlot.SUPER_SPEAK);
                ModelEndpointConfig visionSlotConfig = ((AppConstants) this.secondValue).modelRepository.getSlotModelConfig(ModelSlot.VISION);
                // ASR and text come from the legacy preferences, while the vision, reply and
                // super-speak configs come from the profile slots.
                return new ReplyHolder(asrConfig, textConfig, visionSlotConfig, replyConfig, superSpeakConfig);
        }
    }
}
