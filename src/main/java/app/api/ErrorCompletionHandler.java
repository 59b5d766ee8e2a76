/*
 * A one-argument callback that cancels the held OkHttp call whenever it is invoked, ignoring its
 * argument and returning Unit. All nine branches of the kind switch, default included, do exactly
 * the same thing, so kind never changes behaviour.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import okhttp3.Call;

public final class ErrorCompletionHandler implements Function1 {
    public final int kind;
    /**
     * The call stays referenced for as long as the handler lives, so invoking the handler later
     * still reaches the same request.
     */
    public final Call call;

    public ErrorCompletionHandler(Call httpCall, int i) {
        this.kind = i;
        this.call = httpCall;
    }

    @Override
    public final Object invoke(Object obj) {
        // OkHttp's cancel has no effect on a call that has already completed, so running this
        // handler after the response arrives is harmless.
        switch (this.kind) {
            case 0:
                this.call.cancel();
                return Unit.INSTANCE;
            case 1:
                this.call.cancel();
                return Unit.INSTANCE;
            case 2:
                this.call.cancel();
                return Unit.INSTANCE;
            case 3:
                this.call.cancel();
                return Unit.INSTANCE;
            case 4:
                this.call.cancel();
                return Unit.INSTANCE;
            case 5:
                this.call.cancel();
                return Unit.INSTANCE;
            case 6:
                this.call.cancel();
                return Unit.INSTANCE;
            case 7:
                this.call.cancel();
                return Unit.INSTANCE;
            default:
                this.call.cancel();
                return Unit.INSTANCE;
        }
    }
}
