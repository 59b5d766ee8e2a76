package app.keyboard;

/** AnswerLine, as the reply view names it. */
final class TextLine extends AnswerLine {
    final float textSize;

    TextLine(String text, float sizeSp, int color, boolean bold, float height) {
        super(text, sizeSp, color, bold, height);
        this.textSize = sizeSp;
    }

    /** Adds the AnswerLines that wrapText made to the reply view's list, under this name. */
    static void addAll(java.util.List<TextLine> list, java.util.List<?> lines) {
        for (Object line : lines) {
            AnswerLine answer = (AnswerLine) line;
            list.add(new TextLine(answer.text, answer.sizeSp, answer.color, answer.bold, answer.height));
        }
    }
}
