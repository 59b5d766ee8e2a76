/*
 * Every action the keyboard view can ask of its host, as one interface. The methods cover text
 * editing and cursor moves, mode and input-method switching, pinyin, English and punctuation
 * entry, dictation and voice, clipboard paste and delete, and the AI answer, polish, reply,
 * marketing and guide panels.
 */
package app.keyboard;

import app.assistant2.ClipboardItem;

public interface KeyboardCallbacks {
   /**
    * The only query here; every other method is a command with no return value.
    */
   boolean canBackspace();

   void backspace();

   void moveCursorBy(int offset);

   void closeKeyboard();

   void finishDictation();

   void newline();

   void enter();

   void switchInputMethod();

   void selectMode(InputMode mode);

   void typePinyin(String pinyin);

   void choosePinyinSpelling(String spelling);

   void returnToNineKeyPinyin();

   void chooseCandidate(PinyinCandidate candidate);

   void choosePrediction(PredictionCandidate prediction);

   void dismissPredictions();

   void typeEnglishLetter(String letter);

   void typeEnglish(String text);

   void chooseEnglishCandidate(String candidate);

   void toggleDictation();

   void startDictation();

   /**
    * ToolbarAction passes false for a normal tap.
    */
   void pressTextSpace(boolean longPress);

   /**
    * Three clipboard paths: a paste with no argument, the most recent entry, or one chosen item.
    */
   void pasteFromClipboard();

   void pasteRecentClipboard();

   void pasteClipboard(ClipboardItem item);

   /**
    * Takes the same ClipboardItem type that ClipboardRow holds.
    */
   void deleteClipboard(ClipboardItem item);

   void punctuationKeyTapped();

   void choosePunctuation(String punctuation);

   void toggleSymbols();

   void toggleVoice();

   void finishVoice();

   void cancelVoice();

   void startPolishedVoice();

   void dismissAnswer();

   void insertAt();

   void insertAnswer();

   void showReplyReferences();

   void setPolishRelation(String relation);

   void setPolishCursor(int cursor);

   void selectPolishOption(String option);

   void dismissPolishOptions();

   void polishCurrentText();

   void selectReplyOption(String option);

   void regenerateReplyOptions();

   void generateReplyFromDraft();

   void dismissReplyOptions();

   /**
    * The boolean picks between previewing the option and applying it.
    */
   void previewMarketingOption(String option, boolean preview);

   void chooseMarketingCustomer();

   void chooseMarketingKnowledge();

   void setLongPressTranslation(boolean enabled);

   /**
    * The source string names where the setup request came from.
    */
   void openAiSetup(String source);

   void analyzeClipboardReply();

   void dismissAiGuide();
}
