/*
 * Draws an input-method keyboard surface on a Canvas and sends touches back to an input service.
 * onDraw clears the background and the touch-target list, then picks one top bar and one body by
 * flags and inputMode: punctuation or kaomoji strip, candidate strip or mode tabs, AI cards,
 * letter, pad, symbol, emoji, clipboard or paged-candidate layouts. Each draw helper paints a
 * shape and registers it with addButton, so candidates3 holds the targets added during the last
 * frame. onTouchEvent hit-tests that list with findKeyAt, tracks each pointer in keyed maps and
 * sets, and runs a target's callbacks on release, repeat, long press or swipe. Scroll offsets,
 * drag flags and measured bounds are plain fields that drawing writes and touch handling reads,
 * and one Paint is reconfigured by nearly every helper.
 */
package app.keyboard;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.OverScroller;

import com.weike.ime.ime.WeikeInputMethodService;

import kotlin.jvm.functions.Function0;
import anim.AnimationClock;
import app.assistant.AssistantState;
import app.assistant.ErrorState;
import app.assistant.IdleState;
import app.assistant.ReplyResult;
import app.assistant.AskMode;
import app.assistant.ChatItem;
import app.assistant2.ClipboardItem;
import app.assistant2.FontWeight;
import app.assistant2.GestureState;
import app.assistant.ProcessingState;
import app.assistant.RecordingState;
import app.assistant2.ThemeMode;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import core.StateHandle;
import emoji.CandidateItem;
import kotlin.Result;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import model.KeyboardSettings;
import polish.PolishStyles;
import kotlin.collections.SetsKt;
import support.ViewHelper;
import theme.ThemeConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * A single custom View holding the keyboard's state, all in public mutable fields that other
 * classes read and write directly. Defaults are set in the constructor.
 *
 * Custom-drawn keyboard surface. One shared Paint is reused by every draw helper, so each helper
 * sets the style, size and typeface it needs and puts back any state it borrows.
 *
 * Draws the whole keyboard surface in one pass. The fields serve as per-frame state that onDraw
 * resets and then refills from whichever branches run.
 *
 * A custom View that draws the keyboard, the candidate strip and the AI guide card with one shared
 * Paint, which every helper reconfigures before use. findKeyAt resolves touches against the
 * TouchTarget list in candidates3.
 *
 * A single custom View that paints its key layouts and the suggestion card straight onto the
 * canvas, registering a touch area with addButton for each control as it draws it.
 */
public final class KeyboardView extends View {
    public boolean touchHandled;
    /**
     * Recording level for the six bars drawn inside the voice button; values above 1 are capped to
     * 1 there, so a level of 1.5 draws the same bars as 1.0.
     */
    public float voiceLevel;
    public float touchStartX;
    /**
     * Press fraction of the main voice/ask button: at 0 the button is 188dp by 64dp, at 1 it is
     * 132dp by 132dp (before the 0.78 compact scale). It also fades the button icon out as 1 -
     * progress and fades the level bars in; setPressAlpha writes it.
     */
    public float pressProgress;
    public float touchStartY;
    public RectF contentRect;
    public VelocityTracker velocityTracker;
    /**
     * Scroll of the reply view in drawPanel, clamped into 0..maxScroll on every draw and moved by
     * a vertical drag that starts inside listBounds; scrollOffset3 receives the same value.
     */
    public float scrollOffsetY;
    /**
     * Largest scroll of the reply view, from drawPanel; keyHeight receives the same value and is
     * the bound the vertical drag clamps to.
     */
    public float maxScroll;
    /**
     * Recomputed at the start of each drawPanel from dragging and the recording state; while set
     * in VOICE mode the slide-up translate overlay replaces the normal button.
     */
    public boolean polishDragActive;
    public boolean generating;
    public boolean translateHovered;
    /**
     * Status string of the AI request. drawPanel and getCandidateList test its prefix (reply or
     * polish), and drawModelCard splits it at the first '|' into a prefix and a message that picks
     * the guide card.
     */
    public String activeMode;
    public RectF polishDragAnchor;
    /**
     * Reply viewport widened by 6dp above and below; listBounds gets a copy so a vertical drag
     * anywhere in it scrolls the reply.
     */
    public RectF replyScrollBounds;
    /**
     * Send key rectangle from the last drawPanel pass; it is reset to null at the start, so it
     * stays null whenever the send row was not drawn (recording, ASK mode, or an earlier branch
     * returned).
     */
    public RectF sendButtonRect;
    public float polishDragProgress;
    /**
     * Raises the slide-up overlay panel by this many pixels.
     */
    public float panelOffsetY;
    /**
     * Set to the pressed key's hapticFeedback when a repeating key goes down, and cleared on
     * release, cancel, slide-off and the close button.
     */
    public Integer defaultKeyCode;
    /**
     * Wall-clock start of processing; the processing label's alpha follows (now - start) mod 1500
     * ms, so it pulses between 0.8 and 1.0 once every 1.5 s.
     */
    public long processingStartTime;
    /**
     * Wall-clock start of the progress fill; the white fill across the processing button restarts
     * from the left every 1500 ms.
     */
    public long progressStartTime;
    /**
     * While set, the main button blends from grey toward the key color by polishFade and gets no
     * touch target, and drawInputPanel shows its loading card instead of the editor.
     */
    public boolean polishing;
    /**
     * Horizontal shift of the main button's centre from the view centre.
     */
    public float buttonOffsetX;
    /**
     * Adds a round button at the lower left of the send row, only in VOICE mode.
     */
    public boolean hasExtraButton;
    /** Set by the service: the idle panel shows the voice button instead of the 帮你回 card or the 帮你说 input box. */
    public boolean idleVoiceButton;
    public float lastTouchX;
    public float lastTouchY;
    public String currentText;
    /**
     * Anti-aliased (flag 1) paint shared by nearly every draw helper; each helper sets the style,
     * color, size and typeface it needs first, and the helpers that change shader or alpha put
     * them back.
     */
    public final Paint paint;
    /**
     * 96x96 bitmap rendered once from a drawable in the constructor; defaultLogo is the same
     * object.
     */
    public final Bitmap iconBitmap;
    public InputMode inputMode;
    /**
     * Assistant state (idle, recording, processing, error or reply result) that decides which
     * drawPanel branch runs; onDetachedFromWindow sets it to null.
     */
    public AssistantState state;
    public List messages;
    public String composingText;
    public String replyDraft;
    /**
     * Punctuation shown in the punctuation bar; when the list is empty a built-in set of eight
     * marks is used instead.
     */
    public List lines;
    /**
     * Drives the candidate strip's fling; computeScroll copies its x position into animatedValue.
     */
    public final OverScroller scroller;
    public boolean hasSideButton;
    public float polishTextAlpha;
    public float polishFade;
    /**
     * AI reply suggestions; in ASK mode a non-empty list, or a running generation, gives the whole
     * panel to the suggestion card, which uses at most the first three.
     */
    public List suggestions;
    /**
     * A non-blank value switches the idle ASK card to its regenerate wording and adds a second row
     * for pasting another message.
     */
    public String pendingMessage;
    public final ValueAnimator animator;
    public final ValueAnimator scrollAnimator;
   /**
    * Default vibrator from VibratorManager on API 31 and later, or the legacy vibrator service
    * before that; null when neither is available, and performHaptic then falls back to the view's
    * haptic feedback.
    */
   public final Vibrator vibrator;
   public boolean isReady;
   public boolean animating;
   public float animatedValue;
   /**
    * Elapsed-realtime of the last key-tap vibration (feedback constant 3); taps closer than 16 ms
    * to it are dropped.
    */
   public long lastHapticTime;
   /**
    * Expand fraction 0..1 of the slide-up overlay, animated by animateExpand; at 1 the overlay
    * panel rises 52% of the distance from the keyboard top to the view bottom.
    */
   public float actionProgress2;
   public float scrollDelta;
   /**
    * Vertical scroll of the reply view and of the suggestion list; touch-down copies it into
    * dragStartScrollY as the drag base.
    */
   public float scrollOffset3;
   public boolean hasLetters;
   /**
    * candidateScroll at touch-down, the base for a horizontal drag on the style strip.
    */
   public float scrollOffset2;
   /**
    * Symbol-page language; its ordinal (0, 1 or 2) picks the page set in drawCandidatePage and the
    * return label in drawReturnBar.
    */
   public InputLanguage currentLanguage;
   /**
    * Symbol page index; drawCandidatePage clamps it into the chosen page list on every draw.
    */
   public int currentPage;
   /**
    * Shows the emoji panel in place of the candidate strip and keys, in TEXT, PINYIN, ENGLISH and
    * VOICE modes.
    */
   public boolean hasCandidateSelection;
   /**
    * Shows the punctuation bar at the top; onDraw tests it before every other top bar.
    */
   public boolean isHighlighted;
   public float contentOffset;
   /**
    * Mode-tab strip from the last frame, or null when another top bar was drawn; a touch-down
    * inside it starts tab scrubbing.
    */
   public RectF candidateBarRect;
   /**
    * In VOICE mode the pinyin candidate bar shows only while this is set.
    */
   public boolean isChineseMode;
   /**
    * Selects the numeric pad in the five-column layout and the pulsing circle look of the drag
    * handle.
    */
   public boolean expanded;
   public float baseOffset;
   /**
    * Vertical shift applied while the body below the selector cards is drawn; addButton,
    * isKeyPressed and getContentBottom all read it, and onDraw resets it to 0 in a finally block.
    */
   public float scrollOffset4;
   /**
    * Set at touch-down when the touch starts inside bounds (candidate, punctuation or kaomoji
    * strip); a horizontal drag then scrolls the strip and a release over 4dp away flings it.
    * drawLetterRows also colors its left key by it, and drawInputPanel passes it on as the shift
    * flag.
    */
   public boolean caps;
   /**
    * Label of the enter key; the four-row English layout draws it lower-cased.
    */
   public String enterLabel;
   /**
    * Adds the combined period/comma key to the bottom row; without it the language key moves left
    * into that space.
    */
   public boolean inputEnabled;
   /**
    * Box of the key under the primary pointer; isKeyPressed matches drawn keys against it, and it
    * is nulled once the gesture turns into a scroll or slides off the key.
    */
   public RectF clipBounds;
   /**
    * Horizontal strip area (candidates, punctuation or kaomoji) from the last frame, widened by
    * 4dp above and 5dp below; a touch-down inside sets caps.
    */
   public RectF bounds;
   public RectF dragBounds;
   /**
    * Icon cache keyed by resource id; pointerStates and iconCache refer to this same SparseArray.
    */
   public final SparseArray drawableCache;
   /**
    * Per pointer id, the raw-minus-local offset at touch-down; isTouchInKey subtracts it from the
    * current offset so a view that moves mid-gesture still tests the finger against the key it
    * pressed.
    */
   public final LinkedHashMap keyOffsets;
   /**
    * Largest candidate-strip scroll, written by drawCandidates and used as the fling bound. In the
    * clipboard panel this same field holds the list's current vertical scroll, kept inside
    * 0..maxY.
    */
   public float candidateMaxScroll;
   /**
    * Pointer id to the box of the key it holds; isKeyPressed draws every box in here as pressed,
    * and a pointer that slides off its key is removed.
    */
   public final LinkedHashMap cache;
   public boolean isAskMode;
   public boolean compact;
   /**
    * Style strip scroll; styleScroll receives the same value.
    */
   public float candidateScroll;
   public List overlayCandidates;
   /**
    * Set at touch-down inside expandedBounds (the style strip) when caps is not set; the target
    * under the finger is remembered, and a drag over 4dp scrolls instead of tapping.
    */
   public boolean expanded2;
   public List candidateList2;
   /**
    * Mode-tab index last selected during a tab scrub, -1 when none; selectModeAt does nothing when
    * asked for the same index again.
    */
   public int downIndex;
   /**
    * Largest style strip scroll, set by drawInputPanel and used to clamp the drag.
    */
   public float candidateMaxScroll2;
   public boolean caps2;
   /**
    * Candidate list shown outside PINYIN and VOICE modes.
    */
   public List candidates;
   /**
    * Predictions shown when nothing is being composed; drawn only in PINYIN, ENGLISH and SYMBOLS
    * modes.
    */
   public List candidates2;
   /**
    * Vibration strength: NONE turns feedback off, SYSTEM uses the view's own feedback, and the
    * rest set length and amplitude in performHaptic.
    */
   public FontWeight hapticMode;
   /**
    * Composing text in ENGLISH mode, read by hasPendingInput.
    */
   public String englishText;
   /**
    * Candidate list hasCandidates checks in PINYIN and VOICE modes.
    */
   public List candidates4;
   /**
    * Composing text in PINYIN and VOICE; a tap on the input box places the cursor only while it is
    * blank.
    */
   public String title;
   public List clipItems;
    /**
     * Position of the selected-tab pill in tab widths from the strip's left edge; 1.5 draws the
     * pill halfway between the second and third tab.
     */
    public float selectionOffset;
    /**
     * Shows the kaomoji shortcut bar at the top; onDraw tests it right after the punctuation bar.
     */
    public boolean isLocked;
    /**
     * Bar between the two bottom keys of the five-column layout, reset every frame; a touch-down
     * inside it that hits no key starts cursor dragging.
     */
    public RectF cardRect;
    public RectF contentBounds;
    public boolean autoScroll;
    public RectF listBounds;
    public RectF cardBounds;
    /**
     * When set, the background keeps square top corners so it joins a bar above it;
     * setJoinedMarketingToolbar writes it.
     */
    public boolean hasFocus;
    /**
     * Largest scroll of the clipboard list, from the last draw.
     */
    public float maxY;
    public Integer keyCode;
    public RectF clipboardArea;
    /**
     * A touch that began inside the clipboard list in CLIPBOARD mode; its moves and release are
     * then handled only as list scroll or row swipe.
     */
    public boolean clipboardDragging;
    /**
     * Clipboard row under the finger at touch-down, or null.
     */
    public ClipboardItem clipboardItem;
    /**
     * Id of the clipboard row whose delete button stays revealed, or null.
     */
    public Long lastId;
    /**
     * Leftward offset of the dragged clipboard row in pixels, 0..68dp; its delete button shows
     * while the offset is above 0.
     */
    public float alphaValue;
    public float fontSize;
    /**
     * Width fraction of the error tip at the top left; above 0.01 the tip is drawn.
     */
    public float expandProgress2;
    /**
     * Elapsed-realtime when the tip's text scroll started; the scroll lasts animDuration.
     */
    public long animStartTime;
    /**
     * Input box rectangle for the touch handler, reset every frame and set only by drawInputPanel.
     */
    public RectF hitBounds;
    public String pendingText;
    public boolean isDefault;
    /**
     * Touch targets of the last frame in draw order; buttons is the same list.
     */
    public final ArrayList candidates3;
    public ChatItem currentItem;
    public List pinyinCandidates;
    public String composing;
    public Object cachedDrawState;
    public boolean compactLayout;
    /**
     * Pointers that already got press feedback; handleKeyPress returns at once for an id already
     * present.
     */
    public final LinkedHashSet activePointers;
    public float expandProgress;
    public String errorText;
    public final List emojiShortcuts;
    /**
     * 5000 ms, the same value as hintDurationMs, used as the error tip's scroll length.
     */
    public final long animDuration;

    /**
     * Largest scroll of the input box text, copied from inputMaxScroll; the input-box drag clamps
     * edgeSize to it.
     */
    public float actionProgress;

    /**
     * Set when a touch starts inside hitBounds; that whole gesture then only scrolls the input box
     * or places its cursor.
     */
    public boolean showHint;

    /**
     * Set while a touch that began on the mode tabs scrubs across them.
     */
    public boolean drawShadow;

    /**
     * Touch-down x of the input-box gesture.
     */
    public float shadowAlpha;

    /**
     * Touch-down y of the input-box gesture.
     */
    public float scaleFactor;

    /**
     * edgeSize at the input-box touch-down, the base of the scroll drag.
     */
    public float edgeSizeStart;

    /**
     * Set once the input-box touch moves over 4dp on either axis; the release then ends the scroll
     * without placing the cursor.
     */
    public boolean isPageTurning;

    /**
     * Set when the touch started on cardRect; horizontal movement then moves the text cursor.
     */
    public boolean cursorMoving;

    public RectF expandedBounds;

    /**
     * x where the last cursor step was taken; each full 12dp of movement from it is one character.
     */
    public float cellSpacing;

    /**
     * Forces upper-case letters at the smaller upper-case size on letter keys, alongside the shift
     * flag passed to the row helpers.
     */
    public boolean animating2;

    /**
     * Target under the primary pointer, or null.
     */
    public TouchTarget pressedKey;

    /**
     * Set once the primary touch has scrolled, swiped up, slid off its key or hit the close
     * button, so its release commits nothing.
     */
    public boolean gestureConsumed;

    /**
     * A long-press drag is running; its release runs the key's releaseAction instead of action.
     */
    public boolean dragging;

    /**
     * A vertical drag that began in listBounds is scrolling the reply view or the suggestion list.
     */
    public boolean dragging2;

    /**
     * The finger is over the translate band during the long-press drag; each change is sent to the
     * service with a tick.
     */
    public boolean isCancelled;

    /**
     * scrollOffset3 at touch-down, the base of the vertical list drag.
     */
    public float dragStartScrollY;

    /**
     * Anchor rectangle of the long-press drag; while it is set and dragging, moves test the close
     * key and the translate band. Cleared with the drag.
     */
    public RectF actionBounds;

    public boolean active;

    /**
     * Action of a repeating key, set at its touch-down and cleared on release, cancel or
     * slide-off.
     */
    public Function0 highlightState;

    public float scale;

    /**
     * The dragged clipboard row already had its delete button open at touch-down, so its offset
     * starts at 68dp.
     */
    public boolean clipboardRevealed;

    public long lastEventTime;

    /**
     * Touch-down x of the primary pointer, the base for every horizontal drag test.
     */
    public float cornerRadius;

    /**
     * Touch-down y of the primary pointer, the base for every vertical drag test.
     */
    public float strokeWidth;

    public float flingVelocity;

    /**
     * Layout of the input box text from the last drawInputPanel, used to turn a tap into a
     * character offset.
     */
    public StaticLayout textLayout;

    public float maxScrollYLimit;

    /**
     * Vertical scroll of the input box text; the drag writes it and drawInputPanel starts from it
     * and writes back the clamped value.
     */
    public float edgeSize;

    public String labelText;

    public String statusText;

    /**
     * Pointer id of the gesture's first finger, -1 between gestures.
     */
    public int activePointerId;

    /**
     * Pointer id to the target that pointer went down on; an entry is removed when its pointer
     * lifts.
     */
    public final LinkedHashMap contentMap;

    /**
     * Pointers whose key was already committed early because another finger went down while it was
     * held, so their own release commits nothing.
     */
    public final LinkedHashSet repeatingPointers;

    /**
     * Pointers that slid off their key; their release commits nothing.
     */
    public final LinkedHashSet ignoredPointers;

    /**
     * Reset to 92 every time a repeating key goes down.
     */
    public long longPressDelay;

    /**
     * Long-press runner, posted 420 ms after a press on a target with a long-press action; the
     * same object as delayedTask and longPressRunner.
     */
    public final DelayedViewTask clickListener;

    /**
     * Repeat runner, posted 360 ms after a repeating key goes down; animationRunner is the same
     * object.
     */
    public final AnimationClock animationClock;

    /**
     * Typed text of the input box; drawInputPanel shows composing inserted into it at cursorIndex.
     */
    public String inputText;

    /**
     * Set when the input text or caret changed since the last frame, or a tap placed the cursor;
     * the next draw scrolls the caret line into view and clears it. A drag clears it so the caret
     * does not pull the scroll back.
     */
    public boolean cursorMoved;

    public List displayItems;

    public boolean longPressTriggered;
    public long downTime;
    public Bitmap backgroundBitmap;
    public float dragStartY;
    public float keyWidth;
    public Bitmap blurredBitmap;
    public RectF toolbarRect;
    public boolean selectionMode;
    public boolean candidatesExpanded;
    public float selectionStartX;
    public float selectionStartY;
    public int pressedRow;
    public float cursorDragX;
    public boolean cursorDragging;
    public int pressedColumn;
    public int scrollState;
    public boolean shiftOn;
    public boolean capsLock;
    public boolean symbolMode;
    public int selectedCategory;
    public boolean longPressed;
    public float swipeStartX;
    public boolean swiping;
    public boolean menuOpen;
    public float touchDownX;
    public float swipeStartY;
    public int menuIndex;
    public float touchDownY;
    public float swipeDistance;
    public boolean menuAnimating;
    public boolean moved;
    public boolean toolbarVisible;
    public RectF clearButtonRect;
    public boolean candidateScrolling;
    public boolean voiceRecording;
    public RectF keyboardRect;
    public float candidateScrollX;
    public boolean candidateFling;
    public int recordSeconds;
    public float scrollY;
    public KeyPopup keyPopup;
    public int popupIndex;
    public boolean scrolling;
    public boolean popupVisible;
    public float maxScrollY;
    public boolean deleting;
    public long deleteStartTime;
    public boolean repeatDelete;
    public float overscroll;
    public boolean clipboardOpen;
    public boolean hintVisible;
    public boolean flinging;
    public boolean settingsOpen;
    public String hintText;
    public float listScrollY;
    public RectF clipboardRect;
    public RectF listRect;
    public RectF settingsRect;
    public float settingsScrollY;
    public boolean attached;
    public float listContentHeight;
    public Function0 pendingAction;
    public float fontScale;
    public float listMaxScroll;
    public Integer highlightColor;
    public RectF popupRect;
    public boolean popupAbove;
    public long lastTapTime;
    public RectF hintRect;
    public ClipboardItem selectedClip;
    public Long pressStartTime;
    public float keyGap;
    public long lastClickTime;
    public boolean doubleTapped;
    public long lastSpaceTime;
    public float spaceDragX;
    public boolean spaceDragging;
    public float keyCornerRadius;
    public float panelOffset;
    public boolean darkMode;
    public float panelHeight;
    public long animationStart;
    public RectF panelRect;
    public float keyboardHeight;
    public boolean vibrationEnabled;
    public float keyboardWidth;
    public float textLayoutHeight;
    public final KeySound keySound;
    public String knowledgeBaseName;
    public String customerName;
    public String goalName;
    public boolean isPolishing;
    public final ArrayList keys;
    public final SparseArray pointerStates;
    public List toolbarModes;
    public String listData;
    public List candidateList;
    public List suggestionList;
    public String queryText;
    public String replyText;
    public List replyList;
    public List historyList;
    public List clipboardList;
    public String pageText;
    public List phraseList;
    public Object listItems;
    public FontWeight fontWeight;
    public float heightRatio;
    public ThemeMode themeMode;
    public boolean soundEnabled;
    public GestureState gestureState;
    public final DelayedViewTask delayedTask;
    public float strokeAlpha;
    public float iconAlpha;
    public String selectedText;
    public String originalText;
    public boolean keyboardVisible;
    public String cursorText;
    public int highlightedIndex;
    public final List kaomojiList;
    public InputLanguage inputLanguage;
    public boolean autoSpace;
    public List recentEmojis;
    public List recentKaomoji;
    public final long hintDurationMs;
    public final ValueAnimator collapseAnimator;
    public final ValueAnimator fadeInAnimator;
    public final ValueAnimator expandAnimator;
    public final List emojiCategories;

    public Bitmap darkLogo;
    public Bitmap lightLogo;
    public RectF clipRect;
    public final KeySound keyLayout;
    public final ArrayList buttons;
    public final Bitmap defaultLogo;
    public KeyboardSettings settings;
    /**
     * Size step of candidate text: the strip draws at candidateTextSize*2 + 18 size units, so 0
     * gives 18 and 2 gives 22.
     */
    public int candidateTextSize;
    /**
     * Bottom inset in steps of 8dp; getContentBottom and onMeasure both reserve cursorPosition*8dp
     * below the content.
     */
    public int cursorPosition;
    public boolean isDragging;
    /**
     * Colors the left key of the third letter row with the accent and draws its icon white.
     */
    public boolean isLoading;
    public boolean modelSelectorExpanded;
    public float entranceAlpha;
    public final KeySound colorScheme;
    public boolean isOnline;
    /**
     * Key click volume, clamped to 0..1 before use; 0 plays no sound.
     */
    public float dimAmount;
    /**
     * Smoothed, log-scaled input level from setAudioLevel; it grows the drag handle's two circles
     * by up to 6dp and 4dp.
     */
    public float audioLevel;
    /**
     * Page of the expanded candidate grid, clamped on every draw.
     */
    public int itemPage;
    /**
     * Emoji category shown; drawCandidates copies it from columnCount on every draw.
     */
    public int activeTab;
    public boolean cursorMode;
    /**
     * Emoji page shown; copied from lineCount on every draw and clamped to the category's pages.
     */
    public int activePage;
    /**
     * Key whose label shows in the preview popup, set on each press with a preview label and set
     * to null otherwise.
     */
    public KeyArea pressed;
    public RectF pressedBounds;
    public float downX;
    public Integer listener;
    public float downY;
    public final WeikeInputMethodService service;
    public String candidateText;
    public final ArrayList keyAreas;
    /**
     * Selects englishItems over defaultItems for the candidate grid when it is ENGLISH.
     */
    public InputLanguage language;
    public List defaultItems;
    public List englishItems;
    public boolean shifted;
    public final DelayedViewTask longPressRunner;
    public final AnimationClock animationRunner;
    public final ValueAnimator pressAnimator;

    /**
     * Extra height in 18dp steps added by onMeasure; in ASK mode a negative count is ignored.
     */
    public int fillerCount;
    public boolean highlighted;
    public RectF primaryRect;
    public RectF secondaryRect;
    /**
     * Makes the ASK panel 440dp tall instead of 260dp, as a non-empty suggestion list does.
     */
    public boolean isBusy;
    public RectF tertiaryRect;
    public String label;

    // --- state ---
    public final WeikeInputMethodService inputService;
    public float keyHeight;  // maximum scroll offset of the candidate list (px)
    public float scrollOffset;  // candidate strip scroll offset at touch-down (px)
    public String currentPackageName;
    public final SparseArray iconCache;
    public final Bitmap cachedBitmap;
    public ThemeConfig themeConfig;
    /**
     * Theme used only for the five-column pad's side keys, mixed from key and special-key colors
     * at 50% in DARK and 55% otherwise.
     */
    public ThemeMode strokeWeight;
    public final LinkedHashMap touchTargets;
    public final LinkedHashSet activeKeys;
    public final ViewHelper viewHelper;

    /**
     * Largest scroll of the input box text from the last draw.
     */
    public float inputMaxScroll;
    /**
     * Together with the shift flag, swaps the input panel's five-row keyboard for the five-column
     * layout.
     */
    public boolean altLayout;
    /**
     * Cursor offset in inputText; it is clamped to 0..length before use.
     */
    public int cursorIndex;
    public RectF styleStripBounds;
    /**
     * Style strip scroll, clamped to 0..styleMaxScroll each draw.
     */
    public float styleScroll;
    public float styleMaxScroll;
    /**
     * A value starting with polish makes drawInputPanel show the model guide card.
     */
    public String panelMode;
    public Integer keyCache;
    public float dragOffset;
    public RectF inputBounds;
    /**
     * Horizontal scroll of the candidate filter tabs, clamped to 0..tabMaxScroll each draw.
     */
    public float tabScroll;
    public float tabMaxScroll;
    /**
     * Scroll of the input box text for the current frame, derived from edgeSize.
     */
    public float inputScroll;
    /**
     * Style chip drawn as selected, compared with each chip label.
     */
    public String selectedStyle;
    /**
     * Switches the loading card's two lines to their local-assistant wording.
     */
    public boolean localAssistant;
    /**
     * Candidate filter tabs; drawCandidateTabs prepends an empty entry that stands for all.
     */
    public List candidateTabs;
    /**
     * Selected filter tab; an empty string selects the leading all tab.
     */
    public String selectedTab;
    /**
     * Input text of the previous frame, compared to detect a change.
     */
    public String lastText;
    public int lastCursor;
    public String lastPressedLabel;
    /**
     * Results shown as a suggestion card by drawInputPanel when not empty.
     */
    public List polishResults;

    /**
     * Takes the service twice: service is the Context for resources and system services, and
     * inputService receives every key and mode action. keySound backs keySound, keyLayout and
     * colorScheme. The instance initializer at the end of the class runs before this body (right
     * after super), so the lists, strings, state and candidates3 are already set here.
     */
    public KeyboardView(WeikeInputMethodService service, WeikeInputMethodService inputService, KeySound keySound) {
        super(service);
        this.inputService = inputService;
        this.service = service;
        this.keySound = keySound;
        this.keyLayout = keySound;
        this.colorScheme = keySound;
        // Default selector labels; composingText and pendingText start as the knowledge-base and
        // customer labels and are what the two selector cards above the panel show.
        this.knowledgeBaseName = "未选择知识库";
        this.customerName = "未选择客户";
        this.goalName = "不设目标";
        this.composingText = this.knowledgeBaseName;
        this.pendingText = this.customerName;
        this.isPolishing = true;
        this.paint = new Paint(1);
        this.keys = new ArrayList<>();
        this.pointerStates = new SparseArray<>();
        // pointerStates, drawableCache and iconCache are one SparseArray, so icons cached by
        // drawIconKey also live in pointerStates.
        this.drawableCache = this.pointerStates;
        this.iconCache = this.pointerStates;
        // The icon is rasterized into a 96x96 ARGB bitmap; if the drawable is missing the bitmap
        // stays transparent rather than null.
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Drawable drawable = service.getDrawable(2131165322);
        if (drawable != null) {
            drawable.setBounds(0, 0, 96, 96);
            drawable.draw(new Canvas(bitmap));
        }
        this.iconBitmap = bitmap;
        this.defaultLogo = bitmap;
        this.inputMode = InputMode.PINYIN;
        // Mode tabs start as TEXT, ASK, VOICE; candidateList2 is the same list and is what onDraw
        // lays out and selectModeAt indexes.
        this.toolbarModes = CollectionsKt.listOf(new InputMode[]{InputMode.TEXT, InputMode.ASK, InputMode.VOICE});
        this.candidateList2 = this.toolbarModes;
        this.currentItem = IdleState.INSTANCE;
        this.listData = "";
        // One empty list instance backs many fields until the service supplies data.
        List list = CollectionsKt.emptyList();
        this.candidateList = list;
        this.suggestionList = list;
        this.queryText = "";
        this.replyText = "";
        this.replyList = list;
        this.historyList = list;
        this.clipboardList = list;
        this.pageText = "";
        this.isPageTurning = true;
        this.phraseList = list;
        this.scroller = new OverScroller(service);
        this.listItems = list;
        this.fontWeight = FontWeight.MEDIUM;
        this.heightRatio = 0.45f;
        this.themeMode = ThemeMode.LIGHT;
        this.soundEnabled = true;
        this.gestureState = new GestureState();
        // -1 means no tab index recorded and no active pointer.
        this.downIndex = -1;
        this.activePointerId = -1;
        this.contentMap = new LinkedHashMap<>();
        this.keyOffsets = new LinkedHashMap<>();
        this.repeatingPointers = new LinkedHashSet<>();
        this.ignoredPointers = new LinkedHashSet<>();
        this.cache = new LinkedHashMap<>();
        this.activePointers = new LinkedHashSet<>();
        this.longPressDelay = 92L;
        // One DelayedViewTask of kind 0 serves as delayedTask, longPressRunner and clickListener,
        // so removing the callback under any of those names cancels the same pending long press.
        this.delayedTask = new DelayedViewTask(this, 0);
        this.longPressRunner = this.delayedTask;
        this.clickListener = this.delayedTask;
        // AnimationClock of kind 2 is both animationClock and animationRunner, so either name
        // cancels the same repeat.
        this.animationClock = new AnimationClock(2, this);
        this.animationRunner = this.animationClock;
        this.strokeAlpha = 1.0f;
        this.iconAlpha = 1.0f;
        this.selectedText = "";
        this.originalText = "";
        this.keyboardVisible = true;
        this.cursorText = "";
        this.highlightedIndex = -1;
        this.enterLabel = "发送";
        // Nine kaomoji and symbols; emojiShortcuts is the same list and fills the shortcut bar in
        // equal cells.
        this.kaomojiList = CollectionsKt.listOf(new String[]{"^_^", "^o^", "^3^", ">_<", "T_T", "QAQ", "Orz", "♪", "♡"});
        this.emojiShortcuts = this.kaomojiList;
        this.inputLanguage = InputLanguage.CHINESE;
        this.autoSpace = true;
        this.recentEmojis = list;
        this.recentKaomoji = list;
        this.statusText = "";
        CollectionsKt.listOf(new String[]{"介绍产品", "需求沟通", "邀约演示", "报价跟进", "异议处理", "老客复购", "售后服务", "自然表达"});
        // hintDurationMs and animDuration are both 5000 ms, the length of the error tip's text
        // scroll.
        this.hintDurationMs = 5000L;
        this.animDuration = this.hintDurationMs;
        // Four animators with ease-in-out timing (200, 200, 150 and 180 ms), each given a
        // KeyboardAnimatorListener of kind 2 to 5; none is started here.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(200L);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new KeyboardAnimatorListener(this, 2));
        this.scrollAnimator = valueAnimator;
        ValueAnimator valueAnimator2 = new ValueAnimator();
        valueAnimator2.setDuration(200L);
        valueAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator2.addUpdateListener(new KeyboardAnimatorListener(this, 3));
        this.collapseAnimator = valueAnimator2;
        ValueAnimator valueAnimator3 = new ValueAnimator();
        valueAnimator3.setDuration(150L);
        valueAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator3.addUpdateListener(new KeyboardAnimatorListener(this, 4));
        this.fadeInAnimator = valueAnimator3;
        ValueAnimator valueAnimator4 = new ValueAnimator();
        valueAnimator4.setDuration(180L);
        valueAnimator4.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator4.addUpdateListener(new KeyboardAnimatorListener(this, 5));
        this.expandAnimator = valueAnimator4;
        // API 31 and later get the default vibrator from VibratorManager; older versions look up
        // the vibrator service and keep it only if it is a Vibrator.
        Vibrator vibrator = null;
        if (Build.VERSION.SDK_INT >= 31) {
            VibratorManager vibratorManager = service.getSystemService(VibratorManager.class);
            if (vibratorManager != null) {
                vibrator = vibratorManager.getDefaultVibrator();
            }
        } else {
            Object systemService = service.getSystemService("vibrator");
            if (systemService instanceof Vibrator) {
                vibrator = (Vibrator) systemService;
            }
        }
        this.vibrator = vibrator;
        setClickable(true);
        setContentDescription("营销输入法");
        // Seven emoji categories, each a name and a list; emojiPanelCategories turns them into
        // (name, list) pairs for the emoji panel.
        this.emojiCategories = CollectionsKt.listOf(new CandidateItem[]{
                new CandidateItem("常用", CollectionsKt.listOf(new String[]{"😀", "😂", "🥰", "😍", "😘", "😊", "🤣", "😉", "😭", "🥺", "😌", "😏", "🤔", "😅", "👍", "❤️", "💕", "🎉", "✨", "🌹", "🤩", "😜", "🤗", "😎", "🥳", "🙏", "💪", "💋", "🙈", "🎂", "🍻", "🌈", "🎁", "🔥", "💯", "😁", "😴", "🤝", "🌸", "☀️"})),
                new CandidateItem("笑脸", CollectionsKt.listOf(new String[]{"😀", "😃", "😄", "😁", "😆", "😅", "🤣", "😂", "🙂", "🙃", "😉", "😊", "😇", "🥰", "😍", "🤩", "😘", "😗", "😚", "😙", "😋", "😛", "😜", "🤪", "😝", "🤗", "🤭", "🤫", "🤔", "🤐", "🤨", "😐", "😑", "😶", "😏", "😒", "🙄", "😬", "😌", "😔", "😪", "🤤", "😴", "😷", "🤒", "🤕", "🤢", "🥵", "🥶", "😵", "🤯", "🥳", "😎", "🤓", "😕", "🙁", "😮", "😲", "😳", "🥺", "😢", "😭", "😱", "😤", "😡"})),
                new CandidateItem("心情", CollectionsKt.listOf(new String[]{"❤️", "🧡", "💛", "💚", "💙", "💜", "🖤", "🤍", "💔", "❣️", "💕", "💞", "💓", "💗", "💖", "💘", "💝", "💟", "💌", "💋", "🌹", "🥀", "💐", "🌷", "🌸", "💮", "🌺", "🌻", "🌼", "🍀", "🌿", "🍁", "🌙", "⭐", "🌟", "✨", "💫", "☀️", "🌈", "❄️", "🔥", "💤", "🎉", "🎊", "🎈", "🎁", "🎵", "🎶", "💎", "🏆"})),
                new CandidateItem("手势", CollectionsKt.listOf(new String[]{"👍", "👎", "👌", "✌️", "🤞", "🤟", "🤘", "🤙", "👈", "👉", "👆", "👇", "☝️", "✋", "🤚", "🖐️", "🖖", "👋", "🤝", "🙏", "💪", "✍️", "💅", "🤳", "👏", "🙌", "👐", "🤲", "👀", "👁️", "🧠", "🤠"})),
                new CandidateItem("动物", CollectionsKt.listOf(new String[]{"🐶", "🐱", "🐭", "🐹", "🐰", "🦊", "🐻", "🐼", "🐨", "🐯", "🦁", "🐮", "🐷", "🐸", "🐵", "🙈", "🙉", "🙊", "🐒", "🐔", "🐧", "🐦", "🐤", "🦆", "🦅", "🦉", "🐺", "🐗", "🐴", "🦄", "🐝", "🐛", "🦋", "🐌", "🐞", "🐜", "🐢", "🐍", "🐙", "🦀"})),
                new CandidateItem("食物", CollectionsKt.listOf(new String[]{"🍏", "🍎", "🍐", "🍊", "🍋", "🍌", "🍉", "🍇", "🍓", "🍒", "🍑", "🥭", "🍍", "🥥", "🥝", "🍅", "🥑", "🥔", "🥕", "🌽", "🥒", "🍞", "🧀", "🍗", "🍖", "🍤", "🍳", "🍟", "🍕", "🌭", "🍔", "🌮", "🍜", "🍣", "🍭", "🍩", "🍪", "🎂", "🍰", "🍫", "🍬", "☕", "🍵", "🥤", "🍻"})),
                new CandidateItem("符号", CollectionsKt.listOf(new String[]{"✨", "⭐", "🌟", "💫", "⚡", "💥", "🔥", "🎉", "🎊", "🎈", "🎁", "🏆", "⚽", "🏀", "🎮", "🎵", "🎶", "💤", "💢", "💯", "❓", "❗", "✅", "❌", "⭕", "🚫", "♻️", "🔴", "🟠", "🟡", "🟢", "🔵", "🟣", "⚫", "⚪", "🔒", "🔑", "📅", "⏰", "💰", "🎯", "💎"}))});
    }

    /**
     * Draws the ASK/VOICE panel below the top bar, trying in order: the generating placeholder or
     * suggestion card, the scrollable reply view, the model guide card, the idle ASK card, the
     * idle VOICE editor, the slide-up overlay, and finally the big press button with its hint and
     * bottom row. Each earlier branch returns after painting, so a later one runs only when all
     * earlier conditions failed; every control drawn gets a touch target through addButton.
     */
    public final void drawPanel(Canvas canvas) {
        // Reset first so the field holds a rectangle only when the send row below is drawn in this
        // pass.
        this.sendButtonRect = null;
        // The slide-up overlay draws the touch side's long press on a recording key: dragged from
        // actionBounds, actionProgress2 of the way up, isCancelled while over the translate band.
        polishDragActive = dragging && Intrinsics.areEqual(this.state, RecordingState.INSTANCE);
        polishDragAnchor = actionBounds;
        polishDragProgress = actionProgress2;
        translateHovered = isCancelled;
        AssistantState state = this.state;
        InputMode mode = this.inputMode;
        InputMode ask = InputMode.ASK;
        Integer closeKey = 13;
        // In ASK mode a running generation or a non-empty suggestion list takes the whole panel: a
        // finished list draws the card, otherwise a placeholder with a close key.
        if (mode == ask && (generating || !this.suggestions.isEmpty())) {
            if (!generating) {
                drawSuggestionCard(canvas, this.suggestions, false);
            } else {
                // Placeholder card while replies are being generated
                RectF card = new RectF(dp(5), dp(58), getWidth() - dp(5), getContentBottom() - dp(10));
                drawKeyBackground(canvas, card, dp(16), getCardBg());
                float centerX = getWidth() / 2.0F;
                drawGradientRoundRect(canvas, new RectF(centerX - dp(50), card.top + dp(65), centerX + dp(50), card.top + dp(165)),
                        dp(50), Color.rgb(23, 24, 26), Color.rgb(67, 68, 70));
                Paint.Align center = Paint.Align.CENTER;
                drawTextWithDefaults(this, canvas, "\u2728", centerX, card.top + dp(126), 32.0F, -1, center, true, 256);
                drawTextWithDefaults(this, canvas, "\u6b63\u5728\u5206\u6790\u5e76\u751f\u62103\u6761\u56de\u590d...", centerX,
                        card.top + dp(210), 16.0F, getAccent(), center, true, 256);
                RectF closeRect = new RectF(card.right - dp(46), card.top + dp(10), card.right - dp(10), card.top + dp(46));
                drawKeyBackground(canvas, closeRect, dp(18), getCardSoftBg());
                drawTextWithDefaults(this, canvas, "\u00d7", closeRect.centerX(), closeRect.centerY() + dp(6), 22.0F, getAccent(),
                        center, false, 384);
                // Mask 2014 keeps only the Integer 13 and the final callback, forces the first
                // flag on and clears every other optional slot.
                addButton(this, closeRect, false, false, false, closeKey, null, null, null, null, false,
                        new ActionCallback(this, 13), 2014);
            }
            return;
        }
        // The reply view applies only to a ReplyResult state in ASK mode; otherwise reply is null
        // and the code falls through.
        ReplyResult reply = state instanceof ReplyResult ? (ReplyResult) state : null;
        if (reply == null || this.inputMode != ask) {
            reply = null;
        }
        String hint = "";
        if (reply != null) {
            // Scrollable view of the incoming message and the suggested reply
            float textLeft = dp(20);
            float viewportTop = dp(76);
            // The viewport stops 26dp above the content bottom; the scroll bounds reach 6dp past
            // it at both ends so a drag starting at an edge still scrolls.
            float viewportBottom = getContentBottom() - dp(8) - dp(18);
            RectF viewport = new RectF(textLeft, viewportTop, getWidth() - dp(20), viewportBottom);
            replyScrollBounds = new RectF(0.0F, viewportTop - dp(6), getWidth(), dp(6) + viewportBottom);
            listBounds = new RectF(replyScrollBounds);
            float topPadding = dp(20);
            // Both texts are trimmed; a blank message shows a fallback line, and a blank reply
            // shows a fallback, or nothing while reply.loading is set.
            String message = StringsKt.trim(reply.message).toString();
            String replyText = StringsKt.trim(reply.replyText).toString();
            float width = viewport.width();
            // Content is a list of fixed-height lines: a header, the wrapped message, an 18dp
            // spacer, a second header and the wrapped reply.
            ArrayList<TextLine> list = new ArrayList<>();
            list.add(new TextLine("TA\u8bf4", 14.0F, getAccent(), true, dp(28)));
            TextLine.addAll(list, wrapText(StringsKt.isBlank(message) ? "\u672a\u8bfb\u53d6\u5230\u5bf9\u65b9\u6d88\u606f" : message, 17.0F,
                            getWhite(), true, width, dp(27)));
            list.add(new TextLine("", 18.0F, getWhite(), false, dp(18)));
            list.add(new TextLine("\u63a8\u8350\u56de\u590d \u00b7 \u70b9\u51fb\u53f3\u4e0a\u89d2\u4f7f\u7528", 14.0F,
                    getAccent(), true, dp(28)));
            if (StringsKt.isBlank(replyText)) {
                replyText = !reply.loading ? "\u6682\u65f6\u6ca1\u6709\u751f\u6210\u56de\u590d" : hint;
            }
            if (!StringsKt.isBlank(replyText)) {
                TextLine.addAll(list, wrapText(replyText, 18.0F, getWhite(), false, width, dp(28)));
            }
            double contentHeight = 0.0;
            for (TextLine line : list) {
                contentHeight += (double) line.height;
            }
            // Max scroll is content height plus top padding minus viewport height, never below 0;
            // e.g. 400px of lines, 60px padding and a 300px viewport give 160px. keyHeight,
            // maxScroll and the local limit all receive it so the drag clamps to the same bound.
            float scrollLimit = keyHeight = maxScroll = RangesKt.coerceAtLeast(RangesKt.coerceAtLeast((float) contentHeight + topPadding, viewport.height()) - viewport.height(), 0.0F);
            // The stored scroll is clamped every frame, so content that shrinks pulls the view
            // back into range.
            scrollOffsetY = scrollOffset3 = RangesKt.coerceIn(scrollOffsetY, 0.0F, scrollLimit);
            canvas.save();
            canvas.clipRect(viewport);
            float y = viewport.top + topPadding - scrollOffsetY;
            for (TextLine line : list) {
                // Only draw lines near the visible viewport
                if (line.height + y >= viewport.top - dp(24) && y <= dp(24) + viewport.bottom) {
                    drawText(canvas, line.text, textLeft, y, line.textSize, line.color, Paint.Align.LEFT, line.bold, 1.0F);
                }
                y += line.height;
            }
            canvas.restore();
            return;
        }
        if (this.inputMode == ask) {
            String activeMode = this.activeMode;
            // An ASK status starting with reply, when no generation is running, is shown as the
            // model guide card, which parses the rest of the string.
            if (activeMode != null && StringsKt.startsWith(activeMode, "reply", false) && !generating) {
                drawModelCard(canvas);
                return;
            }
        }
        InputMode currentMode = this.inputMode;
        IdleState idle = IdleState.INSTANCE;
        // The idle ASK card appears for the idle or error state unless idleVoiceButton asks for
        // the voice button instead.
        if (currentMode == ask && !idleVoiceButton && (Intrinsics.areEqual(state, idle) || state instanceof ErrorState)) {
            ErrorState error = state instanceof ErrorState ? (ErrorState) state : null;
            String errorMessage = error != null ? error.message : null;
            RectF card = new RectF(dp(12), dp(66), getWidth() - dp(12), getContentBottom() - dp(12));
            drawKeyBackground(canvas, card, dp(24), getCardBg());
            boolean noPending = StringsKt.isBlank(pendingMessage);
            boolean hasPending = !noPending;
            String title = !noPending ? "\u7ee7\u7eed\u56de\u590d\u8fd9\u6761\u6d88\u606f"
                    : "\u4e0d\u77e5\u9053\u600e\u4e48\u56de\u5ba2\u6237\uff1f";
            Paint.Align leftAlign = Paint.Align.LEFT;
            drawTextWithDefaults(this, canvas, title, card.left + dp(18), card.top + dp(30), 17.0F, getWhite(), leftAlign, true, 256);
            // An error replaces the subtitle with up to two red lines, ellipsized at the end, laid
            // out 36dp narrower than the card.
            if (errorMessage != null && !StringsKt.isBlank(errorMessage)) {
                TextPaint errorPaint = new TextPaint(1);
                errorPaint.setColor(Color.rgb(190, 55, 65));
                errorPaint.setTextSize(scaledSize(12));
                Layout layout = StaticLayout.Builder
                        .obtain(errorMessage, 0, errorMessage.length(), errorPaint, (int) (card.width() - dp(36)))
                        .setMaxLines(2).setEllipsize(TextUtils.TruncateAt.END).setIncludePad(false).build();
                Intrinsics.checkNotNullExpressionValue(layout, "build(...)");
                canvas.save();
                canvas.translate(card.left + dp(18), card.top + dp(42));
                layout.draw(canvas);
                canvas.restore();
            } else {
                String subtitle = !noPending
                        ? "\u539f\u8bdd\u5df2\u4fdd\u7559\uff0c\u6309\u5f53\u524d\u8bbe\u7f6e\u91cd\u65b0\u751f\u6210"
                        : "\u590d\u5236\u5ba2\u6237\u6d88\u606f\uff0c\u70b9\u51fb\u5373\u53ef\u751f\u6210\u56de\u590d";
                drawTextWithDefaults(this, canvas, subtitle, card.left + dp(18), card.top + dp(54), 13.0F, getMuted(), leftAlign,
                        false, 384);
            }
            RectF button = new RectF(card.left + dp(16), card.top + dp(82), card.right - dp(16), card.top + dp(130));
            drawKeyBackground(canvas, button, dp(24), getAccent());
            String buttonText = !noPending ? "\u6309\u5f53\u524d\u8bbe\u7f6e\u91cd\u65b0\u751f\u6210"
                    : "\u7c98\u8d34\u5e76\u751f\u6210\u56de\u590d";
            Paint.Align center = Paint.Align.CENTER;
            drawCenteredText(canvas, buttonText, button, 15.0F, -1, center);
            // FlagActionCallback receives hasPending, so the same button behaves per
            // pendingMessage; mask 2046 forces the first flag on and sets the Integer slot to 3.
            addButton(this, button, false, false, false, null, null, null, null, null, false,
                    new FlagActionCallback(hasPending, this, 1), 2046);
            // Only with a pending message is a second row offered for pasting another one.
            if (!noPending) {
                RectF pasteRect = new RectF(button.left, button.bottom + dp(8), button.right, button.bottom + dp(52));
                drawCenteredText(canvas, "\u7c98\u8d34\u53e6\u4e00\u6761\u6d88\u606f", pasteRect, 13.0F, getMuted(), center);
                addButton(this, pasteRect, false, false, false, null, null, null, null, null, false,
                        new ActionCallback(this, 3), 2046);
            }
            return;
        }
        int barIndex = 0;
        InputMode voice = InputMode.VOICE;
        // In VOICE mode the idle or error state shows the editor panel, passing the error message
        // when there is one.
        if (this.inputMode == voice && !idleVoiceButton && (Intrinsics.areEqual(state, idle) || state instanceof ErrorState)) {
            ErrorState error = state instanceof ErrorState ? (ErrorState) state : null;
            drawInputPanel(canvas, error != null ? error.message : null);
            return;
        }
        boolean recording = Intrinsics.areEqual(state, RecordingState.INSTANCE);
        boolean processing = Intrinsics.areEqual(state, ProcessingState.INSTANCE);
        float centerX = getWidth() / 2.0F;
        float progress = pressProgress;
        float scale;
        // Compact mode scales the button by 0.78; dp takes whole numbers, so 188*0.78 becomes
        // 146dp.
        if (compact) {
            scale = 0.78F;
        } else {
            scale = 1.0F;
        }
        // The main button narrows and grows taller as it is pressed
        float buttonWidth = dp((int) (scale * 188.0F)) - dp((int) (scale * 56.0F)) * progress;
        float baseHeight = dp((int) (64.0F * scale));
        float buttonHeight = dp((int) (scale * 68.0F)) * progress + baseHeight;
        // Compact mode centres the button at 48% of the view height, otherwise at a fixed 174dp.
        float buttonCenterY = compact ? getHeight() * 0.48F : dp(174);
        float buttonCenterX = centerX + this.buttonOffsetX;
        float halfWidth = buttonWidth / 2.0F;
        float halfHeight = buttonHeight / 2.0F;
        float buttonTop = buttonCenterY - halfHeight;
        RectF buttonRect = new RectF(buttonCenterX - halfWidth, buttonTop, buttonCenterX + halfWidth, buttonCenterY + halfHeight);
        // The overlay needs the drag flag, an anchor and VOICE mode. Below 0.01 progress nothing
        // is drawn but the method still returns, so the normal button stays hidden for the whole
        // drag.
        if (polishDragActive && polishDragAnchor != null && this.inputMode == voice) {
            float dragProgress = this.polishDragProgress;
            if (!(dragProgress <= 0.01F)) {
                // Slide-up overlay shown while dragging from the voice button
                float panelCenterX = getWidth() / 2.0F;
                // The panel rises from the view bottom by 52% of the height below the keyboard top
                // times progress; e.g. height 900, keyboard top 150 and progress 1 give 900 - 390
                // = 510, less panelOffsetY.
                float panelTop = getHeight() - (getHeight() - getKeyboardTop()) * 0.52F * dragProgress - this.panelOffsetY;
                RectF panel = new RectF(-dp(32), panelTop, dp(32) + getWidth(), dp(32) + (getHeight() - this.panelOffsetY));
                int white = getWhite();
                boolean hovered = this.translateHovered;
                // Colors blend from the key color toward white, or toward the key color itself
                // while the finger hovers the translate band, by the drag progress.
                int panelTarget = !hovered ? white : getKey();
                drawKeyBackground(canvas, panel, getWidth() / 2.0F, blendColors(getKey(), panelTarget, dragProgress));
                int panelTextColor = !hovered ? getActionIcon() : getWhite();
                Paint.Align center = Paint.Align.CENTER;
                drawTextWithDefaults(this, canvas, "\u677e\u5f00\u4ee5\u6da6\u8272", panelCenterX, panelTop + dp(48), 19.0F,
                        panelTextColor, center, true, 256);
                // The translate pill is 66% of the width and 68dp tall, 18dp above the panel; the
                // move handler tests the same shape grown by 18dp above and below.
                float pillWidth = getWidth() * 0.66F;
                float pillHeight = dp(68);
                float pillBottom = panelTop - dp(18);
                float halfPill = pillWidth / 2.0F;
                RectF pill = new RectF(panelCenterX - halfPill, pillBottom - pillHeight, halfPill + panelCenterX, pillBottom);
                int pillTarget = this.translateHovered ? white : getKey();
                drawKeyBackground(canvas, pill, pillHeight / 2.0F, blendColors(getKey(), pillTarget, dragProgress));
                drawTextWithDefaults(this, canvas, "\u82f1\u8bed\uff08\u7f8e\u56fd\uff09", panelCenterX, pill.centerY() + dp(7),
                        22.0F, this.translateHovered ? getActionIcon() : getWhite(), center, true, 256);
                drawTextWithDefaults(this, canvas, "\u5411\u4e0a\u6ed1\u52a8\u4ee5\u7ffb\u8bd1", panelCenterX, pill.top - dp(18),
                        14.0F, getMuted(), center, true, 256);
                // The close key's right edge is 54dp from the view edge when hasSideButton is set,
                // otherwise 8dp.
                float closeRight;
                if (hasSideButton) {
                    closeRight = getWidth() - dp(54);
                } else {
                    closeRight = getWidth() - dp(8);
                }
                RectF closeRect = new RectF(closeRight - dp(38), dp(10), closeRight, dp(48));
                drawKeyBackground(canvas, closeRect, dp(19), getTabBackground());
                drawIconKey(canvas, 2131165313, closeRect.centerX(), closeRect.centerY(), dp(17), getMuted(), 1.0F);
                addButton(this, closeRect, false, false, false, closeKey, null, null, null, null, false,
                        new ActionCallback(this, 14), 2014);
                // The overlay keeps requesting frames while it is shown.
                postInvalidateOnAnimation();
            }
            return;
        }
        Paint paint = this.paint;
        // Processing: a grey pill with a white fill sweeping left to right and a pulsing label;
        // both request new frames.
        if (processing) {
            drawKeyBackground(canvas, buttonRect, halfHeight, Color.rgb(120, 120, 123));
            long elapsed = RangesKt.coerceAtLeast(System.currentTimeMillis() - processingStartTime, 0L);
            // fraction = elapsed mod 1500 / 1500, so 750 ms after the start the fill covers half
            // the button.
            float fraction = RangesKt.coerceAtLeast(System.currentTimeMillis() - progressStartTime, 0L) % 1500L / 1500.0F;
            // Progress fill clipped to the rounded button
            Path clip = new Path();
            clip.addRoundRect(buttonRect, buttonRect.height() / 2.0F, buttonRect.height() / 2.0F, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getWhite());
            float barLeft = buttonRect.left;
            canvas.drawRect(barLeft, buttonRect.top, buttonRect.width() * fraction + barLeft, buttonRect.bottom, paint);
            canvas.restore();
            postInvalidateOnAnimation();
            // The pulse runs from 0.8 to 1.0 along a sine with the same 1.5 s period and is used
            // as the label's alpha.
            float pulse = (float) ((Math.sin(elapsed % 1500L / 1500.0F * 3.141592653589793 * 2.0) + 1.0) / 2.0) * 0.2F + 0.8F;
            drawText(canvas, this.inputMode == ask ? "\u6b63\u5728\u751f\u6210\u56de\u590d" : "\u6da6\u8272\u4e2d",
                    buttonCenterX, dp(6) + buttonCenterY, 16.0F, Color.rgb(58, 58, 60), Paint.Align.CENTER, true, pulse);
            postInvalidateOnAnimation();
        } else {
            drawKeyBackground(canvas, buttonRect, halfHeight,
                    polishing ? blendColors(Color.rgb(120, 120, 123), getWhite(), this.polishFade) : getWhite());
            // The icon fades with polishFade while polishing, otherwise it fades out as the press
            // grows, and is skipped once nearly invisible.
            float iconAlpha = polishing ? this.polishFade : 1.0F - progress;
            if (iconAlpha > 0.01F) {
                drawIconKey(canvas, 2131165304, buttonCenterX, buttonCenterY, dp(30), getActionIcon(), iconAlpha);
            }
            if (recording && progress > 0.01F) {
                // Animated level bars while recording
                float[] barHeights = {0.48F, 0.72F, 1.0F, 0.86F, 0.64F, 0.42F};
                paint.setColor(getActionIcon());
                paint.setAlpha((int) (progress * 255));
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(dp(4));
                int phase = 0;
                // Six bars 8dp apart, centred on the button at offsets -2.5..2.5. Each height is
                // 6dp plus up to 36dp from level × the bar's shape × a wave of 0.44..1.0 phased by
                // index and time; at level 1 the third bar (shape 1.0) at the wave's peak reaches
                // 42dp.
                while (barIndex < 6) {
                    float barHeight = barHeights[barIndex];
                    int nextPhase = phase + 1;
                    float wave = (float) Math.sin(phase * 1.1 + System.currentTimeMillis() / 68.0) * 0.28F + 0.72F;
                    float minHeight = dp(6);
                    float maxHeight = dp(36);
                    float level = voiceLevel;
                    if (level > 1.0F) {
                        level = 1.0F;
                    }
                    float lineHeight = level * barHeight * wave * maxHeight + minHeight;
                    float offset = phase - 2.5F;
                    float x = dp(8) * offset + buttonCenterX;
                    float halfLine = lineHeight / 2.0F;
                    canvas.drawLine(x, buttonCenterY - halfLine, x, buttonCenterY + halfLine, paint);
                    barIndex++;
                    phase = nextPhase;
                }
                // Alpha goes back to 255 because the paint is shared with later helpers.
                paint.setAlpha(255);
                postInvalidateOnAnimation();
            }
            if (polishing) {
                drawText(canvas, this.inputMode == ask ? "\u6b63\u5728\u751f\u6210\u56de\u590d" : "\u6da6\u8272\u4e2d",
                        buttonCenterX, dp(6) + buttonCenterY, 16.0F, Color.rgb(58, 58, 60), Paint.Align.CENTER, true,
                        polishTextAlpha);
            }
        }
        // Hint above the button: the release prompt while recording, nothing while processing, the
        // error message on error, otherwise the speak prompt, which ASK mode replaces with its own
        // prompt.
        if (recording) {
            hint = "\u677e\u5f00\u4ee5\u5b8c\u6210";
        } else if (!processing) {
            if (state instanceof ErrorState) {
                hint = ((ErrorState) state).message;
            } else {
                hint = "\u6309\u4e0b\u5f00\u59cb\u8bf4\u8bdd";
            }
        }
        if (this.inputMode == ask && !recording && !processing && !(state instanceof ErrorState)) {
            hint = "\u6309\u4e0b\u53d1\u51fa\u6307\u4ee4";
        }
        if (hint.length() > 0) {
            drawTextWithDefaults(this, canvas, hint, buttonCenterX, buttonTop - dp(20), 14.0F, getMuted(), Paint.Align.CENTER, true,
                    256);
        }
        // No target while processing or polishing, so the button ignores taps then. VOICE
        // registers two extra callbacks (ActionCallback 18 and 22, kept by mask 1694) besides the
        // main one; other modes only the main callback.
        if (!processing && !polishing) {
            if (this.inputMode == voice) {
                addButton(this, buttonRect, false, false, false, null, new ActionCallback(this, 18), null,
                        new ActionCallback(this, 22), null, false, new ActionCallback(this, 23), 1694);
            } else {
                addButton(this, buttonRect, false, false, false, null, null, null, null, null, false,
                        new ActionCallback(this, 24), 2014);
            }
        }
        if (!recording && this.inputMode != ask) {
            // Bottom row: round side buttons and the send button
            float bottomRow = getContentBottom() - dp(8) - (compact ? dp(14) : dp(8));
            float rightX = getWidth() - dp(43);
            float leftX = dp(43);
            float lowerY = bottomRow - dp(24);
            float upperY = lowerY - dp(55);
            float radius = dp(24);
            int key = getKey();
            Paint.Style fill = Paint.Style.FILL;
            paint.setStyle(fill);
            paint.setColor(key);
            canvas.drawCircle(rightX, upperY, radius, paint);
            drawIconKey(canvas, 2131165295, rightX, upperY, dp(22), getMuted(), 1.0F);
            // Mask 2042 keeps the sub flag (true here), unlike the 2046 round buttons below.
            addButton(this, new RectF(rightX - dp(25), upperY - dp(25), dp(25) + rightX, dp(25) + upperY), false, true,
                    false, null, null, null, null, null, false, new ActionCallback(this, 25), 2042);
            RectF sendRect = new RectF(centerX - dp(60), bottomRow - dp(48), dp(60) + centerX, bottomRow);
            drawKeyBackground(canvas, sendRect, dp(24), getKey());
            drawTextWithDefaults(this, canvas, "\u53d1\u9001", sendRect.centerX(), sendRect.centerY() + dp(5), 14.0F, getMuted(),
                    Paint.Align.CENTER, false, 384);
            // Mask 1982 keeps a second callback (ActionCallback 26) on the send key, and its rect
            // is copied into sendButtonRect.
            addButton(this, sendRect, false, false, false, null, new ActionCallback(this, 26), null, null, null, false,
                    new ActionCallback(this, 19), 1982);
            this.sendButtonRect = new RectF(sendRect);
            paint.setStyle(fill);
            paint.setColor(getKey());
            canvas.drawCircle(rightX, lowerY, dp(24), paint);
            drawIconKey(canvas, 2131165284, rightX, lowerY, dp(21), getMuted(), 1.0F);
            addButton(this, new RectF(rightX - dp(25), lowerY - dp(25), dp(25) + rightX, dp(25) + lowerY), false, false,
                    false, null, null, null, null, null, false, new ActionCallback(this, 20), 2046);
            if (hasExtraButton && this.inputMode == voice) {
                paint.setStyle(fill);
                paint.setColor(getKey());
                canvas.drawCircle(leftX, lowerY, dp(24), paint);
                drawIconKey(canvas, 2131165301, leftX, lowerY, dp(21), getMuted(), 1.0F);
                addButton(this, new RectF(leftX - dp(25), lowerY - dp(25), dp(25) + leftX, dp(25) + lowerY), false, false,
                        false, null, null, null, null, null, false, new ActionCallback(this, 21), 2046);
            }
        }
    }

   /**
    * Plays press feedback by strength. NONE returns at once, key taps (constant 3) are throttled,
    * and SYSTEM hands the constant to the view. Otherwise the vibration length is a per-constant
    * base plus a bonus chosen by the strength's ordinal, played as one shot, or as a two-pulse
    * waveform for STRONG on anything but a tap; without a usable vibrator the view's feedback is
    * used.
    */
   public final void performHaptic(int feedbackConstant) {
      if (this.hapticMode == FontWeight.NONE) {
         return;
      }

      long now = SystemClock.elapsedRealtime();
      // Key taps are throttled to at most one every 16 ms.
      if (feedbackConstant == 3 && now - this.lastHapticTime < 16L) {
         return;
      }

      // Only taps update the throttle time, so other feedback never delays a following tap.
      if (feedbackConstant == 3) {
         this.lastHapticTime = now;
      }

      FontWeight mode = this.hapticMode;
      if (mode == FontWeight.SYSTEM) {
         this.performHapticFeedback(feedbackConstant);
         return;
      }

      // Base duration per feedback type, lengthened by the chosen strength.
      long baseDuration;
      switch (feedbackConstant) {
         case 3:
            baseDuration = 5L;
            break;
         case 12:
            baseDuration = 14L;
            break;
         case 13:
            baseDuration = 11L;
            break;
         case 16:
            baseDuration = 18L;
            break;
         case 17:
            baseDuration = 26L;
            break;
         default:
            baseDuration = 8L;
            break;
      }

      long extraDuration;
      // Ordinals 3, 4 and 5 add 3, 7 and 11 ms; e.g. constant 12 at ordinal 4 lasts 14 + 7 = 21
      // ms, and an unlisted constant at ordinal 0 lasts 8 ms.
      switch (mode.ordinal()) {
         case 3:
            extraDuration = 3L;
            break;
         case 4:
            extraDuration = 7L;
            break;
         case 5:
            extraDuration = 11L;
            break;
         default:
            extraDuration = 0L;
            break;
      }

      long duration = baseDuration + extraDuration;
      Vibrator vibrator = this.vibrator;
      if (vibrator != null && vibrator.hasVibrator()) {
         FontWeight currentMode = this.hapticMode;
         // STRONG non-tap feedback: no delay, the main pulse at the strength's amplitude, 16 ms
         // off, then a 5 ms tail at amplitude 150; -1 plays it once.
         vibrator.vibrate(currentMode == FontWeight.STRONG && feedbackConstant != 3
               ? VibrationEffect.createWaveform(new long[]{0L, duration, 16L, 5L}, new int[]{0, hapticAmplitude(currentMode), 0, 150}, -1)
               : VibrationEffect.createOneShot(duration, hapticAmplitude(currentMode)));
      } else {
         this.performHapticFeedback(feedbackConstant);
      }
   }

   /**
    * Draws text centred in a key, shrinking it one size unit at a time from the given size until
    * it fits the key width less 8dp; e.g. 24 that first fits at 19 is drawn at 19. The loop ends
    * at 11 without measuring there, so text that never fits is drawn at 11 and clipped to the key.
    */
   public final void drawFittedText(Canvas canvas, String text, RectF rectF, float textSize, int color, boolean bold) {
      Paint paint = this.paint;
      paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
      // Shrink the text until it fits the key, but not below 11.
      for (; textSize > 11.0F; textSize -= 1.0F) {
         paint.setTextSize(this.scaledSize((int)textSize));
         if (paint.measureText(text) <= rectF.width() - this.dp(8)) {
            break;
         }
      }

      canvas.save();
      canvas.clipRect(rectF);
      float centerX = rectF.centerX();
      float centerY = rectF.centerY();
      // The baseline is the key centre plus 35% of the scaled size, an approximate vertical
      // centring.
      drawTextWithDefaults(this, canvas, text, centerX, this.scaledSize((int)textSize) * 0.35F + centerY, textSize, color, Align.CENTER, bold, 256);
      canvas.restore();
   }

   /**
    * The previous shader is saved and put back so later fills on the shared paint are not drawn
    * with this gradient.
    */
   public final void drawGradientRoundRect(Canvas canvas, RectF rectF, float radius, int startColor, int endColor) {
      Paint paint = this.paint;
      Shader shader = paint.getShader();
      paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, startColor, endColor, Shader.TileMode.CLAMP));
      canvas.drawRoundRect(rectF, radius, radius, paint);
      paint.setShader(shader);
   }


   /**
    * True when there is composing text for the mode: title in PINYIN and VOICE, englishText in
    * ENGLISH; every other mode reports none.
    */
   public final boolean hasPendingInput() {
      InputMode mode = this.inputMode;
      return (mode == InputMode.PINYIN || mode == InputMode.VOICE) && !StringsKt.isBlank(this.title)
           || this.inputMode == InputMode.ENGLISH && !StringsKt.isBlank(this.englishText);
   }

   /**
    * PINYIN and VOICE read candidates4, every other mode reads candidates.
    */
   public final boolean hasCandidates() {
      InputMode mode = this.inputMode;
      return mode == InputMode.PINYIN || mode == InputMode.VOICE
           ? !this.candidates4.isEmpty()
           : !this.candidates.isEmpty();
   }

   /**
    * Tests a pointer against a target with 6dp of slop per side. The position is corrected by how
    * far the view moved since the pointer went down: current (raw - local) minus the offset stored
    * at down. E.g. stored y offset 1200, now 1150: deltaY = -50, which puts the current local y
    * back into the frame the key was hit-tested in.
    */
   public final boolean isTouchInKey(TouchTarget target, MotionEvent event, int pointerIndex, int pointerId) {
      Pair origin = (Pair)this.keyOffsets.get(pointerId);
      float deltaX = origin == null ? 0.0F : event.getRawX() - event.getX() - ((Number)origin.getFirst()).floatValue();
      float deltaY = origin != null ? event.getRawY() - event.getY() - ((Number)origin.getSecond()).floatValue() : 0.0F;
      RectF rectF = target.box;
      float x = event.getX(pointerIndex) + deltaX;
      float y = event.getY(pointerIndex) + deltaY;
      float slop = this.dp(6);
      return x >= rectF.left - slop
           && x <= rectF.right + slop
           && y >= rectF.top - slop
           && y <= rectF.bottom + slop;
   }

   /**
    * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
    */
   public final boolean isLandscape() {
      return this.getResources().getConfiguration().orientation == 2;
   }

   /**
    * True when the rect, shifted by scrollOffset4 the way stored boxes are, matches within 1px
    * either the primary pressed box or any box in cache. Draw helpers use it to pick the pressed
    * color and the 95% shrink.
    */
   public final boolean isKeyPressed(RectF rectF) {
      RectF rectF2 = new RectF(rectF);
      rectF2.offset(0.0F, this.scrollOffset4);
      if (rectsNearlyEqual(this.clipBounds, rectF2)) {
         return true;
      } else {
         Collection values = this.cache.values();
         if (values != null && values.isEmpty()) {
            return false;
         } else {
            Iterator iterator = values.iterator();

            while (iterator.hasNext()) {
               if (rectsNearlyEqual((RectF)iterator.next(), rectF2)) {
                  return true;
               }
            }
            return false;
         }
      }
   }

   public final void drawKey(Canvas canvas, RectF rectF) {
      float cornerRadius = this.dp(9);
      this.drawKeyBackground(canvas, rectF, cornerRadius, this.isKeyPressed(rectF) ? this.getPressedKey() : this.getKey());
   }

   /**
    * Zero unless the pinyin bar shows; then 98dp in VOICE and 40dp otherwise.
    */
   public final float getCandidateBarHeight() {
      return !this.isPinyinVisible() ? 0.0F : this.dp(this.inputMode == InputMode.VOICE ? 98 : 40);
   }

   /**
    * Sets every paint property it needs; alpha 0..1 maps to 0..255 clamped (0.5 gives 127) and is
    * put back to 255 afterwards, while align and typeface stay as set.
    */
   public final void drawText(Canvas canvas, String text, float x, float y, float textSize, int color, Align align, boolean bold, float alpha) {
      Paint paint = this.paint;
      paint.setStyle(Style.FILL);
      paint.setColor(color);
      paint.setAlpha(RangesKt.coerceIn((int)(alpha * (float)255), 0, 255));
      paint.setTextSize(this.scaledSize((int)textSize));
      paint.setTextAlign(align);
      paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
      canvas.drawText(text, x, y, paint);
      paint.setAlpha(255);
   }

   /**
    * Left-aligned single line clipped to the rect: characters are dropped from the end until the
    * text plus '...' fits the width less 24dp, keeping at least one; the ellipsis is added only
    * when something was dropped.
    */
   public final void drawEllipsizedText(Canvas canvas, String text, RectF rectF, float textSize, int color) {
      Paint paint = this.paint;
      paint.setTypeface(Typeface.DEFAULT);
      paint.setTextSize(this.scaledSize((int)textSize));
      String truncated = text;
      float availableWidth = rectF.width() - this.dp(24);

      while (truncated.length() > 1 && paint.measureText(truncated + "...") > availableWidth) {
         truncated = StringsKt.dropLast(truncated, 1);
      }

      String label = text;
      if (!truncated.equals(text)) {
         label = truncated + "...";
      }

      canvas.save();
      canvas.clipRect(rectF);
      KeyboardView.drawTextWithDefaults(
         this,
         canvas,
         label,
         rectF.left + this.dp(12),
         rectF.centerY() + this.dp((int)textSize) * 0.35F,
         textSize,
         color,
         Align.LEFT,
         false,
         384
      );
      canvas.restore();
   }

   /**
    * Draws one row of letter keys from the string, keyWidth wide, 7dp apart in ENGLISH or 4dp
    * otherwise, from startX. Labels are upper case when shifted or animating2; size is 18 in
    * ENGLISH, else 25 lower or 23 upper case, times 0.8 in landscape. Mask 1518 keeps feedback and
    * the label as preview, and sets the Integer slot to 3.
    */
   public final void drawLetterKeys(Canvas canvas, String keys, float y, float keyHeight, boolean isShifted, float startX, float keyWidth) {
      float keySpacing = this.dp(this.inputMode == InputMode.ENGLISH ? 7 : 4);
      int index = 0;
      int charIndex = 0;

      for (int charCount = keys.length(); charIndex < charCount; index++) {
         char letter = keys.charAt(charIndex);
         float keyLeft = startX + (keyWidth + keySpacing) * (float)index;
         RectF rectF = new RectF(keyLeft, y, keyLeft + keyWidth, y + keyHeight);
         this.drawKey(canvas, rectF);
         String label;
         if (!isShifted && !this.animating2) {
            label = String.valueOf(letter);
         } else {
            char upperLetter = Character.toUpperCase(letter);
            label = String.valueOf(upperLetter);
         }

         float baseTextSize;
         if (this.inputMode == InputMode.ENGLISH) {
            baseTextSize = 18.0F;
         } else if (!isShifted && !this.animating2) {
            baseTextSize = 25.0F;
         } else {
            baseTextSize = 23.0F;
         }

         float textSize = baseTextSize;
         if (this.isLandscape()) {
            textSize = baseTextSize * 0.8F;
         }

         this.drawCenteredText(canvas, label, rectF, textSize, this.getWhite(), Align.CENTER);
         addButton(this, rectF, false, false, true, null, null, null, null, label, false, new
         KeyboardLetterSupplier(isShifted, this, letter, label, 1), 1518);
         charIndex++;
      }
   }

   /**
    * Draws a drawable resource centred at (cx, cy) in a size-by-size square, tinted and faded. It
    * is loaded once and cached after mutate(), so tint and alpha changes stay off the shared
    * resource, and both are set again on every call. A resource that fails to load draws nothing
    * and is tried again next time.
    */
   public final void drawIconKey(Canvas canvas, int iconRes, float cx, float cy, float size, int tint, float alpha) {
      SparseArray icons = this.drawableCache;
      Drawable cached = (Drawable)icons.get(iconRes);
      Drawable resolved = cached;
      if (cached == null) {
         Drawable loaded = ContextCompat.getDrawable(this.getContext(), iconRes);
         if (loaded != null) {
            Drawable mutated = loaded.mutate();
            if (mutated != null) {
               icons.put(iconRes, mutated);
               cached = mutated;
            } else {
               cached = null;
            }
         } else {
            cached = null;
         }

         resolved = cached;
         if (cached == null) {
            return;
         }
      }

      Drawable drawable = resolved;
      drawable.setTint(tint);
      drawable.setAlpha(RangesKt.coerceIn((int)(alpha * (float)255), 0, 255));
      float half = size / (float)2;
      drawable.setBounds(
         (int)(cx - half),
         (int)(cy - half),
         (int)(cx + half),
         (int)(cy + half)
      );
      drawable.draw(canvas);
   }

   /**
    * Texts that onMeasure sizes the view for: for mode ordinal 0, up to three overlayCandidates
    * unless isReady or a polish status is active; for ordinal 1, up to three suggestions;
    * otherwise none.
    */
   public final List getCandidateList() {
      InputMode mode = this.inputMode;
      int index = mode.ordinal();
      List listOfExpressions;
      if (index == 0) {
         if (this.isReady) {
            listOfExpressions = CollectionsKt.emptyList();
         } else {
            String mode1 = this.activeMode;
            if (mode1 != null && StringsKt.startsWith(mode1, "polish", false)) {
               listOfExpressions = CollectionsKt.emptyList();
            } else {
               listOfExpressions = CollectionsKt.take(this.overlayCandidates, 3);
            }
         }
      } else if (index == 1) {
         listOfExpressions = CollectionsKt.take(this.suggestions, 3);
      } else {
         listOfExpressions = CollectionsKt.emptyList();
      }

      return listOfExpressions;
   }

   /**
    * 48dp when the mode is ASK or VOICE and isAskMode is off; the selector cards sit in that band
    * and the body below is pushed down by it.
    */
   public final float getExtraHeight() {
      return !this.isAskMode && SetsKt.setOf(new InputMode[]{InputMode.ASK, InputMode.VOICE}).contains(this.inputMode) ? (float)this.dp(48) : 0.0F;
   }

   /**
    * Ten digit keys 1..0 spaced 4dp, each committing its digit through KeyboardCharSupplier; mask
    * 1518 keeps the digit as preview label.
    */
   public final void drawNumberKeys(Canvas canvas, float y, float keyHeight, float startX, float keyWidth) {
      float gap = this.dp(4);
      int index = 0;

      for (int i = 0; i < 10; index++) {
         char digit = "1234567890".charAt(i);
         float keyLeft = startX + (keyWidth + gap) * (float)index;
         RectF rectF = new RectF(keyLeft, y, keyLeft + keyWidth, y + keyHeight);
         this.drawKey(canvas, rectF);
         this.drawCenteredText(canvas, String.valueOf(digit), rectF, 18.0F, this.getWhite(), Align.CENTER);
         addButton(this, rectF, false, false, true, null, null, null, null, String.valueOf(digit), false, new KeyboardCharSupplier(this, digit), 1518);
         i++;
      }
   }

   /**
    * Switches the symbol pages: ENGLISH unshifted or CHINESE shifted opens page 1, every other
    * case page 0. It also clears the grid, emoji panel and punctuation bar flags and asks the
    * service to toggle symbols.
    */
   public final void setInputLanguage(InputLanguage language, boolean shifted) {
      this.currentLanguage = language;
      List languages = InputLanguages.all;
      this.currentPage = language != InputLanguage.ENGLISH || shifted ? (language == InputLanguage.CHINESE && shifted ? 1 : 0) : 1;
      this.hasLetters = false;
      this.hasCandidateSelection = false;
      this.isHighlighted = false;
      this.inputService.toggleSymbols();
   }

   /**
    * Measures a suggestion at text size 14. A first layout allows four lines; the text counts as
    * truncated if it needs over three lines or the layout ends before the text does. Truncated
    * text is laid out again 64dp narrower in three ellipsized lines, leaving room for the
    * full-text key. Height is layout height plus 24dp, at least 56dp.
    */
   public final TextLayoutResult buildTextLayout(String text, float maxWidth) {
      boolean isTruncated = true;
      TextPaint textPaint = new TextPaint(1);
      textPaint.setColor(this.getWhite());
      textPaint.setTextSize(this.scaledSize(14));
      textPaint.setTypeface(Typeface.DEFAULT);
      StaticLayout layout = buildStaticLayout(text, textPaint, this, maxWidth, 4, false);
      if (layout.getLineCount() <= 3
            && (layout.getLineCount() <= 0 || layout.getLineEnd(layout.getLineCount() - 1) >= text.length())) {
         isTruncated = false;
      }

      // Longer texts get three lines and room beside them for an expand control.
      if (isTruncated) {
         layout = buildStaticLayout(text, textPaint, this, maxWidth - this.dp(64), 3, true);
      }

      float textHeight = Math.max((float)this.dp(56), (float)this.dp(24) + layout.getHeight());
      return new TextLayoutResult(layout, isTruncated, textHeight);
   }

   /**
    * Fills a rounded rect; a pressed rect is drawn scaled to 95% around its centre, so every key
    * drawn through here shrinks while held.
    */
   public final void drawKeyBackground(Canvas canvas, RectF rectF, float cornerRadius, int color) {
      Paint paint = this.paint;
      paint.setStyle(Style.FILL);
      paint.setColor(color);
      if (this.isKeyPressed(rectF)) {
         canvas.save();
         canvas.scale(0.95F, 0.95F, rectF.centerX(), rectF.centerY());
         canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
         canvas.restore();
      } else {
         canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
      }
   }

   /**
    * Maps x to a mode tab by equal division of candidateBarRect; e.g. 300px with three tabs gives
    * 100px each, so x = 250 from the left picks index 2, and out-of-range x clamps to the first or
    * last tab. The index is recorded before the isAskMode check, so a blocked VOICE or ASK tab is
    * not retried during the same scrub.
    */
   public final void selectModeAt(float x, boolean fromTouch) {
      RectF candidateBarRect = this.candidateBarRect;
      if (candidateBarRect == null) {
         return;
      }

      float itemWidth = candidateBarRect.width() / (float)this.candidateList2.size();
      int modeIndex = RangesKt.coerceIn((int)((x - candidateBarRect.left) / itemWidth), 0, CollectionsKt.getLastIndex(this.candidateList2));
      if (modeIndex == this.downIndex) {
         return;
      }

      this.downIndex = modeIndex;
      InputMode mode = (InputMode)this.candidateList2.get(modeIndex);
      if (this.isAskMode && CollectionsKt.listOf(new InputMode[]{InputMode.VOICE, InputMode.ASK}).contains(mode)) {
         return;
      }

      if (fromTouch) {
         this.performHaptic(6);
      }

      this.inputService.selectMode(mode);
   }

   /**
    * The pinyin bar shows in PINYIN, or in VOICE with isChineseMode, and only while animating,
    * title is not blank and messages is not empty.
    */
   public final boolean isPinyinVisible() {
      InputMode mode = this.inputMode;
      return mode != InputMode.PINYIN && (mode != InputMode.VOICE || !this.isChineseMode)
         ? false
         : this.animating && !StringsKt.isBlank(this.title) && !this.messages.isEmpty();
   }

   /**
    * Starts from the current actionProgress2, so a reversal mid-way continues from where it is:
    * 220 ms toward 1, 160 ms toward 0.
    */
   public final void animateExpand(boolean expanded) {
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{this.actionProgress2, expanded ? 1.0F : 0.0F});
      animator.setDuration(expanded ? 220L : 160L);
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.addUpdateListener(new AnimatorValueListener(this, 1));
      animator.start();
   }

   /**
    * Converts a size to pixels and applies the system font scale clamped to 1..1.3; e.g. 14 at
    * density 3 and font scale 1.5 gives 14*3*1.3 = 54.6 px.
    */
   public final float scaledSize(int size) {
      return this.dp(size) * this.getFontScale();
   }

   /**
    * 70dp, or 62dp compact, plus the candidate bar height in PINYIN.
    */
   public final float getBarHeight() {
      return this.dp(!this.compact ? 70 : 62) + (this.inputMode == InputMode.PINYIN ? this.getCandidateBarHeight() : 0.0F);
   }

   /**
    * Lays out the bottom row left to right: 48dp symbols key, 40dp icon key, optional 40dp
    * punctuation key, 44dp language key, a space key taking what is left, and enter on the right.
    * Callers pass keyWidth as sendKeyHalfWidth, so enter is two keys plus a gap wide. isChinese
    * picks the marks and the space-bar hint.
    */
   public final void drawBottomRow(Canvas canvas, float y, float height, boolean isChinese, float sendKeyHalfWidth) {
      float gap = this.dp(4);
      float sideMargin = this.dp(5);
      float symbolsWidth = this.dp(48);
      float iconWidth = this.dp(40);
      float punctuationWidth = this.inputEnabled ? this.dp(40) : 0.0F;
      float languageWidth = this.dp(44);
      float sendWidth = 2 * sendKeyHalfWidth + gap;
      float bottom = y + height;
      RectF symbolsKey = new RectF(sideMargin, y, symbolsWidth + sideMargin, bottom);
      float iconLeft = symbolsKey.right + gap;
      RectF iconKey = new RectF(iconLeft, y, iconWidth + iconLeft, bottom);
      float punctuationLeft = iconKey.right + gap;
      RectF punctuationKey = new RectF(punctuationLeft, y, punctuationWidth + punctuationLeft, bottom);
      // Without inputEnabled the punctuation key has zero width and the language key starts right
      // after the icon key.
      float languageLeft = (this.inputEnabled ? punctuationKey.right : iconKey.right) + gap;
      RectF languageKey = new RectF(languageLeft, y, languageWidth + languageLeft, bottom);
      RectF enterKey = new RectF((float)this.getWidth() - sideMargin - sendWidth, y, (float)this.getWidth() - sideMargin, bottom);
      RectF spaceKey = new RectF(languageKey.right + gap, y, enterKey.left - gap, bottom);
      this.drawKeyBackground(canvas, symbolsKey, this.dp(10), this.isKeyPressed(symbolsKey) ? this.getPressedKey() : this.getSpecialKey());
      this.drawKey(canvas, iconKey);
      if (this.inputEnabled) {
         this.drawKey(canvas, punctuationKey);
         String periodLabel = isChinese ? "\u3002" : ".";
         KeyboardView.drawTextWithDefaults(this, canvas, periodLabel, punctuationKey.centerX(), punctuationKey.centerY() - this.dp(6), 14.0F, this.getMuted(), Align.CENTER, false, 384);
         String commaLabel = isChinese ? "\uff0c" : ",";
         KeyboardView.drawTextWithDefaults(this, canvas, commaLabel, punctuationKey.centerX(), this.dp(10) + punctuationKey.centerY(), 18.0F, this.getWhite(), Align.CENTER, false, 384);
         // Mask 1838 keeps feedback and two extra callbacks (KeyboardToggleSupplier kinds 4 and 5)
         // besides the main kind 6.
         addButton(
            this,
            punctuationKey,
            false,
            false,
            true,
            null,
            new KeyboardToggleSupplier(this, isChinese, 4),
            new KeyboardToggleSupplier(this, isChinese, 5),
            null,
            null,
            false,
            new KeyboardToggleSupplier(this, isChinese, 6),
            1838
         );
      }

      this.drawKey(canvas, languageKey);
      this.drawKey(canvas, spaceKey);
      this.drawKeyBackground(canvas, enterKey, this.dp(10), this.isKeyPressed(enterKey) ? this.getPressedKey() : this.getAccent());
      this.drawCenteredText(canvas, "123", symbolsKey, 16.0F, this.getWhite(), Align.CENTER);
      this.drawIconKey(canvas, 2131165310, iconKey.centerX(), iconKey.centerY(), this.dp(22), this.getWhite(), 1.0F);
      this.drawCenteredText(canvas, "\u4e2d/EN", languageKey, 12.0F, this.getWhite(), Align.CENTER);
      this.drawCenteredText(canvas, "\u8425\u9500\u8f93\u5165\u6cd5", spaceKey, 14.0F, this.getMuted(), Align.CENTER);
      String languageHint = isChinese ? "\u62fc" : "EN";
      this.drawCenteredText(
         canvas,
         languageHint,
         new RectF(spaceKey.right - this.dp(32), spaceKey.top, spaceKey.right - this.dp(6), spaceKey.bottom),
         12.0F,
         this.getMuted(),
         Align.CENTER
      );
      this.drawCenteredText(canvas, this.enterLabel, enterKey, 14.0F, -1, Align.CENTER);
      addButton(this, symbolsKey, false, false, false, null, null, null, null, null, false, new
      KeyboardToggleSupplier(this, isChinese, 7), 2014);
      addButton(this, iconKey, false, false, false, 6, null, null, null, null, false, new ToolbarAction(this, 10), 2014);
      addButton(this, languageKey, false, false, false, 6, null, null, null, null, false, new ToolbarAction(this, 11), 2014);
      // Mask 1710 keeps feedback and two extra callbacks (ToolbarAction 12 and 13) on the space
      // key besides its main callback.
      addButton(
         this,
         spaceKey,
         false,
         false,
         true,
         null,
         new ToolbarAction(this, 12),
         null,
         new ToolbarAction(this, 13),
         null,
         false,
         new KeyboardToggleSupplier(this, isChinese, 8),
         1710
      );
      addButton(this, enterKey, false, false, true, null, new ToolbarAction(this, 14), null, null, null, false, new ToolbarAction(this, 9), 1966);
   }

   /**
    * Called by the framework during redraws; while the fling runs, its x becomes animatedValue
    * clamped to 0..candidateMaxScroll and another frame is requested.
    */
   @Override
   public final void computeScroll() {
      OverScroller overScroller = this.scroller;
      if (overScroller.computeScrollOffset()) {
         this.animatedValue = RangesKt.coerceIn((float)overScroller.getCurrX(), 0.0F, this.candidateMaxScroll);
         this.postInvalidateOnAnimation();
      }
   }

    /**
     * Clears the canvas, fills the rounded background, then empties candidates3 and the bounds
     * fields so only this frame's targets and areas exist. The top bar is chosen in order:
     * punctuation bar, kaomoji bar, composing strip, predictions, the ASK icons, otherwise the
     * error tip with mode tabs (or a single key while recording). The body then follows the
     * selector-card path, the candidate grid, the emoji panel or a layout by mode ordinal.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // CLEAR wipes last frame's pixels, including the transparent area outside the rounded
        // corners.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getBackgroundColor());
        float radius = dp(24);
        Path path = new Path();
        float width = getWidth();
        float height = getHeight();
        RectF rectF = new RectF(0.0f, 0.0f, width, height);
        float[] array;
        // Radii come as (x, y) pairs for top-left, top-right, bottom-right and bottom-left; with
        // hasFocus the first four values are 0.
        if (hasFocus) {
            // Only the bottom corners are rounded
            array = new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius};
        } else {
            array = new float[8];
            for (int i = 0; i < 8; ++i) {
                array[i] = radius;
            }
        }
        path.addRoundRect(rectF, array, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // Targets are rebuilt every frame, so a touch only ever sees what was drawn last.
        this.candidates3.clear();
        cardRect = null;
        cardBounds = null;
        bounds = null;
        contentBounds = null;
        hitBounds = null;
        listBounds = null;
        clipboardArea = null;
        expandedBounds = null;
        // cachedDrawState holds the clipboard rows of the last frame; an empty list means no
        // clipboard row can be hit.
        cachedDrawState = CollectionsKt.emptyList();

        boolean hasPendingInput = isHighlighted;
        InputMode textMode = InputMode.TEXT;
        InputMode inputMode2 = InputMode.ENGLISH;
        InputMode inputMode3 = InputMode.VOICE;
        InputMode inputMode4 = InputMode.PINYIN;

        drawBlock:
        {
            if (hasPendingInput) {
                // Punctuation bar
                this.candidateBarRect = null;
                // The strip is 42dp tall, 11dp from the top, with a 43dp accessory key at the
                // right; bounds is set so a drag on the strip scrolls like the candidate strip.
                float barTop = dp(11);
                float barHeight = dp(42);
                float accessoryWidth = dp(43);
                float startX = dp(5);
                float endX = getWidth() - dp(5) - accessoryWidth;
                float barBottom = barTop + barHeight;
                RectF contentBounds = new RectF(startX, barTop, endX, barBottom);
                this.bounds = new RectF(0.0f, barTop - dp(4), getWidth(), dp(5) + barBottom);

                List punctuationColumns = this.lines;
                if (punctuationColumns.isEmpty()) {
                    punctuationColumns = CollectionsKt.listOf(new String[]{"，", "。", "？", "！", "…", "：", "、", "～"});
                }

                // Marks share the width equally, e.g. eight marks on 320px give 40px columns;
                // strings longer than one character use size 18 instead of 23.
                float columnWidth = contentBounds.width() / punctuationColumns.size();
                canvas.save();
                canvas.clipRect(contentBounds);
                int i = 0;

                for (final Object next : punctuationColumns) {
                    int i2 = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    String punctuation = (String) next;
                    float left = contentBounds.left;
                    RectF columnBounds = new RectF(i * columnWidth + left, barTop, i2 * columnWidth + left, barBottom);
                    float textSize = punctuation.length() > 1 ? 18f : 23f;
                    drawCenteredText(canvas, punctuation, columnBounds, textSize, getWhite(), Paint.Align.CENTER);

                    // Hit areas are trimmed to the strip so a partly clipped column cannot take
                    // touches outside it.
                    RectF hitBounds = new RectF(columnBounds);
                    hitBounds.intersect(contentBounds);
                    addButton(this, hitBounds, false, false, true, null, null, null, null, punctuation, false,
                            new CandidateClickAction(this, punctuation, 7), 1518);
                    i = i2;
                }

                canvas.restore();
                float muteLeft = getWidth() - dp(5) - accessoryWidth;
                float muteRight = getWidth() - dp(5);
                RectF muteBounds = new RectF(muteLeft, barTop, muteRight, barBottom);
                drawKeyBackground(canvas, muteBounds, dp(8), getKey());
                drawIconKey(canvas, 2131165287, muteBounds.centerX(), muteBounds.centerY(), dp(18), getMuted(), 1.0f);
                // The accessory key uses ClickAction2 kind 21; mask 2014 keeps the Integer 6.
                addButton(this, muteBounds, false, false, false, 6, null, null, null, null,
                    false, new ClickAction2(this, 21), 2014);

            } else if (isLocked) {
                this.candidateBarRect = null;
                float barTop = dp(11);
                float barHeight = dp(42);
                float accessoryWidth = dp(43);
                float startX = dp(5);
                float endX = getWidth() - dp(5) - accessoryWidth;
                float barBottom = barTop + barHeight;
                RectF contentBounds = new RectF(startX, barTop, endX, barBottom);
                this.bounds = new RectF(0.0f, barTop - dp(4), getWidth(), dp(5) + barBottom);
                canvas.save();
                canvas.clipRect(contentBounds);
                paint.setTextSize(scaledSize(15));
                paint.setTypeface(Typeface.DEFAULT);
                // The nine shortcuts share the strip width equally, each committing its text
                // through CandidateClickAction kind 0.
                float symbolWidth = contentBounds.width() / emojiShortcuts.size();
                int i3 = 0;

                for (final Object next2 : emojiShortcuts) {
                    int i4 = i3 + 1;
                    if (i3 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    String str2 = (String) next2;
                    float left2 = contentBounds.left;
                    RectF cellRect = new RectF(i3 * symbolWidth + left2, barTop, i4 * symbolWidth + left2, barBottom);
                    drawCenteredText(canvas, str2, cellRect, 15.0f, getWhite(), Paint.Align.CENTER);
                    addButton(this, cellRect, false, false, true, null, null, null, null, null,
                        false, new CandidateClickAction(this, str2, 0), 2030);
                    i3 = i4;
                }

                canvas.restore();
                float muteLeft = getWidth() - dp(5) - accessoryWidth;
                float muteRight = getWidth() - dp(5);
                RectF muteBounds = new RectF(muteLeft, barTop, muteRight, barBottom);
                drawKeyBackground(canvas, muteBounds, dp(8), getKey());
                drawIconKey(canvas, 2131165287, muteBounds.centerX(), muteBounds.centerY(), dp(18), getMuted(), 1.0f);
                addButton(this, muteBounds, false, false, false, 6, null, null, null, null,
                    false, new ClickAction(this, 2), 2014);
            } else if (!hasCandidateSelection && (this.inputMode != inputMode3 && hasPendingInput() && hasCandidates())) {
                this.candidateBarRect = null;
                InputMode mode = this.inputMode;
                if (mode != inputMode4 && mode != inputMode3) {
                    drawCandidates(canvas, this.candidates, false, new SelectAction(this, 0));
                } else {
                    List pinyinList = this.pinyinCandidates;
                    WeikeInputMethodService service = this.inputService;
                    drawCandidates(canvas, pinyinList, false,
                            (Function1) candidate -> { service.chooseCandidate((PinyinCandidate) candidate);
                            return Unit.INSTANCE; });
                }
            } else {
                // With nothing composing, predictions in candidates2 replace the mode tabs in
                // PINYIN, ENGLISH and SYMBOLS.
                if (!hasCandidateSelection && !hasPendingInput()) {
                    if (CollectionsKt.listOf(new InputMode[]{inputMode4, inputMode2, InputMode.SYMBOLS}).contains(this.inputMode)
                            && !this.candidates2.isEmpty()) {
                        this.candidateBarRect = null;
                        Iterable candidatesSrc = this.candidates2;
                        ArrayList candidates2Converted = new ArrayList(CollectionsKt.collectionSizeOrDefault(candidatesSrc, 10));

                        for (final Object prediction : candidatesSrc) {
                            PredictionCandidate pred = (PredictionCandidate) prediction;
                            String word = pred.text;
                            double prob = pred.score;
                            // Each prediction becomes a PinyinCandidate with its text and score so
                            // the strip draws both kinds the same way.
                            candidates2Converted.add(new PinyinCandidate(word, prob, 0, false, 28));
                        }

                        drawCandidates(canvas, candidates2Converted, true, new SelectAction(this, 1));
                        // break leaves the labelled block, skipping the ASK icons and the mode
                        // tabs.
                        break drawBlock;
                    }
                }

                this.candidateBarRect = null;
                InputMode askMode = InputMode.ASK;
                // In ASK with an AskMode item, the top bar shows two icon keys instead of the mode
                // tabs.
                if (this.inputMode == askMode && currentItem instanceof AskMode) {
                    RectF asrBtnRect = new RectF(dp(8), dp(10), dp(46), dp(48));

                    drawIconKey(canvas, 2131165288, asrBtnRect.centerX(), asrBtnRect.centerY(), dp(24), getWhite(), 1.0f);
                    addButton(this, asrBtnRect, false, false, false, 6, null, null, null, null,
                        false, new ClickAction2(this, 22), 2014);

                    RectF tabRect = new RectF(getWidth() - dp(46), dp(10), getWidth() - dp(8), dp(48));

                    drawKeyBackground(canvas, tabRect, dp(19), getTabBackground());
                    drawIconKey(canvas, 2131165282, tabRect.centerX(), tabRect.centerY(), dp(18), getMuted(), 1.0f);
                    addButton(this, tabRect, false, false, false, 16, null, null, null, null,
                        false, new ClickAction2(this, 23), 2014);
                } else {
                    float maxWidth;

                    // The tip needs non-blank errorText, a visible width fraction and at most two
                    // tabs. Its full width is the space left of the tabs (44dp per tab in
                    // landscape, 52dp otherwise) less 18dp, kept within 92..220dp, then scaled by
                    // expandProgress2.
                    if (!StringsKt.isBlank(this.errorText) && expandProgress2 > 0.01f && candidateList2.size() <= 2) {
                        // Error tip that slides in from the left and scrolls its text once
                        float horizontalPadding = ((compactLayout)
                            ? (getWidth() - dp(54))
                            : (getWidth() - dp(8)))
                            - dp((isLandscape()) ? 44 : 52) * candidateList2.size();
                        maxWidth = Math.min(dp(220), RangesKt.coerceAtLeast(horizontalPadding - dp(18), dp(92)));

                        RectF errorBg = new RectF(dp(10), dp(10), dp(10) + (maxWidth * expandProgress2), dp(48));
                        drawKeyBackground(canvas, errorBg, dp(19), getTabBackground());

                        RectF iconSquare = new RectF(errorBg.left + dp(4), errorBg.top + dp(4), errorBg.left + dp(34), errorBg.bottom - dp(4));

                        drawKeyBackground(canvas, iconSquare, dp(15), getKey());
                        drawIconKey(canvas, 2131165292, iconSquare.centerX(), iconSquare.centerY(), dp(18), getWhite(), 1.0f);

                        RectF textClip = new RectF(errorBg.left + dp(40), errorBg.top, errorBg.right - dp(8), errorBg.bottom);
                        String errorWords = this.errorText;
                        Pattern whitespaceRegex = Pattern.compile("\\s+");
                        Intrinsics.checkNotNullExpressionValue(whitespaceRegex, "compile(...)");
                        Intrinsics.checkNotNullParameter(errorWords, "input");

                        String cleanedWords = whitespaceRegex.matcher(errorWords).replaceAll(" ");
                        Intrinsics.checkNotNullExpressionValue(cleanedWords, "replaceAll(...)");
                        String finalErrorText = StringsKt.trim(cleanedWords).toString();

                        paint.setTextSize(scaledSize(13));
                        paint.setTypeface(Typeface.DEFAULT_BOLD);
                        float textWidth = paint.measureText(finalErrorText);
                        // Elapsed time is clamped to 0..animDuration.
                        long elapsedTime = RangesKt.coerceAtLeast(SystemClock.elapsedRealtime() - animStartTime, 0L);
                        long totalDuration = this.animDuration;
                        if (elapsedTime > totalDuration) {
                            elapsedTime = totalDuration;
                        }

                        // Cosine ease: 0 at the start, 0.5 at half time, 1 at the end. The text
                        // starts at the clip's right edge and slides left until its end meets that
                        // edge; with 5000 ms and 2500 ms elapsed it has moved half its width.
                        float animProgress = 0.5f - (float) Math.cos((float) (elapsedTime / (float) totalDuration * 3.141592653589793)) * 0.5f;
                        float scrollOffset = textClip.right - textWidth * animProgress;

                        canvas.save();
                        canvas.clipRect(textClip);
                        drawTextWithDefaults(this, canvas, finalErrorText, scrollOffset, errorBg.centerY() + dp(5), 13f, getWhite(), Paint.Align.LEFT, true, 256);
                        canvas.restore();
                        // Frames are requested only until the scroll completes.
                        if (elapsedTime < totalDuration) {
                            postInvalidateOnAnimation();
                        }

                        addButton(this, errorBg, false, false, false, 6, null, null, null, null,
                            false, new ClickAction2(this, 24), 2014);
                    }

                    // Compact portrait adds a key at the right corner; the tabs then stop 54dp
                    // from the edge to leave room for it.
                    if (compactLayout && !isLandscape()) {
                        RectF collapseRect = new RectF(getWidth() - dp(46), dp(10), getWidth() - dp(8), dp(48));

                        drawKeyBackground(canvas, collapseRect, dp(19), getTabBackground());
                        drawIconKey(canvas, 2131165287, collapseRect.centerX(), collapseRect.centerY(), dp(18), getMuted(), 1.0f);
                        addButton(this, collapseRect, false, false, false, 13, null, null, null, null,
                            false, new ClickAction2(this, 25), 2014);
                    }

                    // While recording, the tab strip is replaced by one 38dp key at the right.
                    if (Intrinsics.areEqual(this.currentItem, RecordingState.INSTANCE)) {
                        float micCenter;
                        if (compactLayout) {
                            micCenter = getWidth() - dp(54);
                        } else {
                            micCenter = getWidth() - dp(8);
                        }

                        RectF micButton = new RectF(micCenter - dp(38), dp(10), micCenter, dp(48));
                        drawKeyBackground(canvas, micButton, dp(19), getTabBackground());
                        drawIconKey(canvas, 2131165313, micButton.centerX(), micButton.centerY(), dp(17), getMuted(), 1.0f);
                        addButton(this, micButton, false, false, false, 13, null, null, null, null,
                            false, new ClickAction(this, 0), 2014);
                    } else {
                        // Mode tabs
                        float tabAreaRight = compactLayout ? getWidth() - dp(54) : getWidth() - dp(8);

                        RectF tabsRect = new RectF(dp(8), dp(10), tabAreaRight, dp(48));
                        // Beside the tip (the service's quick-paste copy) the tabs keep the width
                        // the tip was measured against, so it stays in sight and takes its touches.
                        if (!StringsKt.isBlank(this.errorText) && expandProgress2 > 0.01f && candidateList2.size() <= 2) {
                            tabsRect.left = tabAreaRight - dp((isLandscape()) ? 44 : 52) * candidateList2.size();
                        }
                        // Stored so a touch-down inside the strip scrubs through the tabs.
                        this.candidateBarRect = tabsRect;

                        drawKeyBackground(canvas, tabsRect, dp(20), getTabBackground());
                        float tabWidth = tabsRect.width() / candidateList2.size();
                        List tabList = this.candidateList2;
                        InputMode currentMode = this.inputMode;
                        List tabCheckList = CollectionsKt.listOf(new InputMode[]{inputMode4, inputMode2});

                        // Pinyin and English are shown under the text tab when it exists
                        int selectedTabIndex = tabList.indexOf(
                                tabCheckList.contains(currentMode) && tabList.contains(textMode) ? textMode : currentMode);
                        if (selectedTabIndex >= 0) {
                            // The pill follows selectionOffset rather than the index, so it can
                            // sit between tabs; it is drawn only if the current mode (or TEXT for
                            // PINYIN/ENGLISH) is in the tab list.
                            float selectedTabLeft = tabsRect.left + selectionOffset * tabWidth;
                            float pillLeft = selectedTabLeft + dp(3);
                            RectF selectionPill = new RectF(pillLeft, tabsRect.top + dp(3), pillLeft + tabWidth - dp(6), tabsRect.bottom - dp(3));

                            drawGradientRoundRect(canvas, selectionPill, dp(14), Color.rgb(23, 24, 26), Color.rgb(67, 68, 70));
                        }

                        int tabIndex = 0;
                        for (final Object tabModeObj : this.candidateList2) {
                            int currentTabIndex = tabIndex + 1;
                            if (tabIndex < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }

                            InputMode tabMode = (InputMode) tabModeObj;
                            float tabCenter = tabsRect.left + ((tabIndex + 0.5f) * tabWidth);
                            int tabColor = (tabIndex == selectedTabIndex) ? -1 : getMuted();
                            // Labels by mode ordinal; ordinal 6 draws nothing but still gets a
                            // target, and any other ordinal throws.
                            switch (tabMode.ordinal()) {
                                case 0:
                                    drawTextWithDefaults(this, canvas, "帮你说", tabCenter, tabsRect.centerY() + dp(5), 14f, tabColor, Paint.Align.CENTER, (tabIndex == selectedTabIndex), 256);
                                    break;
                                case 1:
                                    drawTextWithDefaults(this, canvas, "帮你回", tabCenter, tabsRect.centerY() + dp(5), 14f, tabColor, Paint.Align.CENTER, (tabIndex == selectedTabIndex), 256);
                                    break;
                                case 2:
                                    drawTextWithDefaults(this, canvas, "键盘", tabCenter, tabsRect.centerY() + dp(5), 14f, tabColor, Paint.Align.CENTER, (tabIndex == selectedTabIndex), 256);
                                    break;
                                case 3:
                                    drawTextWithDefaults(this, canvas, "EN", tabCenter, tabsRect.centerY() + dp(6), 15f, tabColor, Paint.Align.CENTER, false, 384);
                                    break;
                                case 4:
                                    drawTextWithDefaults(this, canvas, "拼", tabCenter, tabsRect.centerY() + dp(6), 16f, tabColor, Paint.Align.CENTER, true, 256);
                                    break;
                                case 5:
                                    drawIconKey(canvas, 2131165291, tabCenter, tabsRect.centerY(), dp(19), tabColor, 1.0f);
                                    break;
                                case 6:
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }

                            RectF tabHitRect = new RectF(tabsRect.left + (tabIndex * tabWidth), tabsRect.top, tabsRect.left + (currentTabIndex * tabWidth), tabsRect.bottom);
                            // Mask 2012 keeps the first flag as given: false for the VOICE and ASK
                            // tabs while isAskMode is set, true otherwise. Each tab's lambda asks
                            // the service to select its mode.
                            addButton(this, tabHitRect, !isAskMode || (tabMode != inputMode3 && tabMode != askMode), false, false, null, null, null, null, null, false, () -> { inputService.selectMode(tabMode); return Unit.INSTANCE; }, 2012);
                            tabIndex = currentTabIndex;
                        }
                    }
                }
            }
        }

        // With the 48dp band, two selector cards showing composingText and pendingText fill it,
        // and the body is drawn translated down by the band height.
        if (this.getExpandOffset() > 0.0f) {
            RectF s2 = new RectF(dp(8), dp(58), getWidth() / 2.0f - dp(4), dp(102));
            RectF s3 = new RectF(getWidth() / 2.0f + dp(4), dp(58), getWidth() - dp(8), dp(102));

            drawKeyBackground(canvas, s2, dp(16), getCardSoftBg());
            drawKeyBackground(canvas, s3, dp(16), getCardSoftBg());

            drawEllipsizedText(canvas, this.composingText + " " + '\u25be' /* ▾ */, new RectF(s2.left + dp(12), s2.top, s2.right - dp(10), s2.bottom), 13f, getWhite());
            drawEllipsizedText(canvas, this.pendingText + " " + '\u25be' /* ▾ */, new RectF(s3.left + dp(12), s3.top, s3.right - dp(10), s3.bottom), 13f, getWhite());

            addButton(this, s2, false, false, false, null, null, null, null, null, false, new ClickAction(this, 16), 2046);
            addButton(this, s3, false, false, false, null, null, null, null, null, false, new ClickAction(this, 17), 2046);

            // scrollOffset4 is set before drawing so addButton shifts targets and getContentBottom
            // shrinks the content by the same amount.
            this.scrollOffset4 = this.getExpandOffset();
            canvas.save();
            canvas.translate(0.0f, this.scrollOffset4);

            // Inside the shifted pass: the candidate grid, the emoji panel in VOICE, or drawPanel.
            try {
                if (this.hasLetters && this.hasPendingInput() && this.hasCandidates()) {
                    this.drawPagedItems(canvas);
                } else if (this.hasCandidateSelection && this.inputMode == inputMode3) {
                    this.drawCandidates(canvas);
                } else {
                    this.drawPanel(canvas);
                }
            } finally {
                // Hit areas were recorded in translated coordinates
                final RectF bounds = this.bounds;
                if (bounds != null) {
                    bounds.offset(0.0f, this.scrollOffset4);
                }

                final RectF contentBounds = this.contentBounds;
                if (contentBounds != null) {
                    contentBounds.offset(0.0f, this.scrollOffset4);
                }

                final RectF hitBounds = this.hitBounds;
                if (hitBounds != null) {
                    hitBounds.offset(0.0f, this.scrollOffset4);
                }

                final RectF listBounds = this.listBounds;
                if (listBounds != null) {
                    listBounds.offset(0.0f, this.scrollOffset4);
                }

                final RectF cardBounds = this.cardBounds;
                if (cardBounds != null) {
                    cardBounds.offset(0.0f, this.scrollOffset4);
                }

                final RectF expandedBounds = this.expandedBounds;
                if (expandedBounds != null) {
                    expandedBounds.offset(0.0f, this.scrollOffset4);
                }

                // The translate is undone and scrollOffset4 reset even if drawing throws, so later
                // frames and touches start unshifted.
                canvas.restore();
                this.scrollOffset4 = 0.0f;
            }

            // Drawn untranslated because the pressed key's box, taken from its target, is already
            // shifted.
            this.drawPreviewPopup(canvas);
            return;
        } else if (this.hasLetters && this.hasPendingInput() && this.hasCandidates()) {
            this.drawPagedItems(canvas);
            return;
        } else if (this.hasCandidateSelection && CollectionsKt.listOf(new InputMode[]{textMode, inputMode4, inputMode2, inputMode3}).contains(this.inputMode)) {
            this.drawCandidates(canvas);
            return;
        }

        // Ordinals 0 and 1 draw the assistant panel, 2 the keyboard with the flag set, 5 the
        // clipboard list and 6 the symbol pages; every other ordinal draws the keyboard with the
        // flag set only in PINYIN.
        switch (this.inputMode.ordinal()) {
            case 0:
            case 1:
                this.drawPanel(canvas);
                break;
            case 2:
                this.drawKeyboard(canvas, true);
                break;
            case 5: {
                // Clipboard list
                final RectF clipArea = new RectF(dp(10), dp(65), getWidth() - dp(10), getContentBottom() - dp(8) - dp(16));
                this.clipboardArea = new RectF(0f, clipArea.top - dp(6), getWidth(), clipArea.bottom + dp(6));

                if (this.clipItems.isEmpty()) {
                    drawTextWithDefaults(this, canvas, "剪贴板暂无内容", getWidth() / 2.0f, clipArea.top + dp(34), 14f, getMuted(), Paint.Align.CENTER, false, 384);
                } else {
                    final float spacing;
                    final float itemH = dp(54);
                    spacing = dp(8);
                    // Content height is n rows of 54dp with 8dp gaps; e.g. 5 rows give 5*62 - 8 =
                    // 302dp, minus the area height, never below 0. candidateMaxScroll is the
                    // scroll here and is clamped to it.
                    final float maxThing = RangesKt.coerceAtLeast(this.clipItems.size() * (itemH + spacing) - spacing - clipArea.height(), 0.0f);
                    this.maxY = maxThing;
                    this.candidateMaxScroll = RangesKt.coerceIn(this.candidateMaxScroll, 0.0f, maxThing);
                    final float actionW = dp(68);
                    final ArrayList rows = new ArrayList(this.clipItems.size());
                    canvas.save();
                    canvas.clipRect(clipArea);
                    float curY = clipArea.top - this.candidateMaxScroll;

                    for (final ClipboardItem item : (List<ClipboardItem>) this.clipItems) {
                        final RectF itemRect = new RectF(clipArea.left, curY, clipArea.right, curY + itemH);
                        final ClipboardRow row = new ClipboardRow(item, itemRect);
                        rows.add(row);
                        // Only rows near the visible area are drawn
                        if (itemRect.bottom >= clipArea.top - itemH && itemRect.top <= clipArea.bottom + itemH) {
                            final Long lastId = this.lastId;
                            final long id = item.id;
                            // A row shows its red delete button if it is the remembered revealed
                            // row, or it is being dragged with a positive offset.
                            final boolean swiped = lastId != null && lastId.longValue() == id;
                            final boolean dragging = this.clipboardDragging
                                && this.clipboardItem != null
                                && this.clipboardItem.id == id
                                && this.alphaValue > 0.0f;
                            if (swiped || dragging) {
                                final RectF actionRect = new RectF(itemRect.right - actionW, itemRect.top, itemRect.right, itemRect.bottom);
                                drawKeyBackground(canvas, actionRect, dp(9), Color.rgb(207, 64, 69));
                                drawTextWithDefaults(this, canvas, "删除", itemRect.right - actionW / 2, itemRect.centerY() + dp(5), 14f, Color.WHITE, Paint.Align.CENTER, true, 256);
                            }

                            // The dragged row follows the finger, the revealed row sits 68dp to
                            // the left, and others stay put.
                            final float offset = this.clipboardDragging && this.clipboardItem != null && this.clipboardItem.id == id
                                ? -this.alphaValue
                                : (swiped ? -actionW : 0.0f);
                            final RectF shifted = new RectF(itemRect);
                            shifted.offset(offset, 0.0f);
                            drawKeyBackground(canvas, shifted, dp(9), getKey());
                            // Whitespace runs collapse to single spaces so a multi-line clip fits
                            // one ellipsized line.
                            final Pattern whitespace = Pattern.compile("\\s+");
                            Intrinsics.checkNotNullExpressionValue(whitespace, "compile(...)");
                            final String itemText = item.content;
                            Intrinsics.checkNotNullParameter(itemText, "input");
                            final String replaced = whitespace.matcher(itemText).replaceAll(" ");
                            Intrinsics.checkNotNullExpressionValue(replaced, "replaceAll(...)");
                            final String text = StringsKt.trim(replaced).toString();
                            drawEllipsizedText(canvas, text, shifted, 16f, getWhite());
                        }

                        curY += itemH + spacing;
                    }

                    canvas.restore();
                    // Row boxes, in scrolled positions, are kept for the touch handler.
                    this.cachedDrawState = rows;
                }
                break;
            }
            case 6:
                this.drawCandidatePage(canvas);
                break;
            default:
                this.drawKeyboard(canvas, this.inputMode == inputMode4);
                break;
        }

        this.drawPreviewPopup(canvas);
    }

    /**
     * Dispatches a touch in layers: a gesture that starts on the input box, one that starts on the
     * pinyin tab strip, then the general key path. The key path keeps, per pointer, its target,
     * offset and whether it was ignored or already committed; a release commits a target only if
     * the pointer is still on it. Scroll drags, tab scrubbing, caret dragging, swipe-up, slide-off
     * and the translate drag are decided from fields set at ACTION_DOWN. Every path returns true.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int actionMasked = event.getActionMasked();
        LinkedHashMap map = keyOffsets;
        // Every ACTION_DOWN (0) drops the offsets of the previous gesture.
        if (actionMasked == 0) {
            map.clear();
        }
        int actionMasked2 = event.getActionMasked();
        WeikeInputMethodService service = inputService;
        // Text preview area: dragging scrolls it, a tap places the cursor.
        if (actionMasked2 == 0) {
            RectF rectF = hitBounds;
            // An ACTION_DOWN inside hitBounds claims the gesture for the input box, recording x, y
            // and the current scroll.
            showHint = rectF != null && rectF.contains(event.getX(), event.getY());
            if (showHint) {
                shadowAlpha = event.getX();
                scaleFactor = event.getY();
                edgeSizeStart = edgeSize;
                isPageTurning = false;
                return true;
            }
        } else if (showHint) {
            // Later events of that gesture: MOVE (2) scrolls once movement passes 4dp, CANCEL (3)
            // ends it, UP (1) may place the cursor.
            int actionMasked3 = event.getActionMasked();
            if (actionMasked3 != 1) {
                if (actionMasked3 == 2) {
                    if (Math.abs(event.getY() - scaleFactor) > dp(4)) {
                        isPageTurning = true;
                    }
                    if (Math.abs(event.getX() - shadowAlpha) > dp(4)) {
                        isPageTurning = true;
                    }
                    if (isPageTurning) {
                        cursorMoved = false;
                        // Moving the finger up scrolls the text down: scroll = start scroll +
                        // (down y - y), clamped to 0..actionProgress; e.g. start 0 and 30px up
                        // gives 30px.
                        this.edgeSize = RangesKt.coerceIn((edgeSizeStart + scaleFactor) - event.getY(), 0.0F, actionProgress);
                        invalidate();
                    }
                } else if (actionMasked3 == 3) {
                    showHint = false;
                }
            } else {
                showHint = false;
                // A tap places the cursor only when title is blank, that is, when nothing is
                // composing.
                if (!isPageTurning && StringsKt.isBlank(title)) {
                    RectF rectF2 = hitBounds;
                    StaticLayout staticLayout = textLayout;
                    if (rectF2 != null && staticLayout != null) {
                        // The tap's y within the box plus the scroll gives the line, then its x
                        // gives the character offset, clamped to inputText.
                        int lineForVertical = staticLayout.getLineForVertical((int) ((event.getY() - rectF2.top) + this.edgeSize));
                        int offset = RangesKt.coerceIn(staticLayout.getOffsetForHorizontal(lineForVertical, event.getX() - rectF2.left), 0, inputText.length());
                        // Never place the cursor between the two halves of a surrogate pair.
                        if (offset > 0 && offset < inputText.length() && Character.isLowSurrogate(inputText.charAt(offset)) && Character.isHighSurrogate(inputText.charAt(offset - 1))) {
                            offset--;
                        }
                        cursorMoved = true;
                        service.setPolishCursor(offset);
                    }
                }
                super.performClick();
            }
            return true;
        }
        int actionMasked4 = event.getActionMasked();
        Set set = activePointers;
        Set set2 = repeatingPointers;
        LinkedHashMap linkedHashMap = cache;
        LinkedHashSet linkedHashSet = ignoredPointers;
        LinkedHashMap linkedHashMap2 = contentMap;
        ArrayList arrayList = candidates3;
        // Horizontally scrollable toolbar strip just above the keys.
        if (actionMasked4 == 0) {
            // ACTION_DOWN starts a fresh gesture, so every per-pointer table is emptied first.
            linkedHashMap2.clear();
            map.clear();
            linkedHashSet.clear();
            set2.clear();
            linkedHashMap.clear();
            set.clear();
            boolean inToolbar = false;
            // The pinyin tab strip is the 40dp band starting at panelTop, plus 200dp in VOICE.
            if (isPinyinVisible()) {
                float y2 = event.getY();
                float top = (this.inputMode == InputMode.VOICE ? dp(200) : 0.0F);
                if (y2 >= panelTop() + top) {
                    float y3 = event.getY();
                    float top2 = panelTop() + (this.inputMode == InputMode.VOICE ? dp(200) : 0.0F);
                    inToolbar = y3 < (isPinyinVisible() ? dp(40) : 0.0F) + top2;
                }
            }
            autoScroll = inToolbar;
            if (autoScroll) {
                // Down x and the tab scroll are kept as the drag base.
                baseOffset = event.getX();
                contentOffset = tabScroll;
                return true;
            }
        } else if (autoScroll) {
            int actionMasked5 = event.getActionMasked();
            if (actionMasked5 != 1) {
                if (actionMasked5 == 2) {
                    // Dragging left moves the tabs left; the scroll stays within 0..tabMaxScroll.
                    tabScroll = RangesKt.coerceIn((contentOffset + baseOffset) - event.getX(), 0.0F, tabMaxScroll);
                    invalidate();
                } else if (actionMasked5 == 3) {
                    autoScroll = false;
                }
            } else {
                // A release within 8dp of the down x is a tap: the last enabled target containing
                // the point runs its action.
                if (Math.abs(event.getX() - baseOffset) < dp(8)) {
                    ListIterator listIterator = arrayList.listIterator(arrayList.size());
                    Object found;
                    while (true) {
                        if (!listIterator.hasPrevious()) {
                            found = null;
                            break;
                        }
                        found = listIterator.previous();
                        if (((TouchTarget) found).enabled && ((TouchTarget) found).box.contains(event.getX(), event.getY())) {
                            break;
                        }
                    }
                    TouchTarget keyboardKey2 = (TouchTarget) found;
                    if (keyboardKey2 != null) {
                        keyboardKey2.action.invoke();
                    }
                }
                autoScroll = false;
            }
            return true;
        }
        int actionMasked6 = event.getActionMasked();
        OverScroller overScroller = scroller;
        AnimationClock animationClock = this.animationClock;
        DelayedViewTask delayedViewTask = this.clickListener;
        if (actionMasked6 != 0) {
            if (actionMasked6 != 1) {
                if (actionMasked6 != 2) {
                    // CANCEL (3) drops all runners, press state, trackers and drags without
                    // committing a key.
                    if (actionMasked6 == 3) {
                        drawShadow = false;
                        downIndex = -1;
                        removeCallbacks(animationClock);
                        removeCallbacks(delayedViewTask);
                        highlightState = null;
                        defaultKeyCode = null;
                        cursorMoving = false;
                        TouchTarget keyboardKey3 = pressedKey;
                        if (keyboardKey3 != null) {
                            // A long-press drag still runs its releaseAction on cancel.
                            if (!dragging) {
                                keyboardKey3 = null;
                            }
                            if (keyboardKey3 != null) {
                                Function0 releaseAction = keyboardKey3.releaseAction;
                                if (releaseAction != null) {
                                    releaseAction.invoke();
                                }
                            }
                        }
                        pressedKey = null;
                        gestureConsumed = false;
                        activePointerId = -1;
                        actionBounds = null;
                        animateExpand(false);
                        set2.clear();
                        linkedHashMap2.clear();
                        map.clear();
                        linkedHashSet.clear();
                        linkedHashMap.clear();
                        set.clear();
                        dragging = false;
                        swipeUpFired = false;
                        caps = false;
                        VelocityTracker velocityTracker = this.velocityTracker;
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                        }
                        this.velocityTracker = null;
                        dragging2 = false;
                        clipboardDragging = false;
                        clipboardItem = null;
                        alphaValue = 0.0F;
                        clipboardRevealed = false;
                        clipBounds = null;
                        invalidate();
                    } else {
                        if (actionMasked6 != 5) {
                            // POINTER_UP (6) for a finger other than the last one.
                            if (actionMasked6 == 6) {
                                int actionIndex = event.getActionIndex();
                                int pointerId = event.getPointerId(actionIndex);
                                TouchTarget keyboardKey4 = (TouchTarget) linkedHashMap2.remove(Integer.valueOf(pointerId));
                                // The pointer is treated as ignored if it slid off, or if it is
                                // the primary one and the gesture was consumed; a pointer already
                                // committed early is skipped too.
                                boolean isIgnored = linkedHashSet.remove(pointerId) || (pointerId == activePointerId && gestureConsumed);
                                boolean isReleased = set2.remove(pointerId);
                                // A repeating key commits only while service.canBackspace() is
                                // true.
                                if (keyboardKey4 != null && !isReleased && !isIgnored && isTouchInKey(keyboardKey4, event, actionIndex, pointerId) && (!keyboardKey4.repeat || service.canBackspace())) {
                                    // The primary pointer in a long-press drag runs releaseAction;
                                    // any other pointer runs the target's action.
                                    if (pointerId == activePointerId && dragging) {
                                        Function0 releaseAction2 = keyboardKey4.releaseAction;
                                        if (releaseAction2 != null) {
                                            releaseAction2.invoke();
                                        }
                                    } else {
                                        keyboardKey4.action.invoke();
                                    }
                                }
                                linkedHashMap.remove(Integer.valueOf(pointerId));
                                map.remove(Integer.valueOf(pointerId));
                                set.remove(pointerId);
                                // When the primary pointer lifts, its runners and press state go,
                                // and a running drag collapses.
                                if (pointerId == activePointerId) {
                                    removeCallbacks(animationClock);
                                    removeCallbacks(delayedViewTask);
                                    highlightState = null;
                                    defaultKeyCode = null;
                                    pressedKey = null;
                                    gestureConsumed = false;
                                    activePointerId = -1;
                                    if (dragging) {
                                        dragging = false;
                                        actionBounds = null;
                                        animateExpand(false);
                                    }
                                }
                                return true;
                            }
                        } else {
                            // POINTER_DOWN (5): a new finger joins.
                            int actionIndex2 = event.getActionIndex();
                            int pointerId2 = event.getPointerId(actionIndex2);
                            TouchTarget keyboardKey5 = findKeyAt(event.getX(actionIndex2), event.getY(actionIndex2));
                            // A new finger commits keys still held by fast-typing fingers.
                            if (keyboardKey5 != null) {
                                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
                                    int intValue = ((Number) entry.getKey()).intValue();
                                    TouchTarget keyboardKey6 = (TouchTarget) entry.getValue();
                                    int findPointerIndex = event.findPointerIndex(intValue);
                                    // A held key is committed early only if it allows fast typing,
                                    // was not committed or ignored yet, and its pointer is still
                                    // on it; it is then marked so its own release commits nothing.
                                    if (keyboardKey6.fastTyping && !set2.contains(intValue) && !linkedHashSet.contains(intValue) && findPointerIndex >= 0
                                            && isTouchInKey(keyboardKey6, event, findPointerIndex, intValue)) {
                                        set2.add(intValue);
                                        keyboardKey6.action.invoke();
                                    }
                                }
                            }
                            // The new pointer is tracked like the first: target, offset, pressed
                            // box and press feedback.
                            if (keyboardKey5 != null) {
                                linkedHashMap2.put(pointerId2, keyboardKey5);
                                map.put(Integer.valueOf(pointerId2), new Pair((Float) (event.getRawX() - event.getX()), (Float) (event.getRawY() - event.getY())));
                                linkedHashMap.put(pointerId2, keyboardKey5.box);
                                handleKeyPress(pointerId2, keyboardKey5);
                                invalidate();
                            }
                            // Pointer ids can be reused, so the new pointer's ignored mark is
                            // cleared.
                            linkedHashSet.remove(pointerId2);
                            return true;
                        }
                    }
                } else {
                    // MOVE while scrubbing the mode tabs selects the tab under the finger, with a
                    // tick.
                    if (drawShadow) {
                        selectModeAt(event.getX(), true);
                        return true;
                    }
                    if (cursorMoving) {
                        // Each full 12dp from the anchor moves the cursor one character and
                        // advances the anchor; at 12dp = 36px, an 80px move gives 2 steps, moves
                        // the anchor 72px and carries 8px over.
                        float step = dp(12);
                        float x = event.getX() - cellSpacing;
                        int abs = (int) (Math.abs(x) / step);
                        if (abs > 0) {
                            service.moveCursorBy(x > 0.0F ? abs : -abs);
                            cellSpacing += (x > 0.0F ? abs : -abs) * step;
                            performHaptic(3);
                        }
                        event.getX();
                        invalidate();
                        return true;
                    }
                    // A copy of the map is iterated; each pointer that left its target, or is no
                    // longer in the event, is marked ignored and its pressed box removed.
                    Iterator iterator = MapsKt.toMap(linkedHashMap2).entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) iterator.next();
                        int intValue2 = ((Number) entry2.getKey()).intValue();
                        TouchTarget keyboardKey7 = (TouchTarget) entry2.getValue();
                        int findPointerIndex2 = event.findPointerIndex(intValue2);
                        if (findPointerIndex2 >= 0 && isTouchInKey(keyboardKey7, event, findPointerIndex2, intValue2)) {
                            continue;
                        }
                        linkedHashSet.add(intValue2);
                        linkedHashMap.remove(Integer.valueOf(intValue2));
                    }
                    // Clipboard: mostly vertical moves scroll the list from lineSpacing within
                    // 0..maxY and hide the swipe; mostly horizontal moves shift the row. Starting
                    // revealed the offset is 68dp minus dx, otherwise -dx, both kept in 0..68dp;
                    // e.g. revealed and moved 20dp right gives 48dp.
                    if (clipboardDragging) {
                        float x4 = event.getX() - cornerRadius;
                        float y6 = event.getY() - strokeWidth;
                        if (Math.abs(y6) > Math.abs(x4)) {
                            candidateMaxScroll = RangesKt.coerceIn((lineSpacing - y6), 0.0F, maxY);
                            alphaValue = 0.0F;
                        } else {
                            alphaValue = clipboardRevealed ? RangesKt.coerceIn(dp(68) - x4, 0.0F, dp(68)) : RangesKt.coerceIn((-x4), 0.0F, dp(68));
                        }
                        invalidate();
                    } else if (expanded2) {
                        float x5 = event.getX() - cornerRadius;
                        // Style strip: scroll = start - dx within 0..candidateMaxScroll2; past 4dp
                        // the tap is cancelled and the pressed look removed.
                        styleScroll = candidateScroll = RangesKt.coerceIn(scrollOffset2 - x5, 0.0F, candidateMaxScroll2);
                        if (Math.abs(x5) > dp(4)) {
                            gestureConsumed = true;
                            clipBounds = null;
                        }
                        invalidate();
                    } else if (caps) {
                        VelocityTracker tracker = velocityTracker;
                        if (tracker != null) {
                            tracker.addMovement(event);
                        }
                        animatedValue = RangesKt.coerceIn(scrollOffset - (event.getX() - cornerRadius), 0.0F, candidateMaxScroll);
                        clipBounds = null;
                        invalidate();
                    } else if (dragging2) {
                        // Reply or suggestion list: vertical scroll from its start value within
                        // 0..keyHeight.
                        scrollOffsetY = scrollOffset3 = RangesKt.coerceIn(dragStartScrollY - (event.getY() - strokeWidth), 0.0F, keyHeight);
                        clipBounds = null;
                        invalidate();
                    } else if (dragging && actionBounds != null) {
                        // Close button in the top corner cancels voice input.
                        float f15 = getWidth() - dp(compactLayout ? 54 : 8);
                        if (new RectF(f15 - dp(38), dp(10), f15, dp(48)).contains(event.getX(), event.getY())) {
                            removeCallbacks(delayedViewTask);
                            highlightState = null;
                            defaultKeyCode = null;
                            service.cancelVoice();
                            gestureConsumed = true;
                            dragging = false;
                            actionBounds = null;
                            animateExpand(false);
                            invalidate();
                            return true;
                        }
                        // Translate band: the drawn pill grown by 18dp above and below. Entering
                        // or leaving it flips isCancelled, tells the service and ticks once.
                        float bandHeight = dp(68);
                        float panelY = getHeight() - ((getHeight() - panelTop()) * 0.52f * actionProgress2) - dp(18);
                        float width = getWidth() * 0.66f;
                        RectF rectF3 = new RectF((getWidth() / 2.0f) - (width / 2.0f), (panelY - bandHeight) - dp(18), (width / 2.0f) + (getWidth() / 2.0f), dp(18) + panelY);
                        boolean contains = rectF3.contains(event.getX(), event.getY());
                        if (contains != isCancelled) {
                            isCancelled = contains;
                            service.setLongPressTranslation(contains);
                            performHaptic(6);
                        }
                        TouchTarget heldKey = pressedKey;
                        // The held key keeps its pressed look during the drag.
                        clipBounds = heldKey != null ? heldKey.box : null;
                        invalidate();
                    } else {
                        TouchTarget keyboardKey8 = pressedKey;
                        // Swipe-up fires once per press when the key has a swipe-up action and the
                        // finger is at least 22dp above its down y and within 36dp sideways; the
                        // long press is cancelled and the release then commits nothing.
                        if (!swipeUpFired && (keyboardKey8 != null ? keyboardKey8.swipeUpAction : null) != null && event.getY() <= strokeWidth - dp(22) && Math.abs(event.getX() - cornerRadius) <= dp(36)) {
                            removeCallbacks(delayedViewTask);
                            keyboardKey8.swipeUpAction.invoke();
                            swipeUpFired = true;
                            gestureConsumed = true;
                            clipBounds = null;
                            performHaptic(6);
                            invalidate();
                            return true;
                        }
                        // Sliding off the primary key consumes the gesture and cancels its pressed
                        // look, repeat and long press.
                        if (keyboardKey8 != null && !isTouchInKey(keyboardKey8, event, 0, activePointerId)) {
                            gestureConsumed = true;
                            clipBounds = null;
                            linkedHashMap.remove(Integer.valueOf(activePointerId));
                            removeCallbacks(animationClock);
                            removeCallbacks(delayedViewTask);
                            highlightState = null;
                            invalidate();
                        }
                    }
                }
            } else {
                // Releasing a tab scrub commits the final tab; the tick plays only if the scrub
                // never recorded an index.
                if (drawShadow) {
                    selectModeAt(event.getX(), downIndex < 0);
                    drawShadow = false;
                    downIndex = -1;
                    super.performClick();
                    return true;
                }
                removeCallbacks(animationClock);
                removeCallbacks(delayedViewTask);
                highlightState = null;
                defaultKeyCode = null;
                // A caret drag ends without committing a key.
                if (cursorMoving) {
                    cursorMoving = false;
                    invalidate();
                    super.performClick();
                    return true;
                }
                if (clipboardDragging) {
                    ClipboardItem clipboardItem2 = clipboardItem;
                    float x6 = event.getX() - cornerRadius;
                    float y7 = event.getY() - strokeWidth;
                    float f16 = alphaValue;
                    clipboardDragging = false;
                    clipboardItem = null;
                    alphaValue = 0.0F;
                    clipboardRevealed = false;
                    // Only mostly horizontal releases act on a row. A move of 8dp or more keeps
                    // the delete button revealed if the row ended at least 34dp out, else hides
                    // it. A tap on the revealed row at or right of width - 78dp deletes it; any
                    // other tap pastes the row and hides the button.
                    if (clipboardItem2 != null && !(Math.abs(y7) > Math.abs(x6))) {
                        boolean reveal = false;
                        if (Math.abs(x6) >= dp(8)) {
                            // Swiped far enough: keep the delete button revealed for this item.
                            if (f16 >= dp(34)) {
                                reveal = true;
                            }
                            lastId = reveal ? Long.valueOf(clipboardItem2.id) : null;
                        } else {
                            Long revealedId = lastId;
                            if (revealedId == null || revealedId.longValue() != clipboardItem2.id || !(event.getX() >= getWidth() - dp(78))) {
                                if (Math.abs(x6) < dp(8)) {
                                    lastId = null;
                                    performHaptic(3);
                                    service.pasteClipboard(clipboardItem2);
                                }
                            } else {
                                lastId = null;
                                service.deleteClipboard(clipboardItem2);
                            }
                        }
                    }
                    invalidate();
                    super.performClick();
                    return true;
                }
                // On the style strip, a release after more than 4dp of movement ends without a
                // tap.
                if (expanded2) {
                    boolean swiped = Math.abs(event.getX() - cornerRadius) > dp(4);
                    expanded2 = false;
                    if (swiped) {
                        pressedKey = null;
                        gestureConsumed = false;
                        clipBounds = null;
                        super.performClick();
                        return true;
                    }
                }
                boolean flungHorizontally;
                if (caps && Math.abs(event.getX() - cornerRadius) > dp(4)) {
                    flungHorizontally = true;
                } else {
                    flungHorizontally = false;
                }
                boolean flungVertically = dragging2 && Math.abs(event.getY() - strokeWidth) > dp(4);
                caps = false;
                expanded2 = false;
                dragging2 = false;
                // After a strip or list scroll no key commits; a horizontal fling starts from the
                // release velocity, negated because content moves opposite to the finger, bounded
                // by 0..candidateMaxScroll.
                if (flungHorizontally || flungVertically) {
                    VelocityTracker tracker = velocityTracker;
                    if (tracker != null) {
                        tracker.addMovement(event);
                    }
                    if (tracker != null) {
                        tracker.computeCurrentVelocity(1000);
                    }
                    int xVelocity = (int) -(tracker != null ? tracker.getXVelocity() : 0.0F);
                    if (tracker != null) {
                        tracker.recycle();
                    }
                    velocityTracker = null;
                    if (flungHorizontally && xVelocity != 0) {
                        overScroller.fling((int) animatedValue, 0, xVelocity, 0, 0, (int) candidateMaxScroll, 0, 0);
                        postInvalidateOnAnimation();
                    }
                    clipBounds = null;
                    super.performClick();
                    return true;
                }
                VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.recycle();
                }
                this.velocityTracker = null;
                int pointerId3 = event.getPointerId(event.getActionIndex());
                // The lifting pointer's own target, or the primary pressed key if that pointer had
                // none recorded.
                TouchTarget keyboardKey9 = (TouchTarget) linkedHashMap2.remove(Integer.valueOf(pointerId3));
                if (keyboardKey9 == null) {
                    keyboardKey9 = pressedKey;
                }
                boolean isIgnored2 = linkedHashSet.remove(pointerId3) || gestureConsumed;
                boolean isReleased2 = set2.remove(pointerId3);
                // A miss: already committed, ignored, consumed, no target, or released outside the
                // target plus slop.
                boolean missed = isReleased2 || isIgnored2 || keyboardKey9 == null || !isTouchInKey(keyboardKey9, event, event.getActionIndex(), pointerId3);
                // A DelayedViewTask of kind 1 is posted 32 ms later on every final release.
                postDelayed(new DelayedViewTask(this, 1), 32L);
                // A long-press drag ends with releaseAction wherever the finger is.
                if (dragging) {
                    if (keyboardKey9 != null) {
                        Function0 releaseAction3 = keyboardKey9.releaseAction;
                        if (releaseAction3 != null) {
                            releaseAction3.invoke();
                        }
                    }
                } else if (!missed) {
                    Intrinsics.checkNotNull(keyboardKey9);
                    if (!keyboardKey9.repeat || service.canBackspace()) {
                        keyboardKey9.action.invoke();
                    }
                }
                // All gesture state is reset after the last pointer lifts.
                pressedKey = null;
                gestureConsumed = false;
                activePointerId = -1;
                actionBounds = null;
                animateExpand(false);
                set2.clear();
                linkedHashMap2.clear();
                map.clear();
                linkedHashSet.clear();
                linkedHashMap.clear();
                set.clear();
                dragging = false;
                swipeUpFired = false;
                super.performClick();
            }
        } else {
            // Down position is the base for every drag test; caps means down in the strip area,
            // expanded2 down in the style strip, never both.
            cornerRadius = event.getX();
            strokeWidth = event.getY();
            RectF rectF4 = bounds;
            caps = rectF4 != null && rectF4.contains(event.getX(), event.getY());
            RectF rectF;
            expanded2 = !caps && (rectF = expandedBounds) != null && rectF.contains(event.getX(), event.getY());
            scrollOffset2 = candidateScroll;
            cursorMoving = false;
            // On the style strip the target is found by exact hit only, searched from the newest
            // target; no press feedback is given yet.
            if (expanded2) {
                clipBounds = null;
                ListIterator keyIterator = arrayList.listIterator(arrayList.size());
                Object foundKey;
                while (true) {
                    if (!keyIterator.hasPrevious()) {
                        foundKey = null;
                        break;
                    }
                    foundKey = keyIterator.previous();
                    if (((TouchTarget) foundKey).enabled && ((TouchTarget) foundKey).box.contains(event.getX(), event.getY())) {
                        break;
                    }
                }
                pressedKey = (TouchTarget) foundKey;
            }
            RectF rectF3;
            // A touch on the mode tabs outside the strip starts tab scrubbing and selects the tab
            // under it without a tick.
            if (!caps && (rectF3 = candidateBarRect) != null && rectF3.contains(event.getX(), event.getY())) {
                drawShadow = true;
                downIndex = -1;
                selectModeAt(event.getX(), false);
                return true;
            } else {
                RectF rectF2;
                // In CLIPBOARD mode a touch in the list owns the gesture: the list scroll is saved
                // in lineSpacing, the row under the finger is found in cachedDrawState, and a
                // revealed row starts at 68dp.
                clipboardDragging = inputMode == InputMode.CLIPBOARD && (rectF2 = clipboardArea) != null && rectF2.contains(event.getX(), event.getY());
                if (clipboardDragging) {
                    lineSpacing = candidateMaxScroll;
                    ListIterator clipboardRow2 = ((List) cachedDrawState).listIterator(((List) cachedDrawState).size());
                    Object foundRow;
                    while (true) {
                        if (!clipboardRow2.hasPrevious()) {
                            foundRow = null;
                            break;
                        }
                        foundRow = clipboardRow2.previous();
                        if (((ClipboardRow) foundRow).box.contains(event.getX(), event.getY())) {
                            break;
                        }
                    }
                    ClipboardRow clipboardRow3 = (ClipboardRow) foundRow;
                    ClipboardItem clipboardItem3 = clipboardRow3 != null ? clipboardRow3.entry : null;
                    clipboardItem = clipboardItem3;
                    clipboardRevealed = Intrinsics.areEqual(clipboardItem3 != null ? Long.valueOf(clipboardItem3.id) : null, lastId);
                    alphaValue = clipboardRevealed ? dp(68) : 0.0F;
                    clipBounds = null;
                    pressedKey = null;
                    invalidate();
                    return true;
                }
                // A strip touch stops any fling and starts a fresh velocity tracker.
                if (caps) {
                    overScroller.forceFinished(true);
                    VelocityTracker previousTracker = velocityTracker;
                    if (previousTracker != null) {
                        previousTracker.recycle();
                    }
                    VelocityTracker obtain = VelocityTracker.obtain();
                    obtain.addMovement(event);
                    velocityTracker = obtain;
                }
                RectF rectF5;
                // dragging2 only when outside the strip and inside listBounds.
                dragging2 = (caps || (rectF5 = listBounds) == null || !rectF5.contains(event.getX(), event.getY())) ? false : true;
                scrollOffset = animatedValue;
                dragStartScrollY = scrollOffset3;
                TouchTarget keyboardKey11 = findKeyAt(event.getX(), event.getY());
                RectF rectF6;
                // A down on cardRect that hits no key starts caret dragging instead of a key
                // press.
                cursorMoving = keyboardKey11 == null && !caps && (rectF6 = cardRect) != null && rectF6.contains(event.getX(), event.getY());
                if (cursorMoving) {
                    cellSpacing = event.getX();
                    event.getX();
                    clipBounds = null;
                    pressedKey = null;
                    invalidate();
                    return true;
                }
                pressedKey = keyboardKey11;
                activePointerId = event.getPointerId(0);
                // A hit key is registered for the primary pointer and gets press feedback; with no
                // key the gesture continues without one.
                if (keyboardKey11 != null) {
                    linkedHashMap2.put(activePointerId, keyboardKey11);
                    map.put(Integer.valueOf(activePointerId), new Pair((Float) (event.getRawX() - event.getX()), (Float) (event.getRawY() - event.getY())));
                    linkedHashMap.put(activePointerId, keyboardKey11.box);
                    handleKeyPress(activePointerId, keyboardKey11);
                }
                gestureConsumed = false;
                dragging = false;
                swipeUpFired = false;
                clipBounds = keyboardKey11 != null ? keyboardKey11.box : null;
                // Repeating keys start auto-repeat after a short hold.
                if (keyboardKey11 != null && keyboardKey11.repeat) {
                    highlightState = keyboardKey11.action;
                    defaultKeyCode = keyboardKey11.hapticFeedback;
                    longPressDelay = 92L;
                    postDelayed(animationClock, 360L);
                }
                // A target with a long-press action schedules it 420 ms later, and a hold target
                // runs its action at once on touch-down.
                if ((keyboardKey11 != null ? keyboardKey11.longPressAction : null) != null) {
                    postDelayed(delayedViewTask, 420L);
                }
                if (keyboardKey11 != null && keyboardKey11.hold) {
                    keyboardKey11.action.invoke();
                }
                invalidate();
            }
        }
        return true;
    }

    /**
     * Draws the symbol pages: three pages of three 10-key rows chosen by currentLanguage ordinal,
     * each key committing its string, then a bottom row and the return bar. Key width at 1080px
     * and density 3: (1080 - 30 - 189)/10 = 86.1px.
     */
    public final void drawCandidatePage(android.graphics.Canvas canvas) {
        float candidateH = dp(62);
        float gap = dp(7);
        float keyTop = candidateH + gap;
        float bottom = (getContentBottom() - keyTop - dp(8)) - dp(44);
        // Four rows share the space between 62dp and the content bottom less the 44dp bar and
        // margins: three symbol rows and the bottom row.
        float keyHeight = (bottom - gap * 3) / 4f;
        float horizontal = dp(5);
        float keyWidth = (getWidth() - horizontal * 2 - dp(7) * 9) / 10f;

        // Symbol pages depend on the current input language
        List commonPage = SymbolPages.COMMON_PAGE;
        // COMMON_PAGE is shared by the ordinal 0 and ordinal 1 sets, as their second and first
        // page.
        int ordinal = this.currentLanguage.ordinal();
        java.util.List pages;
        if (ordinal == 0) {
            pages = CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"\uff0c", "\u3002", "\uff1f",
                    "\uff01", "\u3001", "\uff1b", "\uff1a", "\u2026", "\u2014\u2014", "\uff5e"}),
                    CollectionsKt.listOf(new String[]{"\uff08", "\uff09", "\u3010", "\u3011", "\u300a", "\u300b", "\u201c",
                    "\u201d", "\u2018", "\u2019"}),
                    CollectionsKt.listOf(new String[]{"\uffe5", "%", "\uff0b", "\uff0d", "\u00d7", "\u00f7", "\uff1d", "\u00b7",
                    "\u2103", "\u00b0"})}), commonPage,
                    CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"\u300c", "\u300d", "\u300e", "\u300f", "\u3014",
                    "\u3015", "\u3008", "\u3009", "\uff3b", "\uff3d"}),
                    CollectionsKt.listOf(new String[]{"#", "@", "&", "*", "_", "/", "\\", "|", "<", ">"}),
                    CollectionsKt.listOf(new String[]{"\u2192", "\u2190", "\u2191", "\u2193", "\u221a", "\u00d7", "\u00a9",
                    "\u00ae", "\u2122", "\u2022"})})});
        } else if (ordinal == 1) {
            pages = CollectionsKt.listOf(new List[]{commonPage,
                    CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"@", "#", "$", "%", "&", "*", "-", "+", "=", "_"}),
                    CollectionsKt.listOf(new String[]{"!", "?", ",", ".", ":", ";", "'", "\"", "(", ")"}),
                    CollectionsKt.listOf(new String[]{"/", "\\", "[", "]", "{", "}", "<", ">", "~", "|"})}),
                    CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"^", "`", "\u00b7", "\u2022", "\u221a", "\u03c0",
                    "\u00f7", "\u00d7", "\u00b1", "\u00a7"}),
                    CollectionsKt.listOf(new String[]{"\u20ac", "\u00a3", "\u00a5", "\u00a2", "\u00a9", "\u00ae", "\u2122",
                    "\u00b0", "\u2103", "\u2116"}),
                    CollectionsKt.listOf(new String[]{"\u2264", "\u2265", "\u2260", "\u2248", "\u221e", "\u2030", "\u2192",
                    "\u2190", "\u2191", "\u2193"})})});
        } else if (ordinal == 2) {
            pages = CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"+", "-", "\u00d7", "\u00f7",
                    "=", "%", "\u2030", "\u00b1", ".", ","}),
                    CollectionsKt.listOf(new String[]{"(", ")", "/", ":", "\uffe5", "$", "\u20ac", "\u00a3", "\u00a5",
                    "\u00a2"}),
                    CollectionsKt.listOf(new String[]{"<", ">", "\u2264", "\u2265", "\u2260", "\u2248", "\u00b0", "\u2103",
                    "\u33a1", "\u33a5"})}),
                    CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"\u5e74", "\u6708", "\u65e5", "\u65f6", "\u5206",
                    "\u79d2", "\u5929", "\u5468", "\u5143", "\u89d2"}),
                    CollectionsKt.listOf(new String[]{"\u4e2a", "\u4ef6", "\u5957", "\u6b21", "\u4eba", "\u4f4d", "\u53f0",
                    "\u4efd", "\u7bb1", "\u5305"}),
                    CollectionsKt.listOf(new String[]{"\u7c73", "\u5398", "\u6beb", "\u514b", "\u65a4", "\u5428", "\u5347",
                    "\u4e07", "\u4ebf", "\u6298"})}),
                    CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}),
                    CollectionsKt.listOf(new String[]{"\u00b2", "\u00b3", "\u00bd", "\u00bc", "\u00be", "\u221a", "\u03c0",
                    "\u221e", "\u2211", "\u220f"}),
                    CollectionsKt.listOf(new String[]{"[", "]", "{", "}", "#", "\u2116", "\u2031", "\u2103", "\u2109",
                    "\u03a9"})})});
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Clamping keeps a page index carried over from another language in range.
        this.currentPage = RangesKt.coerceIn(this.currentPage, 0, pages.size() - 1);
        java.util.List page = (java.util.List) pages.get(this.currentPage);
        int ri = 0;

        for (java.lang.Object __tmpRow : (java.lang.Iterable) page) {
            java.util.List row = (java.util.List) __tmpRow;
            float rowTop = candidateH + ri * (keyHeight + gap);
            float keyGap = dp(7);
            // Rows are centred; a full 10-key row spans the width less 10dp.
            float rowW = row.size() * keyWidth + keyGap * (row.size() - 1);
            float startX = (getWidth() - rowW) / 2f;

            int ci = 0;
            for (java.lang.Object __tmpKey : (java.lang.Iterable) row) {
                java.lang.String key = (java.lang.String) __tmpKey;
                float left = startX + ci * (keyWidth + keyGap);
                RectF r = new RectF(left, rowTop, left + keyWidth, rowTop + keyHeight);
                drawKey(canvas, r);
                drawCenteredText(canvas, key, r, 18, getWhite(), android.graphics.Paint.Align.CENTER);
                addButton(this, r, false, false, true, null, null, null, null, key, false,
                        new CandidateClickAction(this, key, 3), 1518);
                ci++;
            }
            ri++;
        }

        // Bottom row
        float leftRowTop = candidateH + 3 * (keyHeight + gap);
        // The right key spans two keys plus a gap; the round key sits 43dp left of it; the
        // page-label key is two keys, a gap and 44dp wide from the left edge; the middle key takes
        // the rest.
        float rightRowW = keyWidth * 2 + dp(7);
        float enterW = dp(44);
        RectF right = new RectF(getWidth() - horizontal - rightRowW, leftRowTop,
                getWidth() - horizontal, leftRowTop + keyHeight);
        RectF globe = new RectF(right.left - dp(7) - dp(43), leftRowTop,
                right.left - dp(7), leftRowTop + keyHeight);
        RectF space = new RectF(horizontal, leftRowTop,
                horizontal + rightRowW + dp(7) + enterW, leftRowTop + keyHeight);
        RectF picker = new RectF(space.right + dp(7), leftRowTop,
                globe.left - dp(7), leftRowTop + keyHeight);
        drawKey(canvas, space);
        drawKey(canvas, picker);
        drawKey(canvas, globe);
        drawKeyBackground(canvas, right, dp(10), (isKeyPressed(right) ? getPressedKey() : getAccent()));
        java.lang.String pageLabel = String.valueOf(this.currentPage + 1) + "/" + String.valueOf(pages.size());
        drawCenteredText(canvas, pageLabel, space, 16, getWhite(), android.graphics.Paint.Align.CENTER);
        drawIconKey(canvas, 2131165288, space.left + dp(24), space.centerY(), dp(20), getWhite(), 1f);
        drawIconKey(canvas, 2131165289, space.right - dp(24), space.centerY(), dp(20), getWhite(), 1f);
        drawCenteredText(canvas, "空格", picker, 18, getWhite(), android.graphics.Paint.Align.CENTER);
        drawIconKey(canvas, 2131165295, globe.centerX(), globe.centerY(), dp(23), getWhite(), 1f);
        drawIconKey(canvas, 2131165305, right.centerX(), right.centerY(), dp(21), -1, 1f);
        // The left and right thirds of the page-label key are separate targets for previous and
        // next page (CandidateCycler 0 and 1); its middle third has none.
        float pad = space.width() / 3f;
        RectF leftThird = new RectF(space.left, space.top, space.left + pad, space.bottom);
        RectF rightThird = new RectF(space.right - pad, space.top, space.right, space.bottom);
        addButton(this, leftThird, false, false, false, 6, null, null, null, null, false,
                new CandidateCycler(this, pages, 0), 2014);
        addButton(this, rightThird, false, false, false, 6, null, null, null, null, false,
                new CandidateCycler(this, pages, 1), 2014);
        addButton(this, picker, false, false, true, null, null, null, null, null, false,
                new ControlKeyAction(this, 17), 2030);
        addButton(this, globe, false, true, true, null, null, null, null, null, false,
                new ControlKeyAction(this, 18), 2026);
        addButton(this, right, false, false, true, null, new ControlKeyAction(this, 19), null, null, null, false,
                new ControlKeyAction(this, 20), 1966);
        // The return bar sits below the fourth row.
        drawReturnBar(canvas, candidateH + 4 * (keyHeight + gap), horizontal, true);
    }

    // Bit 0x80 of mask means "bold not given": it then falls back to false.
    public static void drawTextWithDefaults(KeyboardView keyboard, Canvas canvas, String str, float x, float y, float textSize, int color, Paint.Align align, boolean bold, int mask) {
        keyboard.drawText(canvas, str, x, y, textSize, color, align, (mask & 128) == 0 && bold, 1.0f);
    }

    /**
     * Builds a StaticLayout 24dp narrower than maxWidth (at least 1px), without font padding, with
     * 2dp extra line spacing and at most maxLines lines, ellipsized at the end when asked.
     */
    public static final StaticLayout buildStaticLayout(String str, TextPaint textPaint, KeyboardView keyboard, float maxWidth, int maxLines, boolean ellipsize) {
        int width;
        int length = str.length();
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(str, 0, length, textPaint, (width = (int) (maxWidth - keyboard.dp(24))) < 1 ? 1 : width);
        builder.setMaxLines(maxLines);
        builder.setIncludePad(false);
        builder.setLineSpacing(keyboard.dp(2), 1.0f);
        if (ellipsize) {
            builder.setEllipsize(TextUtils.TruncateAt.END);
        }
        StaticLayout build = builder.build();
        return build;
    }

    /**
     * Equal when each edge differs by less than 1px; a null first rect never matches. Used to
     * decide whether a drawn key is the one under a finger.
     */
    public static boolean rectsNearlyEqual(RectF r1, RectF r2) {
        boolean z = false;

        if (r1 != null) {
            float threshold = 1.0f;

            if (Math.abs(r1.left - r2.left) < threshold &&
                    Math.abs(r1.top - r2.top) < threshold &&
                    Math.abs(r1.right - r2.right) < threshold &&
                    Math.abs(r1.bottom - r2.bottom) < threshold) {
                z = true;
            }
        }

        return z;
    }

    /**
     * Linear blend per RGB channel with the fraction clamped to 0..1; alpha is dropped so the
     * result is opaque. E.g. (120,120,123) to white at 0.5 gives (187,187,189).
     */
    public static int blendColors(int from, int to, float fraction) {
        float a = RangesKt.coerceIn(fraction, 0.0f, 1.0f);

        int red = (int) (Color.red(from) + a * (Color.red(to) - Color.red(from)));
        int green = (int) (Color.green(from) + a * (Color.green(to) - Color.green(from)));
        int blue = (int) (Color.blue(from) + a * (Color.blue(to) - Color.blue(from)));

        return Color.rgb(red, green, blue);
    }

    // Bits set in mask replace the matching optional arguments with their defaults.
    public static void addButton(
            KeyboardView keyboardView,
            RectF rectF,
            boolean active,
            boolean sub,
            boolean feedback,
            Integer repeatCount,
            Function0 action,
            Function0 keyStyle,
            Function0 action2,
            String label,
            boolean tabLabel,
            Function0 action3,
            int mask) {

        // Bit 2 forces the first flag on; bits 4, 16 and 1024 force their flags off; bit 32
        // replaces the Integer with 3; bits 64, 128, 256 and 512 null the next three callbacks and
        // the label. E.g. 2014 keeps only the Integer and the final callback, and 2046 also sets
        // the Integer to 3.
        ArrayList arraylist = keyboardView.buttons;

        boolean isActive =
                ((mask & 2) != 0) || active;

        boolean isSub =
                ((mask & 4) == 0) && sub;

        boolean hasFeedback =
                ((mask & 16) == 0) && feedback;

        Integer repeat =
                (mask & 32) != 0 ? Integer.valueOf(3) : repeatCount;

        Function0 primaryAction =
                (mask & 64) != 0 ? null : action;

        Function0 style =
                (mask & 128) != 0 ? null : keyStyle;

        Function0 secondaryAction =
                (mask & 256) != 0 ? null : action2;

        String text =
                (mask & 512) != 0 ? null : label;

        boolean isTabLabel =
                ((mask & 1024) == 0) && tabLabel;

        // The rect is copied before it is shifted by scrollOffset4, so the caller's rect keeps its
        // unscrolled position.
        RectF rect2 = new RectF(rectF);
        rect2.offset(0.0F, keyboardView.scrollOffset4);

        // The target gets the shifted copy; its fourth flag is always false here.
        TouchTarget button = new TouchTarget(
                rect2, isActive, isSub, false,
                hasFeedback, repeat, primaryAction, style, secondaryAction, text, isTabLabel, action3);

        arraylist.add(button);
    }

    /**
     * Decodes a file at half width and height (inSampleSize 2), a quarter of the pixels; a blank
     * path or any decoding error gives null.
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;

        if ((path == null || StringsKt.isBlank(path))) {
            return null;
        }

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Throwable error) {
            Object outcome = ResultKt.createFailure(error);

            if (!(outcome instanceof Result.Failure)) {
                bitmap = (Bitmap) outcome;
            }
        }

        return bitmap;
    }

    /**
     * Near-black accent used in both themes.
     */
    private int getAccent() {
        return Color.rgb(23, 24, 26);
    }

    /**
     * Palette getters: each returns a DARK or a light color by themeMode; -1 is opaque white and
     * -16777216 opaque black.
     */
    private int getActionIcon() {
        return themeMode == ThemeMode.DARK ? -16777216 : -1;
    }

    private int getBackgroundColor() {
        return themeMode == ThemeMode.DARK ? Color.rgb(24, 32, 46) : Color.rgb(246, 246, 246);
    }

    private int getCardBg() {
        return themeMode == ThemeMode.DARK ? Color.rgb(31, 42, 60) : -1;
    }

    private int getCardOptionBg() {
        return themeMode == ThemeMode.DARK ? Color.rgb(38, 51, 72) : Color.rgb(248, 248, 248);
    }

    private int getCardSoftBg() {
        return themeMode == ThemeMode.DARK ? Color.rgb(38, 51, 72) : Color.rgb(242, 242, 242);
    }

    private int getCardStroke() {
        return themeMode == ThemeMode.DARK ? Color.rgb(70, 86, 110) : Color.rgb(238, 238, 238);
    }

    /**
     * System font scale kept within 1..1.3, so small system fonts do not shrink key labels.
     */
    private float getFontScale() {
        return RangesKt.coerceIn(getResources().getConfiguration().fontScale, 1.0f, 1.3f);
    }

    private int getKey() {
        return themeMode == ThemeMode.DARK ? Color.rgb(45, 57, 77) : -1;
    }

    // Modes 0 and 1 use the built-in logo; mode 2 uses the custom logo for the theme when one is loaded.
    private Bitmap getLogo() {
        // Logo modes 0 and 1, and mode 2 without a loaded logo for the theme, use the 96x96
        // default; any other ordinal throws.
        switch (settings.logoMode.ordinal()) {
            case 0:
            case 1:
                return defaultLogo;
            case 2:
                Bitmap custom = themeMode == ThemeMode.DARK ? darkLogo : lightLogo;
                return custom != null ? custom : defaultLogo;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private int getMuted() {
        return themeMode == ThemeMode.DARK ? Color.rgb(192, 208, 230) : Color.rgb(153, 153, 153);
    }

    private int getPressedKey() {
        return themeMode == ThemeMode.DARK ? Color.rgb(23, 24, 26) : Color.rgb(231, 231, 232);
    }

    private int getSpecialKey() {
        return themeMode == ThemeMode.DARK ? Color.rgb(70, 86, 110) : Color.rgb(231, 231, 232);
    }

    private int getTabBackground() {
        return themeMode == ThemeMode.DARK ? Color.rgb(31, 42, 60) : Color.argb(190, 255, 255, 255);
    }

    private int getWhite() {
        return themeMode == ThemeMode.DARK ? Color.rgb(246, 246, 246) : Color.rgb(45, 52, 54);
    }

    /**
     * Adds a target limited to clipRect while a clipped list is drawn: with no clip the rect is
     * used as is, a rect wholly outside the clip gets no target, otherwise the overlap does. The
     * copy leaves the caller's rect unchanged.
     */
    public static void addClippedButton(KeyboardView keyboardView, RectF rect, Function0 action) {
        RectF rectF = new RectF(rect);
        RectF clipRect = keyboardView.clipRect;

        if (clipRect == null) {
            addButton(keyboardView, rect, false, false, false, null, null, null,
                    null, null, false, action, 2046);
        } else if (!rectF.intersect(clipRect)) {
        } else {
            addButton(keyboardView, rectF, false, false, false, null, null, null,
                    null, null, false, action, 2046);
        }
    }

    /**
     * Grid cell at (column, row) of keyWidth by keyHeight cells with gap between them, spanning
     * columnSpan columns and rowSpan rows; mask 128 forces one row, 256 one column. E.g. key 60,
     * gap 7, column 4, row 2, rowSpan 2: top = 134 and height = 127.
     */
    public static RectF computeKeyRect(
            float originX, float keyWidth, float gap, float originY, float keyHeight,
            int column, int row, int rowSpan, int columnSpan, int mask) {
        if ((mask & 128) != 0) {
            rowSpan = 1;
        }

        if ((mask & 256) != 0) {
            columnSpan = 1;
        }

        float left = originX + (column * (keyWidth + gap));
        float top = originY + (row * (keyHeight + gap));

        float right = left + (columnSpan * keyWidth) + ((columnSpan - 1) * gap);
        float bottom = top + (rowSpan * keyHeight) + ((rowSpan - 1) * gap);

        return new RectF(left, top, right, bottom);
    }

    /**
     * Fills a 9dp-rounded key with the given color, or the pressed color while it is under a
     * finger.
     */
    public static void drawPressableKey(KeyboardView keyboardView, Canvas canvas, int color, RectF rectF) {
        float radius = keyboardView.dp(9);

        if (keyboardView.isKeyPressed(rectF)) {
            color = keyboardView.getPressedKey();
        }

        keyboardView.drawKeyBackground(canvas, rectF, radius, color);
    }

    /**
     * One-cell pad key showing a letter group and committing actionText through
     * CandidateClickAction kind 4. Text is 18, or 14.4 (18 × 0.8) in landscape. Mask 1006 keeps
     * feedback and the tab-label flag, true here, and sets the Integer to 3.
     */
    public static final void drawTextKey(
            KeyboardView keyboardView,
            Canvas canvas,
            float originX,
            float keyWidth,
            float gap,
            float originY,
            float keyHeight,
            int column,
            int row,
            String label,
            String actionText) {

        RectF rectF = computeKeyRect(originX, keyWidth, gap, originY, keyHeight, column, row, 0, 0, 384);
        keyboardView.drawKey(canvas, rectF);
        boolean landscape = keyboardView.isLandscape();
        float textSize = landscape ? 14.400001f : 18.0f;

        keyboardView.drawCenteredText(canvas, label, rectF, textSize, keyboardView.getWhite(), Paint.Align.CENTER);

        addButton(keyboardView, rectF, false, false, true, null, null, null,
                null, null, true, new CandidateClickAction(keyboardView, actionText, 4), 1006);
    }

    /**
     * One-cell pad key that shows and commits the same label; mask 494 keeps feedback, the label
     * as preview and the tab-label flag, and sets the Integer to 3.
     */
    public static void drawIconKey(
            KeyboardView keyboardView,
            Canvas canvas,
            float originX,
            float keyWidth,
            float gap,
            float originY,
            float keyHeight,
            int column,
            int row,
            String label) {

        RectF rectF = computeKeyRect(originX, keyWidth, gap, originY, keyHeight, column, row, 0, 1, 128);
        keyboardView.drawKey(canvas, rectF);
        keyboardView.drawCenteredText(canvas, label, rectF, 18.0f, keyboardView.getWhite(), Paint.Align.CENTER);

        addButton(keyboardView, rectF, false, false, true, null, null, null,
                null, label, true, new CandidateClickAction(keyboardView, label, 1), 494);
    }

    /**
     * Draws a horizontally scrolling candidate strip with an accessory key at the right. Each
     * width is the bold text width plus 18dp, at least 32dp, with 7dp gaps; the scroll limit is
     * the total minus the strip width. In PINYIN with filter tabs the tab bar goes above and the
     * strip moves down 40dp; VOICE puts it at 251dp.
     */
    public final void drawCandidates(Canvas canvas, List list, boolean z, Function1 candidateListener) {
        float dp = this.inputMode == InputMode.PINYIN && isTabBarVisible() ? dp(40) : 0.0f;
        if (dp > 0.0f) {
            drawTabBar(canvas);
        }
        float dp2 = this.inputMode == InputMode.VOICE ? dp(251) : dp + dp(11);
        // Text size grows two units per candidateTextSize step from 18; the strip is that size
        // plus 16 scaled, at least 37dp tall.
        float f = this.candidateTextSize * 2 + 18;
        float dp3 = dp(37);
        float max = Math.max(dp3, scaledSize((int) f + 16));
        float dp4 = dp(43);
        RectF rectF = new RectF(dp(5), dp2, (getWidth() - dp(5)) - dp4, dp2 + max);
        this.bounds = new RectF(0.0f, dp2 - dp(4), getWidth(), dp2 + max + dp(5));
        this.paint.setTextSize(scaledSize((int) f));
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        if (list.isEmpty()) {
            drawTextWithDefaults(this, canvas, "", rectF.left + dp(8), rectF.centerY() + dp(7), 14.0f, getMuted(), Paint.Align.LEFT, false, 384);
            return;
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(Float.valueOf(Math.max(dp(32), this.paint.measureText(((PinyinCandidate) it.next()).text) + dp(18))));
        }
        Iterator iterator3 = arrayList.iterator();
        float f3 = 0.0f;
        while (iterator3.hasNext()) {
            f3 += ((Number) iterator3.next()).floatValue();
        }
        int gaps = arrayList.size() - 1;
        float dp5 = f3 + (dp(7) * (gaps < 0 ? 0 : gaps));
        // E.g. widths 100, 80 and 120px plus two 21px gaps total 342px; a 250px strip gives a max
        // scroll of 92px.
        float max2 = RangesKt.coerceAtLeast(dp5 - rectF.width(), 0.0f);
        this.candidateMaxScroll = max2;
        this.animatedValue = RangesKt.coerceIn(this.animatedValue, 0.0f, max2);
        canvas.save();
        canvas.clipRect(rectF);
        float f4 = rectF.left - this.animatedValue;
        Iterator it2 = list.iterator();
        int i = 0;
        while (it2.hasNext()) {
            PinyinCandidate pinyinCandidate = (PinyinCandidate) it2.next();
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            PinyinCandidate pinyinCandidate2 = pinyinCandidate;
            RectF rectF2 = new RectF(f4, dp2, ((Number) arrayList.get(i)).floatValue() + f4, dp2 + max);
            f4 += ((Number) arrayList.get(i)).floatValue() + dp(7);
            // Only candidates that are at least partly visible are drawn and made clickable
            if (!(rectF2.right < rectF.left) && !(rectF2.left > rectF.right)) {
                // Only the first candidate gets a key background.
                if (i == 0) {
                    drawKeyBackground(canvas, rectF2, dp(7), getKey());
                }
                drawTextWithDefaults(this, canvas, pinyinCandidate2.text, rectF2.centerX(), rectF2.centerY() - ((this.paint.ascent() + this.paint.descent()) / 2.0f), f, getWhite(), Paint.Align.CENTER, true, 256);
                RectF rectF3 = new RectF(rectF2);
                rectF3.intersect(rectF);
                addButton(this, rectF3, false, false, true, null, null, null, null, null, false, () -> candidateListener.invoke(pinyinCandidate2), 2030);
            }
            i = i2;
        }
        canvas.restore();
        RectF rectF4 = new RectF((getWidth() - dp(5)) - dp4, dp2, getWidth() - dp(5), dp2 + max);
        drawKeyBackground(canvas, rectF4, dp(8), getKey());
        // With z (predictions) the accessory key uses one icon and ToolbarAction 15; otherwise its
        // icon follows hasLetters and it uses ToolbarAction 16.
        if (z) {
            drawIconKey(canvas, 2131165313, rectF4.centerX(), rectF4.centerY(), dp(18), getMuted(), 1.0f);
            addButton(this, rectF4, false, false, false, 6, null, null, null, null, false, new ToolbarAction(this, 15), 2014);
            return;
        }
        drawIconKey(canvas, this.hasLetters ? 2131165287 : 2131165289, rectF4.centerX(), rectF4.centerY(), dp(18), getMuted(), 1.0f);
        addButton(this, rectF4, false, false, false, 6, null, null, null, null, false, new ToolbarAction(this, 16), 2014);
    }

    /**
     * Draws the third letter row: a left function key, z to m, and a right key with the sub flag
     * on (mask 2026). f is the top, f2 the height, z the shift flag and f3 the key width. z shows
     * a text label on the left key instead of its icon.
     */
    public final void drawLetterRows(Canvas canvas, float f, float f2, boolean z, float f3) {
        float f4 = dp(this.inputMode == InputMode.ENGLISH ? 7 : 4);
        // In ENGLISH the side keys absorb the leftover width so the row fills width less 10dp;
        // e.g. 1080px, 21px gaps and 86px keys give (1050 - 602 - 168)/2 = 140px each. Otherwise
        // they are 43dp and the row is centred.
        float dp = this.inputMode == InputMode.ENGLISH ? ((getWidth() - dp(10)) - (f3 * 7.0f) - (8 * f4)) / 2.0f : dp(43);
        float f5 = (f3 * 7.0f) + (2 * dp) + (8 * f4);
        float width = (getWidth() - f5) / 2.0f;
        RectF rectF = new RectF(width, f, width + dp, f + f2);
        // Left key color: accent while loading, the key color when caps, pressed color while held,
        // otherwise the special-key color.
        int accent = this.isLoading ? getAccent() : this.caps ? getKey() : isKeyPressed(rectF) ? getPressedKey() : getSpecialKey();
        drawKeyBackground(canvas, rectF, dp(10), accent);
        if (z) {
            drawCenteredText(canvas, "'词", rectF, 14.0f, getWhite(), Paint.Align.CENTER);
        } else {
            drawIconKey(canvas, 2131165282, rectF.centerX(), rectF.centerY(), dp(20), this.isLoading ? -1 : getWhite(), 1.0f);
        }
        addButton(this, rectF, false, false, true, null, null, null, null, null, false, new KeyboardToggleSupplier(z, this, 0), 2030);
        for (int i = 0; i < 7; i++) {
            char charAt = "zxcvbnm".charAt(i);
            float left = (f3 + f4) * i + (width + dp + f4);
            RectF rectF2 = new RectF(left, f, left + f3, f + f2);
            drawKey(canvas, rectF2);
            String valueOf = (z || this.animating2) ? String.valueOf(Character.toUpperCase(charAt)) : String.valueOf(charAt);
            float textSize = this.inputMode == InputMode.ENGLISH ? 18.0f : (z || this.animating2) ? 23.0f : 25.0f;
            if (compactLayout) {
                textSize *= 0.8f;
            }
            drawCenteredText(canvas, valueOf, rectF2, textSize, getWhite(), Paint.Align.CENTER);
            addButton(this, rectF2, false, false, true, null, null, null, null, valueOf, false, new KeyboardLetterSupplier(z, this, charAt, valueOf, 0), 1518);
        }
        RectF rectF3 = new RectF(width + f5 - dp, f, width + f5, f + f2);
        drawKeyBackground(canvas, rectF3, dp(10), isKeyPressed(rectF3) ? getPressedKey() : getSpecialKey());
        drawIconKey(canvas, 2131165295, rectF3.centerX(), rectF3.centerY(), dp(23), getWhite(), 1.0f);
        addButton(this, rectF3, false, true, true, null, null, null, null, null, false, new KeyboardActionSupplier(this, 1), 2026);
    }

    /**
     * Baseline = centre - (ascent + descent)/2, which centres the glyph box; with ascent -30 and
     * descent 8 the baseline is 11px below the centre. Typeface is reset to default on every call.
     */
    public final void drawCenteredText(Canvas canvas, String str, RectF rectF, float f, int i, Paint.Align align) {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(i);
        this.paint.setTextSize(scaledSize((int) f));
        this.paint.setTextAlign(align);
        this.paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(str, rectF.centerX(), rectF.centerY() - ((this.paint.ascent() + this.paint.descent()) / 2.0f), this.paint);
    }

    /**
     * Resolves a point to a target. Exact hits prefer the target added last, so controls drawn
     * later win overlaps. Failing that, enabled targets with allowSlop whose box grown by 3.5dp
     * contains the point compete by squared distance to their centres; the first wins ties, and
     * none gives null.
     */
    public final TouchTarget findKeyAt(float f, float f2) {
        ArrayList arrayList = this.candidates3;
        Object found;
        ListIterator listIterator = arrayList.listIterator(arrayList.size());
        // Exact hit first; the most recently added target wins
        while (true) {
            if (!listIterator.hasPrevious()) {
                found = null;
                break;
            }
            found = listIterator.previous();
            TouchTarget touchTarget = (TouchTarget) found;
            if (touchTarget.enabled && touchTarget.box.contains(f, f2)) {
                break;
            }
        }
        TouchTarget touchTarget2 = (TouchTarget) found;
        if (touchTarget2 != null) {
            return touchTarget2;
        }
        // Otherwise the nearest target whose bounds, widened by half a key gap, contain the point
        float dp = dp(7) / 2.0f;
        ArrayList arrayList2 = new ArrayList();
        for (Object t : arrayList) {
            TouchTarget touchTarget3 = (TouchTarget) t;
            if (touchTarget3.enabled && touchTarget3.allowSlop) {
                RectF rectF = touchTarget3.box;
                if (f >= rectF.left - dp && f <= rectF.right + dp && f2 >= rectF.top - dp && f2 <= rectF.bottom + dp) {
                    arrayList2.add(t);
                }
            }
        }
        Iterator it = arrayList2.iterator();
        if (!it.hasNext()) {
            return null;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return (TouchTarget) next;
        }
        TouchTarget nearest = (TouchTarget) next;
        float centerX = f - nearest.box.centerX();
        float centerY = f2 - nearest.box.centerY();
        float f3 = (centerY * centerY) + (centerX * centerX);
        while (true) {
            TouchTarget candidate = (TouchTarget) it.next();
            float centerX2 = f - candidate.box.centerX();
            float centerY2 = f2 - candidate.box.centerY();
            float f4 = (centerY2 * centerY2) + (centerX2 * centerX2);
            if (Float.compare(f3, f4) > 0) {
                nearest = candidate;
                f3 = f4;
            }
            if (!it.hasNext()) {
                return nearest;
            }
        }
    }

    /**
     * View height less cursorPosition × 8dp less scrollOffset4, so content drawn in the shifted
     * pass still ends at the same place on screen; e.g. height 900 and cursorPosition 2 at density
     * 3 give 852.
     */
    public final float getContentBottom() {
        return (getHeight() - dp(this.cursorPosition * 8)) - this.scrollOffset4;
    }

    /**
     * Splits at newlines, then breaks each line greedily at the width measured with the shared
     * paint set to this size and weight. Empty lines become blank rows, and each break takes at
     * least one character so a glyph wider than the width cannot stall the loop.
     */
    public final ArrayList wrapText(String str, float f, int i, boolean z, float f2, float f3) {
        ArrayList arrayList = new ArrayList();
        this.paint.setTextSize(scaledSize((int) f));
        this.paint.setTypeface(z ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        List lines = StringsKt.split(str, new char[]{'\n'}, false, 0);
        int i2 = 0;
        for (Object obj : lines) {
            int i3 = i2 + 1;
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String str2 = (String) obj;
            if (str2.length() == 0) {
                arrayList.add(new AnswerLine("", f, i, z, f3));
            } else {
                while (str2.length() > 0) {
                    int breakText = this.paint.breakText(str2, true, f2, null);
                    if (breakText < 1) {
                        breakText = 1;
                    }
                    String substring = str2.substring(0, breakText);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    arrayList.add(new AnswerLine(substring, f, i, z, f3));
                    str2 = str2.substring(breakText);
                    Intrinsics.checkNotNullExpressionValue(str2, "substring(...)");
                }
            }
            CollectionsKt.getLastIndex(lines);
            i2 = i3;
        }
        return arrayList;
    }

    /**
     * Press feedback once per pointer: sets the preview popup key, plays the target's haptic
     * constant and the click sound.
     */
    public final void handleKeyPress(int i, TouchTarget touchTarget) {
        if (!this.activePointers.add(i)) {
            return;
        }
        // The key's label pops up above it while it is held (drawPreviewPopup).
        pressed = touchTarget.previewLabel != null ? new KeyArea(touchTarget.previewLabel, touchTarget.box) : null;
        Number number = touchTarget.hapticFeedback;
        if (number != null) {
            performHaptic(number.intValue());
        }
        if (touchTarget.keySound) {
            KeySound colorScheme = this.colorScheme;
            float volume = RangesKt.coerceIn(this.dimAmount, 0.0f, 1.0f);
            // Sound plays only when enabled with volume above 0; a previous stream is stopped
            // first so fast taps do not pile up, then it plays at priority 1, no loop, normal
            // rate.
            if (colorScheme.enabled && !(volume <= 0.0f)) {
                int streamId = colorScheme.streamId;
                if (streamId != 0) {
                    colorScheme.soundPool.stop(streamId);
                }
                colorScheme.streamId = colorScheme.soundPool.play(colorScheme.soundId, volume, volume, 1, 0, 1.0f);
            }
        }
    }

    /**
     * Multiplies by display density without rounding; dp(8) at density 2.75 is 22.0.
     */
    public final float dp(int i) {
        return i * getResources().getDisplayMetrics().density;
    }

    /**
     * Draws the AI setup guide card from activeMode: text before the first '|' names the feature,
     * text after it is the message. The message picks one of three cards by its content (a VIP
     * text, a no-model text, anything else as a service error); each card has a title, two lines
     * and two buttons side by side.
     */
    public final void drawModelCard(Canvas canvas) {
        String str;
        String str2 = this.activeMode;
        if (str2 == null) {
            str2 = "";
        }
        String S0 = StringsKt.substringBefore(str2, '|', str2);
        String str3 = this.activeMode;
        if (str3 == null) {
            str3 = "";
        }
        PopupContent popupContent = null;
        // Without a '|' the message is empty, so the service-error card shows with its default
        // second line.
        String P0 = StringsKt.substringAfter(str3, '|', "");
        if (StringsKt.contains(P0, "请开通 VIP", false)) {
            str = "none";
        } else if (StringsKt.contains(P0, "尚未配置官方模型", false)) {
            str = "vip_no_model";
        } else {
            if (!StringsKt.contains(P0, "暂时无法获取", false) && !StringsKt.contains(P0, "网络", false)) {
                StringsKt.contains(P0, "登录账号已切换", false);
            }
            str = "service_error";
        }
        RectF rectF = new RectF(dp(5), dp(56), getWidth() - dp(5), getContentBottom() - dp(10));
        drawKeyBackground(canvas, rectF, dp(16), getCardBg());
        if (str.equals("service_error")) {
            popupContent = new PopupContent("模型服务暂不可用", StringsKt.isBlank(P0) ? "请检查网络与模型配置后重试" : P0, "可在 App 中查看订阅与自配模型设置", CollectionsKt.listOf(new AiGuideButton[]{new AiGuideButton(new KeyboardActionSupplier(this, 8), "检查配置", true), new AiGuideButton(new KeyboardActionSupplier(this, 9), "订阅套餐", false)}));
        } else if (str.equals("vip_no_model")) {
            popupContent = new PopupContent(S0.equals("reply") ? "帮你回还未绑定模型" : "帮你说还未绑定模型", P0, "可在下方选择已添加的模型，或开通 VIP 使用官方模型", CollectionsKt.listOf(new AiGuideButton[]{new AiGuideButton(new KeyboardActionSupplier(this, 6), "配置模型", true), new AiGuideButton(new KeyboardActionSupplier(this, 7), "订阅套餐", false)}));
        } else if (str.equals("none")) {
            popupContent = new PopupContent("AI 功能还未开通", StringsKt.isBlank(P0) ? "开通订阅套餐，或配置自己的模型接口" : P0, "两种方式二选一，语音识别已内置无需配置", CollectionsKt.listOf(new AiGuideButton[]{new AiGuideButton(new KeyboardActionSupplier(this, 10), "订阅套餐", true), new AiGuideButton(new KeyboardActionSupplier(this, 11), "配置模型", false)}));
        }
        drawIconKey(canvas, 2131165312, getWidth() / 2.0f, rectF.top + dp(52), dp(30), getAccent(), 1.0f);
        drawTextWithDefaults(this, canvas, popupContent.title, getWidth() / 2.0f, rectF.top + dp(102), 16.0f, getWhite(), Paint.Align.CENTER, true, 256);
        drawTextWithDefaults(this, canvas, popupContent.line1, getWidth() / 2.0f, rectF.top + dp(130), 12.0f, getMuted(), Paint.Align.CENTER, false, 384);
        drawTextWithDefaults(this, canvas, popupContent.line2, getWidth() / 2.0f, rectF.top + dp(150), 12.0f, getMuted(), Paint.Align.CENTER, false, 384);
        float dp = dp(10);
        // The two buttons split the card width less 32dp and a 10dp gap.
        float width = ((rectF.width() - dp(32)) - dp) / 2.0f;
        float top = rectF.top + dp(178);
        int i = 0;
        for (Object obj : popupContent.buttons) {
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            AiGuideButton aiGuideButton = (AiGuideButton) obj;
            RectF rectF2 = new RectF(rectF.left + dp(16) + (i * (width + dp)), top, rectF.left + dp(16) + (i * (width + dp)) + width, top + dp(44));
            // A filled button gets the accent; the other gets an option background with a 1dp
            // outline.
            if (aiGuideButton.filled) {
                drawKeyBackground(canvas, rectF2, dp(12), getAccent());
                drawTextWithDefaults(this, canvas, aiGuideButton.label, rectF2.centerX(), rectF2.centerY() + dp(5), 14.0f, -1, Paint.Align.CENTER, true, 256);
            } else {
                drawKeyBackground(canvas, rectF2, dp(12), getCardOptionBg());
                Paint paint = this.paint;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1));
                paint.setColor(getCardStroke());
                canvas.drawRoundRect(rectF2, dp(12), dp(12), this.paint);
                this.paint.setStyle(Paint.Style.FILL);
                drawTextWithDefaults(this, canvas, aiGuideButton.label, rectF2.centerX(), rectF2.centerY() + dp(5), 14.0f, getAccent(), Paint.Align.CENTER, true, 256);
            }
            addButton(this, rectF2, false, false, false, 16, null, null, null, null, false, aiGuideButton.action, 2014);
            i = i2;
        }
        RectF rectF3 = new RectF(rectF.right - dp(43), rectF.top + dp(8), rectF.right - dp(9), rectF.top + dp(42));
        drawTextWithDefaults(this, canvas, "×", rectF3.centerX(), rectF3.centerY() + dp(6), 23.0f, getMuted(), Paint.Align.CENTER, false, 384);
        addButton(this, rectF3, false, false, false, null, null, null, null, null, false, new KeyboardActionSupplier(this, 12), 2046);
    }

    /**
     * Collapsed it draws a 24dp muted icon; expanded it draws two circles that grow with
     * audioLevel (21dp plus up to 6dp, 16dp plus up to 4dp) under a white icon and keeps
     * requesting frames.
     */
    public final void drawDragHandle(Canvas canvas, float cx, float cy) {
        if (!expanded) {
            drawIconKey(canvas, 2131165304, cx, cy, dp(24), getMuted(), 1.0F);
            return;
        }
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(56, 36, 87, 214));
        float outerRadius = dp(21);
        canvas.drawCircle(cx, cy, dp(6) * audioLevel + outerRadius, paint);
        paint.setColor(Color.rgb(23, 24, 26));
        float innerRadius = dp(16);
        canvas.drawCircle(cx, cy, dp(4) * audioLevel + innerRadius, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        drawIconKey(canvas, 2131165304, cx, cy, dp(22), -1, 1.0F);
        postInvalidateOnAnimation();
    }

    /**
     * Draws the emoji panel: a row of category tabs, a 7×4 page of cells for the chosen category,
     * back and right keys, and with more than one page, paging halves with arrows and dots.
     */
    public final void drawCandidates(Canvas canvas) {
        // The tab and page chosen through PageIndexAction and ToolbarAction 0 (columnCount,
        // lineCount) are the ones this panel shows.
        activeTab = columnCount;
        activePage = lineCount;
        float top = dp(62);
        float side = dp(5);
        float gap = dp(7);
        float bottom = getContentBottom() - dp(8);
        float rowHeight = dp(34);
        float actionHeight = dp(46);
        List candidates = emojiPanelCategories();
        int count = candidates.size();
        float tabGap = dp(7);
        float sides = side * 2;
        // Category tabs share the width; e.g. seven tabs on 1050px with 21px gaps are (1050 -
        // 126)/7 = 132px.
        float tabWidth = (getWidth() - sides - (count - 1) * tabGap) / count;
        Iterator iterator = candidates.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String name = (String) ((Pair) entry).getFirst();
            float left = (tabWidth + tabGap) * index + side;
            RectF rect = new RectF(left, top, left + tabWidth, top + rowHeight);
            boolean active = index == activeTab;
            drawKeyBackground(canvas, rect, rect.height() / 2.0F, active ? getAccent() : getKey());
            drawCenteredText(canvas, name, rect, 12.0F, active ? -1 : getMuted(), Paint.Align.CENTER);
            addButton(this, rect, false, false, false, 6, null, null, null, null, false, new IndexedAction(this, index, 0), 2014);
            index = next;
        }
        float pageTop = top + rowHeight + gap;
        float pageBottom = bottom - actionHeight;
        float cellGap = dp(7);
        float cellWidth = (getWidth() - sides - 6 * cellGap) / 7;
        float cellHeight = (pageBottom - gap - pageTop - 3 * cellGap) / 4;
        List items = (List) ((Pair) candidates.get(activeTab)).getSecond();
        // A page holds 28 cells: 7 columns by 4 rows.
        int pageCount = (items.size() + 27) / 28;
        // An empty category still has one page; 65 emoji give (65 + 27)/28 = 3 pages, the last
        // holding 9.
        if (pageCount < 1) {
            pageCount = 1;
        }
        int lastPage = pageCount - 1;
        activePage = RangesKt.coerceIn(activePage, 0, lastPage);
        // The page shows items page*28 through page*28+27, filled row by row, seven per row.
        Iterator cells = CollectionsKt.take(CollectionsKt.drop(items, activePage * 28), 28).iterator();
        int cell = 0;
        while (cells.hasNext()) {
            Object value = cells.next();
            int nextCell = cell + 1;
            if (cell < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String text = (String) value;
            int row = cell / 7;
            float left = (cellWidth + cellGap) * (cell % 7) + side;
            float rowTop = (cellHeight + cellGap) * row + pageTop;
            RectF rect = new RectF(left, rowTop, left + cellWidth, rowTop + cellHeight);
            drawKey(canvas, rect);
            drawFittedText(canvas, text, rect, 24.0F, getWhite(), false);
            addButton(this, rect, false, false, true, null, null, null, null, null, false, new TextAction(this, text, 6), 2030);
            cell = nextCell;
        }
        float actionWidth = dp(76);
        float actionTop = pageBottom + gap;
        RectF backRect = new RectF(side, actionTop, side + actionWidth, bottom);
        drawKey(canvas, backRect);
        drawCenteredText(canvas, "返回键盘", backRect, 13.0F, getWhite(), Paint.Align.CENTER);
        addButton(this, backRect, false, false, false, 6, null, null, null, null, false, new PanelAction(this, 28), 2014);
        RectF rightActionRect = new RectF(getWidth() - side - actionWidth, actionTop, getWidth() - side, bottom);
        drawKey(canvas, rightActionRect);
        drawIconKey(canvas, 2131165295, rightActionRect.centerX(), rightActionRect.centerY(), dp(22), getWhite(), 1.0F);
        addButton(this, rightActionRect, false, true, true, null, null, null, null, null, false, new PanelAction(this, 29), 2026);
        if (pageCount > 1) {
            float dotsLeft = backRect.right + gap;
            float dotsRight = rightActionRect.left - gap;
            float middle = (dotsLeft + dotsRight) / 2.0F;
            RectF backPage = new RectF(dotsLeft, actionTop, middle, bottom);
            RectF nextPage = new RectF(middle, actionTop, dotsRight, bottom);
            if (activePage > 0) {
                drawIconKey(canvas, 2131165288, dp(18) + dotsLeft, (actionTop + bottom) / 2.0F, dp(16), getMuted(), 1.0F);
            }
            if (activePage < lastPage) {
                drawIconKey(canvas, 2131165289, dotsRight - dp(18), (actionTop + bottom) / 2.0F, dp(16), getMuted(), 1.0F);
            }
            float dotGap = dp(12);
            // Dots are 12dp apart and centred: the first sits lastPage × 6dp left of the middle.
            float dotX = middle - lastPage * dotGap / 2.0F;
            float dotY = (actionTop + bottom) / 2.0F;
            Paint paint = this.paint;
            paint.setStyle(Paint.Style.FILL);
            for (int page = 0; page < pageCount; page++) {
                paint.setColor(page == activePage ? getAccent() : getMuted());
                canvas.drawCircle(dotX, dotY, page == activePage ? dp(4) : dp(3), paint);
                dotX += dotGap;
            }
            // The left half pages back (ToolbarAction 0), the right half forward (IndexedAction
            // given the page count).
            addButton(this, backPage, false, false, false, 6, null, null, null, null, false, new ToolbarAction(this, 0), 2014);
            addButton(this, nextPage, false, false, false, 6, null, null, null, null, false, new IndexedAction(this, pageCount, 1), 2014);
        }
    }

    /** The emoji categories as the emoji panel reads them: (title, emoji) pairs. */
    public final List emojiPanelCategories() {
        ArrayList pairs = new ArrayList(emojiCategories.size());
        for (Object category : emojiCategories) {
            pairs.add(new Pair(((CandidateItem) category).name, ((CandidateItem) category).items));
        }
        return pairs;
    }

    /**
     * Draws the expanded candidate grid in four columns of 48dp cells with 7dp gaps, as many rows
     * as fit between the top (58dp, plus 40dp with the pinyin bar) and 54dp above the content
     * bottom, with previous/next keys and a page counter below.
     */
    public final void drawPagedItems(Canvas canvas) {
        List items;
        if (language == InputLanguage.ENGLISH) {
            items = englishItems;
        } else {
            items = defaultItems;
        }
        float top = dp(58);
        float pinyinTop = (isPinyinVisible() ? dp(40) : 0.0F) + top;
        float gap = dp(7);
        float cellWidth = (getWidth() - dp(10) - 3 * gap) / 4;
        float cellHeight = dp(48);
        float listBottom = getContentBottom() - dp(54);
        float rowStep = cellHeight + gap;
        // Rows per page: available height over a 55dp row step, at least one; e.g. 300dp gives 5
        // rows and 20 items per page, so 45 items make 3 pages.
        int rowsPerPage = (int) ((listBottom - pinyinTop) / rowStep);
        int itemsPerPage = (rowsPerPage < 1 ? 1 : rowsPerPage) * 4;
        int maxPage = (items.size() + itemsPerPage - 1) / itemsPerPage;
        if (maxPage < 1) {
            maxPage = 1;
        }
        int lastPage = maxPage - 1;
        int index = 0;
        itemPage = RangesKt.coerceIn(itemPage, 0, lastPage);
        for (Object value : CollectionsKt.take(CollectionsKt.drop(items, itemPage * itemsPerPage), itemsPerPage)) {
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            PinyinCandidate item = (PinyinCandidate) value;
            int row = index / 4;
            float left = (cellWidth + gap) * (index % 4) + dp(5);
            float rowTop = row * rowStep + pinyinTop;
            RectF rect = new RectF(left, rowTop, left + cellWidth, rowTop + cellHeight);
            drawKey(canvas, rect);
            drawFittedText(canvas, item.text, rect, 17.0F, getWhite(), true);
            // Each cell commits through choosePanelCandidate, which also closes the grid.
            addButton(this, rect, false, false, true, null, null, null, null, null, false, () -> choosePanelCandidate(item), 2030);
            index = next;
        }
        float prevLeft = dp(5);
        float prevRight = getWidth() / 3.0F - dp(4);
        float prevBottom = getContentBottom() - dp(5);
        RectF prevRect = new RectF(prevLeft, listBottom, prevRight, prevBottom);
        float twoThirds = getWidth() * 2.0F / 3.0F;
        float nextLeft = dp(4) + twoThirds;
        float nextRight = getWidth() - dp(5);
        float nextBottom = getContentBottom() - dp(5);
        RectF nextRect = new RectF(nextLeft, listBottom, nextRight, nextBottom);
        drawKey(canvas, prevRect);
        drawKey(canvas, nextRect);
        int prevColor = itemPage > 0 ? getWhite() : getMuted();
        Paint.Align align = Paint.Align.CENTER;
        drawCenteredText(canvas, "上一页", prevRect, 14.0F, prevColor, align);
        drawCenteredText(canvas, "下一页", nextRect, 14.0F, itemPage < lastPage ? getWhite() : getMuted(), align);
        float pageBottom = getContentBottom() - dp(5);
        RectF pageRect = new RectF(prevRect.right, listBottom, nextRect.left, pageBottom);
        drawCenteredText(canvas, itemPage + 1 + " / " + maxPage, pageRect, 13.0F, getMuted(), align);
        // A paging key gets a target only when there is a page in its direction; the muted color
        // marks the missing one.
        if (itemPage > 0) {
            addButton(this, prevRect, false, false, false, null, null, null, null, null, false, new PanelAction(this, 26), 2046);
        }
        if (itemPage < lastPage) {
            addButton(this, nextRect, false, false, false, null, null, null, null, null, false, new PanelAction(this, 27), 2046);
        }
    }

    /**
     * Draws the pressed key's label enlarged above it, only while that key is still the primary
     * pressed box and the gesture is neither consumed nor dragging. The popup is the key plus 18dp
     * wide (or text plus 26dp) and key plus 22dp tall, 10dp above the key, kept 2dp inside the
     * left, right and top edges.
     */
    public final void drawPreviewPopup(Canvas canvas) {
        KeyArea key = pressed;
        if (key == null) {
            return;
        }
        String label = key.preview;
        if (label == null) {
            return;
        }
        if (!gestureConsumed && !dragging) {
            RectF clip = clipBounds;
            if (clip == null) {
                return;
            }
            RectF rect = key.rect;
            if (!rectsNearlyEqual(clip, rect)) {
                return;
            }
            float height = rect.height();
            float popupHeight = dp(22) + height;
            Paint paint = this.paint;
            paint.setTextSize(scaledSize(28));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Paint.Align.CENTER);
            float textWidth = paint.measureText(label);
            float width = rect.width();
            float popupWidth = Math.max(dp(18) + width, dp(26) + textWidth);
            // Keep the popup inside the view horizontally and below its top edge.
            float left = RangesKt.coerceIn(rect.centerX() - popupWidth / 2.0F, dp(2), RangesKt.coerceAtLeast(getWidth() - dp(2) - popupWidth, dp(2)));
            float popupTop = RangesKt.coerceAtLeast(rect.top - dp(10) - popupHeight, dp(2));
            RectF popup = new RectF(left, popupTop, popupWidth + left, popupHeight + popupTop);
            drawKeyBackground(canvas, popup, dp(12), getKey());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(getCardStroke());
            canvas.drawRoundRect(popup, dp(12), dp(12), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getWhite());
            float centerY = popup.centerY();
            float ascent = paint.ascent();
            float baseline = centerY - (paint.descent() + ascent) / 2.0F;
            canvas.drawText(label, popup.centerX(), baseline, paint);
        }
    }

    /**
     * Without the flag: the four-row English layout from 62dp with a bottom row of three 1.5-key
     * keys, a wide key and a two-key enter, then the return bar. With the flag: the five-column
     * pad while animating, otherwise five rows below the bar height (digits, three letter rows,
     * bottom row) with the flag passed on as the shift and Chinese flag.
     */
    public final void drawKeyboard(Canvas canvas, boolean isNineKey) {
        if (isNineKey && animating) {
            drawTransition(canvas, bottomBarHeight());
            return;
        }
        if (!isNineKey) {
            float top = dp(62);
            float gap = dp(7);
            float side = dp(5);
            float indexHeight = dp(44);
            float available = getContentBottom() - top - gap - dp(8) - indexHeight;
            float keyHeight = (available - gap * 3) / 4.0F;
            float keyWidth = (getWidth() - side * 2 - gap * 9) / 10.0F;
            drawLetterKeys(canvas, "qwertyuiop", top, keyHeight, false, side, keyWidth);
            // The second row is centred: nine keys and eight gaps.
            drawLetterKeys(canvas, "asdfghjkl", top + keyHeight + gap, keyHeight, false, (getWidth() - (8 * gap + keyWidth * 9)) / 2.0F, keyWidth);
            float rowStep = keyHeight + gap;
            drawLetterRows(canvas, rowStep * 2 + top, keyHeight, false, keyWidth);
            float startY = rowStep * 3 + top;
            float gapX = dp(7);
            float left = dp(5);
            // The three left keys are each 1.5 keys plus half a gap wide; enter is two keys plus a
            // gap; the last middle key takes the rest.
            float modeWidth = gapX / 2.0F + 1.5F * keyWidth;
            float endY = startY + keyHeight;
            RectF modeRect = new RectF(left, startY, left + modeWidth, endY);
            float symbolLeft = modeRect.right + gapX;
            RectF symbolRect = new RectF(symbolLeft, startY, symbolLeft + modeWidth, endY);
            float enterLeft = getWidth() - left - (keyWidth * 2 + gapX);
            float enterRight = getWidth() - left;
            RectF enterRect = new RectF(enterLeft, startY, enterRight, endY);
            float spaceLeft = symbolRect.right + gapX;
            RectF spaceRect = new RectF(spaceLeft, startY, modeWidth + spaceLeft, endY);
            float splitLeft = spaceRect.right + gapX;
            float splitRight = enterRect.left - gapX;
            RectF splitSpaceRect = new RectF(splitLeft, startY, splitRight, endY);
            drawKeyBackground(canvas, modeRect, dp(10), isKeyPressed(modeRect) ? getPressedKey() : getSpecialKey());
            drawKey(canvas, symbolRect);
            drawKey(canvas, spaceRect);
            drawKey(canvas, splitSpaceRect);
            drawKeyBackground(canvas, enterRect, dp(10), isKeyPressed(enterRect) ? getPressedKey() : getAccent());
            int white = getWhite();
            Paint.Align align = Paint.Align.CENTER;
            drawCenteredText(canvas, "123", modeRect, 18.0F, white, align);
            drawIconKey(canvas, 2131165310, symbolRect.centerX(), symbolRect.centerY(), dp(22), getWhite(), 1.0F);
            drawCenteredText(canvas, "符", spaceRect, 18.0F, getWhite(), align);
            drawCenteredText(canvas, "空格", splitSpaceRect, 18.0F, getWhite(), align);
            // ROOT locale so lower-casing does not follow the device language.
            String enterText = enterLabel.toLowerCase(Locale.ROOT);
            drawCenteredText(canvas, enterText, enterRect, 18.0F, -1, align);
            addButton(this, modeRect, false, false, false, null, null, null, null, null, false, new ToolbarAction(this, 1), 2014);
            addButton(this, symbolRect, false, false, false, 6, null, null, null, null, false, new ToolbarAction(this, 2), 2014);
            addButton(this, spaceRect, false, false, false, 6, null, null, null, null, false, new ToolbarAction(this, 3), 2014);
            addButton(this, splitSpaceRect, false, false, true, null, new ToolbarAction(this, 4), null, new ToolbarAction(this, 5), null, false,
                    new ToolbarAction(this, 6), 1710);
            addButton(this, enterRect, false, false, true, null, new ToolbarAction(this, 7), null, null, null, false, new ToolbarAction(this, 8), 1966);
            drawReturnBar(canvas, top + keyHeight * 4 + gap * 4, side, false);
            return;
        }
        float barHeight = bottomBarHeight();
        float rowGap = dp(6);
        float available = getContentBottom() - barHeight - dp(8) - dp(8);
        // Five rows share the space below the bar less 16dp, with 6dp gaps.
        float keyHeight = (available - rowGap * 4) / 5.0F;
        float side = dp(5);
        float keyGap = dp(4);
        float keyWidth = (getWidth() - side * 2 - keyGap * 9) / 10.0F;
        drawNumberKeys(canvas, barHeight, keyHeight, side, keyWidth);
        drawLetterKeys(canvas, "qwertyuiop", barHeight + keyHeight + rowGap, keyHeight, isNineKey, side, keyWidth);
        float middleRowWidth = dp(4) * 8 + keyWidth * 9;
        float rowStep = keyHeight + rowGap;
        drawLetterKeys(canvas, "asdfghjkl", 2 * rowStep + barHeight, keyHeight, isNineKey, (getWidth() - middleRowWidth) / 2.0F, keyWidth);
        drawLetterRows(canvas, 3 * rowStep + barHeight, keyHeight, isNineKey, keyWidth);
        drawBottomRow(canvas, rowStep * 4 + barHeight, keyHeight, isNineKey, keyWidth);
    }

    /**
     * Cancels pending repeat and long-press runners, drops state and press references, and
     * recycles the velocity tracker, which must not be touched after recycle.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(animationRunner);
        removeCallbacks(longPressRunner);
        state = null;
        listener = null;
        pressed = null;
        clipBounds = null;
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        this.velocityTracker = null;
    }

    /**
     * If getCandidateList has texts, height is a 186dp header plus each text's measured height,
     * 8dp gaps, the extra band and the bottom inset, capped at 78% of the screen height. Otherwise
     * a base height by orientation and mode plus the candidate bar, the extra band, fillerCount ×
     * 18dp and the bottom inset. Width always takes the spec's size.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean empty = getCandidateList().isEmpty();
        int rowBlocks = 0;
        if (!empty) {
            // Height follows the wrapped candidate texts, capped at 78% of the screen height.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            List candidates = getCandidateList();
            float headerHeight = dp(186);
            Iterator iterator = candidates.iterator();
            double wrappedHeight = 0.0;
            while (iterator.hasNext()) {
                // Each text is measured at the spec width less 38dp.
                wrappedHeight += (double) buildTextLayout((String) iterator.next(), width - dp(38)).height;
            }
            float gapHeight = dp(8);
            int gapCount = candidates.size() - 1;
            float contentHeight = gapHeight * (gapCount >= 0 ? gapCount : rowBlocks) + (headerHeight + (float) wrappedHeight);
            float paddedHeight = getKeyboardPadding() + contentHeight;
            int desiredHeight = (int) (dp(cursorPosition * 8) + paddedHeight);
            // E.g. screenHeightDp 800 caps the height at 624dp.
            int maxHeight = (int) dp((int) (getResources().getConfiguration().screenHeightDp * 0.78F));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(Math.min(desiredHeight, maxHeight), heightMeasureSpec));
            return;
        }
        boolean landscape = isLandscape();
        float baseHeight;
        if (landscape) {
            int screenHeightDp = getResources().getConfiguration().screenHeightDp;
            // Landscape: 78% of the screen height read as at least 320dp, kept within 260..340dp;
            // e.g. 360dp gives 280dp.
            baseHeight = dp(RangesKt.coerceIn((int) ((screenHeightDp < 320 ? 320 : screenHeightDp) * 0.78F), 260, 340));
        } else {
            InputMode mode = this.inputMode;
            if (mode == InputMode.VOICE) {
                float voiceHeight = dp(344);
                // VOICE is 200dp plus 344dp less the bar height, i.e. 474dp, or 482dp compact.
                baseHeight = dp(200) + voiceHeight - dp(!compact ? 70 : 62);
            } else {
                // ASK is 440dp when busy or holding suggestions, else 260dp; other modes 344dp.
                baseHeight = mode == InputMode.ASK ? dp(isBusy || !suggestions.isEmpty() ? 440 : 260) : dp(344);
            }
        }
        // In ASK only non-negative filler counts apply; other modes add fillerCount as it is.
        if (this.inputMode == InputMode.ASK) {
            int count = fillerCount;
            if (count >= 0) {
                rowBlocks = count;
            }
        } else {
            rowBlocks = fillerCount;
        }
        float withCandidateBar = getCandidateBarHeight() + baseHeight;
        float withPadding = getKeyboardPadding() + withCandidateBar;
        float withRows = dp(rowBlocks * 18) + withPadding;
        // E.g. portrait PINYIN without the bar or band, fillerCount 0 and cursorPosition 1
        // measures 352dp.
        int measuredHeight = (int) (dp(cursorPosition * 8) + withRows);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
    }

    public final void setJoinedMarketingToolbar(boolean marketingToolbar) {
        this.hasFocus = marketingToolbar;
        invalidate();
    }

    public final void setMarketingLocalMode(boolean localMode) {
        this.isDefault = localMode;
    }

    /**
     * Records the stream start when turned on and requests a frame either way.
     */
    public final void setPolishingStreamActive(boolean active) {
        if (active) {
            downTime = System.currentTimeMillis();
        }
        postInvalidateOnAnimation();
    }

    public final void setReplyDraft(String value) {
        replyDraft = value;
    }

    public final void setAudioLevel(float value) {
        // log-scale the level and smooth it against the previous value
        float normalized = RangesKt.coerceIn(value, 0f, 1f);
        // log(1 + 120v)/log(121) maps 0..1 onto 0..1 with quiet levels boosted: v = 0.1 gives
        // about 0.53. The result is then blended 55% new, 45% old.
        float target = (float) (Math.log(normalized * 120.0 + 1.0) / Math.log(121.0));
        audioLevel = audioLevel * 0.45f + target * 0.55f;
        postInvalidateOnAnimation();
    }

    /**
     * Five-column layout from surfaceHeight: four key rows, then a 44dp bar with a key at each end
     * and a caret-drag area between. expanded selects the numeric pad, otherwise the
     * grouped-letter pad.
     */
    public final void drawKeyboard(Canvas canvas, float surfaceHeight) {
        float gap = dp(7);
        float side = dp(5);
        float bottomRow = dp(44);
        float key4 = dp(8) + bottomRow;
        // Rows fill what is left below surfaceHeight after the bottom bar, its 8dp margin and four
        // gaps; five keys with four 7dp gaps fill the width.
        float rowsHeight = getContentBottom() - surfaceHeight - gap - key4 - 3f * gap;
        float key = rowsHeight / 4f;
        float width = (getWidth() - side * 2f - gap * 4f) / 5f;
        int color = blendColors(getKey(), getSpecialKey(), strokeWeight == ThemeMode.DARK ? 0.5f : 0.55f);
        if (expanded) {
            // numeric pad layout
            RectF py = computeKeyRect(side, width, gap, surfaceHeight, key, 0, 0, 0, 0, 384);
            drawKeyBackground(this, canvas, color, py);
            drawCenteredText(canvas, "\u62fc\u97f3", py, 18f, getWhite(), Paint.Align.CENTER);
            addButton(this, py, false, false, false, 6, null, null, null, null, false, new KeyboardActionSupplier(this, 28), 2014);
            drawIconKey(this, canvas, side, width, gap, surfaceHeight, key, 1, 0, "1");
            drawIconKey(this, canvas, side, width, gap, surfaceHeight, key, 2, 0, "2");
            drawIconKey(this, canvas, side, width, gap, surfaceHeight, key, 3, 0, "3");
            RectF back = computeKeyRect(side, width, gap, surfaceHeight, key, 4, 0, 0, 0, 384);
            drawKeyBackground(this, canvas, color, back);
            drawIconKey(canvas, 2131165295, back.centerX(), back.centerY(), dp(23), getWhite(), 1f);
            addButton(this, back, false, true, true, null, null, null, null, null, false, new KeyAction(this, 9), 2026);
            RectF symbol = computeKeyRect(side, width, gap, surfaceHeight, key, 0, 1, 0, 0, 384);
            drawKeyBackground(this, canvas, color, symbol);
            drawCenteredText(canvas, "\u7b26", symbol, 18f, getWhite(), Paint.Align.CENTER);
            addButton(this, symbol, false, false, false, null, null, null, null, null, false, new KeyAction(this, 18), 2014);
            drawIconKey(this, canvas, side, width, gap, surfaceHeight, key, 1, 1, "4");
            drawIconKey(this, canvas, side, width, gap, surfaceHeight, key, 2, 1, "5");
            drawIconKey(this, canvas, side, width, gap, surfaceHeight, key, 3, 1, "6");
            RectF paste = computeKeyRect(side, width, gap, surfaceHeight, key, 4, 1, 0, 0, 384);
            drawKeyBackground(this, canvas, color, paste);
            drawCenteredText(canvas, "\u7c98\u8d34", paste, 18f, getWhite(), Paint.Align.CENTER);
            addButton(this, paste, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 19), 2014);
            RectF en = computeKeyRect(side, width, gap, surfaceHeight, key, 0, 2, 0, 0, 384);
            drawKeyBackground(this, canvas, color, en);
            drawCenteredText(canvas, "ABC", en, 18f, getWhite(), Paint.Align.CENTER);
            addButton(this, en, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 20), 2014);
            drawIconKey(this, canvas, side, width, gap, surfaceHeight, key, 1, 2, "7");
            drawIconKey(this, canvas, side, width, gap, surfaceHeight, key, 2, 2, "8");
            drawIconKey(this, canvas, side, width, gap, surfaceHeight, key, 3, 2, "9");
            // Enter takes two rows (mask 256 forces one column, rowSpan 2 stays), covering rows 2
            // and 3 of the last column.
            RectF enter = computeKeyRect(side, width, gap, surfaceHeight, key, 4, 2, 2, 0, 256);
            drawKeyBackground(canvas, enter, dp(9), isKeyPressed(enter) ? getPressedKey() : getAccent());
            drawCenteredText(canvas, enterLabel, enter, 18f, Color.WHITE, Paint.Align.CENTER);
            addButton(this, enter, false, false, true, null, new KeyAction(this, 21), null, null, null, false, new KeyAction(this, 22), 1966);
            RectF comma = computeKeyRect(side, width, gap, surfaceHeight, key, 0, 3, 0, 0, 384);
            drawKeyBackground(this, canvas, color, comma);
            drawIconKey(canvas, 2131165310, comma.centerX(), comma.centerY(), dp(23), getWhite(), 1f);
            addButton(this, comma, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 23), 2014);
            drawIconKey(this, canvas, side, width, gap, surfaceHeight, key, 1, 3, ".");
            drawIconKey(this, canvas, side, width, gap, surfaceHeight, key, 2, 3, "0");
            RectF space = computeKeyRect(side, width, gap, surfaceHeight, key, 3, 3, 0, 0, 384);
            drawKey(canvas, space);
            drawCenteredText(canvas, "\u7a7a\u683c", space, 18f, getWhite(), Paint.Align.CENTER);
            addButton(this, space, false, false, true, null, new KeyAction(this, 24), null, new KeyAction(this, 25), null, false, new KeyboardActionSupplier(this, 29), 1710);
            // The bottom bar starts one gap below the fourth row.
            float y = key * 4f + surfaceHeight + gap * 4f;
            RectF leftBottom = new RectF(side, y, side + width, y + bottomRow);
            float centerY = leftBottom.centerY();
            drawIconKey(canvas, 2131165296, leftBottom.centerX(), centerY, dp(24), getMuted(), 1f);
            addButton(this, leftBottom, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 0), 2014);
            RectF rightBottom = new RectF(getWidth() - side - width, y, getWidth() - side, y + bottomRow);
            drawDragHandle(canvas, rightBottom.centerX(), centerY);
            addButton(this, rightBottom, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 1), 2014);
            // The bar between the two bottom keys holds no key: dragging along it moves the caret.
            cardRect = new RectF(leftBottom.right, y, rightBottom.left, y + bottomRow);
            return;
        }
        // nine-key layout
        float x = side;
        RectF sym = computeKeyRect(x, width, gap, surfaceHeight, key, 0, 0, 0, 0, 384);
        drawKeyBackground(this, canvas, color, sym);
        drawCenteredText(canvas, "123", sym, 18f, getWhite(), Paint.Align.CENTER);
        addButton(this, sym, false, false, false, null, null, null, null, null, false, new KeyAction(this, 2), 2014);
        RectF punct = computeKeyRect(x, width, gap, surfaceHeight, key, 1, 0, 0, 0, 384);
        drawKey(canvas, punct);
        drawCenteredText(canvas, "\uff0c\u3002?!", punct, 18f, getWhite(), Paint.Align.CENTER);
        // The punctuation key previews its first mark and commits through KeyAction 3; mask 1518
        // keeps that label.
        addButton(this, punct, false, false, true, null, null, null, null, "\uff0c", false, new KeyAction(this, 3), 1518);
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 2, 0, "ABC", "2");
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 3, 0, "DEF", "3");
        RectF backspace = computeKeyRect(x, width, gap, surfaceHeight, key, 4, 0, 0, 0, 384);
        drawKeyBackground(this, canvas, color, backspace);
        drawIconKey(canvas, 2131165295, backspace.centerX(), backspace.centerY(), dp(23), getWhite(), 1f);
        addButton(this, backspace, false, true, true, null, null, null, null, null, false, new KeyAction(this, 4), 2026);
        RectF en = computeKeyRect(x, width, gap, surfaceHeight, key, 0, 1, 0, 0, 384);
        drawKeyBackground(this, canvas, color, en);
        drawCenteredText(canvas, "\u7b26", en, 18f, getWhite(), Paint.Align.CENTER);
        addButton(this, en, false, false, false, null, null, null, null, null, false, new KeyAction(this, 5), 2014);
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 1, 1, "GHI", "4");
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 2, 1, "JKL", "5");
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 3, 1, "MNO", "6");
        RectF emoji = computeKeyRect(x, width, gap, surfaceHeight, key, 4, 1, 0, 0, 384);
        drawKey(canvas, emoji);
        drawCenteredText(canvas, "^_^", emoji, 15f, getWhite(), Paint.Align.CENTER);
        addButton(this, emoji, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 6), 2014);
        RectF abc = computeKeyRect(x, width, gap, surfaceHeight, key, 0, 2, 0, 0, 384);
        drawKeyBackground(this, canvas, color, abc);
        drawCenteredText(canvas, "ABC", abc, 18f, getWhite(), Paint.Align.CENTER);
        addButton(this, abc, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 7), 2014);
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 1, 2, "PQRS", "7");
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 2, 2, "TUV", "8");
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 3, 2, "WXYZ", "9");
        RectF enter = computeKeyRect(x, width, gap, surfaceHeight, key, 4, 2, 2, 0, 256);
        drawKeyBackground(canvas, enter, dp(9), isKeyPressed(enter) ? getPressedKey() : getAccent());
        drawCenteredText(canvas, enterLabel, enter, 18f, Color.WHITE, Paint.Align.CENTER);
        addButton(this, enter, false, false, true, null, new KeyAction(this, 8), null, null, null, false, new KeyAction(this, 10), 1966);
        RectF comma = computeKeyRect(x, width, gap, surfaceHeight, key, 0, 3, 0, 0, 384);
        drawKeyBackground(this, canvas, color, comma);
        drawIconKey(canvas, 2131165310, comma.centerX(), comma.centerY(), dp(23), getWhite(), 1f);
        addButton(this, comma, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 11), 2014);
        RectF pasteBottom = computeKeyRect(x, width, gap, surfaceHeight, key, 1, 3, 0, 0, 384);
        drawKey(canvas, pasteBottom);
        drawCenteredText(canvas, "\u7c98\u8d34", pasteBottom, 18f, getWhite(), Paint.Align.CENTER);
        addButton(this, pasteBottom, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 12), 2014);
        // Space spans columns 2 and 3 (mask 128 forces one row).
        RectF space = computeKeyRect(x, width, gap, surfaceHeight, key, 2, 3, 0, 2, 128);
        drawKey(canvas, space);
        drawCenteredText(canvas, "\u7a7a\u683c", space, 18f, getWhite(), Paint.Align.CENTER);
        addButton(this, space, false, false, true, null, new KeyAction(this, 13), null, new KeyAction(this, 14), null, false, new KeyAction(this, 15), 1710);
        float y = key * 4f + surfaceHeight + gap * 4f;
        RectF leftBottom2 = new RectF(x, y, x + width, y + bottomRow);
        float centerY2 = leftBottom2.centerY();
        drawIconKey(canvas, 2131165296, leftBottom2.centerX(), centerY2, dp(24), getMuted(), 1f);
        addButton(this, leftBottom2, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 16), 2014);
        RectF rightBottom2 = new RectF(getWidth() - x - width, y, getWidth() - x, y + bottomRow);
        drawDragHandle(canvas, rightBottom2.centerX(), centerY2);
        addButton(this, rightBottom2, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 17), 2014);
        cardRect = new RectF(leftBottom2.right, y, rightBottom2.left, y + bottomRow);
    }

    /**
     * Draws up to three suggestions in a scrolling list inside a card with a close key and a
     * footer. Rows are measured by buildTextLayout; truncated ones get a full-text key. The scroll
     * is scrollOffset3 up to keyHeight, driven by the vertical drag through listBounds. With
     * regenerateButton false the footer has a regenerate key on the left half; with true the other
     * footer key takes the whole width.
     */
    public final void drawSuggestionCard(Canvas canvas, List suggestions, boolean regenerateButton) {
        float left = dp(5);
        float top = dp(56);
        float right = getWidth() - dp(5);
        float bottom = getContentBottom() - dp(10);
        RectF rect = new RectF(left, top, right, bottom);
        drawKeyBackground(canvas, rect, dp(20), getCardBg());
        // Title: the local wording when isDefault, otherwise chosen by regenerateButton.
        String title = isDefault ? "\u672c\u5730\u8bdd\u672f\uff08\u8bf7\u6838\u5bf9\uff09"
                : regenerateButton ? "\u8bdd\u672f\u5efa\u8bae\uff08\u8bf7\u6838\u5bf9\uff09"
                : "\u56de\u590d\u5efa\u8bae\uff08\u8bf7\u6838\u5bf9\uff09";
        drawTextWithDefaults(this, canvas, title, rect.left + dp(16), rect.top + dp(34), 16f, getWhite(), Paint.Align.LEFT, true, 256);
        RectF close = new RectF(rect.right - dp(56), rect.top + dp(6), rect.right - dp(12), rect.top + dp(50));
        drawKeyBackground(canvas, close, dp(22), getCardSoftBg());
        drawIconKey(canvas, 2131165313, close.centerX(), close.centerY(), dp(20), getMuted(), 1f);
        addButton(this, close, false, false, false, null, null, null, null, null, false, new KeyboardToggleSupplier(regenerateButton, this, 2), 2046);
        RectF settings = new RectF(rect.left + dp(12), rect.bottom - dp(56), rect.right - dp(12), rect.bottom - dp(8));
        RectF copy = new RectF(rect.left + dp(14), rect.top + dp(56), rect.right - dp(14), settings.top - dp(8));
        // at most three suggestions, each measured to the list width
        Iterable candidates = CollectionsKt.take(suggestions, 3);
        ArrayList rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(candidates, 10));
        for (Iterator iterator = candidates.iterator(); iterator.hasNext(); ) {
            String item = (String) iterator.next();
            TextLayoutResult measured = buildTextLayout(item, copy.width());
            rows.add(new Pair(item, measured));
        }
        Iterator measureIterator = rows.iterator();
        double contentHeight = 0.0;
        while (measureIterator.hasNext()) {
            contentHeight += ((TextLayoutResult) ((Pair) measureIterator.next()).getSecond()).height;
        }
        float gaps = dp(8) * (rows.size() - 1 < 0 ? 0 : rows.size() - 1);
        // Max scroll: row heights plus 8dp gaps minus the list height, at least 0.
        keyHeight = RangesKt.coerceAtLeast(gaps + (float) contentHeight - copy.height(), 0f);
        scrollOffset3 = RangesKt.coerceIn(scrollOffset3, 0f, keyHeight);
        listBounds = new RectF(copy);
        // clipRect makes addClippedButton trim row targets to the list while rows are drawn; it is
        // cleared afterwards.
        clipRect = copy;
        canvas.save();
        canvas.clipRect(copy);
        float rowTop = copy.top - scrollOffset3;
        for (Iterator cardIterator = rows.iterator(); cardIterator.hasNext(); ) {
            Pair candidate = (Pair) cardIterator.next();
            String item = (String) candidate.getFirst();
            TextLayoutResult measured = (TextLayoutResult) candidate.getSecond();
            RectF row = new RectF(copy.left, rowTop, copy.right, rowTop + measured.height);
            // skip rows scrolled out of the visible list
            if (row.bottom <= copy.top || row.top >= copy.bottom) {
                rowTop = row.bottom + dp(8);
                continue;
            }
            drawKeyBackground(canvas, row, dp(16), getCardSoftBg());
            RectF full = new RectF(row.right - dp(64), row.top, row.right, row.bottom);
            RectF text = new RectF(row.left, row.top, measured.truncated ? full.left : row.right, row.bottom);
            canvas.save();
            canvas.clipRect(text);
            // The layout is centred vertically in its row, 12dp from the left.
            canvas.translate(text.left + dp(12), text.top + (text.height() - measured.layout.getHeight()) / 2f);
            measured.layout.draw(canvas);
            canvas.restore();
            // The text area selects the suggestion; the full-text key uses the other
            // OptionSelectAction constructor.
            addClippedButton(this, text, new OptionSelectAction(regenerateButton, this, item));
            if (measured.truncated) {
                RectF ellipsis = new RectF(full.left + dp(2), full.centerY() - dp(18), full.right - dp(6), full.centerY() + dp(18));
                drawKeyBackground(canvas, ellipsis, dp(18), getCardBg());
                drawCenteredText(canvas, "\u5168\u6587 \u203a", ellipsis, 12f, getWhite(), Paint.Align.CENTER);
                addClippedButton(this, full, new OptionSelectAction(this, item, regenerateButton));
            }
            rowTop = row.bottom + dp(8);
        }
        canvas.restore();
        clipRect = null;
        RectF settings2 = regenerateButton ? settings : new RectF(settings.centerX() + dp(4), settings.top, settings.right, settings.bottom);
        if (!regenerateButton) {
            RectF regenerate = new RectF(settings.left, settings.top, settings.centerX() - dp(4), settings.bottom);
            drawKeyBackground(canvas, regenerate, dp(24), getCardSoftBg());
            drawCenteredText(canvas, "\u91cd\u65b0\u751f\u6210", regenerate, 14f, getWhite(), Paint.Align.CENTER);
            addButton(this, regenerate, false, false, false, null, null, null, null, null, false, new KeyboardActionSupplier(this, 4), 2046);
        }
        drawCenteredText(canvas, "\u53c2\u8003\u8d44\u6599", settings2, 14f, getMuted(), Paint.Align.CENTER);
        addButton(this, settings2, false, false, false, null, null, null, null, null, false, new KeyboardActionSupplier(this, 5), 2046);
    }

    /**
     * Draws the VOICE editor panel: the loading card while polishing, the model guide when
     * panelMode starts with polish, the results card when there are results. Otherwise the input
     * box with caret, an optimize key, an optional error line, the style chips, the pinyin tabs
     * and candidates when shown, and a keyboard below.
     */
    public final void drawInputPanel(Canvas canvas, String errorMessage) {
        if (polishing) {
            // Loading card shown while the text is being processed.
            float cardLeft = dp(5);
            float cardTop = dp(56);
            float cardRight = getWidth() - dp(5);
            float cardBottom = getContentBottom() - dp(10);
            RectF card = new RectF(cardLeft, cardTop, cardRight, cardBottom);
            drawKeyBackground(canvas, card, dp(16), getCardBg());
            float badgeLeft = getWidth() / 2.0F - dp(55);
            float badgeTop = dp(58) + card.top;
            float badgeRight = dp(55) + getWidth() / 2.0F;
            float badgeBottom = dp(168) + card.top;
            drawGradientRoundRect(canvas, new RectF(badgeLeft, badgeTop, badgeRight, badgeBottom), dp(55),
                    Color.rgb(23, 24, 26), Color.rgb(67, 68, 70));
            Paint.Align center = Paint.Align.CENTER;
            drawTextWithDefaults(this, canvas, "\u2728", getWidth() / 2.0F, dp(126) + card.top, 34.0F, -1, center, true, 256);
            String status = localAssistant ? "\u6b63\u5728\u6574\u7406\u4e1a\u52a1\u8d44\u6599..." : "AI\u6b63\u5728\u4f18\u5316...";
            drawTextWithDefaults(this, canvas, status, getWidth() / 2.0F, dp(215) + card.top, 18.0F, getAccent(), center, true, 256);
            String hint = localAssistant ? "\u672c\u5730\u8d44\u6599\u52a9\u624b\uff0c\u4e0d\u8c03\u7528\u6a21\u578b"
                    : "\u6b63\u5728\u8fde\u63a5\u5927\u6a21\u578b\uff0c\u8bf7\u7a0d\u5019";
            drawTextWithDefaults(this, canvas, hint, getWidth() / 2.0F, dp(245) + card.top, 13.0F, Color.rgb(67, 68, 70), center, false, 384);
            return;
        }
        String mode = this.panelMode;
        if (mode != null && mode.startsWith("polish")) {
            drawModelCard(canvas);
            return;
        }
        if (!polishResults.isEmpty()) {
            drawSuggestionCard(canvas, polishResults, true);
            return;
        }
        float cardLeft = dp(6);
        float cardTop = dp(60);
        float cardRight = getWidth() - dp(6);
        float cardBottom = dp(188);
        RectF card = new RectF(cardLeft, cardTop, cardRight, cardBottom);
        drawKeyBackground(canvas, card, dp(15), getCardBg());

        // The composing text is shown at the cursor position inside the typed text.
        int cursor = Math.min(Math.max(cursorIndex, 0), inputText.length());
        String before = inputText.substring(0, cursor);
        String composingPart = this.composing;
        String after = inputText.substring(cursor);
        // E.g. inputText "abcd", cursor 2 and composing "xy" show "abxycd" with the caret at 4.
        String text = before + composingPart + after;
        RectF textBounds = new RectF(dp(12) + card.left, dp(8) + card.top, card.right - dp(94), dp(52) + card.top);
        int caret = this.composing.length() + cursor;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Blank text is drawn grey with a placeholder string.
        textPaint.setColor(text.isBlank() ? Color.rgb(117, 117, 117) : getWhite());
        textPaint.setTextSize(scaledSize(13));
        textPaint.setTypeface(Typeface.DEFAULT);
        String shown;
        if (text.length() == 0) {
            shown = "\u8f93\u5165\u60f3\u8bf4\u7684\u8bdd";
        } else {
            shown = text;
        }
        int layoutWidth = (int) textBounds.width();
        StaticLayout layout = StaticLayout.Builder.obtain(shown, 0, shown.length(), textPaint, layoutWidth < 1 ? 1 : layoutWidth)
                .setIncludePad(false)
                .setLineSpacing(dp(2), 1.0F).build();
        textLayout = layout;
        inputBounds = new RectF(textBounds);
        // Text taller than the box scrolls by the difference.
        inputMaxScroll = Math.max(layout.getHeight() - textBounds.height(), 0.0F);
        // The touch side names the box hitBounds, its scroll edgeSize and the scroll's end actionProgress.
        hitBounds = inputBounds;
        actionProgress = inputMaxScroll;
        if (!text.equals(lastText) || caret != lastCursor) {
            cursorMoved = true;
        }
        lastText = text;
        lastCursor = caret;
        int caretOffset = Math.min(Math.max(caret, 0), text.length());
        int caretLine = layout.getLineForOffset(caretOffset);
        float lineTop = layout.getLineTop(caretLine);
        float lineBottom = layout.getLineBottom(caretLine);
        // The box starts from the scroll a drag on it left in edgeSize.
        this.inputScroll = edgeSize;
        // After a change, scroll so that the caret line is visible.
        if (cursorMoved) {
            // If the caret line is above the view it scrolls up to the line top; if below, down
            // until the line bottom meets the box bottom.
            if (lineTop < this.inputScroll) {
                this.inputScroll = lineTop;
            }
            if (lineBottom > textBounds.height() + this.inputScroll) {
                this.inputScroll = lineBottom - textBounds.height();
            }
            cursorMoved = false;
        }
        // The scroll is clamped to 0..inputMaxScroll and saved in edgeSize for the next frame and
        // for drags.
        this.inputScroll = Math.min(Math.max(this.inputScroll, 0.0F), inputMaxScroll);
        edgeSize = this.inputScroll;
        canvas.save();
        canvas.clipRect(textBounds);
        canvas.translate(textBounds.left, textBounds.top - this.inputScroll);
        layout.draw(canvas);
        if (text.length() > 0) {
            // Caret x is kept 1dp from the left and 2dp from the right edge so it stays visible.
            float caretX = Math.min(Math.max(layout.getPrimaryHorizontal(caretOffset), dp(1)), textBounds.width() - dp(2));
            Paint caretPaint = this.paint;
            caretPaint.setColor(getAccent());
            caretPaint.setStrokeWidth(dp(2));
            canvas.drawLine(caretX, lineTop, caretX, lineBottom, caretPaint);
        }
        canvas.restore();

        RectF optimizeButton = new RectF(card.right - dp(82), dp(8) + card.top, card.right - dp(12), dp(52) + card.top);
        drawGradientRoundRect(canvas, optimizeButton, dp(15), Color.rgb(67, 68, 70), Color.rgb(23, 24, 26));
        drawTextWithDefaults(this, canvas, "\u2728 \u4f18\u5316", optimizeButton.centerX(), dp(4) + optimizeButton.centerY(), 12.0F, -1,
                Paint.Align.CENTER, true, 256);
        addButton(this, optimizeButton, false, false, false, 16, null, null, null, null, false,
                new KeyboardAction(this, 15), 2014);
        if (errorMessage != null && !errorMessage.isBlank()) {
            RectF errorBounds = new RectF(dp(15) + card.left, dp(54) + card.top, card.right - dp(15), dp(76) + card.top);
            drawEllipsizedText(canvas, errorMessage, errorBounds, 11.0F, Color.rgb(220, 70, 92));
        }

        // Horizontally scrollable strip of style chips.
        float stripTop = dp(78) + card.top;
        float chipWidth = dp(80);
        float chipGap = dp(7);
        List styles = PolishStyles.all;
        RectF strip = new RectF(dp(8) + card.left, stripTop, card.right - dp(8), dp(44) + stripTop);
        styleStripBounds = strip;
        expandedBounds = new RectF(strip);
        float stripPadding = dp(14);
        float chipStep = chipWidth + chipGap;
        // Chips are 80dp with 7dp gaps plus 14dp of padding; max scroll is that total minus the
        // strip width, and candidateMaxScroll2 gets the same value for the drag.
        float maxScroll = styleMaxScroll = candidateMaxScroll2 = Math.max(styles.size() * chipStep + stripPadding - strip.width(), 0.0F);
        styleScroll = candidateScroll = Math.min(Math.max(styleScroll, 0.0F), maxScroll);
        canvas.save();
        canvas.clipRect(strip);
        int index = 0;
        for (Object item : styles) {
            String style = (String) item;
            // Chips start 12dp inside the card and shift left by the scroll.
            float chipLeft = index * chipStep + (dp(12) + card.left) - styleScroll;
            RectF chip = new RectF(chipLeft, stripTop, chipLeft + chipWidth, dp(44) + stripTop);
            boolean selected = Objects.equals(style, this.selectedStyle);
            RectF chipBackground = new RectF(chip.left, dp(3) + chip.top, chip.right, chip.bottom - dp(3));
            drawKeyBackground(canvas, chipBackground, dp(19), selected ? getAccent() : getCardSoftBg());
            drawCenteredText(canvas, style, chip, 12.0F, selected ? -1 : getWhite(), Paint.Align.CENTER);
            RectF hitArea = new RectF(chip);
            // Only chips at least partly inside the strip get a target, trimmed to the strip.
            if (hitArea.intersect(strip)) {
                addButton(this, hitArea, false, false, false, null, null, null, null, null, false,
                        new KeyboardLabelAction(this, style, 5), 2046);
            }
            index++;
        }
        canvas.restore();
        if (isPinyinVisible()) {
            drawCandidateTabs(canvas);
            drawCandidates(canvas, pinyinCandidates, false, (Function1) candidate -> { inputService.chooseCandidate((PinyinCandidate) candidate); return Unit.INSTANCE; });
        }

        // Keys start at 200dp, plus the candidate bar height in VOICE.
        float keysTop = dp(200) + (inputMode == InputMode.VOICE ? getCandidateBarHeight() : 0.0F);
        boolean shifted = caps;
        // With the shift flag and altLayout the five-column layout replaces the five rows.
        if (shifted && altLayout) {
            drawKeyboard(canvas, keysTop);
        } else {
            float rowGap = dp(6);
            float rowsHeight = getContentBottom() - keysTop - dp(8) - dp(8);
            float rowHeight = (rowsHeight - rowGap * 4) / 5.0F;
            float sideMargin = dp(5);
            float keyGap = dp(4);
            float keyWidth = (getWidth() - sideMargin * 2 - keyGap * 9) / 10.0F;
            drawNumberKeys(canvas, keysTop, rowHeight, sideMargin, keyWidth);
            drawLetterKeys(canvas, "qwertyuiop", keysTop + rowHeight + rowGap, rowHeight, shifted, sideMargin, keyWidth);
            // The nine-key row is centered.
            float middleRowWidth = dp(4) * 8 + keyWidth * 9;
            float rowStep = rowHeight + rowGap;
            drawLetterKeys(canvas, "asdfghjkl", rowStep * 2 + keysTop, rowHeight, shifted, (getWidth() - middleRowWidth) / 2.0F, keyWidth);
            drawLetterRows(canvas, 3 * rowStep + keysTop, rowHeight, shifted, keyWidth);
            drawBottomRow(canvas, rowStep * 4 + keysTop, rowHeight, shifted, keyWidth);
        }
    }

    /**
     * 44dp bar at top: a 116dp back area with an arrow and label at the left, and a drag-handle
     * key one fifth of the width at the right. With showTarget the label follows currentLanguage
     * ordinal: 0 keeps the default, 1 and 2 pick other wording, anything else throws.
     */
    public final void drawReturnBar(Canvas canvas, float top, float margin, boolean showTarget) {
        float bottom = dp(44) + top;
        float centerY = (top + bottom) / 2.0F;
        float buttonWidth = (getWidth() - 2 * margin - dp(7) * 4) / 5.0F;
        RectF backArea = new RectF(margin, top, dp(116) + margin, bottom);
        drawIconKey(canvas, 2131165288, dp(16) + backArea.left, centerY, dp(24), getMuted(), 1.0F);
        String label = "\u8fd4\u56de\u62fc\u97f3";
        if (showTarget) {
            int ordinal = currentLanguage.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    label = "\u8fd4\u56de\u6570\u5b57";
                } else {
                    label = "\u8fd4\u56de\u82f1\u6587";
                }
            }
        }
        drawTextWithDefaults(this, canvas, label, dp(34) + backArea.left, dp(5) + centerY, 14.0F, getMuted(), Paint.Align.LEFT, false, 384);
        addButton(this, backArea, false, false, false, 6, null, null, null, null, false,
                new KeyboardToggleAction(showTarget, this, 3), 2014);
        RectF rightButton = new RectF(getWidth() - margin - buttonWidth, top, getWidth() - margin, bottom);
        drawDragHandle(canvas, rightButton.centerX(), centerY);
        addButton(this, rightButton, false, false, false, 6, null, null, null, null, false,
                new KeyboardAction(this, 27), 2014);
    }

    /**
     * Scrolling row of candidate filter tabs led by an empty tab shown with the all label. Widths
     * are label width plus 24dp, at least 46dp; max scroll is the total plus 8dp minus the view
     * width. Only tabs overlapping the view are drawn and get a target trimmed to the 40dp band;
     * the selected one gets a background and bold accent text.
     */
    public final void drawCandidateTabs(Canvas canvas) {
        float top;
        if (inputMode == InputMode.VOICE) {
            top = dp(200);
        } else {
            top = 0.0F;
        }
        // The first, empty tab stands for all candidates.
        ArrayList<String> tabs = new ArrayList<>(1 + candidateTabs.size());
        tabs.add("");
        tabs.addAll(candidateTabs);
        Paint textPaint = this.paint;
        textPaint.setTextSize(scaledSize(15));
        textPaint.setTypeface(Typeface.DEFAULT);
        ArrayList<Float> widths = new ArrayList<>(tabs.size());
        for (String tab : tabs) {
            float minWidth = dp(46);
            if (tab.isBlank()) {
                tab = "\u5168\u90e8";
            }
            float textWidth = textPaint.measureText(tab);
            widths.add(Math.max(minWidth, dp(24) + textWidth));
        }
        float totalWidth = 0.0F;
        for (Float width : widths) {
            totalWidth += width;
        }
        float maxScroll = tabMaxScroll = Math.max(dp(8) + totalWidth - getWidth(), 0.0F);
        tabScroll = Math.min(Math.max(tabScroll, 0.0F), maxScroll);
        float left = dp(4) - tabScroll;
        canvas.save();
        canvas.clipRect(0.0F, top, getWidth(), dp(40) + top);
        for (int index = 0; index < tabs.size(); index++) {
            String tab = tabs.get(index);
            RectF tabRect = new RectF(left, dp(4) + top, widths.get(index) + left, dp(37) + top);
            // left advances before the visibility test, so it is the tab's right edge that must be
            // past 0.
            left = tabRect.right;
            if (left > 0.0F && tabRect.left < getWidth()) {
                if (Objects.equals(tab, selectedTab)) {
                    drawKeyBackground(canvas, tabRect, dp(10), getTabBackground());
                }
                String label = tab.isBlank() ? "\u5168\u90e8" : tab;
                boolean selected = tab.equals(selectedTab);
                drawTextWithDefaults(this, canvas, label, tabRect.centerX(), dp(5) + tabRect.centerY(), 15.0F,
                        selected ? getAccent() : getMuted(), Paint.Align.CENTER, selected, 256);
                RectF hitArea = new RectF(tabRect);
                hitArea.intersect(0.0F, top, getWidth(), dp(40) + top);
                addButton(this, hitArea, false, false, false, null, null, null, null, null, false,
                        new KeyboardLabelAction(this, tab, 2), 2046);
            }
        }
        canvas.restore();
    }

    // ---- Members one half of the merged view calls under a name the other half does not use.
    // Each one reads or runs the member it names.

    {
        // One list of touch targets: addButton fills it and findKeyAt and onTouchEvent read it.
        this.candidates3 = new ArrayList<>();
        // buttons is the same list, so addButton appends to what findKeyAt and onTouchEvent
        // search.
        this.buttons = this.candidates3;
        this.animator = new ValueAnimator();
        this.pressAnimator = new ValueAnimator();
        this.keyAreas = new ArrayList<>();
        this.touchTargets = new LinkedHashMap<>();
        this.activeKeys = new LinkedHashSet<>();
        this.cachedBitmap = null;
        this.settings = new KeyboardSettings();
        this.viewHelper = new ViewHelper();
        // Every list starts empty and every text field as an empty string, so draw code can read
        // them before the service sets them.
        List none = CollectionsKt.emptyList();
        this.candidates = none;
        this.candidates2 = none;
        this.candidates4 = none;
        this.pinyinCandidates = none;
        this.suggestions = none;
        this.polishResults = none;
        this.clipItems = none;
        this.messages = none;
        this.overlayCandidates = none;
        this.candidateTabs = none;
        this.englishText = "";
        this.currentText = "";
        this.replyDraft = "";
        this.pendingMessage = "";
        this.errorText = "";
        this.labelText = "";
        this.hintText = "";
        this.candidateText = "";
        this.label = "";
        this.composing = "";
        this.currentPackageName = "";
        this.panelMode = "";
        this.selectedStyle = "";
        this.selectedTab = "";
        this.lastText = "";
        this.lines = none;
        this.displayItems = none;
        this.defaultItems = none;
        this.englishItems = none;
        this.title = "";
        this.inputText = "";
        this.hapticMode = FontWeight.MEDIUM;
        this.state = IdleState.INSTANCE;
    }

    /** Where the clipboard row drag started. */
    public float lineSpacing;
    /** A swipe up fired during this press (it fires once per press); animating2 is the shift. */
    public boolean swipeUpFired;
    /** When the shift key was last tapped (a second tap within 380 ms locks it). */
    public long lastTouchTime;
    /** The emoji panel's category (PageIndexAction 0) and page (PageIndexAction 1). */
    public int columnCount;
    public int lineCount;
    /** Values of the animators that are built but not started yet. */
    public float navNodeScale;
    public float navHighlightY;
    public float caretTrailing;
    public float caretLeading;

    /** The press animation (AnimatorValueListener 0) drives pressProgress. */
    public final float getPressAlpha() {
        return pressProgress;
    }

    public final void setPressAlpha(float value) {
        pressProgress = value;
    }

    /** The expand animation (AnimatorValueListener 1) drives actionProgress2. */
    public final float getPopupAlpha() {
        return actionProgress2;
    }

    public final void setPopupAlpha(float value) {
        actionProgress2 = value;
    }

    public final float bottomBarHeight() {
        return getBarHeight();
    }

    public final float getKeyboardPadding() {
        return getExtraHeight();
    }

    /** The selector cards of ASK and VOICE push the panel down by the extra height. */
    public final float getExpandOffset() {
        return getExtraHeight();
    }

    public final float getKeyboardTop() {
        return getExpandOffset();
    }

    public final float panelTop() {
        return getKeyboardTop();
    }

    public final void drawTransition(Canvas canvas, float top) {
        drawKeyboard(canvas, top);
    }

    public final void drawTabBar(Canvas canvas) {
        drawCandidateTabs(canvas);
    }

    /**
     * A null or empty tab list means no tab bar.
     */
    public final boolean isTabBarVisible() {
        return candidateTabs != null && !candidateTabs.isEmpty();
    }

    /**
     * 9dp-rounded fill in the given color; a pressed key still shrinks in drawKeyBackground but
     * keeps this color.
     */
    public static void drawKeyBackground(KeyboardView view, Canvas canvas, int color, RectF rect) {
        view.drawKeyBackground(canvas, rect, view.dp(9), color);
    }

    /** Vibration amplitude of a haptic strength (1-255). */
    public static int hapticAmplitude(FontWeight strength) {
        // WEAK 60, MEDIUM 120, STRONGER 190, and 255 for every other strength, STRONG included.
        switch (strength) {
            case WEAK:
                return 60;
            case MEDIUM:
                return 120;
            case STRONGER:
                return 190;
            default:
                return 255;
        }
    }

    /** A cell of the expanded candidate grid: English commits its text, pinyin selects it. */
    public final Unit choosePanelCandidate(PinyinCandidate candidate) {
        // The grid is closed before the choice goes to the service.
        this.hasLetters = false;
        if (this.inputMode == InputMode.ENGLISH) {
            this.inputService.chooseEnglishCandidate(candidate.text);
        } else {
            this.inputService.chooseCandidate(candidate);
        }
        return Unit.INSTANCE;
    }
}
