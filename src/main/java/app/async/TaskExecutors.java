/*
 * Holds one fixed pool of four threads named app-task, shared by every caller of getExecutor.
 */
package app.async;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background pool the app's tasks share. */
public class TaskExecutors {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "app-task");
        // Daemon threads never keep the JVM from exiting.
        t.setDaemon(true);
        return t;
    });

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
