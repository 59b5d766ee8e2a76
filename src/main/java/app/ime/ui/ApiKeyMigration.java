package app.ime.ui;

import android.content.SharedPreferences;

import app.assistant2.AppConstants;
import app.assistant2.ModelConfig;
import app.assistant2.ModelEndpointConfig;
import app.assistant2.ModelProfileRepository;
import app.assistant2.ModelSlot;
import app.assistant2.ReplyHolder;
import app.assistant2.SchemaSelection;

/**
 * Two task bodies chosen by mode. Mode 0 saves one endpoint config as a new profile and points
 * every slot at it. Mode 1 reads the legacy ASR, text and vision settings, runs a one-time
 * migration into profiles, and returns a ReplyHolder.
 */
public final class ApiKeyMigration extends t1.g_2 implements A1.q_2 {

    /**
     * Per-run input that c sets on the new instance: the ModelEndpointConfig in mode 0, the L.b_2
     * snapshot in mode 1.
     */
    public Object firstValue;

    /**
     * 0 or 1, fixed by the constructor that was used. Every value other than 0 takes the migration
     * branch.
     */
    public final int mode;

    /**
     * The ModelProfileRepository in mode 0, the N1.e collector in mode 1.
     */
    public final Object captured;

    /**
     * The SchemaSelection in mode 0. In mode 1 it is set by the constructor and holds the
     * AppConstants.
     */
    public Object secondValue;

    public ApiKeyMigration(AppConstants appConstants, N1.e collector, r1.d_2 continuation) {
        super(3, continuation);
        this.mode = 1;
        this.secondValue = appConstants;
        this.captured = collector;
    }

    public ApiKeyMigration(ModelProfileRepository repository, r1.d_2 continuation) {
        super(3, continuation);
        this.mode = 0;
        this.captured = repository;
    }

    /**
     * Each call builds a fresh instance from the captured values plus this call's arguments, so
     * this instance's fields are never changed. Mode 0 throws away m's result and returns the unit
     * value. Mode 1 returns m's result.
     */
    @Override
    public final Object c(Object first, Object second, Object third) {
        switch (this.mode) {
            case 0:
                ModelEndpointConfig endpointConfig = (ModelEndpointConfig) first;
                SchemaSelection selection = (SchemaSelection) second;
                r1.d_2 continuation = (r1.d_2) third;
                ApiKeyMigration saveTask = new ApiKeyMigration((ModelProfileRepository) this.captured, continuation);
                saveTask.firstValue = endpointConfig;
                saveTask.secondValue = selection;
                m1.h_2 unit = m1.h_2.a;
                saveTask.m(unit);
                return unit;
            default:
                L.b_2 snapshot = (L.b_2) first;
                ApiKeyMigration migrationTask = new ApiKeyMigration((AppConstants) this.secondValue, (N1.e) this.captured, (r1.d_2) third);
                migrationTask.firstValue = snapshot;
                return migrationTask.m(m1.h_2.a);
        }
    }

    @Override
    public final Object m(Object result) {
        switch (this.mode) {
            case 0:
                b2.d_2.b0(result);
                ModelEndpointConfig openAiApi = (ModelEndpointConfig) this.firstValue;
                SchemaSelection schemaSelection = (SchemaSelection) this.secondValue;
                // Provider name plus model, for example displayName "Acme" and model "m-1" give
                // "Acme · m-1". When J1.j_2.F0 is true for the model, a fixed fallback label takes
                // its place.
                String label = schemaSelection.displayName + " \u00b7 " + (J1.j_2.F0(openAiApi.model) ? "自定义模型" : openAiApi.model);
                ModelEndpointConfig profileConfig = ModelEndpointConfig.withProvider(openAiApi, schemaSelection);
                ModelProfileRepository repository = (ModelProfileRepository) this.captured;
                ModelConfig savedModel = repository.saveModel(null, label, profileConfig);
                // The saved profile is assigned to every slot.
                u1.a_2 slots = ModelSlot.entries;
                B1.a_2 slotIterator = new B1.a_2(slots);
                while (slotIterator.hasNext()) {
                    // Earlier per-slot choices are overwritten. All slots end up sharing the one
                    // saved id.
                    repository.setSlotModel((ModelSlot) slotIterator.next(), savedModel.id);
                }
                return m1.h_2.a;
            default:
                b2.d_2.b0(result);
                L.b_2 preferences = (L.b_2) this.firstValue;
                String asrUrl = (String) preferences.c(((AppConstants) this.secondValue).asrUrlKey);
                // Missing values become "", so the configs built below never hold null strings.
                if (asrUrl == null) {
                    asrUrl = "";
                }
                // API keys are read from secretStore, not from the preferences snapshot.
                String asrApiKey = ((AppConstants) this.secondValue).secretStore.getSecret("asr_api_key");
                if (asrApiKey == null) {
                    asrApiKey = "";
                }
                String asrModel = (String) preferences.c(((AppConstants) this.secondValue).asrModelKey);
                if (asrModel == null) {
                    asrModel = "";
                }
                AppConstants constants = (AppConstants) this.secondValue;
                Object asrProvider;
                try {
                    String provider = (String) preferences.c(constants.asrProviderKey);
                    // An unset provider becomes "". Enum.valueOf rejects "" and any unknown name
                    // with IllegalArgumentException, so that case reaches the catch.
                    asrProvider = SchemaSelection.valueOf(provider == null ? "" : provider);
                } catch (Throwable error) {
                    asrProvider = b2.d_2.o(error);
                }
                // An unreadable or unknown provider falls back to CUSTOM instead of failing the
                // whole read.
                if (asrProvider instanceof m1.d_2) {
                    asrProvider = SchemaSelection.CUSTOM;
                }
                // The ASR config is not migrated into a profile. It goes straight into the
                // ReplyHolder.
                ModelEndpointConfig asrConfig = new ModelEndpointConfig(asrUrl, asrApiKey, asrModel, (SchemaSelection) asrProvider, 16);
                String textUrl = (String) preferences.c(((AppConstants) this.secondValue).textUrlKey);
                if (textUrl == null) {
                    textUrl = "";
                }
                String textApiKey = ((AppConstants) this.secondValue).secretStore.getSecret("text_api_key");
                if (textApiKey == null) {
                    textApiKey = "";
                }
                String textModel = (String) preferences.c(((AppConstants) this.secondValue).textModelKey);
                if (textModel == null) {
                    textModel = "";
                }
                constants = (AppConstants) this.secondValue;
                Object textProvider;
                try {
                    String provider = (String) preferences.c(constants.textProviderKey);
                    textProvider = SchemaSelection.valueOf(provider == null ? "" : provider);
                } catch (Throwable error) {
                    textProvider = b2.d_2.o(error);
                }
                if (textProvider instanceof m1.d_2) {
                    textProvider = SchemaSelection.CUSTOM;
                }
                ModelEndpointConfig textConfig = new ModelEndpointConfig(textUrl, textApiKey, textModel, (SchemaSelection) textProvider, 16);
                String visionUrl = (String) preferences.c(((AppConstants) this.secondValue).visionUrlKey);
                if (visionUrl == null) {
                    visionUrl = "";
                }
                String visionApiKey = ((AppConstants) this.secondValue).secretStore.getSecret("vision_api_key");
                if (visionApiKey == null) {
                    visionApiKey = "";
                }
                String visionModel = (String) preferences.c(((AppConstants) this.secondValue).visionModelKey);
                if (visionModel == null) {
                    visionModel = "";
                }
                constants = (AppConstants) this.secondValue;
                Object visionProvider;
                try {
                    String provider = (String) preferences.c(constants.visionProviderKey);
                    visionProvider = SchemaSelection.valueOf(provider == null ? "" : provider);
                } catch (Throwable error) {
                    visionProvider = b2.d_2.o(error);
                }
                if (visionProvider instanceof m1.d_2) {
                    visionProvider = SchemaSelection.CUSTOM;
                }
                ModelEndpointConfig visionConfig = new ModelEndpointConfig(visionUrl, visionApiKey, visionModel, (SchemaSelection) visionProvider, 16);
                ModelProfileRepository migrationRepository = ((AppConstants) this.secondValue).modelRepository;
                // One-time move of the legacy text and vision settings into model profiles.
                synchronized (migrationRepository) {
                    // The flag is set even when neither config is configured. The migration
                    // therefore runs at most once per preferences store, and later edits to the
                    // legacy keys are never migrated.
                    if (!((SharedPreferences) migrationRepository.prefs).getBoolean("legacy_migrated", false)) {
                        if (textConfig.isConfigured()) {
                            // The text profile is named after its model, and REPLY and SUPER_SPEAK
                            // share it.
                            ModelConfig savedText = migrationRepository.saveModel(null, textConfig.model, textConfig);
                            migrationRepository.setSlotModel(ModelSlot.REPLY, savedText.id);
                            migrationRepository.setSlotModel(ModelSlot.SUPER_SPEAK, savedText.id);
                        }
                        if (visionConfig.isConfigured()) {
                            migrationRepository.setSlotModel(ModelSlot.VISION, migrationRepository.saveModel(null, visionConfig.model, visionConfig).id);
                        }
                        ((SharedPreferences) migrationRepository.prefs).edit().putBoolean("legacy_migrated", true).commit();
                    }
                }
                // Slots are read after the migration block, so a freshly migrated profile is
                // already visible here.
                ModelEndpointConfig replyConfig = ((AppConstants) this.secondValue).modelRepository.getSlotModelConfig(ModelSlot.REPLY);
                ModelEndpointConfig superSpeakConfig = ((AppConstants) this.secondValue).modelRepository.getSlotModelConfig(ModelSlot.SUPER_SPEAK);
                ModelEndpointConfig visionSlotConfig = ((AppConstants) this.secondValue).modelRepository.getSlotModelConfig(ModelSlot.VISION);
                // Text comes from the legacy config directly. Vision, reply and super-speak come
                // from the slot assignments.
                return new ReplyHolder(asrConfig, textConfig, visionSlotConfig, replyConfig, superSpeakConfig);
        }
    }
}
