/*
 * Packs one of many small UI and keyboard actions into a single no-argument callback. The kind
 * code picks a branch of invoke, which casts target and payload to the types that branch expects
 * and runs it. Some branches launch a coroutine in a MainActivity lifecycle scope, some build and
 * show a dialog, and the rest forward a candidate, mode or item to the input service or keyboard.
 * The purchase sheet built for kind 5 gives its confirm button another instance of this class with
 * kind 17, which lands in the default branch to dismiss the sheet and then run the deferred
 * purchase action.
 */
package app.ime.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.assistant2.AppConstants;
import app.assistant2.ApiProvider;
import app.assistant.AskMode;
import app.assistant2.ClipboardItem;
import app.assistant2.LexiconRequest;
import app.assistant2.LexiconTerm;
import app.assistant2.ModelConfig;
import app.assistant2.AppContainer;
import app.api.SubscriptionPlan;
import app.customer.ClientRecord;
import app.customer.Product;
import app.keyboard.AuthRequest;
import app.keyboard.InputMode;
import app.keyboard.KeyboardView;
import app.keyboard.PinyinCandidate;
import app.keyboard.PinyinEngine;
import app.ui.FixedHeightScrollView;
import app.ui.LayoutFactory;
import app.ui.ThemedDialogs;

import com.osfans.trime.core.Rime;
import com.weike.ime.MainActivity;
import com.weike.ime.R;
import com.weike.ime.ime.WeikeInputMethodService;

public final class CandidateAction implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch of invoke. Kinds 0 to 16 have their own cases, and every other value
     * falls into the default branch, which expects a Dialog target and a DeferredAction payload.
     */
    public final int kind;

    /**
     * The receiver of the action, cast according to kind: an EditText, MainActivity, PinyinEngine,
     * WeikeInputMethodService, KeyboardView, Function1, AuthRequest or Dialog.
     */
    public final Object target;

    /**
     * The argument for the action, cast according to kind. Kinds 0, 15 and 16 read it as a
     * Ref.ObjectRef whose element the caller may fill in after this object is built.
     */
    public final Object payload;

    public CandidateAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Puts the action in target and the holder in payload, the reverse of the parameter order, so
     * a branch's casts must match this placement.
     */
    public CandidateAction(kotlin.jvm.internal.Ref.ObjectRef holder, kotlin.jvm.functions.Function0 action, int kind) {
        this.kind = kind;
        this.payload = holder;
        this.target = action;
    }

    /**
     * Returns Unit for most kinds. Kind 6 returns a Boolean, and kinds 7 to 11 return whatever the
     * service handler returns. A target or payload of the wrong type for the chosen kind fails
     * with ClassCastException.
     */
    @Override
    public final Object invoke() {
        // Only kind 6 sets this. It stays false unless the engine is initialized and the schema
        // switch succeeds.
        boolean chineseInput = false;
        switch (this.kind) {
            case 0: {
                int classInit = MainActivity.classInitMarker;
                // The ObjectRef element is the preset key. MapsKt.getValue throws
                // NoSuchElementException when the key has no preset text, instead of yielding
                // null.
                CharSequence text = (CharSequence) kotlin.collections.MapsKt.getValue(AppConstants.presetTexts, (String) ((kotlin.jvm.internal.Ref.ObjectRef) payload).element);
                ((EditText) this.target).setText(text);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int classInit = MainActivity.classInitMarker;
                MainActivity mainActivity = (MainActivity) this.target;
                // The lexicon task runs in the activity's lifecycle scope, so it is cancelled if
                // the activity is destroyed before it finishes.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LexiconClearTask2(mainActivity, (LexiconRequest) payload, null));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int classInit = MainActivity.classInitMarker;
                MainActivity mainActivity2 = (MainActivity) this.target;
                // Same launch pattern as kind 1, with the String payload handed to the container
                // load task.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ContainerLoadTask(mainActivity2, (String) payload, null));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                int classInit = MainActivity.classInitMarker;
                MainActivity mainActivity3 = (MainActivity) this.target;
                final ModelConfig modelConfig = (ModelConfig) payload;
                EditText nameInput = mainActivity3.layoutFactory().editText("\u5982\uff1a\u6211\u7684 DeepSeek");
                String modelName = modelConfig.name;
                if (modelName == null) {
                    modelName = "";
                }
                nameInput.setText(modelName);
                // Created empty and filled only after showSheet returns. The save and delete
                // callbacks built below hold this ref so they can reach the sheet later, even
                // though it does not exist when they are constructed.
                final kotlin.jvm.internal.Ref.ObjectRef dialogRef = new kotlin.jvm.internal.Ref.ObjectRef();
                // linearLayout goes to buildModelForm and later receives the delete button.
                // linearLayout2 holds the name label, the name field and the form, and both are
                // passed to showSheet.
                LinearLayout linearLayout = new LinearLayout(mainActivity3);
                linearLayout.setOrientation(1);
                LinearLayout linearLayout2 = new LinearLayout(mainActivity3);
                linearLayout2.setOrientation(1);
                linearLayout2.addView(mainActivity3.layoutFactory().fieldLabel("\u914d\u7f6e\u540d\u79f0"));
                linearLayout2.addView(nameInput);
                View formView = mainActivity3.buildModelForm(new VendorResolveContinuation(modelConfig, null, 0), new VendorResolveContinuation(modelConfig, null, 1), new SaveModelContinuation(mainActivity3, modelConfig, nameInput, dialogRef, null), new ModelFormCallback(2, null), linearLayout);
                // Clears the form's own background and padding so it sits flush inside the sheet
                // body.
                formView.setBackground(null);
                formView.setPadding(0, 0, 0, 0);
                linearLayout2.addView(formView);
                // Deletion goes through a kind 2 DeferredAction that also receives dialogRef, so
                // it can close the sheet once it is shown.
                DeferredAction deleteAction = new DeferredAction(2, mainActivity3, modelConfig, dialogRef);
                ThemedDialogs layoutFactory = mainActivity3.layoutFactory();
                View deleteButton = ThemedDialogs.actionButton(layoutFactory, "\u5220\u9664\u6a21\u578b", false, true, deleteAction, 2);
                ViewGroup.LayoutParams deleteParams = MainActivity.marginParams(mainActivity3, mainActivity3.dp(48), 12, 0, 8);
                linearLayout.addView(deleteButton, deleteParams);
                ThemedDialogs layoutFactory2 = mainActivity3.layoutFactory();
                String title = "\u7f16\u8f91\u5927\u6a21\u578b";
                String subtitle = "\u586b\u5199\u6a21\u578b\u53c2\u6570\uff0c\u4fdd\u5b58\u540e\u53ef\u4e3a\u5404\u9879 AI \u529f\u80fd\u5355\u72ec\u9009\u62e9\u3002";
                // This assignment completes the ordering described above. A callback that fired
                // before this line would find the element still null.
                dialogRef.element = ThemedDialogs.showSheet(layoutFactory2, title, subtitle, linearLayout2, linearLayout, 16);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                int classInit = MainActivity.classInitMarker;
                MainActivity mainActivity4 = (MainActivity) this.target;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity4), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeleteItemTask(mainActivity4, (LexiconTerm) payload, null));
                return kotlin.Unit.INSTANCE;
            }
            case 5:
                MainActivity mainActivity5 = (MainActivity) this.target;
                // While purchaseInProgress is set nothing is shown, so repeated taps do not open a
                // second sheet.
                if (!mainActivity5.purchaseInProgress) {
                    AppContainer keyboardDaoContainer = mainActivity5.container;
                    // container is a late-initialized property, so reading it before setup throws
                    // UninitializedPropertyAccessException here.
                    if (keyboardDaoContainer == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("container");
                        throw null;
                    }
                    final String loginToken = keyboardDaoContainer.preferences.loginToken();
                    // Without a login token the user gets a toast and the login prompt, and no
                    // sheet is built.
                    if (loginToken == null) {
                        Toast.makeText(mainActivity5, "请先登录后再购买", 0).show();
                        mainActivity5.promptLogin(new SettingsAction(mainActivity5, 28));
                    } else {
                        final LayoutFactory layoutFactory3 = new LayoutFactory(mainActivity5);
                        final SubscriptionPlan subscriptionPlan = (SubscriptionPlan) payload;
                        // The actual purchase or claim, bound to the plan and token. It runs only
                        // from the confirm button, after the sheet is dismissed.
                        final DeferredAction deferredAction2 = new DeferredAction(3, mainActivity5, subscriptionPlan, loginToken);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionPlan, "plan");
                        // A plan without a price is claimed for free instead of paid
                        final boolean free = subscriptionPlan.priceFen == 0L;
                        // A bare Dialog with a transparent checkout theme. Feature 1 is
                        // Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
                        Dialog dialog = new Dialog(mainActivity5, R.style.Theme_Checkout_TransparentActivity);
                        dialog.requestWindowFeature(1);
                        LinearLayout sheet = layoutFactory3.column();
                        sheet.setPadding(layoutFactory3.dp(22), layoutFactory3.dp(22), layoutFactory3.dp(22), layoutFactory3.dp(10));
                        LinearLayout header = layoutFactory3.row();
                        LinearLayout titleColumn = layoutFactory3.column();
                        final String title = free ? "\u786e\u8ba4\u9886\u53d6" : "\u786e\u8ba4\u5f00\u901a";
                        final String hint = "\u6838\u5bf9\u5957\u9910\u4fe1\u606f\u540e\u7ee7\u7eed";
                        titleColumn.addView(LayoutFactory.text(layoutFactory3, title, 21.0f, true, 0, 8));
                        titleColumn.addView(LayoutFactory.text(layoutFactory3, hint, 12.0f, false, layoutFactory3.secondaryTextColor, 4), layoutFactory3.topMarginParams(6, -2));
                        // Zero width with weight 1 lets the title column take all the space left
                        // beside the 48 dp close button.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        header.addView(titleColumn, layoutParams);
                        final ImageView imageView = new ImageView(header.getContext());
                        imageView.setImageResource(R.drawable.ic_close_24);
                        imageView.setColorFilter(layoutFactory3.secondaryTextColor);
                        imageView.setPadding(layoutFactory3.dp(12), layoutFactory3.dp(12), layoutFactory3.dp(12), layoutFactory3.dp(12));
                        imageView.setBackground(layoutFactory3.roundedBackground(layoutFactory3.cardColor, 22));
                        imageView.setContentDescription("关闭开通确认");
                        imageView.setFocusable(true);
                        imageView.setOnClickListener(new DialogDismissClickListener(dialog, 4));
                        header.addView(imageView, new LinearLayout.LayoutParams(layoutFactory3.dp(48), layoutFactory3.dp(48)));
                        sheet.addView(header);
                        LinearLayout planCard = layoutFactory3.row();
                        planCard.setPadding(layoutFactory3.dp(16), layoutFactory3.dp(16), layoutFactory3.dp(16), layoutFactory3.dp(16));
                        planCard.setBackground(LayoutFactory.cardBackground(layoutFactory3, layoutFactory3.cardColor, 18));
                        planCard.addView(layoutFactory3.icon(R.drawable.ic_grid_view_24, layoutFactory3.accentColor, 23), new LinearLayout.LayoutParams(layoutFactory3.dp(26), layoutFactory3.dp(26)));
                        LinearLayout planColumn = layoutFactory3.column();
                        planColumn.addView(LayoutFactory.text(layoutFactory3, subscriptionPlan.name, 17.0f, true, 0, 8));
                        String description = subscriptionPlan.description;
                        // A blank description adds no row, so the card then shows only the plan
                        // name.
                        if (!kotlin.text.StringsKt.isBlank(description)) {
                            planColumn.addView(LayoutFactory.text(layoutFactory3, description, 12.0f, false, layoutFactory3.secondaryTextColor, 4), layoutFactory3.topMarginParams(5, -2));
                        }
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        layoutParams2.leftMargin = layoutFactory3.dp(12);
                        planCard.addView(planColumn, layoutParams2);
                        sheet.addView(planCard, layoutFactory3.topMarginParams(22, -2));
                        sheet.addView(layoutFactory3.infoRow(layoutFactory3.textColor, "套餐有效期", subscriptionPlan.periodDays + " 天"), layoutFactory3.topMarginParams(21, -2));
                        // A dailyQuota of 0 is shown as unlimited. Any other value, for example
                        // 50, is shown as that number of uses.
                        sheet.addView(layoutFactory3.infoRow(layoutFactory3.textColor, "每日 AI 额度", subscriptionPlan.dailyQuota == 0 ? "不限次数" : subscriptionPlan.dailyQuota + " 次"), layoutFactory3.topMarginParams(16, -2));
                        // free switches each label pair in this block between the claim wording
                        // and the paid wording.
                        sheet.addView(layoutFactory3.infoRow(layoutFactory3.accentColor, free ? "领取方式" : "支付方式", free ? "免费领取" : "支付宝"), layoutFactory3.topMarginParams(16, -2));
                        View divider = new View(mainActivity5);
                        divider.setBackgroundColor(layoutFactory3.dividerColor);
                        sheet.addView(divider, layoutFactory3.topMarginParams(21, 1));
                        LinearLayout totalRow = layoutFactory3.row();
                        totalRow.addView(LayoutFactory.text(layoutFactory3, free ? "本次领取" : "应付金额", 14.0f, true, 0, 8), new LinearLayout.LayoutParams(0, -2, 1.0f));
                        totalRow.addView(layoutFactory3.priceView(subscriptionPlan, 32.0f));
                        sheet.addView(totalRow, layoutFactory3.topMarginParams(17, -2));
                        TextView notice = LayoutFactory.text(layoutFactory3, free ? "每个账号每套餐可领取一次。" : "付款确认后自动生效，已有有效期会顺延。", 11.0f, false, layoutFactory3.secondaryTextColor, 4);
                        notice.setGravity(17);
                        sheet.addView(notice, layoutFactory3.topMarginParams(13, -2));
                        // The confirm button gets a kind 17 CandidateAction, which falls to the
                        // default branch. That branch dismisses this dialog first and then invokes
                        // deferredAction2.
                        Button button = layoutFactory3.button(free ? "确认领取" : ("确认并支付 ¥" + subscriptionPlan.formatPrice()), true, true, new CandidateAction(17, dialog, deferredAction2));
                        button.setTextSize(15.0f);
                        button.setMinimumHeight(layoutFactory3.dp(50));
                        sheet.addView(button, layoutFactory3.topMarginParams(16, -2));
                        // The secondary button only dismisses the dialog, so deferredAction2 never
                        // runs from it.
                        Button button2 = layoutFactory3.button(free ? "暂不领取" : "暂不开通", false, true, new DialogDismissTask(dialog, 4));
                        button2.setBackground(layoutFactory3.roundedBackground(0, 14));
                        button2.setTextColor(layoutFactory3.secondaryTextColor);
                        sheet.addView(button2, layoutFactory3.topMarginParams(5, -2));
                        // Caps the sheet at 84% of screen height and passes the cap to
                        // FixedHeightScrollView. For example, a 2000 px tall screen gives a 1680
                        // px limit.
                        int maxHeight = (int) (mainActivity5.getResources().getDisplayMetrics().heightPixels * 0.84f);
                        FixedHeightScrollView fixedHeightScrollView = new FixedHeightScrollView(mainActivity5, maxHeight);
                        fixedHeightScrollView.setBackground(LayoutFactory.cardBackground(layoutFactory3, layoutFactory3.backgroundColor, 28));
                        fixedHeightScrollView.setClipToOutline(true);
                        fixedHeightScrollView.setFillViewport(false);
                        fixedHeightScrollView.addView(sheet);
                        FrameLayout frameLayout = new FrameLayout(mainActivity5);
                        frameLayout.setPadding(layoutFactory3.dp(16), layoutFactory3.dp(8), layoutFactory3.dp(16), layoutFactory3.dp(16));
                        frameLayout.addView(fixedHeightScrollView, new FrameLayout.LayoutParams(-1, -2));
                        dialog.setContentView(frameLayout);
                        // A tap outside the sheet cancels it, just like the close icon.
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        // Window styling is applied after show(). getWindow can return null, and
                        // then the sheet keeps the default window settings.
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            window.getDecorView().setPadding(0, 0, 0, 0);
                            // Gravity 80 is Gravity.BOTTOM and flag 2 is FLAG_DIM_BEHIND, so the
                            // sheet sits at the bottom over a background dimmed to 0.42.
                            window.setGravity(80);
                            window.addFlags(2);
                            window.setDimAmount(0.42f);
                            // Width is the screen width capped at 460 dp. For example, a 1080 px
                            // screen at density 3 gives min(1080, 1380) = 1080 px, while a wider
                            // screen gets a 460 dp sheet.
                            window.setLayout(Math.min(window.getContext().getResources().getDisplayMetrics().widthPixels, layoutFactory3.dp(460)), -2);
                        }
                    }
                }
                // Every path of kind 5 returns Unit here, including the no-op and the login
                // prompt.
                return kotlin.Unit.INSTANCE;
            case 6:
                PinyinEngine rimeEngine = (PinyinEngine) this.target;
                ApiProvider apiProvider = (ApiProvider) payload;
                // Pending input is cleared even when the engine is not initialized, so no stale
                // letters survive a schema change.
                rimeEngine.input = "";
                if (rimeEngine.initialized) {
                    // NINE_KEY selects the t9 schema, and every other provider selects the full
                    // pinyin schema.
                    boolean schemaSelected = Rime.selectRimeSchema(apiProvider == ApiProvider.NINE_KEY ? "weike_t9" : "weike_pinyin");
                    if (schemaSelected) {
                        // The composition is cleared only after a successful switch. A failed
                        // selection leaves it untouched and the branch returns false.
                        Rime.clearRimeComposition();
                        chineseInput = true;
                    }
                }
                return chineseInput;
            case 7:
                // Kinds 7 to 11 forward the payload to static handlers on the input service and
                // return their result unchanged.
                return WeikeInputMethodService.onProductClicked((WeikeInputMethodService) this.target, (Product) payload);
            case 8:
                return WeikeInputMethodService.onModeSelected((WeikeInputMethodService) this.target, (InputMode) payload);
            case 9:
                return WeikeInputMethodService.onClipboardItemClicked((WeikeInputMethodService) this.target, (ClipboardItem) payload);
            case 10:
                return WeikeInputMethodService.onAskModeSelected((WeikeInputMethodService) this.target, (AskMode) payload);
            case 11:
                return WeikeInputMethodService.onClientClicked((WeikeInputMethodService) this.target, (ClientRecord) payload);
            case 12:
                ((KeyboardView) this.target).inputService.selectMode((InputMode) payload);
                return kotlin.Unit.INSTANCE;
            case 13:
                KeyboardView keyboardView = (KeyboardView) this.target;
                // hasLetters is reset before choosing. English mode commits only the candidate's
                // text, while other modes pass the whole PinyinCandidate.
                keyboardView.hasLetters = false;
                if (keyboardView.inputMode == InputMode.ENGLISH) {
                    keyboardView.inputService.chooseEnglishCandidate(((PinyinCandidate) payload).text);
                    return kotlin.Unit.INSTANCE;
                }
                keyboardView.inputService.chooseCandidate((PinyinCandidate) payload);
                return kotlin.Unit.INSTANCE;
            case 14:
                ((kotlin.jvm.functions.Function1) this.target).invoke((PinyinCandidate) payload);
                return kotlin.Unit.INSTANCE;
            // Kinds 15 and 16 run the same steps. The dialog in the ObjectRef must be set by now,
            // or UninitializedPropertyAccessException is thrown, and it is dismissed before the
            // auth request proceeds.
            case 15:
                Object openDialog = ((kotlin.jvm.internal.Ref.ObjectRef) payload).element;
                if (openDialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                ((Dialog) openDialog).dismiss();
                ((AuthRequest) this.target).proceed();
                return kotlin.Unit.INSTANCE;
            case 16:
                Object openDialog2 = ((kotlin.jvm.internal.Ref.ObjectRef) payload).element;
                if (openDialog2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                ((Dialog) openDialog2).dismiss();
                ((AuthRequest) this.target).proceed();
                return kotlin.Unit.INSTANCE;
            // Kind 17 and any other unlisted kind land here. The dialog is dismissed before the
            // deferred action runs, so the sheet is gone by the time that action starts.
            default:
                ((Dialog) this.target).dismiss();
                ((DeferredAction) payload).invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
