/*
 * Classifies a typed writing command as one Action. A replace pattern is tried first and split
 * into a source and a replacement, and a source that names a place becomes a Target. Otherwise the
 * keyword lists are tried in a fixed order and the first list with a hit decides, so earlier lists
 * win over later ones. Text that hits no list becomes an Answer when it reads as a question, and
 * an Ambiguous otherwise.
 */
package app.action;

import java.util.List;
import kotlin.text.MatchResult;

/**
 * Turns a typed command into an Action using the CommandKeywords lists. Lists that share words are
 * tried in an order that settles the overlap: extract before summarize (提炼关键词 / 提炼) and
 * expand before rewrite (扩写).
 */
public final class CommandParser {
    private CommandParser() {
    }

    public static Action parse(String command) {
        String text = command.trim();
        // This runs before any keyword list, so a replace command stays a replace even when its
        // words also appear in a list such as translateWords.
        MatchResult replace = CommandKeywords.replacePattern.find(text, 0);
        if (replace != null) {
            String source = CommandKeywords.stripQuotes(replace.getGroupValues().get(1));
            String replacement = CommandKeywords.stripQuotes(replace.getGroupValues().get(2));
            Target target = targetOf(source);
            return target != null ? new TargetedReplace(target, replacement) : new ExactReplace(source, replacement);
        }
        if (has(text, CommandKeywords.translateWords)) return new Translate(text);
        if (has(text, CommandKeywords.proofreadWords)) return new Proofread(text);
        if (has(text, CommandKeywords.extractWords)) return new Extract(text);
        if (has(text, CommandKeywords.summarizeWords)) return new Summarize(text);
        if (has(text, CommandKeywords.formatWords)) return new Format(text);
        if (has(text, CommandKeywords.continueWords)) return new Continue(text);
        if (has(text, CommandKeywords.replyWords)) return new Reply(text);
        if (has(text, CommandKeywords.expandWords)) return new Expand(text);
        if (has(text, CommandKeywords.polishWords)) return new Polish(text);
        if (has(text, CommandKeywords.rewriteWords)) return new Rewrite(text);
        // Trimming above means a trailing space cannot hide the final ASCII or full-width question
        // mark; any genericWords hit blocks the Answer case.
        if (!has(text, CommandKeywords.genericWords) && (text.endsWith("?") || text.endsWith("？")
                || text.contains("什么") || text.contains("怎么") || text.contains("如何") || text.contains("为什么"))) {
            return new Answer(text);
        }
        return new Ambiguous(text);
    }

    /** 括号里的… / 引号里的… / 选中的… name a place rather than literal text. */
    static Target targetOf(String source) {
        if (source.startsWith("括号")) return Target.PARENTHESES_CONTENT;
        if (source.startsWith("引号")) return Target.QUOTED_CONTENT;
        // 这段 and 这句 must be the whole source, while the other words only need to lead it: "括号里的字"
        // gives PARENTHESES_CONTENT, but "这段话" gives null.
        if (source.startsWith("选中") || source.equals("这段") || source.equals("这句")) return Target.SELECTED_TEXT;
        return null;
    }

    private static boolean has(String text, List words) {
        // Only the text is lowercased. Each word is matched as a plain substring, and an empty
        // list gives false.
        String lower = text.toLowerCase();
        for (Object word : words) {
            if (lower.contains((String) word)) return true;
        }
        return false;
    }
}
