/*
 * Starts a background job for one of eight option cards, chosen by index, when invoked with the
 * card's LinearLayout. Each branch checks that the layout is non-null and launches a coroutine in
 * the MainActivity lifecycle scope with the shared PreferenceToggle: indexes 0 and 1 launch
 * ToggleRemoteUpdater and ToggleSecondaryUpdater directly, and the other indexes first wrap a task
 * in SettingsJobs.job. The card itself is not modified, and because the scope follows the
 * activity's lifecycle the jobs are cancelled when the activity is destroyed.
 */
package app.ime.ui;

import android.widget.LinearLayout;

import com.weike.ime.MainActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class OptionCardLauncher implements Function1 {
    /**
     * Picks the launched task: 0 and 1 the two updater lambdas, 2 to 6 one task class each, and
     * any other value ApplyFourthToggleSetting.
     */
    public final int index;
    public final MainActivity activity;
    /**
     * The same instance is handed to every task this launcher starts.
     */
    public final PreferenceToggle viewModel;

    public OptionCardLauncher(MainActivity activity, PreferenceToggle viewModel, int index) {
        this.index = index;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit;
        switch (this.index) {
            case 0: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(illustratedOptionCard, "$this$illustratedOptionCard");
                // EmptyCoroutineContext adds nothing, so the lifecycle scope's main-thread
                // dispatcher runs the job, and DEFAULT start schedules it at once; the lambda is
                // built with no continuation because launch supplies the completion.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ToggleRemoteUpdater(viewModel, mainActivity, null));
                unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(illustratedOptionCard, "$this$illustratedOptionCard");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ToggleSecondaryUpdater(viewModel, mainActivity, null));
                unit = Unit.INSTANCE;
                return unit;
            }
            case 2: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(illustratedOptionCard, "$this$illustratedOptionCard");
                // From here on the task object goes through SettingsJobs.job, and launch runs what
                // that call returns.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new ToggleResultTask(viewModel, mainActivity)));
                unit = Unit.INSTANCE;
                return unit;
            }
            case 3: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(illustratedOptionCard, "$this$illustratedOptionCard");
                // Same pattern as the previous branch; only the task class differs across these
                // branches.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new RefreshSwitchState(viewModel, mainActivity)));
                unit = Unit.INSTANCE;
                return unit;
            }
            case 4: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(illustratedOptionCard, "$this$illustratedOptionCard");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new ApplyFirstToggleSetting(viewModel, mainActivity)));
                unit = Unit.INSTANCE;
                return unit;
            }
            case 5: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(illustratedOptionCard, "$this$illustratedOptionCard");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new ApplySecondToggleSetting(viewModel, mainActivity)));
                unit = Unit.INSTANCE;
                return unit;
            }
            case 6: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(illustratedOptionCard, "$this$illustratedOptionCard");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new ApplyThirdToggleSetting(viewModel, mainActivity)));
                unit = Unit.INSTANCE;
                return unit;
            }
            // Any index above 6 ends up here.
            default: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(illustratedOptionCard, "$this$illustratedOptionCard");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new ApplyFourthToggleSetting(viewModel, mainActivity)));
                unit = Unit.INSTANCE;
                return unit;
            }
        }
    }
}
