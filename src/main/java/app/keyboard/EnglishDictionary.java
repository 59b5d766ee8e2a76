package app.keyboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import kotlin.Pair;

/**
 * The English words of the suggestion strip, filled by DictionaryLoader: the asset
 * english/en.dict.yaml (read once, file order = preference), the use counts of learned English
 * words (frequencies, lower-case keys) and the user's typing-dictionary words (customWords).
 */
public final class EnglishDictionary {
    public static final Pattern WORD = Pattern.compile("[A-Za-z][A-Za-z '-]*");
    public static volatile List<String> words = Collections.emptyList();
    public static final List<String> extraWords = Collections.emptyList();
    public static volatile Map<String, Integer> frequencies = Collections.emptyMap();
    public static volatile List<String> customWords = Collections.emptyList();
    /** Suggestions already worked out per typed code; DictionaryLoader clears it. */
    public static final Map<String, List<String>> lookupCache = new ConcurrentHashMap<>();

    private EnglishDictionary() {
    }

    /**
     * Up to [limit] words for the typed [code]: those that start with it (ignoring case), then
     * those one edit away (SpellingMatcher), never the code itself.
     */
    public static List<String> suggest(String code, int limit) {
        List<String> cached = lookupCache.get(code + "\u0000" + limit);
        if (cached != null) {
            return cached;
        }
        String typed = code.toLowerCase(Locale.US);
        // The user's own words first, then the word list; among prefix matches the more used first.
        List<String> all = new ArrayList<>(customWords);
        all.addAll(words);
        List<String> prefixed = new ArrayList<>();
        for (String word : all) {
            if (word.toLowerCase(Locale.US).startsWith(typed) && !word.equals(code)) {
                prefixed.add(word);
            }
        }
        Map<String, Integer> used = frequencies;
        prefixed.sort((a, b) -> Integer.compare(used.getOrDefault(b.toLowerCase(Locale.US), 0), used.getOrDefault(a.toLowerCase(Locale.US), 0)));
        LinkedHashSet<String> found = new LinkedHashSet<>();
        for (String word : prefixed) {
            if (found.size() < limit) {
                found.add(word);
            }
        }
        SpellingMatcher oneEdit = new SpellingMatcher(typed, 3);
        for (String word : all) {
            if (found.size() < limit && typed.length() > 1 && !word.equals(code)
                    && ((Integer) ((Pair) oneEdit.invoke(word)).getSecond()) <= 1) {
                found.add(word);
            }
        }
        List<String> result = new ArrayList<>(found);
        lookupCache.put(code + "\u0000" + limit, result);
        return result;
    }
}
