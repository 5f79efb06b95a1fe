/*
 * Each work item is wrapped in a FutureTask, listed under its book id in a shared map while
 * holding the instance lock, and then handed to the shared executor. When a task completes, is
 * cancelled or throws, its done hook removes it, and a book's entry goes once its list is empty.
 * Cancelling takes tasks out of the map first and cancels them after the lock is released.
 */
package ebook.base.app.core.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import app.async.TaskExecutors;

/** Chapter-download tasks per book, run on the shared pool and cancellable per book or all. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Guarded by this, and lists tasks that are submitted but not yet done, grouped by book id.
     */
    private final Map<String, List<FutureTask<Void>>> tasks = new HashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void execute(final String collectId, Runnable work) {
        FutureTask<Void> task = new FutureTask<Void>(work, null) {
            @Override
            protected void done() {
                // done runs on any kind of completion, including cancel, so finished tasks leave
                // the map.
                remove(collectId, this);
            }
        };
        // The task is registered before submission, so a cancel right after execute still finds
        // it.
        synchronized (this) {
            List<FutureTask<Void>> list = tasks.get(collectId);
            if (list == null) {
                list = new ArrayList<>();
                tasks.put(collectId, list);
            }
            list.add(task);
        }
        TaskExecutors.getExecutor().execute(task);
    }

    /** Cancels the tasks of one book, or of every book when collectId is null. */
    public void cancelTasks(String collectId) {
        List<FutureTask<Void>> cancelled = new ArrayList<>();
        synchronized (this) {
            if (collectId == null) {
                for (List<FutureTask<Void>> list : tasks.values()) {
                    cancelled.addAll(list);
                }
                tasks.clear();
            } else if (tasks.containsKey(collectId)) {
                cancelled.addAll(tasks.remove(collectId));
            }
        }
        // The entries are already gone from the map, so each done hook's remove finds nothing.
        // cancel(true) interrupts a running task, which stops only work that reacts to
        // interruption.
        for (FutureTask<Void> task : cancelled) {
            task.cancel(true);
        }
    }

    private synchronized void remove(String collectId, FutureTask<Void> task) {
        List<FutureTask<Void>> list = tasks.get(collectId);
        if (list != null) {
            list.remove(task);
            if (list.isEmpty()) {
                tasks.remove(collectId);
            }
        }
    }
}
