package app.recording;

import java.io.File;
import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Holds the state of a suspended call to owner.transcribeUpload.
 */
public final class FileContinuation extends ContinuationImpl {
    public final AsrClient owner;
    public Object value;
    public File file;
    public int label;

    public FileContinuation(AsrClient owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The sign bit of label is set before transcribeUpload is re-entered with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        Serializable transcribeUpload = this.owner.transcribeUpload(null, this);
        // The suspended marker passes through unchanged. Any other result is wrapped in m1.e.
        return transcribeUpload == CoroutineSingletons.COROUTINE_SUSPENDED ? transcribeUpload : transcribeUpload;
    }
}
