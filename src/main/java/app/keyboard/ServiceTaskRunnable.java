/*
 * Runnable that calls one static helper on the input method service chosen by mode: l for 0, h0
 * for 1, s0 for 2 and w for any other value, including negatives. It holds no other state, so
 * every run repeats the same call.
 */
package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;

public final class ServiceTaskRunnable implements Runnable {
    public final int mode;
    public final WeikeInputMethodService service;

    public ServiceTaskRunnable(WeikeInputMethodService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                WeikeInputMethodService.l(service);
                return;
            case 1:
                WeikeInputMethodService.h0(service);
                return;
            case 2:
                WeikeInputMethodService.s0(service);
                return;
            default:
                WeikeInputMethodService.w(service);
                return;
        }
    }
}
