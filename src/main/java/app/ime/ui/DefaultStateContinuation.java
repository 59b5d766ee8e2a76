package app.ime.ui;

import app.assistant2.ModelEndpointConfig;
import app.assistant2.SchemaSelection;

/**
 * Two constant defaults, chosen by caseIndex. Case 0 gives a new ModelEndpointConfig with all
 * nulls and 31. Case 1 gives SchemaSelection.CUSTOM.
 */
public final class DefaultStateContinuation extends t1.g_2 implements A1.l_2 {
    public final int caseIndex;

    public DefaultStateContinuation(int arity, r1.d_2 completion, int caseIndex) {
        super(arity, completion);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object m(Object result) {
        switch (this.caseIndex) {
            case 0:
                b2.d_2.b0(result);
                return new ModelEndpointConfig(null, null, null, null, 31);
            default:
                b2.d_2.b0(result);
                return SchemaSelection.CUSTOM;
        }
    }

    @Override
    public final Object i(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Always builds with arity 1, whatever arity this instance was created with.
                return new DefaultStateContinuation(1, (r1.d_2) obj, 0).m(m1.h_2.a);
            default:
                return new DefaultStateContinuation(1, (r1.d_2) obj, 1).m(m1.h_2.a);
        }
    }
}
