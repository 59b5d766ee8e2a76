/*
 * Runnable that passes a float offset to a static helper on the input method service: i0 for mode
 * 0 and S for any other mode. The offset is fixed at construction, so a delayed run uses the value
 * from when the runnable was built.
 */
package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;

public final class ServiceOffsetRunnable implements Runnable {
    public final int mode;
    public final WeikeInputMethodService service;
    public final float offset;

    public ServiceOffsetRunnable(WeikeInputMethodService service, float offset, int mode) {
        this.mode = mode;
        this.service = service;
        this.offset = offset;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WeikeInputMethodService.i0(service, this.offset);
                return;
            default:
                WeikeInputMethodService.S(service, this.offset);
                return;
        }
    }
}
