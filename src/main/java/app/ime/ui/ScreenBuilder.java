/*
 * Builds the settings app's pages and settings-card contents as view trees, and passes toggle and
 * choice values on to save jobs, all through one Function1 whose invoke switches on the screenId
 * fixed at construction. Layout branches fill the LinearLayout they receive and return Unit; cases
 * 6 to 8 take a Boolean and cases 9 and 10 an Integer, and each of these only launches a job on
 * the activity's lifecycle scope. Branches nest: pages create further ScreenBuilder instances with
 * other ids as card contents or toggle callbacks. Views that other code must reach later are
 * stored in MainActivity fields.
 */
package app.ime.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.weike.ime.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.api.AppUser;
import app.assistant2.ApiProvider;
import app.assistant2.AppConstants;
import app.assistant2.AppContainer;
import app.assistant2.AppStyleEntry;
import app.assistant2.DictBundleRepository;
import app.assistant2.FontWeight;
import app.assistant2.PendingPurchase;
import app.ui.LayoutFactory;
import app.ime.ui.screen.Result;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * One class serves many ids, so a new page or card usually means a new case in invoke plus a
 * ScreenBuilder or runner created with that id where the page is opened. Every branch returns
 * Unit.INSTANCE, and the Function1 contract means callers get only that value back, never a built
 * view.
 */
public final class ScreenBuilder implements Function1 {
    /**
     * Picks the branch of invoke. Ids 0 to 28 have their own cases; any other value, such as the
     * 29 that authorizationScreen passes, builds the permission rows in the default branch. The
     * field is final, so one instance always builds the same thing.
     */
    public final int screenId;
    /**
     * Host for the helper factories (titleBar, cardContainer, dp, roundedBackground and so on) and
     * for the fields that receive views needed after building. It is also the LifecycleOwner whose
     * lifecycleScope runs every job launched here, so those jobs are cancelled with that scope.
     */
    public final MainActivity activity;

    /**
     * Only stores the two values; no view is created until invoke runs, so an instance can be
     * handed over as a card content or callback before the layout it will fill exists.
     */
    public ScreenBuilder(MainActivity activity, int screenId) {
        this.screenId = screenId;
        this.activity = activity;
    }

    /**
     * Builds page 22 (键盘模式, 高度, 底部, 逗号句号, Logo): a title bar whose back action is MenuActionRunner
     * index 5, then five illustrated cards whose contents are SettingsCardFactory indices 0 to 4
     * in order. Only the first card is added without spacedParams, so it sits directly under the
     * title while the rest get a top gap.
     */
    private final Object customizeScreen(Object input) {
        // A non-LinearLayout input throws ClassCastException here; invoke's catch passes it on
        // unchanged through rethrow. Every layout-building branch in this class follows the same
        // cast-then-check pattern.
        ViewGroup group = (LinearLayout) input;
        int stateFlag = MainActivity.classInitMarker;
        // The name in the message is the receiver name of the extension lambda this object stands
        // in for; a null group passes the cast above and is stopped here, before any view is
        // added.
        Intrinsics.checkNotNullParameter(group, "$this$screen");
        MainActivity activity = this.activity;
        group.addView(activity.titleBar("定制输入法", new MenuActionRunner(activity, 5)));
        group.addView(activity.illustratedOptionCard("键盘模式",
                activity.descriptionLines("轻触开关显示或隐藏模式", "长按右侧拖动柄可调整模式顺序"), null,
                new SettingsCardFactory(activity, 0)));
        // Called right after the mode card is added and before the height card, so the mode rows
        // reflect activity.keyboardModes as it is at the moment this page is built.
        activity.renderModeRows(activity.keyboardModes);
        group.addView(activity.illustratedOptionCard("键盘高度",
                activity.descriptionLines("调整主键盘整体高度", "不会改变横屏悬浮键盘的固定比例"), null,
                new SettingsCardFactory(activity, 1)), MainActivity.spacedParams(activity, -2, 12, 0, 8));
        group.addView(activity.illustratedOptionCard("键盘底部",
                activity.descriptionLines("向上抬高键盘，给底部手势区域留出空间"),
                null, new SettingsCardFactory(activity, 2)), MainActivity.spacedParams(activity, -2, 12, 0, 8));
        // The comma-and-period toggle reports changes to SettingsCardFactory index 3, the same
        // index that builds the 键盘高度 slot's sibling content.
        SettingsCardFactory onToggle = new SettingsCardFactory(activity, 3);
        // The toggle is created in the off state; the one instance goes both into the card as its
        // trailing control and into OptionCardLauncher with index 3, so both refer to a single
        // control.
        ToggleView toggle = new ToggleView(activity, false, onToggle);
        group.addView(activity.illustratedOptionCard("逗号与句号快捷键",
                activity.descriptionLines("在拼音和英文空格键左侧显示逗号和句号", "逗号键长按或上滑可输入句号"), toggle,
                new OptionCardLauncher(activity, toggle, 3)), MainActivity.spacedParams(activity, -2, 12, 0, 8));
        group.addView(activity.illustratedOptionCard("Logo 定制",
                activity.descriptionLines("选择键盘左上角的品牌 Logo", "自定义模式可分别选择暗色和亮色键盘图片"),
                null, new SettingsCardFactory(activity, 4)), MainActivity.spacedParams(activity, -2, 12, 0, 8));
        return Unit.INSTANCE;
    }

    /**
     * Builds page 23, the usage guide: three sections (语音与文本, 文字键盘, 帮你回), each a titled
     * cardContainer(0) of guideItem rows. The back action is MenuActionRunner index 3.
     */
    private final Object usageGuideScreen(Object input) {
        ViewGroup group = (LinearLayout) input;
        int stateFlag = MainActivity.classInitMarker;
        Intrinsics.checkNotNullParameter(group, "$this$screen");
        MainActivity activity = this.activity;
        group.addView(activity.titleBar("使用指引", new MenuActionRunner(activity, 3)));
        group.addView(activity.sectionTitle("语音与文本"));
        // Each card is filled completely before it is added, and dividers are added only between
        // items, never after the last, so each card ends on an item and group receives title,
        // card, title, card in order.
        LinearLayout voiceCard = activity.cardContainer(0);
        voiceCard.addView(activity.guideItem(2131165294, "配置模型",
                "进入“语音与文本”，选择厂商并填写密钥与模型。语音建议使用 ASR 模型，文本建议使用小规格文本模型。"));
        activity.addDivider(voiceCard);
        voiceCard.addView(activity.guideItem(2131165304, "听写与润色",
                "在语音模式短按录音键开始听写；长按录音键开始润色。长按后向上滑到翻译胶囊可翻译，拖到关闭区域可取消录音。"));
        group.addView(voiceCard);
        group.addView(activity.sectionTitle("文字键盘"));
        LinearLayout keyboardCard = activity.cardContainer(0);
        keyboardCard.addView(activity.guideItem(2131165301, "切换中文与英文",
                "点击右上角模式胶囊中的“拼”或“EN”切换文字键盘；在键盘管理中可选择全键盘拼音或九宫格。"));
        activity.addDivider(keyboardCard);
        keyboardCard.addView(activity.guideItem(2131165309, "快速输入标点",
                "在“设置 → 标点与英文”开启句号逗号快捷键后，空格左侧的按键点击输入逗号，上滑或长按输入句号；九宫格的「，。？!」键展开标点条，选择其他标点时自动替换预插的逗号。"));
        activity.addDivider(keyboardCard);
        keyboardCard.addView(activity.guideItem(2131165301, "颜文字与符号",
                "九宫格右侧的“^_^”键弹出颜文字条，点选即上屏；符号键盘共三页，第三页收录【】《》等中文符号，翻页键循环切换。"));
        activity.addDivider(keyboardCard);
        keyboardCard.addView(activity.guideItem(2131165307, "横屏键盘",
                "横屏使用悬浮键盘。请先在权限管理中授予悬浮窗权限；返回竖屏或收起键盘后，悬浮键盘会自动关闭。"));
        group.addView(keyboardCard);
        group.addView(activity.sectionTitle("帮你回"));
        LinearLayout assistantCard = activity.cardContainer(0);
        assistantCard.addView(activity.guideItem(2131165312, "发出指令",
                "切换到帮你回后按下录音键说出任务。普通提问会先显示回答，可手动插入；修改、润色、翻译等操作会安全替换当前文本。"));
        activity.addDivider(assistantCard);
        assistantCard.addView(activity.guideItem(2131165312, "可用任务",
                "支持总结、扩写、续写、翻译、改错、整理格式、提取信息、生成回复、润色，以及“把 A 改成 B”等精确替换。"));
        group.addView(assistantCard);
        return Unit.INSTANCE;
    }

    /**
     * Builds page 24, the settings hub: a hand-built header, then three titled groups of two-tile
     * rows. Tiles open pages through MenuActionRunner indices 8 to 16, 7 and 28; the back button
     * uses index 6.
     */
    private final Object settingsScreen(Object input) {
        ViewGroup group = (LinearLayout) input;
        int stateFlag = MainActivity.classInitMarker;
        Intrinsics.checkNotNullParameter(group, "$this$screen");
        MainActivity activity = this.activity;
        MenuActionRunner backAction = new MenuActionRunner(activity, 6);
        // The header is a horizontal row: a 48 dp back button, a title with width 0 and weight 1,
        // and an empty 48 dp view, so the centered title sits in the middle of the whole row
        // rather than in the space right of the button.
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(16);
        ImageView backButton = new ImageView(activity);
        backButton.setImageResource(2131165288);
        backButton.setColorFilter(activity.getColor(2131034210));
        backButton.setPadding(activity.dp(13), activity.dp(13), activity.dp(13), activity.dp(13));
        backButton.setContentDescription("返回");
        // ActionClickListener3 with tag 2 wraps this page's back action; the same class appears
        // with tags 0 and 13 in the other hand-built headers, each wrapping its own page's back
        // action.
        backButton.setOnClickListener(new ActionClickListener3(2, backAction));
        header.addView(backButton, new LinearLayout.LayoutParams(activity.dp(48), activity.dp(58)));
        TextView title = new TextView(activity);
        title.setText("设置");
        title.setTextSize(14.0F);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(17);
        title.setTextColor(activity.getColor(2131034210));
        header.addView(title, new LinearLayout.LayoutParams(0, activity.dp(58), 1.0F));
        // The empty view has the same width as the back button and exists only to balance it;
        // removing it shifts the title off center.
        header.addView(new View(activity), new LinearLayout.LayoutParams(activity.dp(48), activity.dp(58)));
        group.addView(header);
        group.addView(activity.groupTitle("键盘设置"));
        group.addView(activity.tileRow(activity.tile("布局和显示", "主题与候选词", 2131165302,
                new MenuActionRunner(activity, 8)),
                activity.tile("按键效果", "声音与触感", 2131165314, new MenuActionRunner(activity, 9))));
        // Within each group the first tileRow uses default params and the second gets spacedParams
        // with a 120 dp value and a top gap of 10, so the two rows of a group are spaced apart.
        // The same pattern repeats under AI 与数据 and 其他.
        group.addView(activity.tileRow(activity.tile("辅助输入", "标点与英文", 2131165309, new MenuActionRunner(activity, 10)),
                activity.tile("键盘管理", "布局与模式", 2131165301, new MenuActionRunner(activity, 11))),
                MainActivity.spacedParams(activity, activity.dp(120), 10, 0, 8));
        group.addView(activity.groupTitle("AI 与数据"));
        group.addView(activity.tileRow(activity.tile("大模型配置", "套餐或自定义接口",
                2131165294, new MenuActionRunner(activity, 12)),
                activity.tile("优化输入", "词典与文风", 2131165312, new MenuActionRunner(activity, 13))));
        group.addView(activity.tileRow(activity.tile("剪贴板", "本机历史", 2131165292, new MenuActionRunner(activity, 14)),
                activity.tile("本机数据", "历史与学习", 2131165298, new MenuActionRunner(activity, 15))),
                MainActivity.spacedParams(activity, activity.dp(120), 10, 0, 8));
        group.addView(activity.groupTitle("其他"));
        group.addView(activity.tileRow(activity.tile("权限管理",
                "输入法、录音与悬浮窗", 2131165308, new MenuActionRunner(activity, 16)),
                activity.tile("关于与帮助", "开发者与使用指引", 2131165290,
                new MenuActionRunner(activity, 7))));
        // The toolbar page (键盘模式, 高度, Logo) had no entry; it sits under 其他 on its own tile.
        group.addView(activity.tileRow(activity.tile("定制输入法", "键盘模式、高度与 Logo", 2131165301,
                new MenuActionRunner(activity, 28)), new View(activity)),
                MainActivity.spacedParams(activity, activity.dp(120), 10, 0, 8));
        return Unit.INSTANCE;
    }

    /**
     * Builds page 25: a permission card whose content is ScreenBuilder id 29. No case handles 29,
     * so invoke's default branch adds the four permission rows, followed by an empty status label.
     */
    private final Object authorizationScreen(Object input) {
        ViewGroup group = (LinearLayout) input;
        int stateFlag = MainActivity.classInitMarker;
        Intrinsics.checkNotNullParameter(group, "$this$screen");
        MainActivity activity = this.activity;
        group.addView(activity.titleBar("权限管理", new MenuActionRunner(activity, 4)));
        group.addView(activity.illustratedOptionCard("输入法与系统权限",
                activity.descriptionLines("依次完成输入法、录音和悬浮窗授权",
                "系统页面授权后返回此处即可继续使用"),
                null, new ScreenBuilder(activity, 29)));
        TextView statusView = new TextView(activity);
        statusView.setTextSize(12.0F);
        statusView.setLayoutParams(MainActivity.spacedParams(activity, -2, 14, 0, 8));
        // permissionStatusView keeps this label on the activity so code outside this builder can
        // write the current permission status into it; the label has no text of its own when
        // added.
        activity.permissionStatusView = statusView;
        group.addView(statusView);
        return Unit.INSTANCE;
    }

    /**
     * Builds page 26, model configuration, in three sections: the plan card with a collapsible
     * custom-model panel, the reply prompt editor and the per-relation prompt editor. Each section
     * launches its own job with the views it built, so saved data is loaded after the page is on
     * screen; the back action is Result tag 7.
     */
    private final Object modelConfigScreen(Object input) {
        ViewGroup group = (LinearLayout) input;
        int stateFlag = MainActivity.classInitMarker;
        Intrinsics.checkNotNullParameter(group, "$this$screen");
        MainActivity activity = this.activity;
        Result backAction = new Result(activity, 7);
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(16);
        ImageView backButton = new ImageView(activity);
        backButton.setImageResource(2131165288);
        backButton.setColorFilter(activity.getColor(2131034210));
        backButton.setPadding(activity.dp(13), activity.dp(13), activity.dp(13), activity.dp(13));
        backButton.setContentDescription("返回");
        backButton.setOnClickListener(new ActionClickListener3(0, backAction));
        header.addView(backButton, new LinearLayout.LayoutParams(activity.dp(48), activity.dp(58)));
        TextView title = new TextView(activity);
        title.setText("大模型配置");
        title.setTextSize(14.0F);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(17);
        title.setTextColor(activity.getColor(2131034210));
        header.addView(title, new LinearLayout.LayoutParams(0, activity.dp(58), 1.0F));
        header.addView(new View(activity), new LinearLayout.LayoutParams(activity.dp(48), activity.dp(58)));
        group.addView(header);
        group.addView(activity.configSectionTitle("AI 大模型套餐"));
        // customModelPanel is vertical and starts with visibility 8 (GONE), so it takes no space
        // until something makes it visible; the toggle row's ClickHandler and LoadPlanSectionJob
        // are the two objects given the panel here.
        LinearLayout customModelPanel = new LinearLayout(activity);
        customModelPanel.setOrientation(1);
        customModelPanel.setVisibility(8);
        // expandIcon is created before the plan card because the toggle row shows it and both
        // ClickHandler and LoadPlanSectionJob need the same instance.
        ImageView expandIcon = new ImageView(activity);
        expandIcon.setImageResource(2131165287);
        expandIcon.setColorFilter(activity.getColor(2131034207));
        ViewGroup planCard = activity.cardContainer(12);
        planCard.addView(activity.hintText("开通 VIP 后使用后台为各项功能配置的官方模型，无需填写接口参数。"));
        planCard.addView(activity.actionButton(new Result(activity, 8), "查看订阅套餐", true),
                MainActivity.spacedParams(activity, activity.dp(48), 12, 0, 8));
        LinearLayout customModelToggle = new LinearLayout(activity);
        customModelToggle.setGravity(16);
        customModelToggle.setLayoutParams(MainActivity.spacedParams(activity, -2, 8, 0, 8));
        customModelToggle.setPadding(0, activity.dp(12), 0, activity.dp(2));
        TextView toggleLabel = new TextView(activity);
        toggleLabel.setText("不想订阅？使用自定义模型");
        toggleLabel.setTextSize(13.0F);
        toggleLabel.setTextColor(activity.getColor(2131034204));
        customModelToggle.addView(toggleLabel, new LinearLayout.LayoutParams(0, -2, 1.0F));
        customModelToggle.addView(expandIcon, new LinearLayout.LayoutParams(activity.dp(20), activity.dp(20)));
        // ClickHandler tag 0 receives the panel, the activity and the icon together; it is
        // attached to the whole row, so a tap anywhere on the label or icon reaches it.
        customModelToggle.setOnClickListener(new ClickHandler(0, customModelPanel, activity, expandIcon));
        planCard.addView(customModelToggle);
        group.addView(planCard);
        // The panel is added to group right after planCard, not inside it, so when visible it
        // appears below the card as a separate block.
        group.addView(customModelPanel);
        // The job is launched after the panel and icon are in the tree, so it works on views that
        // are already attached to group.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LoadPlanSectionJob(activity, customModelPanel, expandIcon, null));
        group.addView(activity.configSectionTitle("帮你回提示词"));
        ViewGroup replyPromptCard = activity.cardContainer(0);
        replyPromptCard.addView(activity.hintText("定义 AI 以谁的角度回复、回复什么内容。该提示词会作为系统提示词发送给文本模型。"));
        EditText replyPromptInput = activity.multilineInput(4, 12, "输入帮你回的系统提示词");
        replyPromptCard.addView(replyPromptInput);
        LinearLayout replyButtons = new LinearLayout(activity);
        replyButtons.setOrientation(0);
        replyButtons.setGravity(8388613);
        // TextFieldAction tag 0 acts on the reply prompt input; the trial page uses tag 1 of the
        // same class for its clear button on another field.
        replyButtons.addView(activity.actionButton(new TextFieldAction(replyPromptInput, 0), "恢复默认", false));
        replyButtons.addView(activity.actionButton(new SaveReplyPromptAction(activity, replyPromptInput), "保存提示词", true));
        // Each button gets width 0, weight 1 and height 48 dp, so the buttons share the row width
        // equally; only index 0 gets a 10 dp end margin, giving one gap. With two children: index
        // 0 gets weight 1 plus margin, index 1 weight 1 and no margin. New params replace whatever
        // params actionButton set.
        int replyButtonCount = replyButtons.getChildCount();
        for (int index = 0; index < replyButtonCount; index++) {
            View child = replyButtons.getChildAt(index);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, activity.dp(48), 1.0F);
            if (index == 0) {
                params.setMarginEnd(activity.dp(10));
            }
            child.setLayoutParams(params);
        }
        replyButtons.setLayoutParams(MainActivity.spacedParams(activity, activity.dp(48), 12, 0, 8));
        replyPromptCard.addView(replyButtons);
        // LoadReplyPromptJob gets the input and activity; the job is launched before
        // replyPromptCard is added to group, but the input is already inside the card.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LoadReplyPromptJob(replyPromptInput, activity, null));
        group.addView(replyPromptCard);
        group.addView(activity.configSectionTitle("帮你说关系提示词"));
        ViewGroup relationCard = activity.cardContainer(0);
        relationCard.addView(activity.hintText("为每一种聊天对象配置独立的系统提示词。键盘选择关系后，AI会自动使用对应配置。"));
        // The relation editor shares state through Ref boxes: relationPrompts starts as
        // AppConstants.RELATION_PROMPTS and selectedRelation as the first entry of RELATIONS. The
        // picker, save listener and load job all receive these boxes, so a value stored in element
        // by one is what the others read next.
        List relations = AppConstants.RELATIONS;
        Ref.ObjectRef relationPrompts = new Ref.ObjectRef();
        relationPrompts.element = AppConstants.RELATION_PROMPTS;
        Ref.ObjectRef selectedRelation = new Ref.ObjectRef();
        // CollectionsKt.first throws NoSuchElementException on an empty list, so RELATIONS needs
        // at least one entry for this page to build.
        selectedRelation.element = CollectionsKt.first(relations);
        EditText relationPromptInput = activity.multilineInput(3, 10, "输入该关系的系统提示词");
        // The box is filled only after the button exists, because RelationPickerAction has to be
        // constructed before actionButton can create the button it is attached to; the box is how
        // the action reaches that button.
        Ref.ObjectRef pickerButton = new Ref.ObjectRef();
        String relationName = (String) selectedRelation.element;
        Button relationPicker = activity.actionButton(new RelationPickerAction(activity, relations, selectedRelation,
                pickerButton, relationPromptInput, relationPrompts), relationName, false);
        relationPicker.setGravity(8388627);
        relationPicker.setTextColor(activity.getColor(2131034210));
        Drawable chevron = activity.getDrawable(2131165287);
        Drawable tintedChevron;
        // mutate() gives this Drawable its own state, so tinting does not change other drawables
        // loaded from the same resource. setBounds is needed because setCompoundDrawablesRelative
        // uses the drawable's existing bounds. If getDrawable returns null, tintedChevron stays
        // null and the picker shows no end icon.
        if (chevron != null && (tintedChevron = chevron.mutate()) != null) {
            tintedChevron.setTint(activity.getColor(2131034207));
            tintedChevron.setBounds(0, 0, activity.dp(20), activity.dp(20));
        } else {
            tintedChevron = null;
        }
        relationPicker.setCompoundDrawablesRelative(null, null, tintedChevron, null);
        relationPicker.setLayoutParams(MainActivity.spacedParams(activity, activity.dp(48), 10, 0, 8));
        // Set before the picker is added to the card, so the action sees a non-null button
        // whenever it runs from a click.
        pickerButton.element = relationPicker;
        relationCard.addView(relationPicker);
        relationCard.addView(relationPromptInput);
        LinearLayout relationButtons = new LinearLayout(activity);
        relationButtons.setOrientation(0);
        relationButtons.setGravity(8388613);
        // CandidateAction tag 0 gets the input and the selectedRelation box but not the prompt
        // map, while SaveRelationListener below also receives relationPrompts and the activity.
        relationButtons.addView(activity.actionButton(
                new CandidateAction(0, relationPromptInput, selectedRelation), "恢复默认", false));
        relationButtons.addView(activity.actionButton(
                new SaveRelationListener(activity, selectedRelation, relationPromptInput, relationPrompts),
                "保存当前关系", true));
        // Same equal-width layout as the reply buttons: weight 1 each, 10 dp end margin on index 0
        // only.
        int relationButtonCount = relationButtons.getChildCount();
        for (int index = 0; index < relationButtonCount; index++) {
            View child = relationButtons.getChildAt(index);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, activity.dp(48), 1.0F);
            if (index == 0) {
                params.setMarginEnd(activity.dp(10));
            }
            child.setLayoutParams(params);
        }
        relationButtons.setLayoutParams(MainActivity.spacedParams(activity, activity.dp(48), 12, 0, 8));
        relationCard.addView(relationButtons);
        // The load job receives the same relationPrompts and selectedRelation boxes as the picker
        // and save actions, so anything it stores in them is seen by those actions afterward.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LoadRelationPromptJob(relationPrompts, selectedRelation, relationPromptInput, activity, null));
        group.addView(relationCard);
        return Unit.INSTANCE;
    }

    /**
     * Builds page 27, the keyboard trial: a 190 dp input field plus 试用键盘 and 清空文本 buttons, with
     * back action Result tag 9.
     */
    private final Object keyboardTrialScreen(Object input) {
        ViewGroup group = (LinearLayout) input;
        int stateFlag = MainActivity.classInitMarker;
        Intrinsics.checkNotNullParameter(group, "$this$screen");
        MainActivity activity = this.activity;
        group.addView(activity.titleBar("键盘试用", new Result(activity, 9)));
        group.addView(activity.sectionTitle("体验输入"));
        // The one InputMethodManager is shared by the click listener, the touch listener and the
        // trial button, so all three act through the same service object.
        InputMethodManager inputMethodManager = activity.getSystemService(InputMethodManager.class);
        EditText trialInput = new EditText(activity);
        trialInput.setHint("在这里试试拼音、英文、语音和润色");
        trialInput.setTextColor(activity.getColor(2131034210));
        trialInput.setHintTextColor(activity.getColor(2131034207));
        trialInput.setTextSize(14.0F);
        trialInput.setGravity(8388659);
        trialInput.setMinLines(7);
        trialInput.setInputType(147457);
        trialInput.setBackground(activity.roundedBackground(activity.getColor(2131034206), 16));
        trialInput.setPadding(activity.dp(16), activity.dp(14), activity.dp(16), activity.dp(14));
        // Focus alone does not show a soft keyboard for this field; the click and touch listeners
        // and the trial button, which each receive the InputMethodManager, are where showing it is
        // handled.
        trialInput.setShowSoftInputOnFocus(false);
        trialInput.setOnClickListener(new ClickHandler(trialInput, inputMethodManager, activity));
        trialInput.setOnTouchListener(new TrialTouchListener(inputMethodManager, activity));
        ViewGroup card = activity.cardContainer(0);
        int inputHeight = activity.dp(190);
        // Width -1 is MATCH_PARENT, so the field spans the card; the height is fixed at 190 dp
        // rather than wrapping its text.
        card.addView(trialInput, new LinearLayout.LayoutParams(-1, inputHeight));
        card.addView(activity.primaryButton("试用键盘", new TrialKeyboardAction(1, trialInput, inputMethodManager, activity)),
                MainActivity.spacedParams(activity, activity.dp(46), 12, 0, 8));
        // TextFieldAction tag 1 acts on trialInput; tag 0 of the same class is the reply prompt
        // reset on page 26.
        card.addView(activity.fullWidthButton(new TextFieldAction(trialInput, 1), "清空文本", false),
                MainActivity.spacedParams(activity, activity.dp(46), 10, 0, 8));
        group.addView(card);
        return Unit.INSTANCE;
    }

    /**
     * Builds page 28, local data: the history-retention card (SettingsCardFactory 10), a
     * recent-history list and the offline input card (SettingsCardFactory 11), with back action
     * MenuActionRunner 25.
     */
    private final Object localDataScreen(Object input) {
        ViewGroup group = (LinearLayout) input;
        int stateFlag = MainActivity.classInitMarker;
        Intrinsics.checkNotNullParameter(group, "$this$screen");
        MainActivity activity = this.activity;
        group.addView(activity.titleBar("本机数据", new MenuActionRunner(activity, 25)));
        group.addView(activity.illustratedOptionCard("历史记录",
                activity.descriptionLines("选择自动保留时长",
                "选择“从不”会立即清除已有历史"), null,
                new SettingsCardFactory(activity, 10)));
        group.addView(activity.sectionTitle("最近记录"));
        LinearLayout historyList = new LinearLayout(activity);
        historyList.setOrientation(1);
        // The container is stored on the activity and added to group before renderHistory is
        // called with only the items, so the history rows land between the 最近记录 title and the
        // offline input card.
        activity.historyListLayout = historyList;
        group.addView(historyList);
        activity.renderHistory(activity.historyItems);
        group.addView(activity.illustratedOptionCard("中文离线输入",
                activity.descriptionLines("候选与学习数据只保留在设备本地",
                "清除学习数据不会删除专业词和打字词典"),
                null, new SettingsCardFactory(activity, 11)), MainActivity.spacedParams(activity, -2, 12, 0, 8));
        return Unit.INSTANCE;
    }

    // Builds the screen, card content or setting update selected by screenId.
    @Override
    public final Object invoke(Object input) {
        // The try covers the whole switch so that any throwable from a branch, including the
        // checked NameNotFoundException getPackageInfo can throw in case 13, leaves through
        // rethrow, since Function1.invoke declares no checked exceptions.
        try {
            MainActivity activity = this.activity;
            Unit done = Unit.INSTANCE;
            // Cases 0 to 5 and 11 build card contents (their check names the illustratedOptionCard
            // receiver), 6 to 10 pass a value to a save job, 12 to 21 build whole pages inline, 22
            // to 28 call the private builders, and default covers every other id.
            switch (this.screenId) {
                case 0:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$illustratedOptionCard");
                        // Content of the 触感强度 card on page 17: six fixed labels are paired by
                        // position with FontWeight.ENTRIES, and ActivityActionFunction tag 2 gets
                        // the strengths list to turn a tab index into an entry.
                        List strengths = CollectionsKt.toList(FontWeight.ENTRIES);
                        List labels = CollectionsKt.listOf(new String[]{"无", "系统", "弱", "适中",
                                "较强", "强"});
                        ActivityActionFunction onSelect = new ActivityActionFunction(activity, strengths, 2);
                        // The tab bar starts at index 0; ScrollToItemJob then receives the tabs
                        // together with the same strengths list, so the two stay in the same
                        // order.
                        SegmentedTabBar tabs = new SegmentedTabBar(activity, labels, 0, onSelect);
                        group.addView(tabs);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new ScrollToItemJob(tabs, activity, strengths, null));
                        return done;
                    }
                case 1:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$illustratedOptionCard");
                        // Content of the 按键音量 card on page 17: a SliderView reporting through
                        // SliderChangeAction tag 1, with SetSliderValueJob given the slider after
                        // it is added.
                        SliderChangeAction onChange = new SliderChangeAction(activity, 1);
                        SliderView slider = new SliderView(activity, onChange);
                        group.addView(slider);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new SetSliderValueJob(slider, activity, null));
                        return done;
                    }
                case 2:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$illustratedOptionCard");
                        // Content of the 每次调出默认模式 card on page 18: a 48 dp, full-width, clickable
                        // row. No text is set here; BindTextJob receives the view.
                        TextView valueView = new TextView(activity);
                        valueView.setTextSize(14.0F);
                        valueView.setGravity(16);
                        valueView.setTextColor(activity.getColor(2131034210));
                        valueView.setBackground(activity.roundedBackground(activity.getColor(2131034206), 13));
                        valueView.setPadding(activity.dp(14), 0, activity.dp(14), 0);
                        valueView.setClickable(true);
                        int rowHeight = activity.dp(48);
                        group.addView(valueView, new LinearLayout.LayoutParams(-1, rowHeight));
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new BindTextJob(activity, valueView, null));
                        return done;
                    }
                case 3:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$illustratedOptionCard");
                        // Labels are collected in ApiProvider.ENTRIES order, so tab i stands for
                        // providers.get(i) and ActivityActionFunction tag 3 can map an index back.
                        // collectionSizeOrDefault returns the list size here, so with three
                        // providers the ArrayList starts at capacity 3 and holds [p0.label,
                        // p1.label, p2.label].
                        List providers = CollectionsKt.toList(ApiProvider.ENTRIES);
                        int capacity = CollectionsKt.collectionSizeOrDefault(providers, 10);
                        ArrayList labels = new ArrayList<>(capacity);
                        Iterator iterator = providers.iterator();
                        while (iterator.hasNext()) {
                            labels.add(((ApiProvider) iterator.next()).label);
                        }
                        ActivityActionFunction onSelect = new ActivityActionFunction(activity, providers, 3);
                        SegmentedTabBar tabs = new SegmentedTabBar(activity, labels, 0, onSelect);
                        group.addView(tabs);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new ScrollToSelectedJob(tabs, activity, providers, null));
                        return done;
                    }
                case 4:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$illustratedOptionCard");
                        // Creates an empty vertical container and publishes it as
                        // symbolListLayout; page 18 calls renderSymbols after adding the card
                        // whose content is this case.
                        LinearLayout symbolList = new LinearLayout(activity);
                        symbolList.setOrientation(1);
                        activity.symbolListLayout = symbolList;
                        group.addView(symbolList);
                        return done;
                    }
                case 5:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$illustratedOptionCard");
                        // Cases 5 and 11 each add one primary button and differ only in label and
                        // MenuActionRunner index (0 here, 1 there).
                        group.addView(activity.primaryButton("添加打字词", new MenuActionRunner(activity, 0)));
                        return done;
                    }
                case 6:
                    {
                        // Cases 6 to 8 are toggle callbacks: input must be a Boolean, since
                        // unboxing null throws NullPointerException. Each returns at once and the
                        // save runs in the launched job; 6 and 7 back the clipboard toggles of
                        // page 14, and 8 the 优化表达 toggle of page 20.
                        boolean booleanValue = (Boolean) input;
                        int stateFlag = MainActivity.classInitMarker;
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new SetClipboardHistoryJob(activity, booleanValue, null));
                        return done;
                    }
                case 7:
                    {
                        boolean booleanValue = (Boolean) input;
                        int stateFlag = MainActivity.classInitMarker;
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new SetQuickPasteJob(activity, booleanValue, null));
                        return done;
                    }
                case 8:
                    {
                        boolean booleanValue = (Boolean) input;
                        int stateFlag = MainActivity.classInitMarker;
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new SetExpressionOptimizeJob(activity, booleanValue, null));
                        return done;
                    }
                case 9:
                    {
                        // Cases 9 and 10 take an Integer the same way and hand it to SaveChoiceJob
                        // or SaveLevelJob; a non-Integer input throws ClassCastException at this
                        // cast.
                        int intValue = (Integer) input;
                        int stateFlag = MainActivity.classInitMarker;
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new SaveChoiceJob(activity, intValue, null));
                        return done;
                    }
                case 10:
                    {
                        int intValue = (Integer) input;
                        int stateFlag = MainActivity.classInitMarker;
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new SaveLevelJob(activity, intValue, null));
                        return done;
                    }
                case 11:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$illustratedOptionCard");
                        group.addView(activity.primaryButton("添加专业词", new MenuActionRunner(activity, 1)));
                        return done;
                    }
                case 12:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$screen");
                        // Case 12 is the landing page: a logo row, a gradient banner, three
                        // feature items and four numbered steps whose tap actions are Result tags
                        // 11 to 14.
                        LinearLayout logoRow = new LinearLayout(activity);
                        logoRow.setGravity(17);
                        logoRow.setPadding(0, activity.dp(6), 0, activity.dp(16));
                        ImageView logoView = new ImageView(activity);
                        logoView.setImageResource(2131165322);
                        logoView.setContentDescription("营销输入法 Logo");
                        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // roundedBackground gives the logo a rounded outline, and
                        // setClipToOutline(true) clips the image to that outline so its corners
                        // match the background.
                        logoView.setBackground(activity.roundedBackground(-1, 12));
                        logoView.setClipToOutline(true);
                        int logoWidth = activity.dp(38);
                        int logoHeight = activity.dp(38);
                        logoRow.addView(logoView, new LinearLayout.LayoutParams(logoWidth, logoHeight));
                        TextView appName = new TextView(activity);
                        appName.setText("营销输入法");
                        appName.setTextSize(14.0F);
                        // The one bold typeface is reused for the app name and the banner title.
                        Typeface typeface = Typeface.DEFAULT_BOLD;
                        appName.setTypeface(typeface);
                        appName.setTextColor(activity.getColor(2131034210));
                        appName.setPadding(activity.dp(8), 0, 0, 0);
                        logoRow.addView(appName);
                        group.addView(logoRow);
                        LinearLayout banner = new LinearLayout(activity);
                        banner.setOrientation(1);
                        banner.setPadding(activity.dp(22), activity.dp(22), activity.dp(22), activity.dp(22));
                        // The gradient runs from top-left to bottom-right between rgb(23,24,26)
                        // and rgb(67,68,70) with a 24 dp radius; page 15's profile card uses the
                        // same two colors and radius.
                        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
                        int[] colors = {Color.rgb(23, 24, 26), Color.rgb(67, 68, 70)};
                        GradientDrawable background = new GradientDrawable(orientation, colors);
                        background.setCornerRadius(activity.dp(24));
                        banner.setBackground(background);
                        TextView bannerTitle = new TextView(activity);
                        bannerTitle.setText("让聊天更有爱 \uD83D\uDC95");
                        bannerTitle.setTextSize(14.0F);
                        bannerTitle.setTypeface(typeface);
                        bannerTitle.setTextColor(-1);
                        banner.addView(bannerTitle);
                        TextView bannerSubtitle = new TextView(activity);
                        bannerSubtitle.setText("AI助你成为恋爱高手，每一句话都充满魅力");
                        bannerSubtitle.setTextSize(12.0F);
                        // Alpha 235 of 255 is white at about 92 percent opacity, so the subtitle
                        // reads slightly softer than the pure white title.
                        bannerSubtitle.setTextColor(Color.argb(235, 255, 255, 255));
                        bannerSubtitle.setLayoutParams(MainActivity.spacedParams(activity, -2, 8, 0, 8));
                        banner.addView(bannerSubtitle);
                        group.addView(banner, MainActivity.spacedParams(activity, -2, 0, 10, 4));
                        group.addView(activity.sectionTitle("核心功能"));
                        group.addView(activity.featureItem(2131165303, Color.rgb(23, 24, 26), "AI智能回复",
                                "粘贴对方消息，一键生成高情商回复"));
                        group.addView(activity.featureItem(2131165312, Color.rgb(67, 68, 70), "话术优化",
                                "把你想说的话润色优化，表达更有魅力"),
                                MainActivity.spacedParams(activity, -2, 10, 0, 8));
                        group.addView(activity.featureItem(2131165314, Color.rgb(231, 84, 128), "情感分析",
                                "AI读懂TA的情绪和暗示，回复不再尴尬"),
                                MainActivity.spacedParams(activity, -2, 10, 0, 8));
                        group.addView(activity.sectionTitle("如何使用 · 4步快速上手"));
                        LinearLayout steps = activity.cardContainer(0);
                        // Step numbers are literal strings; adding a step means matching its
                        // label, divider and Result tag by hand, since nothing counts them.
                        steps.addView(activity.stepItem("1", "启用营销输入法",
                                "进入系统输入法设置并启用",
                                new Result(activity, 11)));
                        activity.addDivider(steps);
                        steps.addView(activity.stepItem("2", "切换输入法",
                                "在输入框中选择营销输入法",
                                new Result(activity, 12)));
                        activity.addDivider(steps);
                        steps.addView(activity.stepItem("3", "配置AI大模型",
                                "购买套餐免配置，或填自己的模型接口",
                                new Result(activity, 13)));
                        activity.addDivider(steps);
                        steps.addView(activity.stepItem("4", "开始使用",
                                "进入键盘栏目，点击试用弹出输入法",
                                new Result(activity, 14)));
                        group.addView(steps);
                        return done;
                    }
                case 13:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$screen");
                        MainActivity host = this.activity;
                        // Case 13 is the about page: version and privacy rows, a contact card and
                        // a donation card, with back action Result tag 0.
                        group.addView(host.titleBar("关于我们", new Result(host, 0)));
                        LinearLayout infoCard = host.cardContainer(0);
                        // % binds tighter than +, so the long version code is reduced modulo 1000
                        // before concatenation: a code of 12034 shows as 34 and 2005 as 5.
                        infoCard.addView(MainActivity.menuRow(host, "版本信息",
                                "当前版本 " + host.versionName() + "（" + host.getPackageManager()
                                .getPackageInfo(host.getPackageName(), 0).getLongVersionCode() % 1000 + "）", false,
                                null, new Result(host, 1), 12));
                        host.addDivider(infoCard);
                        infoCard.addView(MainActivity.menuRow(host, "隐私政策",
                                "数据如何采集与保存", false, null, new Result(host, 2),
                                12));
                        group.addView(infoCard);
                        group.addView(host.sectionTitle("开发者与交流"));
                        ViewGroup contactCard = host.cardContainer(0);
                        TextView developerName = new TextView(host);
                        developerName.setText("开发者：李华");
                        developerName.setTextSize(14.0F);
                        developerName.setTypeface(Typeface.DEFAULT_BOLD);
                        developerName.setTextColor(host.getColor(2131034210));
                        contactCard.addView(developerName);
                        TextView contactHint = new TextView(host);
                        contactHint.setText("下面是我的微信，欢迎添加我为好友，一起沟通交流营销输入法的使用体验、建议和想法。");
                        contactHint.setTextSize(12.0F);
                        contactHint.setLineSpacing(host.dp(4), 1.0F);
                        contactHint.setTextColor(host.getColor(2131034207));
                        contactHint.setLayoutParams(MainActivity.spacedParams(host, -2, 8, 0, 8));
                        contactCard.addView(contactHint);
                        // qrImage receives a text description alongside the image, giving the code
                        // a spoken label for accessibility services.
                        contactCard.addView(host.qrImage("开发者微信二维码", 2131165271),
                                MainActivity.spacedParams(host, -2, 16, 0, 8));
                        group.addView(contactCard);
                        group.addView(host.sectionTitle("随缘打赏"));
                        ViewGroup donateCard = host.cardContainer(0);
                        TextView donateText = new TextView(host);
                        donateText.setText(
                                "如果你觉得这个项目对你有帮助，欢迎随缘打赏。感谢你的支持与鼓励。");
                        donateText.setTextSize(12.0F);
                        donateText.setLineSpacing(host.dp(4), 1.0F);
                        donateText.setTextColor(host.getColor(2131034210));
                        donateCard.addView(donateText);
                        TextView donateLabel = new TextView(host);
                        donateLabel.setText("微信收款码");
                        donateLabel.setTextSize(12.0F);
                        donateLabel.setTextColor(host.getColor(2131034207));
                        donateLabel.setLayoutParams(MainActivity.spacedParams(host, -2, 8, 0, 8));
                        donateCard.addView(donateLabel);
                        donateCard.addView(host.qrImage("微信支付打赏二维码", 2131165272),
                                MainActivity.spacedParams(host, -2, 16, 0, 8));
                        group.addView(donateCard);
                        // A 12 dp spacer after the last card leaves room at the bottom of the
                        // page; page 15 ends the same way.
                        View bottomSpacer = new View(host);
                        int spacerHeight = host.dp(12);
                        bottomSpacer.setLayoutParams(new ViewGroup.LayoutParams(-1, spacerHeight));
                        group.addView(bottomSpacer);
                        return done;
                    }
                case 14:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$screen");
                        // Case 14 is the clipboard page: the history toggle starts off and the
                        // quick-paste toggle on, and each toggle's callback is a new ScreenBuilder
                        // (6 or 7) whose Boolean case saves the value; OptionCardLauncher gets
                        // each toggle with index 0 or 1.
                        group.addView(activity.titleBar("剪贴板", new Result(activity, 10)));
                        ScreenBuilder onHistoryToggle = new ScreenBuilder(activity, 6);
                        ToggleView historyToggle = new ToggleView(activity, false, onHistoryToggle);
                        group.addView(activity.illustratedOptionCard("剪贴板历史",
                                activity.descriptionLines("复制的内容会显示在这里",
                                "点击内容即可粘贴",
                                "向左滑动可删除"), historyToggle,
                                new OptionCardLauncher(activity, historyToggle, 0)));
                        ScreenBuilder onQuickPasteToggle = new ScreenBuilder(activity, 7);
                        ToggleView quickPasteToggle = new ToggleView(activity, true, onQuickPasteToggle);
                        group.addView(activity.illustratedOptionCard("最近复制快速粘贴",
                                activity.descriptionLines("复制非敏感内容后的 15 秒内，键盘左上角会显示粘贴按钮",
                                "点击后立即粘贴，不写入剪贴板历史"),
                                quickPasteToggle, new OptionCardLauncher(activity, quickPasteToggle, 1)),
                                MainActivity.spacedParams(activity, -2, 12, 0, 8));
                        return done;
                    }
                case 15:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$screen");
                        MainActivity host = this.activity;
                        // Reading container before it is set throws
                        // UninitializedPropertyAccessException here; the throw null after it is
                        // never reached and only marks the branch as ending.
                        AppContainer container = host.container;
                        if (container == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("container");
                            throw null;
                        }
                        // user may be null. Each text below then picks its logged-out variant, and
                        // ExpiryDateLabelUpdater is given statusView only for a logged-in user, so
                        // a logged-out page never starts that job.
                        AppUser user = container.accounts.currentUser();
                        TextView title = new TextView(host);
                        title.setText("个人中心");
                        title.setGravity(17);
                        title.setTextSize(14.0F);
                        Typeface typeface = Typeface.DEFAULT_BOLD;
                        title.setTypeface(typeface);
                        title.setTextColor(host.getColor(2131034210));
                        title.setPadding(0, host.dp(8), 0, host.dp(18));
                        group.addView(title);
                        LinearLayout profileCard = new LinearLayout(host);
                        profileCard.setGravity(16);
                        profileCard.setPadding(host.dp(20), host.dp(20), host.dp(20), host.dp(20));
                        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
                        int[] colors = {Color.rgb(23, 24, 26), Color.rgb(67, 68, 70)};
                        GradientDrawable background = new GradientDrawable(orientation, colors);
                        background.setCornerRadius(host.dp(24));
                        profileCard.setBackground(background);
                        // AccountClickListener gets user as read at build time, so a login after
                        // the page is built is not reflected in this listener until the page is
                        // rebuilt.
                        profileCard.setOnClickListener(new AccountClickListener(user, host));
                        ImageView avatar = new ImageView(host);
                        avatar.setImageResource(2131165322);
                        avatar.setBackground(host.roundedBackground(-1, 18));
                        avatar.setPadding(host.dp(9), host.dp(9), host.dp(9), host.dp(9));
                        int avatarWidth = host.dp(66);
                        int avatarHeight = host.dp(66);
                        profileCard.addView(avatar, new LinearLayout.LayoutParams(avatarWidth, avatarHeight));
                        LinearLayout profileText = new LinearLayout(host);
                        profileText.setOrientation(1);
                        profileText.setPadding(host.dp(14), 0, 0, 0);
                        TextView userName = new TextView(host);
                        userName.setText(user != null ? user.maskedPhone() : "未登录");
                        userName.setTextSize(14.0F);
                        userName.setTypeface(typeface);
                        userName.setTextColor(-1);
                        profileText.addView(userName);
                        TextView statusView = new TextView(host);
                        statusView.setText(user != null ? "未购买套餐"
                                : "点击登录或注册");
                        statusView.setTextSize(12.0F);
                        statusView.setTextColor(Color.argb(225, 255, 255, 255));
                        profileText.addView(statusView);
                        if (user != null) {
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new ExpiryDateLabelUpdater(host, statusView, null));
                        }
                        profileCard.addView(profileText, new LinearLayout.LayoutParams(0, -2, 1.0F));
                        ImageView chevron = new ImageView(host);
                        chevron.setImageResource(2131165289);
                        chevron.setColorFilter(-1);
                        int chevronWidth = host.dp(20);
                        int chevronHeight = host.dp(20);
                        profileCard.addView(chevron, new LinearLayout.LayoutParams(chevronWidth, chevronHeight));
                        group.addView(profileCard);
                        group.addView(host.sectionTitle("订阅"));
                        ViewGroup subscriptionCard = host.cardContainer(0);
                        subscriptionCard.addView(MainActivity.menuRow(host, "订阅套餐",
                                user != null ? "查看套餐与订阅状态"
                                : "购买套餐需先登录", false,
                                Integer.valueOf(2131165314), new MenuActionRunner(host, 18), 4));
                        group.addView(subscriptionCard);
                        group.addView(host.sectionTitle("功能与设置"));
                        LinearLayout featureCard = host.cardContainer(0);
                        featureCard.addView(MainActivity.menuRow(host, "设置",
                                "键盘、AI、数据与权限", false,
                                Integer.valueOf(2131165309), new MenuActionRunner(host, 19), 4));
                        host.addDivider(featureCard);
                        featureCard.addView(MainActivity.menuRow(host, "键盘效果预览",
                                "进入试用页体验完整键盘", false,
                                Integer.valueOf(2131165301), new MenuActionRunner(host, 20), 4));
                        host.addDivider(featureCard);
                        featureCard.addView(MainActivity.menuRow(host, "使用指引",
                                "查看键盘与 AI 功能说明", false,
                                Integer.valueOf(2131165286), new MenuActionRunner(host, 21), 4));
                        group.addView(featureCard);
                        group.addView(host.sectionTitle("支持"));
                        LinearLayout supportCard = host.cardContainer(0);
                        supportCard.addView(MainActivity.menuRow(host, "意见反馈",
                                "扫码添加微信，反馈问题与建议",
                                false, Integer.valueOf(2131165303), new MenuActionRunner(host, 22), 4));
                        host.addDivider(supportCard);
                        supportCard.addView(MainActivity.menuRow(host, "关于我们",
                                "开发者、微信与随缘打赏", false,
                                Integer.valueOf(2131165300), new MenuActionRunner(host, 23), 4));
                        host.addDivider(supportCard);
                        // updateStatusText supplies the subtitle at build time; the row itself is
                        // kept so its subtitle view can be found and stored below.
                        ViewGroup updateRow = MainActivity.menuRow(host, "检查更新", host.updateStatusText(), false, 2131165298,
                                new MenuActionRunner(host, 24), 4);
                        // The update row's subtitle sits second in its text column.
                        View textColumnView = updateRow.getChildAt(1);
                        ViewGroup textColumn;
                        if (textColumnView instanceof LinearLayout) {
                            textColumn = (LinearLayout) textColumnView;
                        } else {
                            textColumn = null;
                        }
                        View subtitleView;
                        if (textColumn != null) {
                            subtitleView = textColumn.getChildAt(1);
                        } else {
                            subtitleView = null;
                        }
                        // If menuRow's child 1 is not a LinearLayout, or its child 1 is not a
                        // TextView, updateStatusView becomes null rather than throwing, so code
                        // writing to it must expect null.
                        host.updateStatusView = subtitleView instanceof TextView ? (TextView) subtitleView : null;
                        supportCard.addView(updateRow);
                        group.addView(supportCard);
                        View bottomSpacer = new View(host);
                        int spacerHeight = host.dp(12);
                        bottomSpacer.setLayoutParams(new ViewGroup.LayoutParams(-1, spacerHeight));
                        group.addView(bottomSpacer);
                        return done;
                    }
                case 16:
                    {
                        // Case 16 is the 辅助输入 page: the 标点习惯 card uses SettingsCardFactory 5, then
                        // four toggles, all created off, use factories 6 to 9 and launchers 4 to 7
                        // in the same order; for example the 联想词 toggle reports to factory 8 with
                        // launcher 6.
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$screen");
                        group.addView(activity.titleBar("辅助输入", new MenuActionRunner(activity, 17)));
                        group.addView(activity.illustratedOptionCard("标点习惯",
                                activity.descriptionLines("选择听写与润色结果的标点规则",
                                "设置会在下一次输出时生效"), null,
                                new SettingsCardFactory(activity, 5)));
                        SettingsCardFactory onCapitalizeToggle = new SettingsCardFactory(activity, 6);
                        ToggleView capitalizeToggle = new ToggleView(activity, false, onCapitalizeToggle);
                        group.addView(activity.illustratedOptionCard("英文首字母自动大写",
                                activity.descriptionLines("开启后，英文句首会自动使用大写字母"),
                                capitalizeToggle, new OptionCardLauncher(activity, capitalizeToggle, 4)),
                                MainActivity.spacedParams(activity, -2, 12, 0, 8));
                        SettingsCardFactory onDoubleSpaceToggle = new SettingsCardFactory(activity, 7);
                        ToggleView doubleSpaceToggle = new ToggleView(activity, false, onDoubleSpaceToggle);
                        group.addView(activity.illustratedOptionCard("双击空格输入句号",
                                activity.descriptionLines("连续双击文字键盘的空格键",
                                "会输入一个句号并保留正常空格逻辑"),
                                doubleSpaceToggle, new OptionCardLauncher(activity, doubleSpaceToggle, 5)),
                                MainActivity.spacedParams(activity, -2, 12, 0, 8));
                        SettingsCardFactory onPredictionToggle = new SettingsCardFactory(activity, 8);
                        ToggleView predictionToggle = new ToggleView(activity, false, onPredictionToggle);
                        group.addView(activity.illustratedOptionCard("联想词",
                                activity.descriptionLines("完成输入后，在候选栏显示下一词建议",
                                "开始输入拼音或英文时会立即恢复正常候选"),
                                predictionToggle, new OptionCardLauncher(activity, predictionToggle, 6)),
                                MainActivity.spacedParams(activity, -2, 12, 0, 8));
                        SettingsCardFactory onLearningToggle = new SettingsCardFactory(activity, 9);
                        ToggleView learningToggle = new ToggleView(activity, false, onLearningToggle);
                        group.addView(activity.illustratedOptionCard("本机联想学习",
                                activity.descriptionLines("仅记录已确认词与下一词的使用次数",
                                "不会保存完整句子、拼音或可浏览的输入历史"),
                                learningToggle, new OptionCardLauncher(activity, learningToggle, 7)),
                                MainActivity.spacedParams(activity, -2, 12, 0, 8));
                        return done;
                    }
                case 17:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$screen");
                        // Both card contents come from this class (ids 0 and 1), so building this
                        // page makes invoke run again with a different screenId for each card.
                        group.addView(activity.titleBar("按键效果", new Result(activity, 3)));
                        group.addView(activity.illustratedOptionCard("触感强度",
                                activity.descriptionLines("选择适合自己的触感强度",
                                "每次按键会按当前强度反馈"), null,
                                new ScreenBuilder(activity, 0)));
                        group.addView(activity.illustratedOptionCard("按键音量",
                                activity.descriptionLines("拖动滑块调整按键音量",
                                "拖到最左侧即可静音"), null, new ScreenBuilder(activity, 1)),
                                MainActivity.spacedParams(activity, -2, 12, 0, 8));
                        return done;
                    }
                case 18:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$screen");
                        // Case 18 uses ids 2, 3 and 4 as card contents; renderSymbols follows the
                        // last card because case 4 is what assigns symbolListLayout.
                        group.addView(activity.titleBar("键盘管理", new Result(activity, 6)));
                        group.addView(activity.illustratedOptionCard("每次调出默认模式",
                                activity.descriptionLines("选择每次调出输入法时最先显示的模式",
                                "未开启的模式不会出现在可选列表中"),
                                null, new ScreenBuilder(activity, 2)));
                        group.addView(activity.illustratedOptionCard("中文主键盘",
                                activity.descriptionLines("选择 26 键全键盘或九宫格拼音",
                                "切换后在下一次打开键盘时应用"),
                                null, new ScreenBuilder(activity, 3)), MainActivity.spacedParams(activity, -2, 12, 0, 8));
                        group.addView(activity.illustratedOptionCard("九宫格符号",
                                activity.descriptionLines("点击符号可编辑",
                                "长按右侧拖动柄可调整符号顺序",
                                "九宫格逗号键的弹出面板会按此顺序显示"),
                                null, new ScreenBuilder(activity, 4)), MainActivity.spacedParams(activity, -2, 12, 0, 8));
                        activity.renderSymbols(activity.symbolOrder);
                        return done;
                    }
                case 19:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$subscriptionScreen");
                        MainActivity host = this.activity;
                        // Case 19 is the subscription page, built with LayoutFactory helpers
                        // rather than the activity's, using the same three-part header: a 48 dp
                        // back button, a weighted title and a 48 dp spacer one pixel high.
                        LayoutFactory factory = new LayoutFactory(host);
                        MenuActionRunner backAction = new MenuActionRunner(host, 2);
                        LinearLayout header = factory.row();
                        Context context = header.getContext();
                        ImageView backButton = new ImageView(context);
                        backButton.setImageResource(2131165288);
                        backButton.setColorFilter(factory.iconColor);
                        backButton.setPadding(factory.dp(12), factory.dp(12), factory.dp(12), factory.dp(12));
                        backButton.setContentDescription("返回");
                        // The back button is made focusable and marked important for
                        // accessibility, with a rounded surface background behind the icon.
                        backButton.setFocusable(true);
                        backButton.setImportantForAccessibility(1);
                        backButton.setBackground(factory.roundedDrawable(factory.surfaceColor, 28));
                        backButton.setOnClickListener(new ActionClickListener3(13, backAction));
                        int buttonWidth = factory.dp(48);
                        int buttonHeight = factory.dp(48);
                        header.addView(backButton, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
                        TextView title = LayoutFactory.label(factory, "订阅套餐", 20.0F, true, 0, 8);
                        title.setGravity(17);
                        int titleHeight = factory.dp(56);
                        header.addView(title, new LinearLayout.LayoutParams(0, titleHeight, 1.0F));
                        Context headerContext = header.getContext();
                        View spacer = new View(headerContext);
                        int spacerWidth = factory.dp(48);
                        header.addView(spacer, new LinearLayout.LayoutParams(spacerWidth, 1));
                        group.addView(header);
                        LinearLayout statusLayout = new LinearLayout(host);
                        statusLayout.setOrientation(1);
                        group.addView(statusLayout);
                        statusLayout.addView(factory.loadingView("正在获取订阅状态…"));
                        // pendingOrderHint is cleared before the pending purchase is checked, so a
                        // hint view from an earlier build of this page is not left on the activity
                        // when nothing is pending now.
                        host.pendingOrderHint = null;
                        PendingPurchase pending = host.pendingPurchase();
                        // The pending card is built only when pendingPurchase() returns a record;
                        // the continue and query actions share that record with tags 0 and 1.
                        if (pending != null) {
                            PendingOrderAction continueAction = new PendingOrderAction(host, pending, 0);
                            PendingOrderAction queryAction = new PendingOrderAction(host, pending, 1);
                            TextView pendingHint = LayoutFactory.label(factory,
                                    "可继续付款或查询结果，也可直接选择其他套餐。",
                                    12.0F, false, factory.secondaryTextColor, 4);
                            ViewGroup pendingCard = factory.card();
                            ViewGroup titleRow = factory.row();
                            titleRow.addView(LayoutFactory.label(factory, pending.plan.name, 14.0F, true, 0, 8),
                                    new LinearLayout.LayoutParams(0, -2, 1.0F));
                            int badgeTextColor = factory.badgeTextColor;
                            titleRow.addView(factory.badge(factory.badgeColor, badgeTextColor, "待确认"));
                            pendingCard.addView(titleRow);
                            pendingCard.addView(pendingHint, factory.marginTopParams(9, -2));
                            ViewGroup buttonRow = factory.row();
                            buttonRow.addView(factory.button("继续付款", false, true, continueAction),
                                    new LinearLayout.LayoutParams(0, -2, 1.0F));
                            // The query button is added only for a non-blank orderId; isBlank
                            // treats an empty or whitespace-only id the same. Its 10 dp left
                            // margin separates it from the continue button, and both then split
                            // the row by weight; with a blank id the continue button fills the row
                            // alone.
                            if (!StringsKt.isBlank(pending.orderId)) {
                                Button queryButton = factory.button("查询结果", false, true, queryAction);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0F);
                                params.leftMargin = factory.dp(10);
                                buttonRow.addView(queryButton, params);
                            }
                            pendingCard.addView(buttonRow, factory.marginTopParams(12, -2));
                            // pendingOrderHint is set only after the card is complete and points
                            // at the hint label inside it.
                            host.pendingOrderHint = pendingHint;
                            group.addView(pendingCard, MainActivity.spacedParams(host, -2, 12, 0, 8));
                        }
                        LinearLayout planHeader = factory.column();
                        planHeader.setPadding(factory.dp(2), factory.dp(22), factory.dp(2), factory.dp(12));
                        planHeader.addView(LayoutFactory.label(factory, "选择套餐", 14.0F, false, factory.secondaryTextColor, 4));
                        planHeader.addView(LayoutFactory.label(factory,
                                "按需开通，付款确认后生效", 12.0F,
                                false, factory.secondaryTextColor, 4), factory.marginTopParams(6, -2));
                        group.addView(planHeader);
                        LinearLayout planList = new LinearLayout(host);
                        planList.setOrientation(1);
                        group.addView(planList);
                        planList.addView(factory.loadingView("正在加载套餐…"));
                        // LoadSubscriptionJob gets both containers, each holding one loading view
                        // at this point, plus the same factory used to build the page.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new LoadSubscriptionJob(host, statusLayout, factory, planList, null));
                        return done;
                    }
                case 20:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$screen");
                        MainActivity host = this.activity;
                        group.addView(host.titleBar("优化输入", new Result(host, 15)));
                        group.addView(host.sectionTitle("离线词典增强"));
                        // Case 20 is the 优化输入 page. enabled is read once at build time and drives
                        // the status text and color and the button's label, visibility, enabled
                        // state and alpha: when enabled the text is 已启用, the button is hidden (8,
                        // GONE), disabled and at 0.62 alpha; otherwise the text is 未启用 and the
                        // button is visible, enabled and opaque.
                        DictBundleRepository repository = new DictBundleRepository(host);
                        boolean enabled = repository.isEnhancedEnabled();
                        TextView statusView = new TextView(host);
                        statusView.setText(enabled
                                ? "已启用 · 内置增强词典，离线可用"
                                : "未启用");
                        statusView.setTextSize(14.0F);
                        statusView.setTextColor(host.getColor(enabled ? 2131034210 : 2131034207));
                        ProgressBar progress = host.progressBar();
                        String enabledLabel = "已启用";
                        // NoOpAction(2) only fills primaryButton's action argument; the
                        // setOnClickListener call below replaces the button's click listener,
                        // since a View holds just one, so EnableDictionaryClickListener runs on a
                        // tap.
                        Button enableButton = host.primaryButton(enabled ? "已启用" : "下载并启用", new NoOpAction(2));
                        if (enabled) {
                            enableButton.setVisibility(8);
                        }
                        enableButton.setEnabled(!enabled);
                        enableButton.setAlpha(enabled ? 0.62F : 1.0F);
                        enableButton.setOnClickListener(
                                new EnableDictionaryClickListener(enableButton, progress, statusView, host, repository));
                        group.addView(host.illustratedOptionCard("增强词典",
                                host.descriptionLines("扩展词汇、腾讯词汇、英文混输与 Emoji",
                                "随安装包内置，首次使用自动启用，无需联网下载"),
                                null, new DictionaryCardContent(statusView, host, progress, enabled, enableButton)));
                        // A second repository instance reads both flags again. Status: installed
                        // gives 已启用 (enabledLabel); not installed with the dictionary enabled
                        // gives 未下载; otherwise 需先启用增强词典. The button is enabled and opaque only
                        // when the dictionary is enabled, else disabled at 0.5 alpha.
                        DictBundleRepository longSentenceRepository = new DictBundleRepository(host);
                        boolean dictionaryEnabled = longSentenceRepository.isEnhancedEnabled();
                        boolean installed = longSentenceRepository.isLongSentenceInstalled();
                        TextView longSentenceStatus = new TextView(host);
                        longSentenceStatus.setText(!installed
                                ? dictionaryEnabled ? "未下载" : "需先启用增强词典" : enabledLabel);
                        longSentenceStatus.setTextSize(14.0F);
                        longSentenceStatus.setTextColor(host.getColor(2131034207));
                        ProgressBar longSentenceProgress = host.progressBar();
                        Button longSentenceButton = host.primaryButton(installed ? "移除长句增强"
                                : "下载长句增强", new NoOpAction(2));
                        longSentenceButton.setEnabled(dictionaryEnabled);
                        longSentenceButton.setAlpha(dictionaryEnabled ? 1.0F : 0.5F);
                        // The listener receives installed as read at build time, together with the
                        // button, progress bar, status label and the second repository.
                        longSentenceButton.setOnClickListener(new LongSentenceClickListener(installed, host,
                                longSentenceButton, longSentenceProgress, longSentenceStatus, longSentenceRepository));
                        group.addView(host.illustratedOptionCard("万象长句增强",
                                host.descriptionLines("改善长句切分、上下文排序与整句候选",
                                "约 400 MB，仅在主动下载后启用"), null,
                                new LongSentenceCardContent(longSentenceStatus, host, longSentenceProgress,
                                longSentenceButton)), MainActivity.spacedParams(host, -2, 12, 0, 8));
                        group.addView(host.primaryButton("添加词条", new Result(host, 16)));
                        group.addView(host.sectionTitle("专业词库"));
                        LinearLayout termsList = new LinearLayout(host);
                        termsList.setOrientation(1);
                        // As with the other lists, each container is stored on host and added
                        // before its render call receives only the items, so the rows appear under
                        // the matching section title.
                        host.termsListLayout = termsList;
                        group.addView(termsList);
                        host.renderTerms(host.terms);
                        group.addView(host.sectionTitle("打字词典"));
                        LinearLayout typingWordsList = new LinearLayout(host);
                        typingWordsList.setOrientation(1);
                        host.typingWordsLayout = typingWordsList;
                        group.addView(typingWordsList);
                        host.renderTypingWords(host.typingWords);
                        group.addView(host.sectionTitle("应用文风"));
                        EditText packageInput = host.textInput("应用包名");
                        List styles = CollectionsKt.toList(AppStyleEntry.ENTRIES);
                        // selectedStyle starts at 0, so selectedIndex is 0 and the first style tab
                        // is preselected. IndexSelectListener tag 0 and OptionViewBinder share the
                        // same box, so the binder reads whatever index the listener last stored.
                        Ref.IntRef selectedStyle = new Ref.IntRef();
                        int capacity = CollectionsKt.collectionSizeOrDefault(styles, 10);
                        ArrayList styleLabels = new ArrayList<>(capacity);
                        Iterator iterator = styles.iterator();
                        while (iterator.hasNext()) {
                            styleLabels.add(((AppStyleEntry) iterator.next()).label);
                        }
                        int selectedIndex = selectedStyle.element;
                        IndexSelectListener onSelect = new IndexSelectListener(0, selectedStyle);
                        SegmentedTabBar styleTabs = new SegmentedTabBar(host, styleLabels, selectedIndex, onSelect);
                        group.addView(host.illustratedOptionCard("应用文风",
                                host.descriptionLines("输入应用包名后选择文风",
                                "保存后，该应用的润色会使用指定文风"),
                                null, new OptionViewBinder(packageInput, styleTabs, host, styles, selectedStyle)));
                        LinearLayout appStylesList = new LinearLayout(host);
                        appStylesList.setOrientation(1);
                        host.appStylesLayout = appStylesList;
                        group.addView(appStylesList);
                        host.renderAppStyles(host.appStyles);
                        ScreenBuilder onOptimizeToggle = new ScreenBuilder(host, 8);
                        ToggleView optimizeToggle = new ToggleView(host, false, onOptimizeToggle);
                        group.addView(host.illustratedOptionCard("优化表达",
                                host.descriptionLines("开启后，分类和分点表达会自动整理",
                                "仅影响润色，不改动手动输入内容"),
                                optimizeToggle, new OptionCardLauncher(host, optimizeToggle, 2)),
                                MainActivity.spacedParams(host, -2, 12, 0, 8));
                        return done;
                    }
                case 21:
                    {
                        ViewGroup group = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(group, "$this$screen");
                        group.addView(activity.titleBar("布局和显示", new Result(activity, 4)));
                        // Each OptionPreview is both the card's description view and an argument
                        // to PreviewCardContent (tags 0 and 1), so the card header and its content
                        // share one preview view.
                        OptionPreview appearancePreview = new OptionPreview(activity);
                        group.addView(activity.illustratedOptionCard("外观", appearancePreview, null,
                                new PreviewCardContent(activity, appearancePreview, 0)));
                        OptionPreview candidateSizePreview = new OptionPreview(activity);
                        group.addView(activity.illustratedOptionCard("候选词大小", candidateSizePreview, null,
                                new PreviewCardContent(activity, candidateSizePreview, 1)),
                                MainActivity.spacedParams(activity, -2, 12, 0, 8));
                        return done;
                    }
                case 22:
                    // Ids 22 to 28 map to customize, usage guide, settings hub, permissions, model
                    // config, keyboard trial and local data, in that order.
                    return customizeScreen(input);
                case 23:
                    return usageGuideScreen(input);
                case 24:
                    return settingsScreen(input);
                case 25:
                    return authorizationScreen(input);
                case 26:
                    return modelConfigScreen(input);
                case 27:
                    return keyboardTrialScreen(input);
                case 28:
                    return localDataScreen(input);
                default:
                    {
                        // The default branch serves every id without a case; in this class that is
                        // 29 from authorizationScreen. It adds four rows with empty subtitles and
                        // dividers between them, tapping through Result tags 18 to 21; any other
                        // unexpected id also fills its layout this way.
                        LinearLayout layout = (LinearLayout) input;
                        int stateFlag = MainActivity.classInitMarker;
                        Intrinsics.checkNotNullParameter(layout, "$this$illustratedOptionCard");
                        MainActivity host = this.activity;
                        // The trailing 12 matches the about page's rows, while the rows on page 15
                        // pass 4.
                        layout.addView(MainActivity.menuRow(host, "启用营销输入法", "", false, null,
                                new Result(host, 18), 12));
                        host.addDivider(layout);
                        layout.addView(MainActivity.menuRow(host, "切换输入法", "", false, null,
                                new Result(host, 19), 12));
                        host.addDivider(layout);
                        layout.addView(MainActivity.menuRow(host, "录音权限", "", false, null, new Result(host, 20),
                                12));
                        host.addDivider(layout);
                        layout.addView(MainActivity.menuRow(host, "横屏悬浮窗", "", false, null,
                                new Result(host, 21), 12));
                        return done;
                    }
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached at runtime; it lets the
            // compiler see the catch end in a throw, so no return is needed after the switch.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast to a type variable is
        // erased, so no check runs and the original throwable, checked or not, propagates with its
        // own type and stack trace.
        throw (T) thrown;
    }
}
