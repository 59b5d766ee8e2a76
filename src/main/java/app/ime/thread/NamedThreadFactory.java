/*
 * Creates threads that all share the one name given at construction and carry the configured
 * daemon flag, for any executor that accepts a ThreadFactory.
 */
package app.ime.thread;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String name;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String name = this.name;
        // The name is checked for null on each thread creation, not in the constructor, so a null
        // name only fails here.
        Intrinsics.checkNotNullParameter(name, "$name");
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
