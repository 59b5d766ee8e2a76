/*
 * Choreographer frame callback that hands the frame time, in nanoseconds, to a static helper on
 * the input method service: n for mode 0 and T for any other mode. Like any FrameCallback, it runs
 * once per posting, so repeated frames need it posted again.
 */
package app.keyboard;

import android.view.Choreographer;

import com.weike.ime.ime.WeikeInputMethodService;

public final class ServiceFrameCallback implements Choreographer.FrameCallback {
    public final int mode;
    public final WeikeInputMethodService service;

    public ServiceFrameCallback(WeikeInputMethodService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void doFrame(final long frameTimeNanos) {
        switch (this.mode) {
            case 0: {
                WeikeInputMethodService.n(service, frameTimeNanos);
                return;
            }
            default: {
                WeikeInputMethodService.T(service, frameTimeNanos);
                return;
            }
        }
    }
}
