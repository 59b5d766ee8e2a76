package app.ime.ui;

import android.widget.Button;
import android.widget.EditText;

import app.assistant2.AppConstants;
import com.weike.ime.MainActivity;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * 帮你说 relation picker (ActionRunner kind 0 with OptionViewBinder kind 1 as the choice
 * listener): a chosen relation labels the button and loads its saved prompt, else the preset.
 */
public final class RelationPickerAction implements Function0 {
    public final MainActivity activity;
    public final List items;
    public final Ref.ObjectRef selected;
    public final Ref.ObjectRef button;
    public final EditText field;
    public final Ref.ObjectRef prompts;

    public RelationPickerAction(MainActivity activity, List items, Ref.ObjectRef selected, Ref.ObjectRef button,
                                EditText field, Ref.ObjectRef prompts) {
        this.activity = activity;
        this.items = items;
        this.selected = selected;
        this.button = button;
        this.field = field;
        this.prompts = prompts;
    }

    @Override
    public Object invoke() {
        activity.dialogs().showOptionList("选择聊天关系", "为不同聊天对象配置独立的提示词。", items,
                items.indexOf(selected.element), new OptionViewBinder(selected, items, button, field, prompts));
        return Unit.INSTANCE;
    }
}
