/*
 * One Function1 type serves many settings callbacks, and caseIndex picks which one. Cases 0, 1, 2,
 * 4, 5, 10 and the default fill a card LinearLayout passed as the argument, while cases 3 and 6 to
 * 9 take a Boolean from a toggle. Card builders add their controls to the card and, for several
 * controls, start a coroutine in the activity's lifecycle scope that is given the control. The
 * toggle cases only launch a job carrying the new value, and every case returns Unit.
 */
package app.ime.ui;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.assistant2.CandidateState;
import app.assistant2.LogoSource;
import app.assistant2.PlanItem;
import com.weike.ime.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsCardFactory implements Function1 {
    /**
     * Fixed per instance; values 0 to 10 have their own branch and any other value builds the
     * maintenance rows in the default branch.
     */
    public final int caseIndex;

    public SettingsCardFactory(MainActivity mainActivity, int i) {
        this.caseIndex = i;
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    @Override
    public final Object invoke(final Object obj) {
        Unit unit = Unit.INSTANCE;
        final MainActivity mainActivity = this.activity;
        switch (this.caseIndex) {
            case 0:
                // The argument's type depends on the case: a Boolean passed to a card case, or a
                // layout passed to a toggle case, fails the cast with ClassCastException.
                LinearLayout it = (LinearLayout) obj;
                int i2 = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(it, "$this$illustratedOptionCard");
                LinearLayout linearLayout = new LinearLayout(mainActivity);
                linearLayout.setOrientation(1);
                // The empty vertical layout is stored in mainActivity.optionsLayout before it is
                // attached, so the activity keeps a reference to it.
                mainActivity.optionsLayout = linearLayout;
                it.addView(linearLayout);
                return unit;
            case 1:
                LinearLayout it2 = (LinearLayout) obj;
                int i3 = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(it2, "$this$illustratedOptionCard");
                // Five levels from 更低 (lowest) to 更高 (highest); 2 is the index of 默认 (default),
                // the middle label.
                List K0 = CollectionsKt.listOf(new String[]{"更低", "偏低", "默认", "偏高", "更高"});
                SegmentedTabBar segmentedTabBar = new SegmentedTabBar(mainActivity, K0, 2, new ScreenBuilder(mainActivity, 9));
                it2.addView(segmentedTabBar);
                // The lifecycle scope cancels this job when the activity is destroyed; the job is
                // given the tab bar and the activity.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HeightLevelTask(segmentedTabBar, mainActivity, null));
                return unit;
            case 2:
                LinearLayout it3 = (LinearLayout) obj;
                int i4 = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(it3, "$this$illustratedOptionCard");
                // Five spacing choices from 0 to 32dp in 8dp steps.
                List K02 = CollectionsKt.listOf(new String[]{"0", "8dp", "16dp", "24dp", "32dp"});
                SegmentedTabBar segmentedTabBar2 = new SegmentedTabBar(mainActivity, K02, 0, new ScreenBuilder(mainActivity, 10));
                it3.addView(segmentedTabBar2);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContainerRefreshTask(segmentedTabBar2, mainActivity, null));
                return unit;
            case 3:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i5 = MainActivity.classInitMarker;
                // The new switch value is handed to CommaPeriodJob, which runs in the lifecycle
                // scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CommaPeriodJob(mainActivity, booleanValue));
                return unit;
            case 4:
                LinearLayout it4 = (LinearLayout) obj;
                int i6 = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(it4, "$this$illustratedOptionCard");
                final List options = CollectionsKt.listOf(new LogoSource[]{LogoSource.VERTICK, LogoSource.CUSTOM});
                // Created empty so that LogoTabListener, built before the image rows exist, can
                // reach them later; element is set to their layout before the update job is
                // launched.
                final Ref.ObjectRef buttonHolder = new Ref.ObjectRef();
                // Sizes the label list from the option count; 10 is only the fallback for
                // iterables that are not collections.
                int O0 = CollectionsKt.collectionSizeOrDefault(options, 10);
                ArrayList arrayList = new ArrayList(O0);
                Iterator it5 = options.iterator();
                while (it5.hasNext()) {
                    arrayList.add(((LogoSource) it5.next()).label);
                }
                SegmentedTabBar segmentedTabBar3 = new SegmentedTabBar(mainActivity, arrayList, 0, new LogoTabListener(mainActivity, options, buttonHolder));
                it4.addView(segmentedTabBar3);
                LinearLayout linearLayout2 = new LinearLayout(mainActivity);
                linearLayout2.setOrientation(1);
                // Both rows carry the note 仅自定义 Logo 时使用 (used only with a custom logo) and pick
                // the dark-mode and light-mode images through actions 22 and 24.
                linearLayout2.addView(MainActivity.settingRow(mainActivity, "选择暗色模式图片", "仅自定义 Logo 时使用", false, null, new SettingsAction(mainActivity, 22), 12));
                mainActivity.addDivider(linearLayout2);
                linearLayout2.addView(MainActivity.settingRow(mainActivity, "选择亮色模式图片", "仅自定义 Logo 时使用", false, null, new SettingsAction(mainActivity, 24), 12));
                buttonHolder.element = linearLayout2;
                it4.addView(linearLayout2);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new ThemeSelectionUpdate(mainActivity, segmentedTabBar3, options, buttonHolder)));
                return unit;
            case 5:
                LinearLayout it6 = (LinearLayout) obj;
                int i7 = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(it6, "$this$illustratedOptionCard");
                // Copy of all PlanItem entries; the labels are built in the same order, so a tab's
                // position is also its index in this list.
                final List k1 = CollectionsKt.toList(PlanItem.ENTRIES);
                int O02 = CollectionsKt.collectionSizeOrDefault(k1, 10);
                ArrayList arrayList2 = new ArrayList(O02);
                Iterator it7 = k1.iterator();
                while (it7.hasNext()) {
                    arrayList2.add(((PlanItem) it7.next()).label);
                }
                // ActivityActionFunction gets the entries and 0 here; case 10 uses it with 1 and
                // the CandidateState entries.
                SegmentedTabBar segmentedTabBar4 = new SegmentedTabBar(mainActivity, arrayList2, 0, new ActivityActionFunction(mainActivity, k1, 0));
                it6.addView(segmentedTabBar4);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new SelectTabContinuation(segmentedTabBar4, mainActivity, k1)));
                return unit;
            case 6:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                int i8 = MainActivity.classInitMarker;
                // Cases 6 and 7 wrap their jobs in SettingsJobs.job, while cases 3, 8 and 9 pass
                // their job objects straight to launch.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new SaveEnglishAutoCapitalize(mainActivity, booleanValue2)));
                return unit;
            case 7:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                int i9 = MainActivity.classInitMarker;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new SaveDoubleSpacePeriod(mainActivity, booleanValue3)));
                return unit;
            case 8:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                int i12 = MainActivity.classInitMarker;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContainerFlagWriterAlt(mainActivity, booleanValue4, null));
                return unit;
            case 9:
                boolean booleanValue5 = ((Boolean) obj).booleanValue();
                int i14 = MainActivity.classInitMarker;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ToggleSettingTask(mainActivity, booleanValue5, null));
                return unit;
            case 10:
                LinearLayout it8 = (LinearLayout) obj;
                int i15 = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(it8, "$this$illustratedOptionCard");
                // Tab labels: 从不 (never), 24小时 (24 hours), 1周 (1 week), 1个月 (1 month), 永久
                // (forever); the listener is given the CandidateState entries along with them.
                final List k12 = CollectionsKt.toList(CandidateState.ENTRIES);
                List K03 = CollectionsKt.listOf(new String[]{"从不", "24小时", "1周", "1个月", "永久"});
                SegmentedTabBar segmentedTabBar5 = new SegmentedTabBar(mainActivity, K03, 0, new ActivityActionFunction(mainActivity, k12, 1));
                it8.addView(segmentedTabBar5);
                mainActivity.addDivider(it8);
                // The 删除全部历史记录 (delete all history) row passes true where the other rows pass
                // false, and 8 where they pass 12.
                it8.addView(MainActivity.settingRow(mainActivity, "删除全部历史记录", "", true, null, new SettingsAction(mainActivity, 17), 8));
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new ScrollToItemTask(segmentedTabBar5, mainActivity, k12)));
                return unit;
            default:
                final LinearLayout it9 = (LinearLayout) obj;
                int i16 = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(it9, "$this$illustratedOptionCard");
                // Three maintenance rows split by dividers: the offline pinyin dictionary,
                // clearing candidate learning data and clearing prediction learning data; the last
                // notes that specialist words, the typing dictionary and history are kept.
                it9.addView(MainActivity.settingRow(mainActivity, "离线拼音词典", "Rime-Ice 基础包，安装后直接可用", false, null, new SettingsAction(mainActivity, 25), 12));
                mainActivity.addDivider(it9);
                it9.addView(MainActivity.settingRow(mainActivity, "清除候选学习数据", "", false, null, new SettingsAction(mainActivity, 26), 12));
                mainActivity.addDivider(it9);
                it9.addView(MainActivity.settingRow(mainActivity, "清除联想学习数据", "不会删除专业词、打字词典或历史记录", false, null, new SettingsAction(mainActivity, 27), 12));
                return unit;
        }
    }
}
