package app.keyboard;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Next-word tables shipped with the app (PredictionLoader fills them): for each word, the words
 * that usually follow it, best first. The asset files hold one "word TAB next TAB weight" line
 * per pair; lines that are empty or start with # are skipped.
 */
public final class PredictionEngine {
    public final Context appContext;
    public Map<String, List<IndexedPrediction>> baseEntries = Collections.emptyMap();
    public Map<String, List<IndexedPrediction>> enhancedEntries = Collections.emptyMap();

    public PredictionEngine(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /** Reads one table; a missing or unreadable asset gives an empty table. */
    public static Map<String, List<IndexedPrediction>> loadAsset(PredictionEngine engine, String path) {
        Map<String, List<IndexedPrediction>> table = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(engine.appContext.getAssets().open(path), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split("\t");
                if (parts.length < 3 || parts[0].startsWith("#")) {
                    continue;
                }
                try {
                    table.computeIfAbsent(parts[0], key -> new ArrayList<>()).add(new IndexedPrediction(parts[1], Double.parseDouble(parts[2])));
                } catch (NumberFormatException badWeight) {
                    // A line with an unreadable weight is left out.
                }
            }
        } catch (IOException missing) {
            return Collections.emptyMap();
        }
        for (List<IndexedPrediction> next : table.values()) {
            next.sort((a, b) -> Double.compare(b.weight, a.weight));
        }
        return table;
    }

    /** The words that follow [word]: the enhanced table's first, then the base table's, no repeats. */
    public List<PredictionCandidate> predict(String word) {
        List<PredictionCandidate> result = new ArrayList<>();
        add(result, enhancedEntries.get(word), PredictionSource.ENHANCED);
        add(result, baseEntries.get(word), PredictionSource.BASE);
        return result;
    }

    private static void add(List<PredictionCandidate> result, List<IndexedPrediction> next, PredictionSource source) {
        if (next == null) {
            return;
        }
        for (IndexedPrediction prediction : next) {
            boolean seen = false;
            for (PredictionCandidate candidate : result) {
                seen |= candidate.text.equals(prediction.text);
            }
            if (!seen) {
                result.add(new PredictionCandidate(prediction.text, source, prediction.weight, false));
            }
        }
    }
}
