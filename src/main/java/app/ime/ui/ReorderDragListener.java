/*
 * Reorders a row of items in MainActivity by drag and drop, holding either keyboard modes (mode 0)
 * or symbol strings (mode 1). While a drag moves, it highlights a child view through
 * setDropTarget. On a drop, it moves the dragged item within a copy of the list and saves that
 * copy in a coroutine. When the drag ends, it restores the view that the long-press listener
 * shrank and clears the highlight. The two modes differ only in the index function, the
 * local-state type and the save task.
 */
package app.ime.ui;

import android.view.DragEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import app.assistant2.KeyboardMode;

import com.weike.ime.MainActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReorderDragListener implements View.OnDragListener {
    public final int mode;
    public final MainActivity activity;
    public final LinearLayout container;
    /**
     * The list is only read here. Each drop saves a new list built from it rather than changing
     * it.
     */
    public final List items;

    /**
     * This constructor builds mode 1, for symbol strings. The other constructor, which takes the
     * list first, builds mode 0.
     */
    public ReorderDragListener(MainActivity mainActivity, LinearLayout linearLayout, List list) {
        this.mode = 1;
        this.activity = mainActivity;
        this.container = linearLayout;
        this.items = list;
    }

    public ReorderDragListener(List list, MainActivity mainActivity, LinearLayout linearLayout) {
        this.mode = 0;
        this.items = list;
        this.activity = mainActivity;
        this.container = linearLayout;
    }

    @Override
    public final boolean onDrag(View view, DragEvent event) {
        int targetIndex;
        Object localState;
        String str;
        KeyboardMode keyboardMode;
        List items = this.items;
        MainActivity mainActivity = this.activity;
        LinearLayout linearLayout = this.container;
        switch (this.mode) {
            case 0:
                int i = MainActivity.classInitMarker;
                // Action values follow DragEvent: 2 is location, 3 drop, 4 ended, 5 entered and 6
                // exited. Drag started (1) reaches the final return true, which tells the system
                // this view wants the rest of the drag's events.
                int action = event.getAction();
                if (action == 2) {
                    // Location and entered events both break out to the shared highlight code
                    // after the switch, carrying the computed index.
                    targetIndex = MainActivity.modeDropIndex(items, linearLayout, event);
                    break;
                } else if (action == 3) {
                    localState = event.getLocalState();
                    // Only a KeyboardMode local state is accepted. A foreign drag, or an item not
                    // found in the list, returns false, and the drop is refused.
                    if (localState instanceof KeyboardMode) {
                        keyboardMode = (KeyboardMode) localState;
                    } else {
                        keyboardMode = null;
                    }
                    if (keyboardMode == null) {
                        return false;
                    }
                    // The item is removed before it is inserted, so the drop index counts against
                    // the shortened list, and it is clamped to 0..size, which allows appending.
                    // Example: dragging A in [A, B, C, D] to index 3 gives [B, C, D] and then [B,
                    // C, D, A].
                    ArrayList reordered = (ArrayList) CollectionsKt.toMutableList(items);
                    int fromIndex = reordered.indexOf(keyboardMode);
                    if (fromIndex < 0) {
                        return false;
                    }
                    reordered.remove(fromIndex);
                    reordered.add(RangesKt.coerceIn(MainActivity.modeDropIndex(items, linearLayout, event), 0, reordered.size()), keyboardMode);
                    // The highlight is cleared before the save task is launched with the reordered
                    // copy.
                    mainActivity.setDropTarget(null);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new SaveListTask(mainActivity, reordered)));
                    return true;
                } else if (action != 4) {
                    // Entering the drop area highlights a target, leaving it clears the highlight.
                    if (action == 5) {
                        targetIndex = MainActivity.modeDropIndex(items, linearLayout, event);
                        break;
                    }
                    if (action == 6) {
                        mainActivity.setDropTarget(null);
                    }
                    return true;
                } else {
                    // On drag end, whether or not a drop happened, the shrunk view returns to full
                    // opacity and scale over 140 ms, and the activity forgets it.
                    View view2 = mainActivity.draggedView;
                    if (view2 != null) {
                        ViewPropertyAnimator viewPropertyAnimatorAnimate = view2.animate();
                        if (viewPropertyAnimatorAnimate != null) {
                            ViewPropertyAnimator viewPropertyAnimatorAlpha = viewPropertyAnimatorAnimate.alpha(1.0f);
                            if (viewPropertyAnimatorAlpha != null) {
                                ViewPropertyAnimator viewPropertyAnimatorScaleX = viewPropertyAnimatorAlpha.scaleX(1.0f);
                                if (viewPropertyAnimatorScaleX != null) {
                                    ViewPropertyAnimator viewPropertyAnimatorScaleY = viewPropertyAnimatorScaleX.scaleY(1.0f);
                                    if (viewPropertyAnimatorScaleY != null) {
                                        ViewPropertyAnimator duration = viewPropertyAnimatorScaleY.setDuration(140L);
                                        if (duration != null) {
                                            duration.start();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mainActivity.draggedView = null;
                    mainActivity.setDropTarget(null);
                    return true;
                }
            default:
                int i2 = MainActivity.classInitMarker;
                int action2 = event.getAction();
                if (action2 == 2) {
                    // This follows the same flow as mode 0, but uses symbolDropIndex and a String
                    // local state.
                    targetIndex = MainActivity.symbolDropIndex(items, linearLayout, event);
                    break;
                } else if (action2 == 3) {
                    localState = event.getLocalState();
                    if (localState instanceof String) {
                        str = (String) localState;
                    } else {
                        str = null;
                    }
                    if (str == null) {
                        return false;
                    }
                    ArrayList reordered2 = (ArrayList) CollectionsKt.toMutableList(items);
                    int fromIndex2 = reordered2.indexOf(str);
                    if (fromIndex2 < 0) {
                        return false;
                    }
                    reordered2.remove(fromIndex2);
                    reordered2.add(RangesKt.coerceIn(MainActivity.symbolDropIndex(items, linearLayout, event), 0, reordered2.size()), str);
                    mainActivity.setDropTarget(null);
                    // The reordered symbols are saved through SaveSymbolOrderTask rather than
                    // SaveListTask.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new SaveSymbolOrderTask(mainActivity, reordered2)));
                    return true;
                } else if (action2 != 4) {
                    if (action2 == 5) {
                        targetIndex = MainActivity.symbolDropIndex(items, linearLayout, event);
                        break;
                    }
                    if (action2 == 6) {
                        mainActivity.setDropTarget(null);
                    }
                    return true;
                } else {
                    View view3 = mainActivity.draggedView;
                    if (view3 != null) {
                        ViewPropertyAnimator viewPropertyAnimatorAnimate2 = view3.animate();
                        if (viewPropertyAnimatorAnimate2 != null) {
                            ViewPropertyAnimator viewPropertyAnimatorAlpha2 = viewPropertyAnimatorAnimate2.alpha(1.0f);
                            if (viewPropertyAnimatorAlpha2 != null) {
                                ViewPropertyAnimator viewPropertyAnimatorScaleX2 = viewPropertyAnimatorAlpha2.scaleX(1.0f);
                                if (viewPropertyAnimatorScaleX2 != null) {
                                    ViewPropertyAnimator viewPropertyAnimatorScaleY2 = viewPropertyAnimatorScaleX2.scaleY(1.0f);
                                    if (viewPropertyAnimatorScaleY2 != null) {
                                        ViewPropertyAnimator duration2 = viewPropertyAnimatorScaleY2.setDuration(140L);
                                        if (duration2 != null) {
                                            duration2.start();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mainActivity.draggedView = null;
                    mainActivity.setDropTarget(null);
                    return true;
                }
        }
        // The index is clamped to the last child, so with 5 items an index of 7 highlights child
        // 4. With no items the bound is max(-1, 0) = 0, and getChildAt(0) on an empty container
        // returns null, so setDropTarget receives null, as it does when clearing.
        int clampedIndex = RangesKt.coerceIn(targetIndex, 0, Math.max(items.size() - 1, 0));
        mainActivity.setDropTarget(linearLayout.getChildAt(clampedIndex));
        return true;
    }
}
