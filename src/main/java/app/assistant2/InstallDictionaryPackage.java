/*
 * Installs a dictionary bundle. It validates the id, version, URLs and checksum, downloads the zip
 * into a hidden .part file under dictRoot, checks its size and SHA-256, unpacks it into a staging
 * directory and checks the required files. It then renames staging to id/version and activates it.
 * Errors inside the try come back as a Result.Failure value and success returns Unit; once staging
 * is created, both it and the .part file are deleted whether the install succeeds or fails.
 */
package app.assistant2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import kotlin.text.Regex;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class InstallDictionaryPackage extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object result;
    /**
     * invokeSuspend reads its id, version, urls, sha256 and size.
     */
    public final DictBundle request;
    public final DictBundleRepository installer;
    public final Function1 reporter;

    public InstallDictionaryPackage(DictBundle request, DictBundleRepository installer, Function1 reporter, Continuation continuation) {
        super(2, continuation);

        this.request = request;
        this.installer = installer;
        this.reporter = reporter;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InstallDictionaryPackage) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        InstallDictionaryPackage task = new InstallDictionaryPackage(this.request, this.installer, this.reporter, continuation);
        task.result = value;
        return task;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        // A failed resume value is thrown before the try, so it is not turned into a failure
        // result.
        ResultKt.throwOnFailure(state);
        DictBundle bundle = this.request;
        DictBundleRepository repository = this.installer;
        Function1 progress = this.reporter;
        Object outcome;
        Throwable failure;
        try {
            Regex idPattern = DictBundleRepository.idPattern;
            String id = bundle.id;

            String checksum = bundle.sha256;
            String version = bundle.version;
            List<String> urls = bundle.urls;
            // id and version are checked against the repository patterns before they are joined
            // into file paths below.
            if (!idPattern.matches(id)) {
                throw new IllegalArgumentException("Invalid dictionary package id");
            } else if (!DictBundleRepository.versionPattern.matches(version)) {
                throw new IllegalArgumentException("Invalid dictionary package version");
            } else if (urls.isEmpty()) {
                throw new IllegalArgumentException("No download URL for dictionary package");
            } else if (!Pattern.compile("[a-fA-F0-9]{64}").matcher(checksum).matches()) {
                throw new IllegalArgumentException("Invalid dictionary package checksum");
            } else {
                File root = repository.dictRoot;
                File finalDir = new File(root, id + "/" + version);
                // For id X and version Y the target is dictRoot/X/Y and the download goes to
                // dictRoot/.X-Y.zip.part.
                File part = new File(root, "." + id + "-" + version + ".zip.part");
                File partParent = part.getParentFile();
                if (partParent != null) {
                    partParent.mkdirs();
                }

                DictBundleRepository.download(repository, urls, part, progress);
                long size = bundle.size;
                // A size of 0 or less skips the length check, leaving only the checksum to verify
                // such bundles; a failed check here leaves the part file in place, since the
                // finally below is not yet active.
                if (size > 0L && part.length() != size) {
                    throw new IllegalArgumentException("Dictionary package size check failed");
                } else {
                    String actual = DictBundleRepository.sha256(part);
                    if (!checksum.equalsIgnoreCase(actual)) throw new IllegalArgumentException("Dictionary package SHA-256 check failed");

                    File staging = new File(root, ".staging-" + id + "-" + version);
                    // Leftovers from an earlier run are removed so the unzip starts in an empty
                    // directory.
                    FilesKt.deleteRecursively(staging);
                    staging.mkdirs();

                    try {

                        DictBundleRepository.unzip(part, staging);

                        Iterable schemaFiles = DictBundleRepository.requiredSchemaFiles;
                        ArrayList missingFiles = new ArrayList();

                        // Every missing name is collected instead of stopping at the first, so the
                        // error message lists all of them.
                        for (Object entry : schemaFiles) {
                            String name = (String) entry;
                            if (!(new File(staging, name)).isFile()) {
                                missingFiles.add(entry);
                            }
                        }

                        Iterable prebuiltFiles = DictBundleRepository.prebuiltFiles;
                        ArrayList missingPrebuiltDataFiles = new ArrayList();

                        for (Object entry : prebuiltFiles) {
                            String name = (String) entry;
                            // Prebuilt files are looked up under build/ inside staging, while
                            // schema and enhancement files sit at its top level.
                            if (!(new File(staging, "build/" + name)).isFile()) {
                                missingPrebuiltDataFiles.add(entry);
                            }
                        }

                        Iterable enhancementFiles = DictBundleRepository.enhancementFiles;
                        ArrayList missingEnhancementFiles = new ArrayList();

                        for (Object entry : enhancementFiles) {
                            String name = (String) entry;
                            if (!(new File(staging, name)).isFile()) {
                                missingEnhancementFiles.add(entry);
                            }
                        }

                        // Only the first failing group is reported, in the order schema, prebuilt,
                        // enhancement, then table size.
                        if (!missingFiles.isEmpty()) {
                            throw new IllegalArgumentException(("Dictionary package is missing schema files: " + missingFiles).toString());
                        } else if (!missingPrebuiltDataFiles.isEmpty()) {
                            throw new IllegalArgumentException(("Dictionary package is missing prebuilt files: " + missingPrebuiltDataFiles).toString());
                        } else if (!missingEnhancementFiles.isEmpty()) {
                            throw new IllegalArgumentException(("Dictionary package is missing enhancement resources: " + missingEnhancementFiles).toString());
                        } else if ((new File(staging, "build/weike_pinyin.table.bin")).length() < 1000000L) {
                            throw new IllegalArgumentException("Dictionary package table is invalid");
                        } else {
                            File parent = finalDir.getParentFile();
                            if (parent != null) parent.mkdirs();
                            // Any earlier install of the same id and version is deleted first, so
                            // a reinstall replaces it.
                            FilesKt.deleteRecursively(finalDir);
                            boolean installed = staging.renameTo(finalDir);
                            if (installed) {
                                // The package is activated only after the rename has succeeded.
                                repository.activatePackage(finalDir);
                            } else {
                                throw new IllegalArgumentException("Unable to install dictionary package");
                            }
                        }
                    } finally {
                        // After a successful rename the staging path no longer exists, so this
                        // delete only matters on failure.
                        FilesKt.deleteRecursively(staging);
                        part.delete();
                    }

                }
            }

            outcome = Unit.INSTANCE;

            return outcome;
        } catch (Throwable error) {
            failure = error;
        }

        outcome = ResultKt.createFailure(failure);
        return outcome;
    }
}
