package core.common.app.base.task.runner;

import app.async.TaskExecutors;
import app.task.CallbackTask;

/**
 * Runs work on the app's shared pool: a TaskCallback (results delivered on the main thread) or a
 * plain Runnable through the shared instance.
 */
public class TaskExecutor<Result> {
    private static final TaskExecutor<Object> INSTANCE = new TaskExecutor<>();

    public static TaskExecutor<Object> getInstance() {
        return INSTANCE;
    }

    /** Generic in its own type, so a diamond-created runner accepts any callback. */
    public <T> void execute(TaskCallback<T> callback) {
        new CallbackTask<T>().runWith(callback);
    }

    public void execute(Runnable task) {
        TaskExecutors.getExecutor().execute(task);
    }
}
