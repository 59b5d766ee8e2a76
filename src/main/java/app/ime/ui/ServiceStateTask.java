package app.ime.ui;

import com.weike.ime.ime.WeikeInputMethodService;

import app.api.ModelRoute;
import kotlin.jvm.functions.Function0;

/**
 * mode 0 returns the route's endpoint, and any other mode resolves the route through the service.
 */
public final class ServiceStateTask implements Function0 {
    public final int mode;
    public final ModelRoute service;

    public ServiceStateTask(ModelRoute route, int mode) {
        this.mode = mode;
        this.service = route;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                return this.service.endpoint;
            }
            default: {
                return WeikeInputMethodService.resolveRoute(this.service);
            }
        }
    }
}
