/*
 * Supplier that captures one string and, on get, hands it to a static helper on the input method
 * service chosen by mode: H for 0, U for 1, i for 2 and R for any other value. It returns the
 * helper's result.
 */
package app.keyboard;

import app.function.ActionSupplier;
import com.weike.ime.ime.WeikeInputMethodService;

public final class ServiceStringSupplier implements ActionSupplier {
    public final int mode;
    public final WeikeInputMethodService service;
    public final String text;

    public ServiceStringSupplier(WeikeInputMethodService service, String text, int mode) {
        this.mode = mode;
        this.service = service;
        this.text = text;
    }

    @Override
    public final Object get() {
        // Each get calls the helper again; nothing is cached between calls.
        switch (this.mode) {
            case 0: {
                String value = this.text;
                return WeikeInputMethodService.H(service, value);
            }
            case 1: {
                String value = this.text;
                return WeikeInputMethodService.U(service, value);
            }
            case 2: {
                String value = this.text;
                return WeikeInputMethodService.i(service, value);
            }
            default: {
                String value = this.text;
                return WeikeInputMethodService.R(service, value);
            }
        }
    }
}
