package app.keyboard;

/** AnswerLine, as the reply view names it. */
final class TextLine extends AnswerLine {
    final float textSize;

    TextLine(String text, float sizeSp, int color, boolean bold, float height) {
        super(text, sizeSp, color, bold, height);
        this.textSize = sizeSp;
    }
}
