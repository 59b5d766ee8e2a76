/*
 * Static keyword tables and one regex that callers read to sort a Chinese editing command into an
 * action kind, plus a helper that strips surrounding quotes. The class matches nothing itself:
 * callers test input against the public lists and the pattern. It has only static members and,
 * being abstract, cannot be created directly.
 */
package app.action;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

/**
 * 命令关键词
 */
public abstract class CommandKeywords {
    /**
     * Matches "把/将 X 改成/替换成/换成 Y" with an optional polite prefix and optional trailing
     * punctuation. Group 1 is the text to find and group 2 the replacement, both lazy so the
     * spaces around them are dropped. Example: "请把苹果改成香蕉。" gives group 1 "苹果" and group 2 "香蕉".
     */
    public static final Regex replacePattern = new Regex("^\\s*(?:请|帮我)?\\s*(?:把|将)\\s*(.+?)\\s*(?:改成|替换成|换成)\\s*(.+?)\\s*[。！？!?]?$");
    public static final List polishWords = CollectionsKt.listOf(new String[]{"润色", "专业一点", "正式一点", "简洁一点", "友好一点", "自然一点", "通顺一点", "优化表达", "优化一下语气"});
    public static final List continueWords = CollectionsKt.listOf(new String[]{"续写", "接着写", "继续写", "往下写", "继续往下"});
    public static final List replyWords = CollectionsKt.listOf(new String[]{"生成回复", "帮我回复", "回复一下", "回一条", "礼貌回复", "强硬回复"});
    public static final List extractWords = CollectionsKt.listOf(new String[]{"提取", "抽取", "找出", "提炼关键词", "列出时间", "列出任务"});
    public static final List formatWords = CollectionsKt.listOf(new String[]{"整理格式", "格式化", "转成列表", "转为列表", "待办", "表格", "markdown", "标题层级"});
    public static final List translateWords = CollectionsKt.listOf(new String[]{"翻译", "译成", "翻成"});
    public static final List summarizeWords = CollectionsKt.listOf(new String[]{"总结", "概括", "摘要", "提炼", "一句话总结"});
    public static final List expandWords = CollectionsKt.listOf(new String[]{"扩写", "展开写", "详细一点", "丰富一点", "补充细节"});
    public static final List proofreadWords = CollectionsKt.listOf(new String[]{"改错", "校对", "纠错", "错别字", "语病"});
    /**
     * "扩写" appears both here and in expandWords, so a command that contains it matches both lists.
     */
    public static final List rewriteWords = CollectionsKt.listOf(new String[]{
            "改写",
            "重写",
            "删除",
            "删掉",
            "补充",
            "添加",
            "扩写",
            "缩短",
            "精简",
            "调整",
            "修改",
            "改为"
    });
    public static final List genericWords = CollectionsKt.listOf(new String[]{"处理一下", "优化一下", "帮我弄", "帮我改", "整理一下"});

    /**
     * Trims, then removes at most one matching pair of each quote style in a fixed order: ASCII
     * double, curly double, ASCII single, then trims again. Example: "  “'hi'”  " becomes “'hi'”,
     * then 'hi', then hi. Because the order is fixed, '"x"' loses only its single quotes and
     * returns "x".
     */
    public static String stripQuotes(String input) {
        String text = StringsKt.trim(input).toString();
        String afterRightDoubleQuote = StringsKt.removeSurrounding(text, "\"", "\"");
        String afterChineseLeftDoubleQuote = StringsKt.removeSurrounding(afterRightDoubleQuote, "“", "”");
        String afterRightSingleQuote = StringsKt.removeSurrounding(afterChineseLeftDoubleQuote, "'", "'");
        String afterLeftSingleQuote = StringsKt.trim(afterRightSingleQuote).toString();
        return afterLeftSingleQuote;
    }
}
