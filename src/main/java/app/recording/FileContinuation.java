/*
 * Continuation state for AsrClient.transcribeUpload, which also keeps a File across suspensions. m
 * saves the resumed value, sets the sign bit of label and calls transcribeUpload again with
 * itself. It passes the suspension marker through and wraps other results in m1.e.
 */
package app.recording;

import java.io.File;
import java.io.Serializable;

public final class FileContinuation extends t1.c_2 {
    public final AsrClient owner;
    public Object value;
    public File file;
    public int label;

    public FileContinuation(AsrClient owner, t1.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        Serializable transcribeUpload = this.owner.transcribeUpload(null, this);
        return transcribeUpload == s1.a_2.COROUTINE_SUSPENDED ? transcribeUpload : new m1.e(transcribeUpload);
    }
}
