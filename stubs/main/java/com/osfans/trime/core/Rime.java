/*
 * STAND-IN, not the real engine. The app talks to librime through trime's JNI binding
 * (librime_jni.so, GPL-3.0), which cannot be had in this build. This plain-Java class keeps the
 * members the app calls and does the work itself, far more simply than librime: it reads the Rime
 * dictionary tables (*.dict.yaml: "text<TAB>pinyin syllables<TAB>weight" lines after the "..."
 * line) found under the data dirs given to startupRime, keeps the composition of the typed keys
 * and ranks the entries matching it. Schema weike_pinyin takes full pinyin (a-z, ' separates
 * syllables); weike_t9 takes nine-key digits 2-9, each standing for its letter group. A schema is
 * selectable when its <id>.schema.yaml is installed. No user dictionary, no learning.
 */
package com.osfans.trime.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Rime {
    private static final int BACKSPACE = 0xFF08;
    private static final int RETURN = 0xFF0D;
    private static final int ESCAPE = 0xFF1B;
    private static final int MAX_CANDIDATES = 200;
    private static final String T9 = "weike_t9";
    private static final String LETTER_DIGITS = "22233344455566677778889999";

    private static final List<Entry> entries = new ArrayList<>();
    private static final List<File> dataDirs = new ArrayList<>();
    private static boolean started;
    private static String schemaId = "";
    /** Keys typed and not yet converted. */
    private static final StringBuilder input = new StringBuilder();
    /** Text of candidates already chosen in this composition, and the keys they consumed. */
    private static final StringBuilder confirmed = new StringBuilder();
    private static final StringBuilder confirmedInput = new StringBuilder();
    private static final List<Integer> confirmedLengths = new ArrayList<>();
    private static final List<String> chosenTexts = new ArrayList<>();
    private static List<Match> menu = Collections.emptyList();
    private static String commit;

    private Rime() {
    }

    public static final class RimeStatus {
        private final String schemaId;
        private final boolean composing;

        RimeStatus(String schemaId, boolean composing) {
            this.schemaId = schemaId;
            this.composing = composing;
        }

        public String getSchemaId() {
            return schemaId;
        }

        public boolean isComposing() {
            return composing;
        }
    }

    public static final class RimeCandidate {
        public final String text;
        /** The dictionary reading, syllables separated by spaces. */
        public final String comment;
        public final long weight;

        RimeCandidate(String text, String comment, long weight) {
            this.text = text;
            this.comment = comment;
            this.weight = weight;
        }
    }

    public static final class RimeContext {
        /** Every key of the composition, converted part included. */
        public final String input;
        public final String preedit;
        public final List<RimeCandidate> candidates;

        RimeContext(String input, String preedit, List<RimeCandidate> candidates) {
            this.input = input;
            this.preedit = preedit;
            this.candidates = candidates;
        }
    }

    private static final class Entry {
        final String text;
        final String[] syllables;
        final long weight;

        Entry(String text, String[] syllables, long weight) {
            this.text = text;
            this.syllables = syllables;
            this.weight = weight;
        }
    }

    /** An entry matching the first {@code end} keys; rank 3 exact, 2 last syllable cut short,
     * 1 abbreviated, 0 covers only a prefix of the keys. */
    private static final class Match {
        final Entry entry;
        final int end;
        final int rank;

        Match(Entry entry, int end, int rank) {
            this.entry = entry;
            this.end = end;
            this.rank = rank;
        }
    }

    public static synchronized void startupRime(String sharedDir, String userDir, String version, boolean fullCheck) {
        exitRime();
        Set<String> seen = new HashSet<>();
        for (String dir : new String[]{sharedDir, userDir}) {
            if (dir == null) {
                continue;
            }
            File root = new File(dir);
            dataDirs.add(root);
            List<File> dicts = new ArrayList<>();
            findDicts(root, dicts);
            Collections.sort(dicts);
            for (File dict : dicts) {
                readDict(dict, seen);
            }
        }
        started = true;
    }

    public static synchronized void exitRime() {
        started = false;
        schemaId = "";
        entries.clear();
        dataDirs.clear();
        reset();
        commit = null;
    }

    public static synchronized RimeStatus getRimeStatus() {
        return new RimeStatus(schemaId, input.length() > 0 || confirmed.length() > 0);
    }

    public static synchronized boolean selectRimeSchema(String id) {
        if (!started || id == null || !schemaInstalled(id)) {
            return false;
        }
        schemaId = id;
        reset();
        return true;
    }

    public static synchronized void clearRimeComposition() {
        reset();
    }

    /** Feeds one key; true when it was taken by the composition. Only plain presses (mask 0). */
    public static synchronized boolean processRimeKey(int keycode, int mask) {
        if (!started || schemaId.isEmpty() || mask != 0) {
            return false;
        }
        boolean composing = input.length() > 0 || confirmed.length() > 0;
        switch (keycode) {
            case BACKSPACE:
                if (input.length() > 0) {
                    input.setLength(input.length() - 1);
                } else if (!confirmedLengths.isEmpty()) {
                    // Undoes the last chosen candidate: its keys go back to the composition.
                    int n = confirmedLengths.remove(confirmedLengths.size() - 1);
                    String keys = confirmedInput.substring(confirmedInput.length() - n);
                    confirmedInput.setLength(confirmedInput.length() - n);
                    confirmed.setLength(confirmed.length() - chosenTexts.remove(chosenTexts.size() - 1).length());
                    input.insert(0, keys);
                } else {
                    return false;
                }
                refresh();
                return true;
            case ESCAPE:
                reset();
                return composing;
            case ' ':
                return composing && selectRimeCandidate(0, true);
            case RETURN:
                if (!composing) {
                    return false;
                }
                commit = confirmed.toString() + input.toString().replace("'", "");
                reset();
                return true;
            default:
                break;
        }
        char ch = Character.toLowerCase((char) keycode);
        boolean t9 = T9.equals(schemaId);
        boolean accepted = t9 ? ch >= '2' && ch <= '9' : ch >= 'a' && ch <= 'z';
        if (ch == '\'' && input.length() > 0 && input.charAt(input.length() - 1) != '\'') {
            accepted = true;
        }
        if (!accepted) {
            return false;
        }
        input.append(ch);
        refresh();
        return true;
    }

    /** Chooses a candidate of the menu. Its text commits once no keys are left over. */
    public static synchronized boolean selectRimeCandidate(int index, boolean global) {
        if (!started || index < 0 || index >= menu.size()) {
            return false;
        }
        Match match = menu.get(index);
        int end = match.end;
        while (end < input.length() && input.charAt(end) == '\'') {
            end++;
        }
        confirmed.append(match.entry.text);
        confirmedInput.append(input, 0, end);
        confirmedLengths.add(end);
        chosenTexts.add(match.entry.text);
        input.delete(0, end);
        if (input.toString().replace("'", "").isEmpty()) {
            commit = confirmed.toString();
            reset();
        } else {
            refresh();
        }
        return true;
    }

    public static synchronized RimeContext getRimeContext() {
        List<RimeCandidate> list = new ArrayList<>(menu.size());
        for (Match m : menu) {
            list.add(new RimeCandidate(m.entry.text, String.join(" ", m.entry.syllables), m.entry.weight));
        }
        return new RimeContext(confirmedInput.toString() + input, confirmed.toString() + input, list);
    }

    /** Takes the text committed since the last call; null when there is none. */
    public static synchronized String getRimeCommit() {
        String text = commit;
        commit = null;
        return text;
    }

    private static void reset() {
        input.setLength(0);
        confirmed.setLength(0);
        confirmedInput.setLength(0);
        confirmedLengths.clear();
        chosenTexts.clear();
        menu = Collections.emptyList();
    }

    private static boolean schemaInstalled(String id) {
        for (File dir : dataDirs) {
            if (new File(dir, id + ".schema.yaml").isFile() || new File(new File(dir, "build"), id + ".schema.yaml").isFile()) {
                return true;
            }
        }
        return false;
    }

    private static void findDicts(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                findDicts(f, out);
            } else if (f.getName().endsWith(".dict.yaml")) {
                out.add(f);
            }
        }
    }

    private static void readDict(File file, Set<String> seen) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            boolean body = false;
            String line;
            while ((line = reader.readLine()) != null) {
                if (!body) {
                    body = line.trim().equals("...");
                    continue;
                }
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cols = line.split("\t");
                if (cols.length < 2 || cols[0].isEmpty() || cols[1].trim().isEmpty()) {
                    continue;
                }
                String code = cols[1].trim().toLowerCase();
                if (!seen.add(cols[0] + '\t' + code)) {
                    continue;
                }
                entries.add(new Entry(cols[0], code.split("\\s+"), cols.length > 2 ? parseWeight(cols[2]) : 0));
            }
        } catch (Exception ignored) {
            // An unreadable table is skipped, as librime skips a broken one.
        }
    }

    private static long parseWeight(String text) {
        try {
            String t = text.trim();
            return t.endsWith("%") ? (long) (Double.parseDouble(t.substring(0, t.length() - 1)) * 100) : Long.parseLong(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void refresh() {
        String keys = input.toString();
        if (keys.replace("'", "").isEmpty()) {
            menu = Collections.emptyList();
            return;
        }
        boolean t9 = T9.equals(schemaId);
        List<Match> found = new ArrayList<>();
        for (Entry e : entries) {
            int[] best = {-1, -1};
            match(e, keys, t9, 0, 0, false, false, best);
            if (best[1] >= 0) {
                found.add(new Match(e, best[0], best[1]));
            }
        }
        found.sort((a, b) -> {
            if (a.rank != b.rank) {
                return b.rank - a.rank;
            }
            if (a.end != b.end) {
                return b.end - a.end;
            }
            return Long.compare(b.entry.weight, a.entry.weight);
        });
        menu = found.size() > MAX_CANDIDATES ? new ArrayList<>(found.subList(0, MAX_CANDIDATES)) : found;
    }

    /** Splits keys[pos..] into one part per syllable, each part a prefix of its syllable; keeps in
     * best {end, rank} the best way found. */
    private static void match(Entry e, String keys, boolean t9, int syllable, int pos, boolean abbreviated, boolean lastCut, int[] best) {
        while (pos < keys.length() && keys.charAt(pos) == '\'') {
            pos++;
        }
        if (syllable == e.syllables.length) {
            int rank;
            if (pos == keys.length()) {
                rank = abbreviated ? 1 : lastCut ? 2 : 3;
            } else if (!abbreviated && !lastCut) {
                rank = 0;
            } else {
                return;
            }
            if (rank > best[1] || (rank == best[1] && pos > best[0])) {
                best[0] = pos;
                best[1] = rank;
            }
            return;
        }
        String s = e.syllables[syllable];
        for (int k = 0; k < s.length() && pos + k < keys.length(); k++) {
            char c = s.charAt(k);
            char key = keys.charAt(pos + k);
            char want = t9 && c >= 'a' && c <= 'z' ? LETTER_DIGITS.charAt(c - 'a') : c;
            if (key != want) {
                return;
            }
            boolean cut = k + 1 < s.length();
            boolean last = syllable == e.syllables.length - 1;
            match(e, keys, t9, syllable + 1, pos + k + 1, abbreviated || (cut && !last), cut && last, best);
        }
    }
}
