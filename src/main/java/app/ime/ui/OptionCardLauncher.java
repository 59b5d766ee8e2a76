package app.ime.ui;

import android.widget.LinearLayout;

import com.weike.ime.MainActivity;

/**
 * Click handler shared by the option cards. Each call builds a new task object and launches it for
 * the activity.
 */
public final class OptionCardLauncher implements A1.l_2 {
    public final int index;
    public final MainActivity activity;
    public final PreferenceToggle viewModel;

    public OptionCardLauncher(MainActivity activity, PreferenceToggle viewModel, int index) {
        this.index = index;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final Object i(Object obj) {
        m1.h_2 unit;
        // Cases 0 to 6 each pick a named task. Any other index, negative or 7 and above, runs
        // ApplyFourthToggleSetting, so a new card needs its own case above default.
        switch (this.index) {
            case 0: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.optionIndex;
                B1.j_2.e("$this$illustratedOptionCard", illustratedOptionCard);
                // Nothing here cancels a task started by an earlier call. Quick repeated taps can
                // therefore start several instances of the same update.
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ToggleRemoteUpdater(viewModel, mainActivity, null), 3);
                unit = m1.h_2.a;
                return unit;
            }
            case 1: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.optionIndex;
                B1.j_2.e("$this$illustratedOptionCard", illustratedOptionCard);
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ToggleSecondaryUpdater(viewModel, mainActivity, null), 3);
                unit = m1.h_2.a;
                return unit;
            }
            case 2: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.optionIndex;
                B1.j_2.e("$this$illustratedOptionCard", illustratedOptionCard);
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ToggleResultTask(viewModel, mainActivity, null), 3);
                unit = m1.h_2.a;
                return unit;
            }
            case 3: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.optionIndex;
                B1.j_2.e("$this$illustratedOptionCard", illustratedOptionCard);
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new RefreshSwitchState(viewModel, mainActivity, null), 3);
                unit = m1.h_2.a;
                return unit;
            }
            case 4: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.optionIndex;
                B1.j_2.e("$this$illustratedOptionCard", illustratedOptionCard);
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ApplyFirstToggleSetting(viewModel, mainActivity, null), 3);
                unit = m1.h_2.a;
                return unit;
            }
            case 5: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.optionIndex;
                B1.j_2.e("$this$illustratedOptionCard", illustratedOptionCard);
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ApplySecondToggleSetting(viewModel, mainActivity, null), 3);
                unit = m1.h_2.a;
                return unit;
            }
            case 6: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.optionIndex;
                B1.j_2.e("$this$illustratedOptionCard", illustratedOptionCard);
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ApplyThirdToggleSetting(viewModel, mainActivity, null), 3);
                unit = m1.h_2.a;
                return unit;
            }
            default: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                MainActivity mainActivity = this.activity;
                int optionIndex = MainActivity.optionIndex;
                B1.j_2.e("$this$illustratedOptionCard", illustratedOptionCard);
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ApplyFourthToggleSetting(viewModel, mainActivity, null), 3);
                unit = m1.h_2.a;
                return unit;
            }
        }
    }
}
