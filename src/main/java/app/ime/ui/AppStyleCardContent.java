package app.ime.ui;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import com.weike.ime.MainActivity;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The app-style card (OptionViewBinder kind 0): package field, style tabs and 保存应用文风, which
 * runs AddInputTextTask (SaveRelationListener kind 1).
 */
public final class AppStyleCardContent implements Function1 {
    public final EditText field;
    public final SegmentedTabBar tabs;
    public final MainActivity activity;
    public final List styles;
    public final Ref.IntRef selected;

    public AppStyleCardContent(EditText field, SegmentedTabBar tabs, MainActivity activity, List styles, Ref.IntRef selected) {
        this.field = field;
        this.tabs = tabs;
        this.activity = activity;
        this.styles = styles;
        this.selected = selected;
    }

    @Override
    public Object invoke(Object card) {
        LinearLayout layout = (LinearLayout) card;
        layout.addView(field);
        layout.addView(tabs);
        layout.addView(activity.createButton("保存应用文风", () -> {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    SettingsJobs.job(new AddInputTextTask(activity, field, styles, selected)));
            return Unit.INSTANCE;
        }));
        return Unit.INSTANCE;
    }
}
