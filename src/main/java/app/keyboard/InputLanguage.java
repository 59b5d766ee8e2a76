package app.keyboard;

/**
 * Language of the keyboard body. The symbol panel and its return bar (返回拼音/返回数字/返回英文)
 * branch on the ordinal, so the order is fixed.
 */
public enum InputLanguage {
    CHINESE,
    ENGLISH,
    NUMBER
}
