package app.ime.ui;

import app.assistant2.ModelConfig;
import app.assistant2.ModelEndpointConfig;
import app.assistant2.SchemaSelection;

/**
 * One class for two lookups, chosen by caseIndex. Case 0 returns state.endpoint and needs a
 * non-null state. Case 1 returns the endpoint's provider, or CUSTOM when state, endpoint or
 * provider is null.
 */
public final class VendorResolveContinuation extends t1.g_2 implements A1.l_2 {
    public final int caseIndex;
    public final ModelConfig state;

    public VendorResolveContinuation(ModelConfig state, r1.d_2 completion, int caseIndex) {
        super(1, completion);
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public final Object m(Object result) {
        ModelEndpointConfig modelEndpointConfig;
        SchemaSelection provider;
        switch (this.caseIndex) {
            case 0:
                b2.d_2.b0(result);
                return this.state.endpoint;
            default:
                b2.d_2.b0(result);
                ModelConfig modelConfig = this.state;
                return (modelConfig == null || (modelEndpointConfig = modelConfig.endpoint) == null || (provider = modelEndpointConfig.provider) == null) ? SchemaSelection.CUSTOM : provider;
        }
    }

    @Override
    public final Object i(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Each call makes a new instance with the same case and state, and runs it at
                // once.
                return new VendorResolveContinuation(this.state, (r1.d_2) obj, 0).m(m1.h_2.a);
            default:
                return new VendorResolveContinuation(this.state, (r1.d_2) obj, 1).m(m1.h_2.a);
        }
    }
}
