/*
 * Packs several deferred UI actions into one Function0, chosen by kind, with an owner and two
 * arguments whose types depend on the kind. Each case casts owner, first and second to the types
 * it needs, so a caller must pair every kind with matching objects or invoke fails with
 * ClassCastException. The cases load an image thumbnail, show the keyboard, build a delete-model
 * confirmation dialog, start a purchase, save a nickname, open a customer material and save a
 * product. Each returns Unit unless it throws.
 */
package app.ime.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weike.ime.ImagePickerActivity;
import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.api.AppUser;
import app.api.SubscriptionPlan;
import app.assistant2.ModelConfig;
import app.customer.ClientRecord;
import app.customer.CustomerMaterial;
import app.customer.Product;
import app.customer.SalesRepository;
import app.ui.ThemedDialogs;

public final class DeferredAction implements kotlin.jvm.functions.Function0 {

    public final int kind;

    /**
     * Typed as KeyEvent.Callback because some kinds pass an activity and others an EditText, and
     * both implement that interface.
     */
    public final KeyEvent.Callback owner;

    public final Object first;

    public final Object second;

    public DeferredAction(int kind, KeyEvent.Callback owner, Object first, Object second) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object secondArg = this.second;
        KeyEvent.Callback callback = this.owner;
        Object firstArg = this.first;
        switch (this.kind) {
            case 0:
                ImagePickerActivity imagePickerActivity = (ImagePickerActivity) callback;
                Uri uri = (Uri) firstArg;
                // The requested thumbnail size is 288 by 288. Any throwable from loading, such as
                // a bad URI, leaves thumbnail null, which clears the image.
                Object thumbnail;
                try {
                    thumbnail = imagePickerActivity.getContentResolver().loadThumbnail(uri, new Size(288, 288), null);
                } catch (Throwable error) {
                    thumbnail = kotlin.ResultKt.createFailure(error);
                }
                if (thumbnail instanceof kotlin.Result.Failure) {
                    thumbnail = null;
                }
                // The view update goes through runOnUiThread, so this case itself may run off the
                // main thread.
                imagePickerActivity.runOnUiThread(showThumbnail((ImageView) secondArg, (Bitmap) thumbnail));
                return unit;
            case 1:
                InputMethodManager inputMethodManager = (InputMethodManager) firstArg;
                // Focusing, moving the cursor to the end and posting the follow-up happen only
                // when shouldShowKeyboard returns true; otherwise this case does nothing.
                if (MainActivity.shouldShowKeyboard(inputMethodManager, (MainActivity) secondArg)) {
                    EditText input = (EditText) callback;
                    input.requestFocus();
                    input.setSelection(input.getText().length());
                    // Posting makes the PostedAction run on a later message of the field's thread,
                    // after the focus request has been made.
                    input.post(new PostedAction(0, inputMethodManager, input));
                }
                return unit;
            case 2:
                // The dialog does not exist yet when the button listeners are created. They get
                // this ref instead, which is filled at the end, so they can reach the dialog
                // later.
                kotlin.jvm.internal.Ref.ObjectRef dialogRef = new kotlin.jvm.internal.Ref.ObjectRef();
                MainActivity mainActivity = (MainActivity) callback;
                LinearLayout buttonRow = new LinearLayout(mainActivity);
                Button cancelButton = ThemedDialogs.createButtonDefault(mainActivity.getDialogs(), "\u53D6\u6D88", false, false, new RefClickListener(0, dialogRef), 6);
                // A width of 0 with weight 1 splits the row evenly between the two buttons, and
                // the 10 dp end margin separates them.
                ViewGroup.MarginLayoutParams cancelParams = new LinearLayout.LayoutParams(0, mainActivity.dp(48), 1.0F);
                cancelParams.setMarginEnd(mainActivity.dp(10));
                buttonRow.addView(cancelButton, cancelParams);
                ThemedDialogs dialogs = mainActivity.getDialogs();
                ModelConfig modelConfig = (ModelConfig) firstArg;
                kotlin.jvm.internal.Ref.ObjectRef parentRef = (kotlin.jvm.internal.Ref.ObjectRef) secondArg;
                Button deleteButton = dialogs.createButton("\u786E\u8BA4\u5220\u9664", true, true, new ConfirmClickListener(mainActivity, modelConfig, dialogRef, parentRef, 2));
                buttonRow.addView(deleteButton, new LinearLayout.LayoutParams(0, mainActivity.dp(48), 1.0F));
                dialogRef.element = ThemedDialogs.createDialogDefault(mainActivity.getDialogs(), "\u5220\u9664\u6A21\u578B\uFF1F",
                        new StringBuilder("\u786E\u5B9A\u5220\u9664\u300C").append(modelConfig.name)
                                .append("\u300D\u5417\uFF1F\u5220\u9664\u540E\uFF0C\u5173\u8054\u4E1A\u52A1\u5C06\u6062\u590D\u4E3A\u672A\u914D\u7F6E\uFF0C\u53EF\u91CD\u65B0\u6DFB\u52A0\u5E76\u9009\u62E9\u3002").toString(),
                        new View(mainActivity), buttonRow, 16);
                return unit;
            case 3:
                ((MainActivity) callback).startPurchase((SubscriptionPlan) firstArg, (String) secondArg, null);
                return unit;
            case 4:
                EditText editText = (EditText) callback;
                // The 40-character limit is checked on the untrimmed text. For example, 39 letters
                // plus two trailing spaces (41) is rejected even though the stored value would be
                // 39. The IllegalArgumentException propagates to the caller.
                if (editText.getText().length() > 40) {
                    throw new IllegalArgumentException("\u663E\u793A\u540D\u79F0\u6700\u591A 40 \u5B57");
                }
                ((SharedPreferences) firstArg).edit().putString(("nickname_" + ((AppUser) secondArg).id), kotlin.text.StringsKt.trim(editText.getText().toString()).toString()).apply();
                return unit;
            case 5:
                String clientId = ((ClientRecord) firstArg).id;
                MarketingActivity.openMaterial((MarketingActivity) callback, clientId, (CustomerMaterial) secondArg, null, 4);
                return unit;
            default:
                EditText nameInput = (EditText) firstArg;
                MarketingActivity marketingActivity = (MarketingActivity) callback;
                marketingActivity.validateRequiredText(nameInput, "\u8BF7\u586B\u5199\u4EA7\u54C1\u540D\u79F0");
                Product existing = (Product) secondArg;
                String id;
                // Editing keeps the existing id. A new product gets a fresh UUID, but only after
                // checking that store is initialized, which throws
                // UninitializedPropertyAccessException if it is not.
                if (existing != null) {
                    id = existing.id;
                } else {
                    if (marketingActivity.store == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    id = SalesRepository.newUuid();
                }
                // The name is saved exactly as typed, without trimming.
                String name = nameInput.getText().toString();
                Product product = new Product(id, name);
                SalesRepository salesRepository = marketingActivity.store;
                if (salesRepository == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                ArrayList products = salesRepository.loadProducts();
                // Dropping every product with the same id and then appending the new one replaces
                // an edited product but moves it to the end. For example, editing b in [a, b, c]
                // gives [a, c, b].
                ArrayList remaining = new ArrayList();
                Iterator productIterator = products.iterator();
                while (true) {
                    if (!productIterator.hasNext()) {
                        break;
                    }
                    Object next = productIterator.next();
                    if (!((Product) next).id.equals(id)) {
                        remaining.add(next);
                    }
                }
                salesRepository.saveProducts((ArrayList) kotlin.collections.CollectionsKt.plus(remaining, product));
                // Only a newly created product becomes the selected one; an edit leaves the
                // selection alone.
                if (existing == null) {
                    SalesRepository selectionRepository = marketingActivity.store;
                    if (selectionRepository == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    selectionRepository.selectProduct(id);
                }
                return unit;
        }
    }

    /** The thumbnail step's UI update: shows the loaded bitmap (null clears the view). */
    private static Runnable showThumbnail(ImageView imageView, Bitmap bitmap) {
        return () -> imageView.setImageBitmap(bitmap);
    }
}
