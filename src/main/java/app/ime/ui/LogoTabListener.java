/*
 * Handles a choice in the logo tabs. The tab index picks a LogoSource from options, and the
 * custom-image container is shown or hidden to match. The choice is then saved by a SaveCustomItem
 * job launched in the activity's lifecycle scope.
 */
package app.ime.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import app.assistant2.LogoSource;
import com.weike.ime.MainActivity;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

/**
 * The logo tabs (ToolbarActionListener kind 0): the custom image rows show only for CUSTOM, and the
 * choice is saved (SaveCustomItem).
 */
public final class LogoTabListener implements Function1 {
    public final MainActivity activity;
    public final List options;
    /**
     * Read at each call, so the Ref must hold the container before the first tab choice; a null
     * element makes the cast and setVisibility fail.
     */
    public final Ref.ObjectRef choices;

    public LogoTabListener(MainActivity activity, List options, Ref.ObjectRef choices) {
        this.activity = activity;
        this.options = options;
        this.choices = choices;
    }

    @Override
    public Object invoke(Object index) {
        // The index is used directly as the position in options, so an index outside the list
        // throws.
        LogoSource picked = (LogoSource) options.get((Integer) index);
        ((LinearLayout) choices.element).setVisibility(picked == LogoSource.CUSTOM ? View.VISIBLE : View.GONE);
        // The save runs asynchronously. The visibility change above is already applied whether or
        // not the save later succeeds.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, SettingsJobs.job(new SaveCustomItem(activity, picked)));
        return Unit.INSTANCE;
    }
}
