package app.keyboard;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Pair;

/**
 * The English word list of the suggestion strip, read from the asset english/en.dict.yaml (a Rime
 * dictionary: the word is the text before the first tab; header lines are not words). The file's
 * order is the order of preference.
 */
public final class EnglishDictionary {
    public static final Pattern WORD = Pattern.compile("[A-Za-z][A-Za-z '-]*");
    public static volatile List<String> words = Collections.emptyList();
    public static final List<String> extraWords = Collections.emptyList();

    private EnglishDictionary() {
    }

    /** Reads the list once; a missing asset leaves it empty. */
    public static synchronized void load(Context context) {
        if (!words.isEmpty()) {
            return;
        }
        LinkedHashSet<String> read = new LinkedHashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("english/en.dict.yaml"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String word = line.trim().split("\t")[0].trim();
                if (!line.trim().startsWith("#") && WORD.matcher(word).matches()) {
                    read.add(word);
                }
            }
        } catch (IOException missing) {
            return;
        }
        read.addAll(extraWords);
        words = new ArrayList<>(read);
    }

    /**
     * Up to [limit] words for the typed [code]: those that start with it (ignoring case), then
     * those one edit away (SpellingMatcher), never the code itself.
     */
    public static List<String> suggest(String code, int limit) {
        String typed = code.toLowerCase(Locale.US);
        LinkedHashSet<String> found = new LinkedHashSet<>();
        for (String word : words) {
            if (found.size() < limit && word.toLowerCase(Locale.US).startsWith(typed) && !word.equals(code)) {
                found.add(word);
            }
        }
        SpellingMatcher oneEdit = new SpellingMatcher(typed, 3);
        for (String word : words) {
            if (found.size() < limit && typed.length() > 1 && !word.equals(code)
                    && ((Integer) ((Pair) oneEdit.invoke(word)).getSecond()) <= 1) {
                found.add(word);
            }
        }
        return new ArrayList<>(found);
    }
}
