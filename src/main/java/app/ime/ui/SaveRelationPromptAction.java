package app.ime.ui;

import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;
import com.weike.ime.MainActivity;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** 保存提示词 for the relation prompt (SaveRelationListener kind 0): runs SavePromptNameCoroutine. */
public final class SaveRelationPromptAction implements Function0 {
    public final MainActivity activity;
    public final Ref.ObjectRef selected;
    public final EditText field;
    public final Ref.ObjectRef prompts;

    public SaveRelationPromptAction(MainActivity activity, Ref.ObjectRef selected, EditText field, Ref.ObjectRef prompts) {
        this.activity = activity;
        this.selected = selected;
        this.field = field;
        this.prompts = prompts;
    }

    @Override
    public Object invoke() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                SettingsJobs.job(new SavePromptNameCoroutine(selected, prompts, field, activity)));
        return Unit.INSTANCE;
    }
}
