/*
 * Carries the suspended progress of the service's ask workflow, with fields for the service,
 * workflow, request, start time, result and state. On resume it stores the value, sets the state's
 * sign bit, and re-enters processAskWorkflow. The call passes null, 0L and null for the other
 * arguments, together with itself.
 */
package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;

import callbacks.Continuation;
import coroutines.SuspendContinuation;
import app.action.Action;

public final class ProcessAskContinuation extends SuspendContinuation {
    public WeikeInputMethodService lastService;
    public InputMode workflow;
    public Action askRequest;
    public long startTime;
    public Object result;
    /**
     * invokeSuspend ORs in the sign bit, so any lower bits survive each resume.
     */
    public int state;
    public final WeikeInputMethodService service;

    public ProcessAskContinuation(WeikeInputMethodService weikeInputMethodService, Continuation continuation) {
        super(continuation);
        this.service = weikeInputMethodService;
    }

    // Stores the result, flags the state as resumed and re-enters the suspended method.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.service.processAskWorkflow(null, 0L, null, this);
    }
}
