/*
 * Two-argument function that forwards a byte array and an int to one of two static helpers on the
 * input method service and returns the helper's result. Mode 0 uses C and any other mode uses K.
 */
package app.keyboard;

import app.function.SuspendFunction2;
import com.weike.ime.ime.WeikeInputMethodService;

public final class ServiceBytesFunction implements SuspendFunction2 {
    public final int mode;
    public final WeikeInputMethodService service;

    public ServiceBytesFunction(WeikeInputMethodService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final Object invoke(final Object bytes, final Object value) {
        switch (this.mode) {
            case 0: {
                // The second argument must be an Integer; a null there fails on unboxing.
                return WeikeInputMethodService.C(service, (byte[]) bytes, (int) value);
            }
            default: {
                return WeikeInputMethodService.K(service, (byte[]) bytes, (int) value);
            }
        }
    }
}
