/*
 * Lists ten AI writing modes; each constant keeps the display string given to its private
 * constructor in the public label field.
 */
package app.keyboard;

public enum AiWritingMode {
    CONTINUE("续写"),
    SUMMARIZE("总结"),
    EXPAND("扩写"),
    TRANSLATE("翻译"),
    PROOFREAD("改错"),
    FORMAT("整理格式"),
    EXTRACT("提取"),
    REPLY("生成回复"),
    REWRITE("修改"),
    POLISH("润色");

    public final String label;

    private AiWritingMode(String str) {
        this.label = str;
    }
}
