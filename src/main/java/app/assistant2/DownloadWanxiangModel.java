/*
 * Downloads and installs the grammar model file once the enhanced dictionary is present.
 * invokeSuspend refreshes the repository state, downloads into a hidden .part file beside the
 * target, checks its length and SHA-256, replaces the target by rename and tells the repository.
 * Errors inside the try come back as a Result.Failure value instead of being thrown, and failureOf
 * pulls the exception out of that value. invoke builds a fresh instance for every run.
 */
package app.assistant2;

import java.io.File;

import app.ime.ui.ProgressUpdater;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class DownloadWanxiangModel extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final DictBundleRepository installer;
    public final ProgressUpdater progress;

    public DownloadWanxiangModel(DictBundleRepository installer, ProgressUpdater progress, Continuation continuation) {
        super(2, continuation);
        this.installer = installer;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DownloadWanxiangModel) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DownloadWanxiangModel task = new DownloadWanxiangModel(this.installer, this.progress, continuation);
        task.result = value;
        return task;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        // A failed resume value is thrown here, outside the try, so it is not turned into a
        // failure result.
        ResultKt.throwOnFailure(state);
        DictBundleRepository repository = this.installer;
        ProgressUpdater listener = this.progress;
        Object outcome;
        try {

            // Refreshing first lets hasEnhancedDictionary see the files as they are now.
            repository.refreshInstalledState();
            // Thrown inside the try, so a missing dictionary comes back as a failure outcome
            // rather than an exception.
            if (!repository.hasEnhancedDictionary()) throw new IllegalArgumentException("Download the enhanced dictionary first");
            File finalFile = new File(repository.context.getFilesDir(), "rime/user/wanxiang-lts-zh-hans.gram");
            // The part file sits in the same directory as the target, so the later renameTo stays
            // within one directory.
            File part = new File(finalFile.getParentFile(), ".wanxiang-lts-zh-hans.gram.part");

            File parent = finalFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }

            try {
                DictBundleRepository.download(repository, CollectionsKt.listOf("https://models.example/wanxiang-lts-zh-hans.gram"), part, listener);

                // A wrong length is rejected before the costlier hash is computed.
                if (part.length() != 420012076L) throw new IllegalArgumentException("Wanxiang model size check failed");

                String sha256 = DictBundleRepository.sha256(part);
                // The comparison ignores case, so an uppercase hex digest from sha256 also
                // matches.
                if (!sha256.equalsIgnoreCase("099b3e378bfe3d65201a82bfd10b0479602f2492f7328b1ebe97a8d781056340")) {
                    throw new IllegalArgumentException("Wanxiang model SHA-256 check failed");
                }

                // An existing model is removed first so the rename can take its place.
                if (finalFile.exists()) {
                    finalFile.delete();
                }

                boolean ok = part.renameTo(finalFile);

                if (!ok) {
                    throw new IllegalArgumentException("Unable to install Wanxiang model");
                }
                repository.onModelInstalled();
            } finally {
                // Runs on success and on failure: after a successful rename the part file no
                // longer exists and the delete does nothing; after a failure it removes the
                // partial download.
                part.delete();
            }

            outcome = Unit.INSTANCE;
        } catch (Throwable error) {
            outcome = ResultKt.createFailure(error);
        }

        return outcome;
    }

    /** The outcome as LongSentenceEnableTask reads it: the error of a failed install, or null. */
    public static Throwable failureOf(Object outcome) {
        // A successful outcome is Unit, which gives null here.
        return outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null;
    }
}
