/*
 * Fixed list of model vendors, each with a display name, a drawable name and the API layout it
 * uses; several vendors share the OpenAI chat layout.
 */
package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Model vendor. iconName names a drawable looked up with getIdentifier; kind (also apiFormat)
 * picks the request and reply layout.
 */
public enum SchemaSelection {
    CUSTOM("自定义", "ic_weike_settings", AiProvider.OPENAI_CHAT),
    OPENAI("OpenAI", "ic_vendor_openai", AiProvider.OPENAI_CHAT),
    ANTHROPIC("Anthropic", "ic_vendor_anthropic", AiProvider.ANTHROPIC_MESSAGES),
    GEMINI("Google Gemini", "ic_vendor_gemini", AiProvider.GEMINI_GENERATE_CONTENT),
    DEEPSEEK("DeepSeek", "ic_vendor_deepseek", AiProvider.OPENAI_CHAT),
    XIAOMI_MIMO("小米 MiMo", "ic_vendor_mimo", AiProvider.OPENAI_CHAT);

    public final String displayName;
    public final String label;
    public final String iconName;
    public final AiProvider kind;
    public final AiProvider apiFormat;

    SchemaSelection(String displayName, String iconName, AiProvider kind) {
        this.displayName = displayName;
        // label and apiFormat are second names holding the same values as displayName and kind.
        this.label = displayName;
        this.iconName = iconName;
        this.kind = kind;
        this.apiFormat = kind;
    }

    public final boolean isCustom() {
        // Only CUSTOM returns true.
        return this == CUSTOM;
    }

    /**
     * Built once from values(), so it keeps declaration order; attempts to change it throw.
     */
    public static final List<SchemaSelection> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
