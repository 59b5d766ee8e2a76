/*
 * The seven modes the keyboard can be in, from voice and ask input through text, English and
 * pinyin to clipboard and symbols.
 */
package app.keyboard;

public enum InputMode {
   VOICE,
   ASK,
   TEXT,
   ENGLISH,
   PINYIN,
   CLIPBOARD,
   SYMBOLS;
}
