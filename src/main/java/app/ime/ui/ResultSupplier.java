/*
 * A deferred action whose meaning depends on kind, all using one int value. Kind 0 switches a
 * MarketingActivity to page value and re-renders it. Kind 1 selects candidate value through Rime
 * for a PinyinEngine and returns the rebuilt state. Any other kind returns what the input method
 * service's selectCandidateAt gives for value.
 */
package app.ime.ui;

import app.keyboard.PinyinEngine;
import app.keyboard.PinyinSessionState;

import com.osfans.trime.core.Rime;
import com.weike.ime.MarketingActivity;
import com.weike.ime.ime.WeikeInputMethodService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultSupplier implements Function0 {
    public final int kind;
    public final Object owner;
    public final int value;

    /**
     * Arguments come in the order value, kind, owner. For example, new ResultSupplier(2, 0,
     * activity) sets currentPage to 2 and renders.
     */
    public ResultSupplier(int i, int i2, Object obj) {
        this.kind = i2;
        this.owner = obj;
        this.value = i;
    }

    @Override // A1.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MarketingActivity marketingActivity = (MarketingActivity) this.owner;
                marketingActivity.currentPage = this.value;
                marketingActivity.render();
                return Unit.INSTANCE;
            case 1:
                PinyinEngine pinyinEngine = (PinyinEngine) this.owner;
                int iIntValue = this.value;
                // An uninitialized engine or a negative index returns a new PinyinSessionState
                // without calling Rime.
                if (!pinyinEngine.initialized || iIntValue < 0) {
                    return new PinyinSessionState();
                }
                // input is cleared before the selection, so buildState runs with an empty input
                // string.
                pinyinEngine.input = "";
                Rime.selectRimeCandidate(iIntValue, true);
                return pinyinEngine.buildState();
            default:
                return WeikeInputMethodService.selectCandidateAt((WeikeInputMethodService) this.owner, this.value);
        }
    }
}
