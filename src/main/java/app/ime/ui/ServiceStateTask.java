/*
 * A supplier over a ModelRoute: mode 0 returns the route's endpoint, and any other mode asks the
 * input method service to resolve the whole route.
 */
package app.ime.ui;

import com.weike.ime.ime.WeikeInputMethodService;

import app.api.ModelRoute;
import app.func.ActionSupplier;

public final class ServiceStateTask implements ActionSupplier {
    public final int mode;
    public final ModelRoute service;

    public ServiceStateTask(ModelRoute route, int mode) {
        this.mode = mode;
        this.service = route;
    }

    @Override
    public final Object run() {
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
