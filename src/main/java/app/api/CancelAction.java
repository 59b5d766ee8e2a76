/*
 * Wraps an OkHttp Call in a no-argument function that cancels it; every variant does the same and
 * returns Unit.
 */
package app.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.Call;

public final class CancelAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int variant;
    public final Call call;

    public CancelAction(Call httpCall, int i) {
        this.variant = i;
        this.call = httpCall;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // OkHttp accepts cancel on a call that has already finished or been cancelled, so
                // repeated invocations do no harm.
                this.call.cancel();
                return Unit.INSTANCE;
            default:
                this.call.cancel();
                return Unit.INSTANCE;
        }
    }
}
