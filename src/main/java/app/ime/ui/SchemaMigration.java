/*
 * Runs as a coroutine body that migrates the RIME data under the app's files directory. It deletes
 * two files from rime/user, then, if the repository finds a schema directory holding
 * weike_pinyin.schema.yaml as a regular file, copies that file into rime/shared, rime/shared/build
 * and rime/user/build. Any Throwable raised during this work is caught and returned as a Result
 * failure instead of being thrown, and success returns Unit, so callers must inspect the returned
 * value to tell the two apart.
 */
package app.ime.ui;

import android.content.Context;

import app.assistant2.DictBundleRepository;

import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SchemaMigration extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DictBundleRepository installer;

    public SchemaMigration(DictBundleRepository dictBundleRepository, Continuation continuation) {
        super(2, continuation);
        this.installer = dictBundleRepository;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation builds a fresh instance through create and starts it with Unit as the
        // initial result.
        return ((SchemaMigration) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only the repository is carried over; the scope argument is not stored.
        return new SchemaMigration(this.installer, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object failure;
        // Rethrows if the coroutine was resumed with a failure, before any file is touched.
        ResultKt.throwOnFailure(result);
        DictBundleRepository dictBundleRepository = this.installer;
        Context context = dictBundleRepository.context;
        try {
            // Drop the old grammar files and refresh every copy of the schema.
            File file = new File(new File(context.getFilesDir(), "rime"), "user");
            // delete returns false for a missing file and the result is ignored, so running the
            // migration twice is harmless.
            new File(file, "wanxiang-lts-zh-hans.gram").delete();
            new File(file, ".wanxiang_enabled").delete();
            File findSchemaDir = dictBundleRepository.findSchemaDir();
            File file2 = null;
            // When no schema directory is found or the file is not a regular file, no copies are
            // made and the call still returns Unit.
            if (findSchemaDir != null) {
                File file3 = new File(findSchemaDir, "weike_pinyin.schema.yaml");
                if (file3.isFile()) {
                    file2 = file3;
                }
            }
            if (file2 != null) {
                DictBundleRepository.copyFile(file2, new File(new File(new File(context.getFilesDir(), "rime"), "shared"), "weike_pinyin.schema.yaml"));
                DictBundleRepository.copyFile(file2, new File(new File(new File(new File(context.getFilesDir(), "rime"), "shared"), "build"), "weike_pinyin.schema.yaml"));
                DictBundleRepository.copyFile(file2, new File(new File(file, "build"), "weike_pinyin.schema.yaml"));
            }
            // Reached only after both deletes and any copies finished without throwing.
            failure = Unit.INSTANCE;
        } catch (Throwable error) {
            failure = ResultKt.createFailure(error);
        }
        return failure;
    }
}
