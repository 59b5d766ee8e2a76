package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A keyboard mode the toolbar can show (定制输入法 › 键盘模式). Stored by name, comma-separated, under
 * the settings' input_modes key; the names follow app.keyboard.InputMode.
 */
public enum KeyboardMode {
    VOICE("帮你说"),
    ASK("帮你回"),
    TEXT("键盘"),
    ENGLISH("英文"),
    PINYIN("拼音"),
    CLIPBOARD("剪贴板"),
    SYMBOLS("符号");

    public final String label;

    KeyboardMode(String label) {
        this.label = label;
    }

    public static final List<KeyboardMode> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
