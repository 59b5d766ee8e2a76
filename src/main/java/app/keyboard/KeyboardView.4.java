package app.keyboard;

import A1.a_2;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.os.Vibrator;
import android.text.StaticLayout;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;
import app.assistant2.ClipboardItem;
import app.timing.AnimationClock;
import b2.d_2;
import com.weike.ime.ime.WeikeInputMethodService;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import m1.c_2;
import n1.w_2;

public final class KeyboardView extends View {

    public boolean autoScroll;

    public float actionProgress;

    public float baseOffset;

    public float contentOffset;

    public RectF candidateBarRect;

    public boolean showHint;

    public boolean drawShadow;

    public float shadowAlpha;

    public float scaleFactor;

    public float edgeSizeStart;

    public boolean isPageTurning;

    public float animatedValue;

    public float candidateMaxScroll;

    public boolean caps;

    public RectF clipBounds;

    public float scrollOffset;

    public RectF cardRect;

    public RectF bounds;

    public boolean cursorMoving;

    public RectF expandedBounds;

    public float cellSpacing;

    public boolean animating2;

    public float candidateScroll;

    public float candidateMaxScroll2;

    public TouchTarget pressedKey;

    public boolean expanded2;

    public boolean gestureConsumed;

    public float scrollOffset2;

    public VelocityTracker velocityTracker;

    public float scrollOffset3;

    public float keyHeight;

    public boolean dragging;

    public boolean dragging2;

    public boolean isCancelled;

    public float dragStartScrollY;

    public RectF actionBounds;

    public RectF listBounds;

    public float maxY;

    public float actionProgress2;

    public boolean active;

    public float fontSize;

    public a_2 highlightState;

    public float scale;

    public Integer defaultKeyCode;

    public RectF clipboardArea;

    public boolean clipboardDragging;

    public ClipboardItem clipboardItem;

    public Long lastId;

    public float alphaValue;

    public boolean clipboardRevealed;

    public long lastEventTime;

    public float cornerRadius;

    public float strokeWidth;

    public RectF hitBounds;

    public float flingVelocity;

    public StaticLayout textLayout;

    public float maxScrollYLimit;

    public float edgeSize;

    public final WeikeInputMethodService inputService;

    public String labelText;

    public String statusText;

    public final ArrayList candidates3;

    public InputMode inputMode;

    public String title;

    public List suggestions;

    public List clipItems;

    public final OverScroller scroller;

    public Object cachedDrawState;

    public boolean compactLayout;

    public int downIndex;

    public int activePointerId;

    public final LinkedHashMap contentMap;

    public final LinkedHashMap keyOffsets;

    public final LinkedHashSet repeatingPointers;

    public final LinkedHashSet ignoredPointers;

    public final LinkedHashMap cache;

    public final LinkedHashSet activePointers;

    public long longPressDelay;

    public final DelayedViewTask clickListener;

    public final AnimationClock animationClock;

    public String inputText;

    public boolean cursorMoved;

    public List displayItems;

    public final ValueAnimator scrollAnimator;

    public final ValueAnimator animator;

    public final Vibrator vibrator;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        B1.j_2.e("event", event);
        int actionMasked = event.getActionMasked();
        LinkedHashMap map = keyOffsets;
        // Offsets from an earlier gesture must not survive into a new one, so they are cleared on
        // ACTION_DOWN before any region can claim the event.
        if (actionMasked == 0) {
            map.clear();
        }
        int actionMasked2 = event.getActionMasked();
        WeikeInputMethodService service = inputService;
        // Text preview area: dragging scrolls it, a tap places the cursor.
        if (actionMasked2 == 0) {
            RectF rectF = hitBounds;
            showHint = rectF != null && rectF.contains(event.getX(), event.getY());
            if (showHint) {
                shadowAlpha = event.getX();
                scaleFactor = event.getY();
                edgeSizeStart = edgeSize;
                isPageTurning = false;
                return true;
            }
        } else if (showHint) {
            int actionMasked3 = event.getActionMasked();
            if (actionMasked3 != 1) {
                if (actionMasked3 == 2) {
                    // Moving more than 4 dp on either axis turns the touch into a scroll for the
                    // rest of the gesture. That stops the release from placing the cursor.
                    if (Math.abs(event.getY() - scaleFactor) > dp(4)) {
                        isPageTurning = true;
                    }
                    if (Math.abs(event.getX() - shadowAlpha) > dp(4)) {
                        isPageTurning = true;
                    }
                    if (isPageTurning) {
                        cursorMoved = false;
                        // The candidate offset is the offset at down plus the upward travel. For
                        // example, start 100, down y 300 and current y 250 give 150, bounded by 0
                        // and actionProgress.
                        this.edgeSize = d_2.k((edgeSizeStart + scaleFactor) - event.getY(), 0.0F, actionProgress);
                        invalidate();
                    }
                } else if (actionMasked3 == 3) {
                    showHint = false;
                }
            } else {
                showHint = false;
                if (!isPageTurning && J1.j_2.F0(title)) {
                    RectF rectF2 = hitBounds;
                    StaticLayout staticLayout = textLayout;
                    if (rectF2 != null && staticLayout != null) {
                        // Converts the touch to layout coordinates: subtract the area's top, then
                        // add the current scroll, so lines hidden above the view still count.
                        int lineForVertical = staticLayout.getLineForVertical((int) ((event.getY() - rectF2.top) + this.edgeSize));
                        int offset = d_2.l(staticLayout.getOffsetForHorizontal(lineForVertical, event.getX() - rectF2.left), 0, inputText.length());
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
            // Up and cancel are consumed here too, even though they end the preview gesture.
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
            // Per-pointer tracking is reset on every down, including one the toolbar claims. This
            // keeps stale pointer ids from leaking into the key handling.
            linkedHashMap2.clear();
            map.clear();
            linkedHashSet.clear();
            set2.clear();
            linkedHashMap.clear();
            set.clear();
            boolean inToolbar = false;
            if (isPinyinVisible()) {
                float y2 = event.getY();
                // The toolbar band starts 200 dp lower in voice mode and is 40 dp tall. It exists
                // only while isPinyinVisible() holds. With panelTop 500 px at 2 px per dp in voice
                // mode, the band is 900 to 980 px.
                float top = (this.inputMode == InputMode.VOICE ? dp(200) : 0.0F);
                if (y2 >= panelTop() + top) {
                    float y3 = event.getY();
                    float top2 = panelTop() + (this.inputMode == InputMode.VOICE ? dp(200) : 0.0F);
                    inToolbar = y3 < (isPinyinVisible() ? dp(40) : 0.0F) + top2;
                }
            }
            autoScroll = inToolbar;
            if (autoScroll) {
                baseOffset = event.getX();
                contentOffset = flingVelocity;
                return true;
            }
        } else if (autoScroll) {
            int actionMasked5 = event.getActionMasked();
            if (actionMasked5 != 1) {
                if (actionMasked5 == 2) {
                    // Dragging left raises the offset: the scroll at down plus the leftward travel
                    // since down.
                    flingVelocity = d_2.k((contentOffset + baseOffset) - event.getX(), 0.0F, maxScrollYLimit);
                    invalidate();
                } else if (actionMasked5 == 3) {
                    autoScroll = false;
                }
            } else {
                // Only horizontal travel decides between a tap and a scroll; a release within 8 dp
                // of the down x counts as a tap.
                if (Math.abs(event.getX() - baseOffset) < dp(8)) {
                    // The search runs from the end so the last-added enabled target wins where
                    // boxes overlap.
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
                        keyboardKey2.action.a();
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
                    if (actionMasked6 == 3) {
                        // Cancel tears down every gesture mode. A held key gets its release action
                        // only if it had entered dragging mode; an ordinary key fires nothing.
                        drawShadow = false;
                        downIndex = -1;
                        removeCallbacks(animationClock);
                        removeCallbacks(delayedViewTask);
                        highlightState = null;
                        defaultKeyCode = null;
                        cursorMoving = false;
                        TouchTarget keyboardKey3 = pressedKey;
                        if (keyboardKey3 != null) {
                            if (!dragging) {
                                keyboardKey3 = null;
                            }
                            if (keyboardKey3 != null) {
                                a_2 releaseAction = keyboardKey3.releaseAction;
                                if (releaseAction != null) {
                                    releaseAction.a();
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
                        animating2 = false;
                        caps = false;
                        // The tracker is recycled before the reference is dropped, so each
                        // obtained tracker is returned exactly once.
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
                            if (actionMasked6 == 6) {
                                int actionIndex = event.getActionIndex();
                                int pointerId = event.getPointerId(actionIndex);
                                TouchTarget keyboardKey4 = (TouchTarget) linkedHashMap2.remove(Integer.valueOf(pointerId));
                                // A lifted finger is suppressed if it slid off its key during a
                                // move, or if it is the primary finger and the gesture was already
                                // consumed. It is also suppressed if a later finger already
                                // committed it (isReleased). Any one of these blocks a second or
                                // unintended commit.
                                boolean isIgnored = linkedHashSet.remove(pointerId) || (pointerId == activePointerId && gestureConsumed);
                                boolean isReleased = set2.remove(pointerId);
                                if (keyboardKey4 != null && !isReleased && !isIgnored && isTouchInKey(keyboardKey4, event, actionIndex, pointerId) && (!keyboardKey4.repeat || service.canBackspace())) {
                                    // When the primary finger lifts while dragging, the key's
                                    // release action runs instead of its normal action.
                                    if (pointerId == activePointerId && dragging) {
                                        a_2 releaseAction2 = keyboardKey4.releaseAction;
                                        if (releaseAction2 != null) {
                                            releaseAction2.a();
                                        }
                                    } else {
                                        keyboardKey4.action.a();
                                    }
                                }
                                linkedHashMap.remove(Integer.valueOf(pointerId));
                                map.remove(Integer.valueOf(pointerId));
                                set.remove(pointerId);
                                // Repeat and long-press timers belong to the primary finger only.
                                // Other fingers keep their keys but none becomes primary.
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
                            int actionIndex2 = event.getActionIndex();
                            int pointerId2 = event.getPointerId(actionIndex2);
                            TouchTarget keyboardKey5 = findKeyAt(event.getX(actionIndex2), event.getY(actionIndex2));
                            // A new finger commits keys still held by fast-typing fingers.
                            if (keyboardKey5 != null) {
                                // Committed fingers go into repeatingPointers so that their own
                                // POINTER_UP does not fire the key a second time. The
                                // findPointerIndex check skips ids that are absent from this
                                // event.
                                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
                                    int intValue = ((Number) entry.getKey()).intValue();
                                    TouchTarget keyboardKey6 = (TouchTarget) entry.getValue();
                                    int findPointerIndex = event.findPointerIndex(intValue);
                                    if (keyboardKey6.fastTyping && !set2.contains(intValue) && !linkedHashSet.contains(intValue) && findPointerIndex >= 0
                                            && isTouchInKey(keyboardKey6, event, findPointerIndex, intValue)) {
                                        set2.add(intValue);
                                        keyboardKey6.action.a();
                                    }
                                }
                            }
                            if (keyboardKey5 != null) {
                                linkedHashMap2.put(pointerId2, keyboardKey5);
                                // Records, per pointer, the difference between raw screen
                                // coordinates and view coordinates at touch-down.
                                map.put(Integer.valueOf(pointerId2), new c_2((Float) (event.getRawX() - event.getX()), (Float) (event.getRawY() - event.getY())));
                                linkedHashMap.put(pointerId2, keyboardKey5.box);
                                handleKeyPress(pointerId2, keyboardKey5);
                                invalidate();
                            }
                            // Pointer ids are reused, so a new finger must not inherit an ignored
                            // flag from an earlier finger with the same id.
                            linkedHashSet.remove(pointerId2);
                            return true;
                        }
                    }
                } else {
                    // While the mode bar is active, moves only update the selection under the
                    // finger.
                    if (drawShadow) {
                        selectModeAt(event.getX(), true);
                        return true;
                    }
                    if (cursorMoving) {
                        // Every 12 dp of horizontal travel moves the cursor one position. The
                        // anchor advances by whole steps only, so the remainder carries over. At 2
                        // px per dp the step is 24 px: anchor 100 and x 155 move the cursor +2,
                        // and the anchor becomes 148.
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
                    // A finger that left its key, or is missing from the event, is marked ignored
                    // and loses its highlight box. It stays in contentMap, so its POINTER_UP still
                    // removes it but no longer commits.
                    Iterator iterator = w_2.i0(linkedHashMap2).entrySet().iterator();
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
                    if (clipboardDragging) {
                        // The dominant axis decides the drag. Vertical travel scrolls the list
                        // from its offset at down and closes any swipe. Horizontal travel sets the
                        // row's swipe from 0 to 68 dp.
                        float x4 = event.getX() - cornerRadius;
                        float y6 = event.getY() - strokeWidth;
                        if (Math.abs(y6) > Math.abs(x4)) {
                            maxY = d_2.k((lineSpacing - y6), 0.0F, fontSize);
                            alphaValue = 0.0F;
                        } else {
                            // A row that was already open starts at 68 dp, so moving right closes
                            // it. Starting open, a 20 dp move right leaves 48 dp.
                            alphaValue = clipboardRevealed ? d_2.k(dp(68) - x4, 0.0F, dp(68)) : d_2.k((-x4), 0.0F, dp(68));
                        }
                        invalidate();
                    } else if (expanded2) {
                        float x5 = event.getX() - cornerRadius;
                        candidateScroll = d_2.k(scrollOffset2 - x5, 0.0F, candidateMaxScroll2);
                        // Beyond 4 dp the strip gesture is a scroll, and the key pressed at down
                        // will not fire on release.
                        if (Math.abs(x5) > dp(4)) {
                            gestureConsumed = true;
                            clipBounds = null;
                        }
                        invalidate();
                    } else if (caps) {
                        // Moves feed the tracker so the release can fling with the finger's speed.
                        VelocityTracker tracker = velocityTracker;
                        if (tracker != null) {
                            tracker.addMovement(event);
                        }
                        animatedValue = d_2.k(scrollOffset - (event.getX() - cornerRadius), 0.0F, candidateMaxScroll);
                        clipBounds = null;
                        invalidate();
                    } else if (dragging2) {
                        scrollOffset3 = d_2.k(dragStartScrollY - (event.getY() - strokeWidth), 0.0F, keyHeight);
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
                        // The target band rises with actionProgress2 by up to 52% of the panel
                        // height. It is 66% of the width, centred, and spans 68 dp plus 18 dp
                        // margins above and below.
                        float bandHeight = dp(68);
                        float panelY = getHeight() - ((getHeight() - panelTop()) * 0.52f * actionProgress2) - dp(18);
                        float width = getWidth() * 0.66f;
                        RectF rectF3 = new RectF((getWidth() / 2.0f) - (width / 2.0f), (panelY - bandHeight) - dp(18), (width / 2.0f) + (getWidth() / 2.0f), dp(18) + panelY);
                        boolean contains = rectF3.contains(event.getX(), event.getY());
                        // Updates and haptics happen only when the finger crosses the band's edge,
                        // not on every move inside it.
                        if (contains != isCancelled) {
                            isCancelled = contains;
                            service.setLongPressTranslation(contains);
                            performHaptic(6);
                        }
                        TouchTarget heldKey = pressedKey;
                        clipBounds = heldKey != null ? heldKey.box : null;
                        invalidate();
                    } else {
                        TouchTarget keyboardKey8 = pressedKey;
                        // A swipe up fires once per press, because animating2 blocks repeats. It
                        // needs 22 dp of upward travel with no more than 36 dp of sideways drift.
                        if (!animating2 && (keyboardKey8 != null ? keyboardKey8.swipeUpAction : null) != null && event.getY() <= strokeWidth - dp(22) && Math.abs(event.getX() - cornerRadius) <= dp(36)) {
                            removeCallbacks(delayedViewTask);
                            keyboardKey8.swipeUpAction.a();
                            animating2 = true;
                            gestureConsumed = true;
                            clipBounds = null;
                            performHaptic(6);
                            invalidate();
                            return true;
                        }
                        // Sliding off the held key consumes the gesture and stops its timers, so
                        // the release will not type it.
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
                if (drawShadow) {
                    // A negative downIndex is passed as true on release.
                    selectModeAt(event.getX(), downIndex < 0);
                    drawShadow = false;
                    downIndex = -1;
                    super.performClick();
                    return true;
                }
                // Every release that gets past the mode bar cancels both pending timers first.
                removeCallbacks(animationClock);
                removeCallbacks(delayedViewTask);
                highlightState = null;
                defaultKeyCode = null;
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
                    // Swipe state is cleared before paste or delete runs, so those calls see no
                    // drag in progress.
                    clipboardDragging = false;
                    clipboardItem = null;
                    alphaValue = 0.0F;
                    clipboardRevealed = false;
                    // A vertically dominant drag was a list scroll; it neither pastes nor changes
                    // which row is open.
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
                            // A tap in the right 78 dp of the open row deletes the item. Any other
                            // tap pastes and closes the open row.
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
                if (expanded2) {
                    boolean swiped = Math.abs(event.getX() - cornerRadius) > dp(4);
                    expanded2 = false;
                    // A scroll on the strip ends without committing. A tap falls through so its
                    // pressed key can fire below.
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
                if (flungHorizontally || flungVertically) {
                    VelocityTracker tracker = velocityTracker;
                    if (tracker != null) {
                        tracker.addMovement(event);
                    }
                    if (tracker != null) {
                        // The tracker is asked for velocity in pixels per second. It is negated
                        // because dragging left increases the scroll offset.
                        tracker.computeCurrentVelocity(1000);
                    }
                    int xVelocity = (int) -(tracker != null ? tracker.getXVelocity() : 0.0F);
                    if (tracker != null) {
                        tracker.recycle();
                    }
                    velocityTracker = null;
                    if (flungHorizontally && xVelocity != 0) {
                        // The fling starts from the current offset and runs between 0 and
                        // candidateMaxScroll.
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
                TouchTarget keyboardKey9 = (TouchTarget) linkedHashMap2.remove(Integer.valueOf(pointerId3));
                // Falls back to pressedKey for presses that were never entered in contentMap.
                if (keyboardKey9 == null) {
                    keyboardKey9 = pressedKey;
                }
                boolean isIgnored2 = linkedHashSet.remove(pointerId3) || gestureConsumed;
                boolean isReleased2 = set2.remove(pointerId3);
                boolean missed = isReleased2 || isIgnored2 || keyboardKey9 == null || !isTouchInKey(keyboardKey9, event, event.getActionIndex(), pointerId3);
                postDelayed(new DelayedViewTask(this, 1), 32L);
                // In dragging mode the release action runs whether or not the finger is still on
                // the key.
                if (dragging) {
                    if (keyboardKey9 != null) {
                        a_2 releaseAction3 = keyboardKey9.releaseAction;
                        if (releaseAction3 != null) {
                            releaseAction3.a();
                        }
                    }
                } else if (!missed) {
                    B1.j_2.b(keyboardKey9);
                    // A repeating key commits on release only while the service reports that a
                    // backspace is possible.
                    if (!keyboardKey9.repeat || service.canBackspace()) {
                        keyboardKey9.action.a();
                    }
                }
                // Release clears all per-pointer state, so the next gesture starts empty.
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
                animating2 = false;
                super.performClick();
            }
        } else {
            // cornerRadius and strokeWidth hold the down point of the gesture. Every later move
            // and release measures finger travel from them, so they must be set before any branch
            // below can return.
            cornerRadius = event.getX();
            strokeWidth = event.getY();
            RectF rectF4 = bounds;
            // Region precedence on down: bounds first, then the expanded strip and mode bar only
            // outside bounds, then the clipboard list, then the vertical list. Cursor dragging
            // applies only when no key lies under the finger.
            caps = rectF4 != null && rectF4.contains(event.getX(), event.getY());
            RectF rectF;
            expanded2 = !caps && (rectF = expandedBounds) != null && rectF.contains(event.getX(), event.getY());
            // Each scroll offset is snapshotted at down so that moves apply travel relative to it.
            scrollOffset2 = candidateScroll;
            cursorMoving = false;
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
            if (!caps && (rectF3 = candidateBarRect) != null && rectF3.contains(event.getX(), event.getY())) {
                drawShadow = true;
                downIndex = -1;
                selectModeAt(event.getX(), false);
                return true;
            } else {
                RectF rectF2;
                clipboardDragging = inputMode == InputMode.CLIPBOARD && (rectF2 = clipboardArea) != null && rectF2.contains(event.getX(), event.getY());
                if (clipboardDragging) {
                    lineSpacing = maxY;
                    // cachedDrawState must hold a List of ClipboardRow whenever the clipboard area
                    // is hit. Rows are searched from the end so the last-added row wins.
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
                    // Touching the row that is already open starts it at the full 68 dp reveal.
                    clipboardRevealed = B1.j_2.a(clipboardItem3 != null ? Long.valueOf(clipboardItem3.id) : null, lastId);
                    alphaValue = clipboardRevealed ? dp(68) : 0.0F;
                    clipBounds = null;
                    pressedKey = null;
                    invalidate();
                    return true;
                }
                if (caps) {
                    // Touching the strip stops a running fling and replaces the velocity tracker,
                    // recycling the old one.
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
                dragging2 = (caps || (rectF5 = listBounds) == null || !rectF5.contains(event.getX(), event.getY())) ? false : true;
                scrollOffset = animatedValue;
                dragStartScrollY = scrollOffset3;
                TouchTarget keyboardKey11 = findKeyAt(event.getX(), event.getY());
                RectF rectF6;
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
                // The finger that started the gesture becomes primary. Later fingers never take
                // over the long-press or repeat timers.
                activePointerId = event.getPointerId(0);
                if (keyboardKey11 != null) {
                    linkedHashMap2.put(activePointerId, keyboardKey11);
                    map.put(Integer.valueOf(activePointerId), new c_2((Float) (event.getRawX() - event.getX()), (Float) (event.getRawY() - event.getY())));
                    linkedHashMap.put(activePointerId, keyboardKey11.box);
                    handleKeyPress(activePointerId, keyboardKey11);
                }
                gestureConsumed = false;
                dragging = false;
                animating2 = false;
                clipBounds = keyboardKey11 != null ? keyboardKey11.box : null;
                // Repeating keys start auto-repeat after a short hold.
                if (keyboardKey11 != null && keyboardKey11.repeat) {
                    highlightState = keyboardKey11.action;
                    defaultKeyCode = keyboardKey11.hapticFeedback;
                    longPressDelay = 92L;
                    // The repeat runnable starts 360 ms after down, carrying the key's action and
                    // haptic code in highlightState and defaultKeyCode.
                    postDelayed(animationClock, 360L);
                }
                if ((keyboardKey11 != null ? keyboardKey11.longPressAction : null) != null) {
                    // Long press fires 420 ms after down unless a release, cancel, slide-off,
                    // swipe-up or the voice close button removes it first.
                    postDelayed(delayedViewTask, 420L);
                }
                if (keyboardKey11 != null && keyboardKey11.hold) {
                    // Hold keys act on press as well, on top of what the release path does.
                    keyboardKey11.action.a();
                }
                invalidate();
            }
        }
        return true;
    }
}
