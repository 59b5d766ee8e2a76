package app.ime.thread;

import B1.j_2;

import java.util.concurrent.ThreadFactory;

/**
 * Every thread this factory creates gets the same name. Daemon threads do not keep the JVM alive.
 */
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
        j_2.e("$name", name);
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
