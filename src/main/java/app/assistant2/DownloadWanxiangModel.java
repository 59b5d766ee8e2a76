package app.assistant2;

import java.io.File;

import app.ime.ui.ProgressUpdater;

public final class DownloadWanxiangModel extends t1.g_2 implements A1.p_2 {
    public Object result;
    public final DictBundleRepository installer;
    public final ProgressUpdater progress;

    public DownloadWanxiangModel(DictBundleRepository installer, ProgressUpdater progress, r1.d_2 continuation) {
        super(2, continuation);
        this.installer = installer;
        this.progress = progress;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        return ((DownloadWanxiangModel) this.j((K1.w_2) scope, (r1.d_2) continuation)).m(m1.h_2.a);
    }

    @Override
    public final r1.d_2 j(Object value, r1.d_2 continuation) {
        DownloadWanxiangModel task = new DownloadWanxiangModel(this.installer, this.progress, continuation);
        task.result = value;
        return task;
    }

    @Override
    public final Object m(Object state) {
        b2.d_2.b0(state);
        DictBundleRepository repository = this.installer;
        ProgressUpdater listener = this.progress;
        Object outcome;
        try {

            // Refreshed first so the check below sees what is on disk now.
            repository.refreshInstalledState();
            if (!repository.hasEnhancedDictionary()) throw new IllegalArgumentException("Download the enhanced dictionary first");
            File finalFile = new File(repository.context.getFilesDir(), "rime/user/wanxiang-lts-zh-hans.gram");
            // The partial file sits next to the target with a dot prefix.
            File part = new File(finalFile.getParentFile(), ".wanxiang-lts-zh-hans.gram.part");

            File parent = finalFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }

            try {
                DictBundleRepository.download(repository, a.a_2.t0("https://models.example/wanxiang-lts-zh-hans.gram"), part, listener);

                // The expected size and hash are fixed here. A change to the hosted file needs
                // both updated together.
                if (part.length() != 420012076L) throw new IllegalArgumentException("Wanxiang model size check failed");

                String sha256 = DictBundleRepository.sha256(part);
                if (!sha256.equalsIgnoreCase("099b3e378bfe3d65201a82bfd10b0479602f2492f7328b1ebe97a8d781056340")) {
                    throw new IllegalArgumentException("Wanxiang model SHA-256 check failed");
                }

                // The old model is removed only after the new file passes both checks, so a failed
                // download leaves it in place.
                if (finalFile.exists()) {
                    finalFile.delete();
                }

                boolean ok = part.renameTo(finalFile);

                if (!ok) {
                    throw new IllegalArgumentException("Unable to install Wanxiang model");
                }
                repository.onModelInstalled();
            } finally {
                // Runs on every path. After a successful rename the part file no longer exists.
                part.delete();
            }

            outcome = m1.h_2.a;
        } catch (Throwable error) {
            outcome = b2.d_2.o(error);
        }

        return new m1.e(outcome);
    }
}
