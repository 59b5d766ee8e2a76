/*
 * Supplier that captures a service, a draft flag, a session id, a key, an input mode and a source
 * string. On get it passes all of them to the service's static c0 and returns the result. All six
 * values are final, so every get uses the values from construction, not the service's current
 * state.
 */
package app.keyboard;

import app.function.ActionSupplier;
import com.weike.ime.ime.WeikeInputMethodService;

public final class ServiceSessionSupplier implements ActionSupplier {
    public final WeikeInputMethodService service;
    public final boolean fromDraft;
    public final long sessionId;
    public final String key;
    public final InputMode mode;
    public final String source;

    public ServiceSessionSupplier(WeikeInputMethodService service, boolean fromDraft, long sessionId, String key, InputMode mode, String source) {
        this.service = service;
        this.fromDraft = fromDraft;
        this.sessionId = sessionId;
        this.key = key;
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object get() {
        return WeikeInputMethodService.c0(
                service,
                fromDraft,
                sessionId,
                key,
                mode,
                source
        );
    }
}
