package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 每次调出默认模式: the keyboard mode the keyboard opens in, saved by name under
 * AppSettings.candidateKey. The names and labels are the keyboard modes' (KeyboardMode, InputMode).
 */
public enum CandidateItem {
    VOICE,
    ASK,
    TEXT,
    ENGLISH,
    PINYIN,
    CLIPBOARD,
    SYMBOLS;

    public final String label = KeyboardMode.valueOf(name()).label;

    public static final List<CandidateItem> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
