/*
 * Supplies threads for the Rime work: mode 0 creates a thread named "Vertick-Rime" at priority 6,
 * one above the normal priority of 5. Any other mode delegates to
 * WeikeInputMethodService.createThread.
 */
package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;

import java.util.concurrent.ThreadFactory;

public final class RimeThreadFactory implements ThreadFactory {
    public final int mode;

    public RimeThreadFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Thread thread = new Thread(runnable, "Vertick-Rime");
                thread.setPriority(6);
                return thread;
            default:
                return WeikeInputMethodService.createThread(runnable);
        }
    }
}
