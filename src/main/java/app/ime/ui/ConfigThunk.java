/*
 * Supplies an endpoint config on demand. Kind 0 returns the stored config unchanged; any other
 * kind returns the input method service's resolveConfig result for it, computed again on every
 * call.
 */
package app.ime.ui;

import app.assistant2.ModelEndpointConfig;
import com.weike.ime.ime.WeikeInputMethodService;

public final class ConfigThunk implements A1.a_2 {

    public final int kind;

    public final ModelEndpointConfig config;

    public ConfigThunk(ModelEndpointConfig endpointConfig, int kind) {
        this.kind = kind;
        this.config = endpointConfig;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return this.config;
            default:
                return WeikeInputMethodService.resolveConfig(this.config);
        }
    }
}
