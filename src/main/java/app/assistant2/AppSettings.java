/*
 * Reads and writes keyboard, model and prompt settings through a Preferences DataStore. The
 * constructor builds each exposed Flow with read(), which maps every stored snapshot through a
 * lambda, fills gaps with or() and enumOr() defaults, and drops repeated values. Many fields are
 * second names for the same key, flow or object. Writers run PreferencesKt.edit on store(), either
 * with inline lambdas or with separate action objects. load() raises the StateHolder flag behind
 * configReady, and mapState folds one snapshot into a KeyboardStartupState.
 */
package app.assistant2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.wrapper.DataWrapper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The keyboard settings repository (container.dataStore; AppConstants is the name most callers
 * use). Values live in the DataStore of SettingsStoreKt.getSettingsDataStore; a few are mirrored
 * in the shared preferences "keyboard_settings" for synchronous reads. API keys go to the secure
 * store, user model profiles to ModelProfileRepository.
 */
public class AppSettings {
    /**
     * Both context fields hold the application context taken from the constructor argument, not
     * the argument itself.
     */
    public final Context context;
    public final Context appContext;
    // Synchronous mirror (haptic, sound_volume, height_level, bottom_offset_level, ...).
    public final SharedPreferences prefs;
    /**
     * prefs and preferences are one SharedPreferences object; mode 0 is Context.MODE_PRIVATE.
     */
    public final SharedPreferences preferences;
    /**
     * secureStore and secretStore are one DataWrapper; apiKey and asrSettings read the secret
     * "asr_api_key" from it.
     */
    public final DataWrapper secureStore;
    public final DataWrapper secretStore;
    /**
     * modelRepository, modelProfiles and modelProfileDao are three names for one
     * ModelProfileRepository.
     */
    public final ModelProfileRepository modelRepository;
    public final ModelProfileRepository modelProfiles;
    public final ModelProfileRepository modelProfileDao;
    public final CoroutineDispatcher dispatchers;
    /**
     * Each AppSettings gets its own StateHolder, so each has its own loaded flag.
     */
    public final StateHolder stateHolder;

    // Keyboard keys (SettingsLoader and the writers).
    public final Preferences.Key<String> themeKey = PreferencesKeys.stringKey("theme");
    /**
     * Holds an enum constant name; providerFlow and mapState parse it as ApiProvider and fall back
     * to NINE_KEY for a missing or unknown name.
     */
    public final Preferences.Key<String> layoutKey = PreferencesKeys.stringKey("chinese_layout");
    /**
     * A comma-joined list that saveModel writes and parseModes splits back in mapState.
     */
    public final Preferences.Key<String> modesKey = PreferencesKeys.stringKey("input_modes");
    // Haptic strength, FontWeight.value; ValueWriter writes it as valuePrefKey.
    public final Preferences.Key<Integer> qualityKey = PreferencesKeys.intKey("haptic");
    /**
     * The same key object as qualityKey, so both names read and write one "haptic" entry; the
     * stored int is a FontWeight value.
     */
    public final Preferences.Key<Integer> valuePrefKey = qualityKey;
    /**
     * Defaults to 0.45f when absent, both in sliderFlow and in mapState; sliderKey names the same
     * key.
     */
    public final Preferences.Key<Float> volumeKey = PreferencesKeys.floatKey("sound_volume");
    public final Preferences.Key<Float> sliderKey = volumeKey;
    // The loader's on/off flag next to the haptic level is the double-space-period switch.
    public final Preferences.Key<Boolean> hapticKey = PreferencesKeys.booleanKey("double_space_period");
    public final Preferences.Key<Integer> heightKey = PreferencesKeys.intKey("height_level");
    // The collapse button of the toolbar (KeyboardStartupState.closeButtonEnabled, KeyboardView.compactLayout).
    public final Preferences.Key<Boolean> closeKey = PreferencesKeys.booleanKey("close_button");
    // 最近复制快速粘贴 (secondaryToggleEnabled), the clipboard page's switch.
    public final Preferences.Key<Boolean> quickPasteKey = PreferencesKeys.booleanKey("quick_paste");
    public final Preferences.Key<Boolean> capitalizeKey = PreferencesKeys.booleanKey("english_auto_capitalize");
    /**
     * Defaults to 0 when absent; read by fifthPreference and mapState.
     */
    public final Preferences.Key<Integer> offsetKey = PreferencesKeys.intKey("bottom_offset_level");
    public final Preferences.Key<Integer> textSizeKey = PreferencesKeys.intKey("candidate_text_size_level");
    public final Preferences.Key<Integer> intPrefKey = PreferencesKeys.intKey("int_setting");
    public final Preferences.Key<Integer> countPrefKey = PreferencesKeys.intKey("candidate_count");
    /**
     * Defaults to true when absent; read by fourthToggleEnabled, which ninthPreference also names.
     */
    public final Preferences.Key<Boolean> modeKey = PreferencesKeys.booleanKey("learning_enabled");
    public final Preferences.Key<Boolean> soundKey = PreferencesKeys.booleanKey("key_sound");
    public final Preferences.Key<Boolean> enabledKey = PreferencesKeys.booleanKey("prediction_enabled");
    public final Preferences.Key<Boolean> visibilityKey = PreferencesKeys.booleanKey("remote_enabled");
    public final Preferences.Key<String> enumPrefKey = PreferencesKeys.stringKey("pref_choice");
    public final Preferences.Key<String> providerPrefKey = PreferencesKeys.stringKey("candidate_retention");
    public final Preferences.Key<String> candidateKey = PreferencesKeys.stringKey("default_mode");
    /**
     * Holds comma-joined items; secondaryFlow splits them with splitItems, and an absent value
     * gives an empty list.
     */
    public final Preferences.Key<String> keysKey = PreferencesKeys.stringKey("custom_items");
    /**
     * applyItem writes a PlanItem name here; selectedPlan falls back to CHINESE.
     */
    public final Preferences.Key<String> planKey = PreferencesKeys.stringKey("punctuation");
    /**
     * The three logo keys feed GestureState: the source falls back to VERTICK, while the dark and
     * light values pass through as stored and may be null.
     */
    public final Preferences.Key<String> stateKey = PreferencesKeys.stringKey("logo_source");
    public final Preferences.Key<String> scoreKey = PreferencesKeys.stringKey("logo_dark");
    public final Preferences.Key<String> timeKey = PreferencesKeys.stringKey("logo_light");

    // Model and prompt keys (AppConstants callers). The ASR endpoint is the one storeEndpoint saves.
    public final Preferences.Key<String> urlKey = PreferencesKeys.stringKey("asr_url");
    public final Preferences.Key<String> modelKey = PreferencesKeys.stringKey("asr_model");
    public final Preferences.Key<String> providerKey = PreferencesKeys.stringKey("asr_provider");
    public final Preferences.Key<String> asrUrlKey = urlKey;
    public final Preferences.Key<String> asrModelKey = modelKey;
    public final Preferences.Key<String> asrProviderKey = providerKey;
    public final Preferences.Key<String> textUrlKey = PreferencesKeys.stringKey("text_url");
    public final Preferences.Key<String> textModelKey = PreferencesKeys.stringKey("text_model");
    public final Preferences.Key<String> textProviderKey = PreferencesKeys.stringKey("text_provider");
    public final Preferences.Key<String> visionUrlKey = PreferencesKeys.stringKey("vision_url");
    public final Preferences.Key<String> visionModelKey = PreferencesKeys.stringKey("vision_model");
    public final Preferences.Key<String> visionProviderKey = PreferencesKeys.stringKey("vision_provider");
    // Legacy plain-text key slots; saving an endpoint or resetting removes them.
    public final Preferences.Key<String> apiKeyKey = PreferencesKeys.stringKey("api_key");
    public final Preferences.Key<String> credentialKey = PreferencesKeys.stringKey("api_credential");
    public final Preferences.Key<Integer> levelKey = PreferencesKeys.intKey("level");
    /**
     * Holds user relation prompts, one "name=prompt" per line; savePromptFlow lays them over
     * RELATION_PROMPTS, and savePromptName rewrites them.
     */
    public final Preferences.Key<String> entriesKey = PreferencesKeys.stringKey("relation_prompts");
    /**
     * The custom reply prompt; saveInputFlow shows DEFAULT_INPUT_TEXT while it is absent.
     */
    public final Preferences.Key<String> valueKey = PreferencesKeys.stringKey("reply_prompt");

    public static final String DEFAULT_INPUT_TEXT = "根据对方的话，以我的口吻给出自然得体的回复。";
    public static final List<String> RELATIONS = Collections.unmodifiableList(Arrays.asList("恋爱", "朋友", "商务", "家人", "其他"));
    /**
     * relationPrompts() runs once during class initialisation; the result is unmodifiable and
     * keeps insertion order.
     */
    public static final Map<String, String> RELATION_PROMPTS = relationPrompts();
    public static final Map<String, String> defaults = RELATION_PROMPTS;
    public static final Map<String, String> Defaults = RELATION_PROMPTS;
    public static final Map<String, String> presetTexts = RELATION_PROMPTS;
    /**
     * Both maps are immutable: one is empty, and the other holds the single entry "*".
     */
    public static final Map<String, String> DEFAULT_ENTRIES = Collections.emptyMap();
    public static final Map<String, String> FALLBACK_ENTRIES = Collections.singletonMap("*", "通用");

    // Flows the settings screen and the keyboard service read.
    public final Flow<ThemeMode> themeFlow;
    public final Flow<ApiProvider> providerFlow;
    public final Flow<GestureState> gestureFlow;
    public final Flow<GestureState> currentLogo;
    public final Flow<Integer> pending;
    public final Flow<String> saveInputFlow;
    public final Flow<Map<String, String>> savePromptFlow;
    public final Flow<Object> itemsFlow;
    public final Flow<Float> sliderFlow;
    public final Flow<String> actionFlow;
    public final Flow<CandidateItem> candidateFlow;
    public final Flow<Boolean> switchEnabled;
    public final Flow<List<String>> secondaryFlow;
    public final Flow<Integer> heightLevel;
    public final Flow<Boolean> firstToggleEnabled;
    public final Flow<Boolean> secondToggleEnabled;
    public final Flow<Boolean> thirdToggleEnabled;
    public final Flow<Boolean> fourthToggleEnabled;
    public final Flow<Boolean> remoteToggleEnabled;
    public final Flow<Boolean> secondaryToggleEnabled;
    /**
     * The secret is read inside the snapshot mapping, so a new value appears only when the
     * DataStore emits a snapshot, not when the secure store alone changes.
     */
    public final Flow<String> apiKey;
    public final Flow<Boolean> modelProfilesReady;
    public final Flow<ModelConfig> asrSettings;
    public final Flow<PlanItem> selectedPlan;
    public final Flow<Boolean> configReady;
    public final Flow keyboardState;
    public final Flow markContainer;
    public final Flow optionsFlow;
    public final Flow shiftFlow;
    public final Flow firstPreference;
    public final Flow secondPreference;
    public final Flow thirdPreference;
    public final Flow fourthPreference;
    public final Flow fifthPreference;
    public final Flow sixthPreference;
    public final Flow seventhPreference;
    public final Flow eighthPreference;
    public final Flow ninthPreference;
    /**
     * Each of these four flows has no replay and a buffer of one with DROP_OLDEST. As a result,
     * emit never suspends, a slow collector sees only the newest value, and a collector that
     * subscribes later sees nothing earlier.
     */
    public final MutableSharedFlow<Object> pinyinFlow = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    public final MutableSharedFlow<Object> predictionFlow = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    public final MutableSharedFlow<Object> lexiconFlow = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    public final MutableSharedFlow<Object> containerFlow = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

    /** Holds whether load() has run; ScopedStateContinuation combines it with the stored values. */
    public static final class StateHolder {
        /**
         * Holds false from construction until load() sets it to true; nothing in this class sets
         * it back.
         */
        public final MutableStateFlow<Boolean> state = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    public AppSettings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // appContext must be assigned before the first read() call, because read() calls store()
        // at once and store() uses appContext.
        this.context = this.appContext = context.getApplicationContext();
        this.prefs = this.preferences = this.appContext.getSharedPreferences("keyboard_settings", 0);
        this.secureStore = this.secretStore = new DataWrapper(this.appContext, 25);
        this.modelRepository = this.modelProfiles = this.modelProfileDao = new ModelProfileRepository(this.appContext);
        this.dispatchers = Dispatchers.getIO();
        this.stateHolder = new StateHolder();
        // The key fields are already set at this point, since Java runs field initialisers before
        // the constructor body; the lambdas read them only when a flow is collected.
        this.themeFlow = read(p -> enumOr(ThemeMode.class, p.get(themeKey), ThemeMode.LIGHT));
        this.providerFlow = read(p -> enumOr(ApiProvider.class, p.get(layoutKey), ApiProvider.NINE_KEY));
        this.gestureFlow = this.currentLogo = read(p -> new GestureState(enumOr(LogoSource.class, p.get(stateKey), LogoSource.VERTICK), p.get(scoreKey), p.get(timeKey)));
        this.pending = read(p -> or(p.get(levelKey), 0));
        this.saveInputFlow = read(p -> or(p.get(valueKey), DEFAULT_INPUT_TEXT));
        // Starts from a copy of the five defaults; stored entries then replace same-named ones in
        // place and append new names after them. Example: the stored lines 朋友=X and 同事=Y yield 恋爱,
        // 朋友=X, 商务, 家人, 其他, 同事=Y.
        this.savePromptFlow = read(p -> {
            LinkedHashMap<String, String> prompts = new LinkedHashMap<>(RELATION_PROMPTS);
            // The repository argument is null here, and an absent key passes "", whose single
            // empty line holds no '=' and so adds no entries.
            prompts.putAll(parseEntries(null, or(p.get(entriesKey), "")));
            return prompts;
        });
        this.itemsFlow = read(p -> enumOr(PrefChoice.class, p.get(enumPrefKey), PrefChoice.DEFAULT));
        this.sliderFlow = read(p -> or(p.get(volumeKey), 0.45f));
        this.actionFlow = read(p -> or(p.get(urlKey), ""));
        this.candidateFlow = read(p -> enumOr(CandidateItem.class, p.get(candidateKey), CandidateItem.TEXT));
        this.switchEnabled = read(p -> or(p.get(soundKey), true));
        this.secondaryFlow = read(p -> splitItems(or(p.get(keysKey), "")));
        this.heightLevel = read(p -> or(p.get(heightKey), 0));
        this.firstToggleEnabled = read(p -> or(p.get(capitalizeKey), false));
        this.secondToggleEnabled = read(p -> or(p.get(hapticKey), false));
        this.thirdToggleEnabled = read(p -> or(p.get(enabledKey), true));
        this.fourthToggleEnabled = read(p -> or(p.get(modeKey), true));
        this.remoteToggleEnabled = read(p -> or(p.get(visibilityKey), false));
        this.secondaryToggleEnabled = read(p -> or(p.get(quickPasteKey), true));
        this.apiKey = read(p -> or(this.secretStore.getSecret("asr_api_key"), ""));
        this.modelProfilesReady = read(p -> Boolean.TRUE);
        // With nothing stored, the endpoint gets "" for URL, secret and model, plus
        // SchemaSelection.CUSTOM and false.
        this.asrSettings = read(p -> new ModelConfig("asr", "ASR", new ModelEndpointConfig(or(p.get(urlKey), ""), or(this.secretStore.getSecret("asr_api_key"), ""),
                or(p.get(modelKey), ""), enumOr(SchemaSelection.class, p.get(providerKey), SchemaSelection.CUSTOM), false)));
        this.selectedPlan = read(p -> enumOr(PlanItem.class, p.get(planKey), PlanItem.CHINESE));
        // Emits false until load() runs, then true; setting the same value again emits nothing.
        this.configReady = FlowKt.distinctUntilChanged(this.stateHolder.state);
        // Passes TRUE as seeded, so every state from this flow reports load() as having run,
        // whatever stateHolder holds.
        this.keyboardState = read(p -> mapState(p, Boolean.TRUE));
        this.markContainer = this.gestureFlow;
        this.optionsFlow = this.secondaryFlow;
        this.shiftFlow = this.firstToggleEnabled;
        this.firstPreference = this.candidateFlow;
        this.secondPreference = this.sliderFlow;
        // Emits the raw haptic int, defaulting to FontWeight.MEDIUM.value, while mapState turns
        // the same entry into a FontWeight.
        this.thirdPreference = read(p -> or(p.get(qualityKey), FontWeight.MEDIUM.value));
        this.fourthPreference = this.heightLevel;
        this.fifthPreference = read(p -> or(p.get(offsetKey), 0));
        this.sixthPreference = read(p -> or(p.get(textSizeKey), 0));
        this.seventhPreference = this.secondToggleEnabled;
        this.eighthPreference = this.thirdToggleEnabled;
        this.ninthPreference = this.fourthToggleEnabled;
    }

    /**
     * Every read and write in this class goes through the DataStore that this returns for
     * appContext.
     */
    public final DataStore<Preferences> store() {
        return SettingsStoreKt.getSettingsDataStore(this.appContext);
    }

    // A flow of one value mapped from each stored snapshot, repeated values dropped.
    private <T> Flow<T> read(Function1<Preferences, T> mapping) {
        // getData() is fetched when the flow is built, but nothing is read until the returned flow
        // is collected; each collection collects the DataStore data again.
        Flow<Preferences> data = store().getData();
        // The flow's collect hands the DataStore data to a SettingsMappingCollector built from the
        // downstream collector and the mapping.
        Flow<T> mapped = (collector, continuation) -> data.collect(new SettingsMappingCollector((FlowCollector) collector, (Function1) mapping), continuation);
        // Values are compared with equals, so a write to an unrelated key re-runs the mapping but
        // emits nothing; for example, themeFlow stays quiet when only sound_volume changes.
        return FlowKt.distinctUntilChanged(mapped);
    }

    private static <T> T or(T value, T fallback) {
        // Only null falls back; an empty string or zero is kept as stored.
        return value != null ? value : fallback;
    }

    private static <E extends Enum<E>> E enumOr(Class<E> type, String name, E fallback) {
        try {
            // Matching is exact and case-sensitive: null gives the fallback directly, and a name
            // that no constant has makes valueOf throw, which is caught below.
            return name == null ? fallback : Enum.valueOf(type, name);
        } catch (IllegalArgumentException unknown) {
            return fallback;
        }
    }

    private static List<String> splitItems(String joined) {
        ArrayList<String> items = new ArrayList<>();
        // Example: " a, ,b," gives [a, b]. Items are trimmed, blank ones are dropped, and an empty
        // string gives an empty list.
        for (String item : joined.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static Map<String, String> relationPrompts() {
        // LinkedHashMap keeps the five relations in insertion order for every reader of the map.
        LinkedHashMap<String, String> prompts = new LinkedHashMap<>();
        prompts.put("恋爱", "对方是恋人，语气亲密、温柔、真诚。");
        prompts.put("朋友", "对方是朋友，语气轻松自然、有趣。");
        prompts.put("商务", "对方是工作伙伴或客户，语气礼貌、专业、简洁。");
        prompts.put("家人", "对方是家人，语气亲切、关心、耐心。");
        prompts.put("其他", "语气自然得体。");
        return Collections.unmodifiableMap(prompts);
    }

    /** Modes are saved comma-separated (JoinKeysContinuation); blanks are skipped. */
    public static final List<String> parseModes(String joined) {
        // An item containing a comma does not round-trip, since saveModel joins with commas and
        // this splits on every comma.
        return splitItems(joined);
    }

    /** Relation prompts are saved one "name=prompt" per line. */
    public static final Map<String, String> parseEntries(AppSettings repository, String stored) {
        LinkedHashMap<String, String> entries = new LinkedHashMap<>();
        for (String line : stored.split("\n")) {
            // Splits at the first '=', so "a=b=c" maps a to "b=c"; lines with no '=' or starting
            // with '=' are skipped.
            int split = line.indexOf('=');
            if (split > 0) {
                // A later line with a duplicate name overwrites the value but keeps the first
                // line's position; names and values are not trimmed.
                entries.put(line.substring(0, split), line.substring(split + 1));
            }
        }
        return entries;
    }

    /** Reads the stored snapshot once (RepositoryCallContinuation resumes this). */
    public static final Object runLocked(AppSettings repository, Continuation continuation) {
        // Suspends until the DataStore delivers its first snapshot, then returns it through the
        // continuation, returning COROUTINE_SUSPENDED in the meantime.
        return FlowKt.first(repository.store().getData(), continuation);
    }

    public final Object loadConfig(Object unused, Continuation continuation) {
        return FlowKt.first(store().getData(), continuation);
    }

    public final Object load(Continuation continuation) {
        // Sets the flag without suspending and returns Unit directly; a second call changes
        // nothing, and configReady emits no repeat.
        this.stateHolder.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    /** The keyboard start-up state from one stored snapshot; seeded says load() has run. */
    public final KeyboardStartupState mapState(Preferences p, Object seeded) {
        // Defaults match the single flows: LIGHT, NINE_KEY, MEDIUM, 0.45f, close button on, the
        // other numbers 0 and the toggles off. seeded counts only when it equals TRUE, so null
        // gives false.
        return new KeyboardStartupState(enumOr(ThemeMode.class, p.get(themeKey), ThemeMode.LIGHT), enumOr(ApiProvider.class, p.get(layoutKey), ApiProvider.NINE_KEY),
                parseModes(or(p.get(modesKey), "")), fontWeightOf(or(p.get(qualityKey), FontWeight.MEDIUM.value)), or(p.get(volumeKey), 0.45f),
                or(p.get(closeKey), true), or(p.get(textSizeKey), 0), or(p.get(capitalizeKey), false), or(p.get(hapticKey), false),
                or(p.get(heightKey), 0), or(p.get(offsetKey), 0), Boolean.TRUE.equals(seeded));
    }

    private static FontWeight fontWeightOf(int value) {
        // Returns the first entry whose value matches; a value that matches no entry gives MEDIUM.
        for (FontWeight weight : FontWeight.ENTRIES) {
            if (weight.value == value) {
                return weight;
            }
        }
        return FontWeight.MEDIUM;
    }

    /** Writes every start-up value back (SettingsLoader, after clamping). */
    public final Object saveModel(ThemeMode theme, ApiProvider layout, List modes, FontWeight haptic, float volume, boolean doubleSpace, int height,
            boolean closeEnabled, boolean capitalize, int offset, int textSize, Continuation continuation) {
        // Runs as one edit transaction, so either all eleven values are stored together or, if the
        // edit fails, none are.
        return PreferencesKt.edit(store(), (p, next) -> {
            MutablePreferences edit = (MutablePreferences) p;
            edit.set(themeKey, theme.name());
            edit.set(layoutKey, layout.name());
            // Example: ["a", "b"] is stored as "a,b", which parseModes splits back into the same
            // list.
            edit.set(modesKey, String.join(",", (List<String>) modes));
            edit.set(qualityKey, haptic.value);
            edit.set(volumeKey, volume);
            // doubleSpace goes to hapticKey, the double_space_period entry, not to the haptic
            // level.
            edit.set(hapticKey, doubleSpace);
            edit.set(heightKey, height);
            edit.set(closeKey, closeEnabled);
            edit.set(capitalizeKey, capitalize);
            edit.set(offsetKey, offset);
            edit.set(textSizeKey, textSize);
            return Unit.INSTANCE;
        }, continuation);
    }

    public final void applyItem(MutablePreferences preferences, PlanItem item) {
        // Only sets the key on the given MutablePreferences; the value is saved only if that
        // object belongs to an edit block the caller runs.
        preferences.set(planKey, item.name());
    }

    public final Object setLayout(KeyboardLayout layout, Continuation continuation) {
        // Stores a KeyboardLayout name under layoutKey, which providerFlow and mapState parse as
        // ApiProvider; a name with no matching ApiProvider constant reads back as NINE_KEY.
        return PreferencesKt.edit(store(), (p, next) -> {
            ((MutablePreferences) p).set(layoutKey, layout.name());
            return Unit.INSTANCE;
        }, continuation);
    }

    /** Saves the endpoint (url, model, provider) and clears the legacy plain key. */
    public final Object storeEndpoint(ModelEndpointConfig config, SchemaSelection provider, Continuation continuation) {
        // Casts this to AppConstants, so calling it on a plain AppSettings throws
        // ClassCastException; resetApiCredential and saveInputText have the same precondition.
        return PreferencesKt.edit(store(), new SaveModelConfigAction((AppConstants) this, config, provider, null), continuation);
    }

    /** Removes the stored plain API key and credential when enabled. */
    public final Object resetApiCredential(boolean enabled, Continuation continuation) {
        // When disabled, nothing is written and Unit is returned without suspending.
        if (!enabled) {
            return Unit.INSTANCE;
        }
        return PreferencesKt.edit(store(), new ResetSettingsAction((AppConstants) this, null), continuation);
    }

    public final Object saveCustomItems(List items, Continuation continuation) {
        return PreferencesKt.edit(store(), new JoinKeysContinuation(this, items, null), continuation);
    }

    /** A blank text removes the saved reply prompt, so DEFAULT_INPUT_TEXT shows again. */
    public final Object saveInputText(String text, Continuation continuation) {
        return PreferencesKt.edit(store(), new ApplySettingValue((AppConstants) this, text, null), continuation);
    }

    public final Object savePreferences(GestureState state, Continuation continuation) {
        return PreferencesKt.edit(store(), new PredictionLearningWriter(this, state, null), continuation);
    }

    public final Object savePromptName(String name, String text, Continuation continuation) {
        // Reads, changes and writes the entries inside one edit, so overlapping edits cannot
        // interleave between the read and the write.
        return PreferencesKt.edit(store(), (p, next) -> {
            MutablePreferences edit = (MutablePreferences) p;
            LinkedHashMap<String, String> entries = new LinkedHashMap<>(parseEntries(this, or(edit.get(entriesKey), "")));
            // Newlines become spaces so that each prompt stays on one line; example: name 同事 with
            // a two-line text "a" and "b" is saved as 同事=a b, replacing any existing 同事 entry in
            // place.
            entries.put(name, text.replace('\n', ' '));
            StringBuilder joined = new StringBuilder();
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                // Separators go only between entries, so the result has no leading or trailing
                // newline.
                joined.append(joined.length() == 0 ? "" : "\n").append(entry.getKey()).append('=').append(entry.getValue());
            }
            edit.set(entriesKey, joined.toString());
            return Unit.INSTANCE;
        }, continuation);
    }
}
