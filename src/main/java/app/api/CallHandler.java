/*
 * Callback that receives the outcome of one call and hands it to the stored continuation. On a
 * response, h runs block on it, turns a throwable from block into a value through b2.d_2.o, and
 * calls t.c_2.d on the response. It then passes the value to k only when z() returns true. On an
 * IOException, g passes b2.d_2.o of the exception to k under the same z() check. In h every
 * variant except 1 follows these steps, and in g all variants behave alike.
 */
package app.api;

import java.io.IOException;

public final class CallHandler implements T1.d_2 {
    /**
     * Picks the branch in h and g; any value other than 0 to 3 takes the default branch, which
     * runs the same steps as 0, 2 and 3.
     */
    public final int variant;
    public final K1.h_2 continuation;
    public final A1.l_2 block;

    public CallHandler(K1.h_2 continuation, A1.l_2 block, int variant) {
        this.variant = variant;
        this.continuation = continuation;
        this.block = block;
    }

    @Override
    public final void h(X1.i call, T1.B_2 response) {
        Object obj;
        K1.h_2 cancellableContinuation;
        switch (this.variant) {
            case 0:
                // Every branch of h and g first passes the call to B1.j_2.e under the name "call",
                // before touching the response or the continuation.
                B1.j_2.e("call", call);
                try {
                    // A throwable from block does not escape; it becomes the value to deliver
                    // through b2.d_2.o. Only if that conversion itself throws is t.c_2.d called
                    // with the second throwable before that throwable propagates.
                    obj = this.block.i(response);
                } catch (Throwable th) {
                    try {
                        obj = b2.d_2.o(th);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            t.c_2.d(response, th2);
                        }
                    }
                }
                // Reached after both a normal result and a converted throwable, so in this branch
                // t.c_2.d receives null as its second argument exactly once per completed block.
                t.c_2.d(response, null);
                cancellableContinuation = this.continuation;
                // k is called only when z() returns true; otherwise the computed value is
                // discarded, after the response has already gone to t.c_2.d.
                if (cancellableContinuation.z()) {
                    cancellableContinuation.k(obj);
                }
                return;
            // Unlike the other variants, z() is checked before block runs, so block is skipped
            // entirely when z() returns false.
            case 1:
                cancellableContinuation = this.continuation;
                B1.j_2.e("call", call);
                try {
                    if (!cancellableContinuation.z()) {
                        // Release the response even when the caller is no longer waiting.
                        t.c_2.d(response, null);
                        return;
                    }
                    try {
                        obj = this.block.i(response);
                    } catch (Throwable th) {
                        // t.c_2.d gets the throwable, and the rethrow sends it to the outer catch.
                        // There it is converted with b2.d_2.o and delivered only under a second
                        // z() check.
                        t.c_2.d(response, th);
                        throw th;
                    }
                    t.c_2.d(response, null);
                    cancellableContinuation.k(obj);
                    return;
                } catch (Throwable th) {
                    Object failure = b2.d_2.o(th);
                    if (cancellableContinuation.z()) {
                        cancellableContinuation.k(failure);
                        return;
                    }
                    return;
                }
            case 2:
                B1.j_2.e("call", call);
                try {
                    obj = this.block.i(response);
                } catch (Throwable th) {
                    try {
                        obj = b2.d_2.o(th);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            t.c_2.d(response, th2);
                        }
                    }
                }
                t.c_2.d(response, null);
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.z()) {
                    cancellableContinuation.k(obj);
                }
                return;
            case 3:
                B1.j_2.e("call", call);
                try {
                    obj = this.block.i(response);
                } catch (Throwable th) {
                    try {
                        obj = b2.d_2.o(th);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            t.c_2.d(response, th2);
                        }
                    }
                }
                t.c_2.d(response, null);
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.z()) {
                    cancellableContinuation.k(obj);
                }
                return;
            default:
                B1.j_2.e("call", call);
                try {
                    obj = this.block.i(response);
                } catch (Throwable th) {
                    try {
                        obj = b2.d_2.o(th);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            t.c_2.d(response, th2);
                        }
                    }
                }
                t.c_2.d(response, null);
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.z()) {
                    cancellableContinuation.k(obj);
                }
                return;
        }
    }

    @Override
    public final void g(X1.i call, IOException e) {
        K1.h_2 cancellableContinuation;
        switch (this.variant) {
            case 0:
                B1.j_2.e("call", call);
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.z()) {
                    cancellableContinuation.k(b2.d_2.o(e));
                    return;
                }
                return;
            case 1:
                B1.j_2.e("call", call);
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.z()) {
                    cancellableContinuation.k(b2.d_2.o(e));
                    return;
                }
                return;
            case 2:
                B1.j_2.e("call", call);
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.z()) {
                    cancellableContinuation.k(b2.d_2.o(e));
                    return;
                }
                return;
            case 3:
                B1.j_2.e("call", call);
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.z()) {
                    cancellableContinuation.k(b2.d_2.o(e));
                    return;
                }
                return;
            default:
                B1.j_2.e("call", call);
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.z()) {
                    cancellableContinuation.k(b2.d_2.o(e));
                    return;
                }
                return;
        }
    }
}
