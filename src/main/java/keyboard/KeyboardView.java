package keyboard;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.OverScroller;

import com.weike.ime.ime.WeikeInputMethodService;

import action.ActionSupplier;
import anim.AnimationClock;
import app.assistant2.ChatItem;
import app.assistant2.ClipboardItem;
import app.assistant2.DefaultTheme;
import app.assistant2.FontWeight;
import app.assistant2.GestureState;
import app.assistant2.ThemeMode;
import emoji.CandidateItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A single custom View holding the keyboard's state, all in public mutable fields that other
 * classes read and write directly. Defaults are set in the constructor.
 */
public final class KeyboardView extends View {
    public boolean expanded;
    public Bitmap backgroundBitmap;
    public float dragStartY;
    public float keyWidth;
    public Bitmap blurredBitmap;
    public float keyHeight;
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
    public RectF sendButtonRect;
    public boolean toolbarVisible;
    public float lastTouchX;
    public RectF clearButtonRect;
    public RectF candidateBarRect;
    public boolean candidateScrolling;
    public boolean voiceRecording;
    public RectF keyboardRect;
    public float candidateScrollX;
    public int voiceLevel;
    public float lastTouchY;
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
    public VelocityTracker velocityTracker;
    public float flingVelocity;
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
    public ActionSupplier pendingAction;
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
    public boolean cursorMoved;
    public float panelOffset;
    public boolean darkMode;
    public float panelHeight;
    public long animationStart;
    public RectF panelRect;
    public float keyboardHeight;
    public boolean vibrationEnabled;
    public StaticLayout textLayout;
    public float keyboardWidth;
    public float textLayoutHeight;
    public final WeikeInputMethodService inputService;
    public final KeySound keySound;
    public String knowledgeBaseName;
    public String customerName;
    public String goalName;
    public boolean isPolishing;
    public final Paint paint;
    public final ArrayList keys;
    public final SparseArray pointerStates;
    public final Bitmap iconBitmap;
    public InputMode inputMode;
    public List toolbarModes;
    public ChatItem currentItem;
    public String listData;
    public List candidateList;
    public List suggestionList;
    public String queryText;
    public String replyText;
    public List replyList;
    public List historyList;
    public List clipboardList;
    public String pageText;
    public boolean isPageTurning;
    public List phraseList;
    public final OverScroller scroller;
    public Object listItems;
    public FontWeight fontWeight;
    public float heightRatio;
    public ThemeMode themeMode;
    public boolean soundEnabled;
    public GestureState gestureState;
    public int downIndex;
    public int activePointerId;
    public final LinkedHashMap contentMap;
    public final LinkedHashMap keyOffsets;
    public final LinkedHashSet repeatingPointers;
    public final LinkedHashSet ignoredPointers;
    public final LinkedHashMap cache;
    public final LinkedHashSet activePointers;
    public long longPressDelay;
    public final DelayedViewTask delayedTask;
    public final AnimationClock animationClock;
    public float strokeAlpha;
    public float iconAlpha;
    public String selectedText;
    public String originalText;
    public boolean keyboardVisible;
    public String cursorText;
    public int highlightedIndex;
    public String enterLabel;
    public final List kaomojiList;
    public InputLanguage inputLanguage;
    public boolean autoSpace;
    public List recentEmojis;
    public List recentKaomoji;
    public String statusText;
    public final long hintDurationMs;
    public final ValueAnimator scrollAnimator;
    public final ValueAnimator collapseAnimator;
    public final ValueAnimator fadeInAnimator;
    public final ValueAnimator expandAnimator;
    public final Vibrator vibrator;
    public final List emojiCategories;

    /**
     * service serves only as the Context here: for the View itself, the drawable, the scroller and
     * system services. inputService is the one that is kept.
     */
    public KeyboardView(WeikeInputMethodService service, WeikeInputMethodService inputService, KeySound keySound) {
        super(service);
        this.inputService = inputService;
        this.keySound = keySound;
        this.knowledgeBaseName = "未选择知识库";
        this.customerName = "未选择客户";
        this.goalName = "不设目标";
        this.isPolishing = true;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        this.keys = new ArrayList<>();
        this.pointerStates = new SparseArray<>();
        // The icon is always a 96x96 ARGB bitmap. If the drawable is null, it stays blank and is
        // not left null.
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Drawable drawable = service.getDrawable(2131165322);
        if (drawable != null) {
            drawable.setBounds(0, 0, 96, 96);
            drawable.draw(new Canvas(bitmap));
        }
        this.iconBitmap = bitmap;
        this.inputMode = InputMode.PINYIN;
        // Each toolbar entry is an InputMode, given in the order TEXT, ASK, VOICE.
        this.toolbarModes = n1.l_2.K0(new InputMode[]{InputMode.TEXT, InputMode.ASK, InputMode.VOICE});
        this.currentItem = DefaultTheme.INSTANCE;
        this.listData = "";
        // Every list field starts as this same instance, so changing it in place through one field
        // would show through all of them.
        n1.s_2 list = n1.s_2.f;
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
        // -1 means no index has been recorded yet.
        this.downIndex = -1;
        // -1 means no pointer is being tracked yet.
        this.activePointerId = -1;
        this.contentMap = new LinkedHashMap<>();
        this.keyOffsets = new LinkedHashMap<>();
        this.repeatingPointers = new LinkedHashSet<>();
        this.ignoredPointers = new LinkedHashSet<>();
        this.cache = new LinkedHashMap<>();
        this.activePointers = new LinkedHashSet<>();
        this.longPressDelay = 92L;
        this.delayedTask = new DelayedViewTask(this, 0);
        this.animationClock = new AnimationClock(2, this);
        this.strokeAlpha = 1.0f;
        this.iconAlpha = 1.0f;
        this.selectedText = "";
        this.originalText = "";
        this.keyboardVisible = true;
        this.cursorText = "";
        this.highlightedIndex = -1;
        this.enterLabel = "发送";
        this.kaomojiList = n1.l_2.K0(new String[]{"^_^", "^o^", "^3^", ">_<", "T_T", "QAQ", "Orz", "♪", "♡"});
        this.inputLanguage = InputLanguage.CHINESE;
        this.autoSpace = true;
        this.recentEmojis = list;
        this.recentKaomoji = list;
        this.statusText = "";
        n1.l_2.K0(new String[]{"介绍产品", "需求沟通", "邀约演示", "报价跟进", "异议处理", "老客复购", "售后服务", "自然表达"});
        // Hints last 5000 ms, which is 5 seconds.
        this.hintDurationMs = 5000L;
        // Every animator uses the same accelerate-decelerate easing, with durations of 200, 200,
        // 150 and 180 ms. Each has its own listener, and the listeners differ only by their
        // integer argument.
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
        Vibrator vibrator = null;
        // From API 31 the vibrator comes from VibratorManager. Earlier versions look it up by the
        // "vibrator" service name.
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
        // This may still be null if neither lookup yields a Vibrator, so every use must allow for
        // a null vibrator.
        this.vibrator = vibrator;
        // Being clickable lets the view receive clicks. It also makes accessibility services treat
        // it as actionable.
        setClickable(true);
        // This is the label that accessibility services read for the whole keyboard view.
        setContentDescription("营销输入法");
        // Categories stay in this order, each with its title and emoji list. Some emoji appear in
        // more than one category.
        this.emojiCategories = n1.l_2.K0(new CandidateItem[]{
                new CandidateItem("常用", n1.l_2.K0(new String[]{"😀", "😂", "🥰", "😍", "😘", "😊", "🤣", "😉", "😭", "🥺", "😌", "😏", "🤔", "😅", "👍", "❤️", "💕", "🎉", "✨", "🌹", "🤩", "😜", "🤗", "😎", "🥳", "🙏", "💪", "💋", "🙈", "🎂", "🍻", "🌈", "🎁", "🔥", "💯", "😁", "😴", "🤝", "🌸", "☀️"})),
                new CandidateItem("笑脸", n1.l_2.K0(new String[]{"😀", "😃", "😄", "😁", "😆", "😅", "🤣", "😂", "🙂", "🙃", "😉", "😊", "😇", "🥰", "😍", "🤩", "😘", "😗", "😚", "😙", "😋", "😛", "😜", "🤪", "😝", "🤗", "🤭", "🤫", "🤔", "🤐", "🤨", "😐", "😑", "😶", "😏", "😒", "🙄", "😬", "😌", "😔", "😪", "🤤", "😴", "😷", "🤒", "🤕", "🤢", "🥵", "🥶", "😵", "🤯", "🥳", "😎", "🤓", "😕", "🙁", "😮", "😲", "😳", "🥺", "😢", "😭", "😱", "😤", "😡"})),
                new CandidateItem("心情", n1.l_2.K0(new String[]{"❤️", "🧡", "💛", "💚", "💙", "💜", "🖤", "🤍", "💔", "❣️", "💕", "💞", "💓", "💗", "💖", "💘", "💝", "💟", "💌", "💋", "🌹", "🥀", "💐", "🌷", "🌸", "💮", "🌺", "🌻", "🌼", "🍀", "🌿", "🍁", "🌙", "⭐", "🌟", "✨", "💫", "☀️", "🌈", "❄️", "🔥", "💤", "🎉", "🎊", "🎈", "🎁", "🎵", "🎶", "💎", "🏆"})),
                new CandidateItem("手势", n1.l_2.K0(new String[]{"👍", "👎", "👌", "✌️", "🤞", "🤟", "🤘", "🤙", "👈", "👉", "👆", "👇", "☝️", "✋", "🤚", "🖐️", "🖖", "👋", "🤝", "🙏", "💪", "✍️", "💅", "🤳", "👏", "🙌", "👐", "🤲", "👀", "👁️", "🧠", "🤠"})),
                new CandidateItem("动物", n1.l_2.K0(new String[]{"🐶", "🐱", "🐭", "🐹", "🐰", "🦊", "🐻", "🐼", "🐨", "🐯", "🦁", "🐮", "🐷", "🐸", "🐵", "🙈", "🙉", "🙊", "🐒", "🐔", "🐧", "🐦", "🐤", "🦆", "🦅", "🦉", "🐺", "🐗", "🐴", "🦄", "🐝", "🐛", "🦋", "🐌", "🐞", "🐜", "🐢", "🐍", "🐙", "🦀"})),
                new CandidateItem("食物", n1.l_2.K0(new String[]{"🍏", "🍎", "🍐", "🍊", "🍋", "🍌", "🍉", "🍇", "🍓", "🍒", "🍑", "🥭", "🍍", "🥥", "🥝", "🍅", "🥑", "🥔", "🥕", "🌽", "🥒", "🍞", "🧀", "🍗", "🍖", "🍤", "🍳", "🍟", "🍕", "🌭", "🍔", "🌮", "🍜", "🍣", "🍭", "🍩", "🍪", "🎂", "🍰", "🍫", "🍬", "☕", "🍵", "🥤", "🍻"})),
                new CandidateItem("符号", n1.l_2.K0(new String[]{"✨", "⭐", "🌟", "💫", "⚡", "💥", "🔥", "🎉", "🎊", "🎈", "🎁", "🏆", "⚽", "🏀", "🎮", "🎵", "🎶", "💤", "💢", "💯", "❓", "❗", "✅", "❌", "⭕", "🚫", "♻️", "🔴", "🟠", "🟡", "🟢", "🔵", "🟣", "⚫", "⚪", "🔒", "🔑", "📅", "⏰", "💰", "🎯", "💎"}))});
    }

    // Bit 0x80 of mask means "bold not given": it then falls back to false.
    public static void drawTextWithDefaults(KeyboardView keyboard, Canvas canvas, String str, float x, float y, float textSize, int color, Paint.Align align, boolean bold, int mask) {
        // If bit 0x80 of mask is set, the text is never bold, whatever bold says. The alpha passed
        // on is always 1.0.
        keyboard.drawText(canvas, str, x, y, textSize, color, align, (mask & 128) == 0 && bold, 1.0f);
    }

    /**
     * Builds a layout for str using the full string range. The width is reduced by a horizontal
     * inset, and the line count is capped at maxLines. When ellipsize is true, text past the last
     * allowed line ends in an ellipsis.
     */
    public static final StaticLayout buildStaticLayout(String str, TextPaint textPaint, KeyboardView keyboard, float maxWidth, int maxLines, boolean ellipsize) {
        int width;
        int length = str.length();
        // The layout width is maxWidth less dp(24), but never below 1, so a narrow or zero
        // maxWidth still builds. For example, if dp(24) comes to 72 px, maxWidth 300 gives a 228
        // px layout, while maxWidth 50 gives 1.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(str, 0, length, textPaint, (width = (int) (maxWidth - keyboard.dp(24))) < 1 ? 1 : width);
        builder.setMaxLines(maxLines);
        // Without font padding, the layout height comes from the line metrics alone.
        builder.setIncludePad(false);
        // Adds dp(2) of extra spacing between lines and keeps the spacing multiplier at 1.0.
        builder.setLineSpacing(keyboard.dp(2), 1.0f);
        if (ellipsize) {
            builder.setEllipsize(TextUtils.TruncateAt.END);
        }
        StaticLayout build = builder.build();
        return build;
    }
}
