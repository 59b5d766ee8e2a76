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

/**
 * One class serves eleven settings callbacks, and caseIndex picks the branch. Cases 3 and 6–9
 * expect a Boolean; every other index expects the card's LinearLayout. A wrong pairing throws
 * ClassCastException, and any index above 10 builds the dictionary card.
 */
public final class SettingsCardFactory implements A1.l_2 {
    public final int caseIndex;

    public SettingsCardFactory(MainActivity mainActivity, int i) {
        this.caseIndex = i;
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    @Override
    public final Object i(final Object obj) {
        m1.h_2 unit = m1.h_2.a;
        final MainActivity mainActivity = this.activity;
        switch (this.caseIndex) {
            case 0:
                LinearLayout it = (LinearLayout) obj;
                int i2 = MainActivity.STABILITY;
                B1.j_2.e("$this$illustratedOptionCard", it);
                LinearLayout linearLayout = new LinearLayout(mainActivity);
                linearLayout.setOrientation(1);
                // The activity keeps this empty vertical container. This branch never adds
                // children to it.
                mainActivity.optionsLayout = linearLayout;
                it.addView(linearLayout);
                return unit;
            case 1:
                LinearLayout it2 = (LinearLayout) obj;
                int i3 = MainActivity.STABILITY;
                B1.j_2.e("$this$illustratedOptionCard", it2);
                List K0 = n1.l_2.K0(new String[]{"更低", "偏低", "默认", "偏高", "更高"});
                // Five levels with index 2 selected at first. Keep the selected index in range if
                // labels are added or removed.
                SegmentedTabBar segmentedTabBar = new SegmentedTabBar(mainActivity, K0, 2, new ScreenBuilder(mainActivity, 9));
                it2.addView(segmentedTabBar);
                // The tab bar is attached to the card before the task that receives it is started.
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new HeightLevelTask(segmentedTabBar, mainActivity, null), 3);
                return unit;
            case 2:
                LinearLayout it3 = (LinearLayout) obj;
                int i4 = MainActivity.STABILITY;
                B1.j_2.e("$this$illustratedOptionCard", it3);
                List K02 = n1.l_2.K0(new String[]{"0", "8dp", "16dp", "24dp", "32dp"});
                // The first label, "0", is selected until the task started below has run.
                SegmentedTabBar segmentedTabBar2 = new SegmentedTabBar(mainActivity, K02, 0, new ScreenBuilder(mainActivity, 10));
                it3.addView(segmentedTabBar2);
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ContainerRefreshTask(segmentedTabBar2, mainActivity, null), 3);
                return unit;
            case 3:
                // Unboxing a null here throws NullPointerException. The same holds for the other
                // Boolean branches.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i5 = MainActivity.STABILITY;
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ResetDictionary(mainActivity, booleanValue, null), 3);
                return unit;
            case 4:
                LinearLayout it4 = (LinearLayout) obj;
                int i6 = MainActivity.STABILITY;
                B1.j_2.e("$this$illustratedOptionCard", it4);
                // Tabs are built from these options in list order, so tab i corresponds to
                // options.get(i) for the listener and the task.
                final List options = n1.l_2.K0(new LogoSource[]{LogoSource.VERTICK, LogoSource.CUSTOM});
                // The holder is shared with the listener and the task before its value is set.
                // They reach the image rows only through buttonHolder.f, which is assigned further
                // down.
                final B1.r_2 buttonHolder = new B1.r_2();
                int O0 = n1.m_2.O0(options);
                ArrayList arrayList = new ArrayList(O0);
                Iterator it5 = options.iterator();
                while (it5.hasNext()) {
                    arrayList.add(((LogoSource) it5.next()).label);
                }
                SegmentedTabBar segmentedTabBar3 = new SegmentedTabBar(mainActivity, arrayList, 0, new ToolbarActionListener(0, mainActivity, options, buttonHolder));
                it4.addView(segmentedTabBar3);
                LinearLayout linearLayout2 = new LinearLayout(mainActivity);
                linearLayout2.setOrientation(1);
                // Both image rows are always built, whichever logo source is active.
                linearLayout2.addView(MainActivity.settingRow(mainActivity, "选择暗色模式图片", "仅自定义 Logo 时使用", false, null, new SettingsAction(mainActivity, 22), 12));
                mainActivity.addDivider(linearLayout2);
                linearLayout2.addView(MainActivity.settingRow(mainActivity, "选择亮色模式图片", "仅自定义 Logo 时使用", false, null, new SettingsAction(mainActivity, 24), 12));
                buttonHolder.f = linearLayout2;
                it4.addView(linearLayout2);
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ThemeSelectionUpdate(mainActivity, segmentedTabBar3, options, buttonHolder, null), 3);
                return unit;
            case 5:
                LinearLayout it6 = (LinearLayout) obj;
                int i7 = MainActivity.STABILITY;
                B1.j_2.e("$this$illustratedOptionCard", it6);
                // Labels come from PlanItem.ENTRIES in order, so a tab index is also an index into
                // k1.
                final List k1 = n1.k_2.k1(PlanItem.ENTRIES);
                int O02 = n1.m_2.O0(k1);
                ArrayList arrayList2 = new ArrayList(O02);
                Iterator it7 = k1.iterator();
                while (it7.hasNext()) {
                    arrayList2.add(((PlanItem) it7.next()).label);
                }
                SegmentedTabBar segmentedTabBar4 = new SegmentedTabBar(mainActivity, arrayList2, 0, new ActivityActionFunction(mainActivity, k1, 0));
                it6.addView(segmentedTabBar4);
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new SelectTabContinuation(segmentedTabBar4, mainActivity, k1, null), 3);
                return unit;
            case 6:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                int i8 = MainActivity.STABILITY;
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new SaveEnglishAutoCapitalize(mainActivity, booleanValue2, null), 3);
                return unit;
            case 7:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                int i9 = MainActivity.STABILITY;
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new SaveDoubleSpacePeriod(mainActivity, booleanValue3, null), 3);
                return unit;
            case 8:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                int i12 = MainActivity.STABILITY;
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ContainerFlagWriterAlt(mainActivity, booleanValue4, null), 3);
                return unit;
            case 9:
                boolean booleanValue5 = ((Boolean) obj).booleanValue();
                int i14 = MainActivity.STABILITY;
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ToggleSettingTask(mainActivity, booleanValue5, null), 3);
                return unit;
            case 10:
                LinearLayout it8 = (LinearLayout) obj;
                int i15 = MainActivity.STABILITY;
                B1.j_2.e("$this$illustratedOptionCard", it8);
                final List k12 = n1.k_2.k1(CandidateState.ENTRIES);
                // These labels are written out here, but the callback and the task index into k12.
                // Tab i matches k12.get(i) only while CandidateState.ENTRIES has these five states
                // in this order.
                List K03 = n1.l_2.K0(new String[]{"从不", "24小时", "1周", "1个月", "永久"});
                SegmentedTabBar segmentedTabBar5 = new SegmentedTabBar(mainActivity, K03, 0, new ActivityActionFunction(mainActivity, k12, 1));
                it8.addView(segmentedTabBar5);
                mainActivity.addDivider(it8);
                it8.addView(MainActivity.settingRow(mainActivity, "删除全部历史记录", "", true, null, new SettingsAction(mainActivity, 17), 8));
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ScrollToItemTask(segmentedTabBar5, mainActivity, k12, null), 3);
                return unit;
            default:
                // The fallback for every unmatched index. It adds three action rows with dividers
                // between them.
                final LinearLayout it9 = (LinearLayout) obj;
                int i16 = MainActivity.STABILITY;
                B1.j_2.e("$this$illustratedOptionCard", it9);
                it9.addView(MainActivity.settingRow(mainActivity, "离线拼音词典", "Rime-Ice 基础包，安装后直接可用", false, null, new SettingsAction(mainActivity, 25), 12));
                mainActivity.addDivider(it9);
                it9.addView(MainActivity.settingRow(mainActivity, "清除候选学习数据", "", false, null, new SettingsAction(mainActivity, 26), 12));
                mainActivity.addDivider(it9);
                it9.addView(MainActivity.settingRow(mainActivity, "清除联想学习数据", "不会删除专业词、打字词典或历史记录", false, null, new SettingsAction(mainActivity, 27), 12));
                return unit;
        }
    }
}
