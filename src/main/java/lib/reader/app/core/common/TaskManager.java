/*
 * Keeps an in-memory list of download tasks, newest first, and runs each download on the
 * TaskExecutors executor into a "download" folder under the app root dir. addTask records a task
 * before starting it, so getTasks shows it at once. getTasks returns a copy taken under the list's
 * lock. Progress and outcome are reported only through the task's state and file path.
 */
package lib.reader.app.core.common;

import com.nornenix.ebook.app.bean.TaskInfo;
import com.nornenix.ebook.app.manager.PathManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.async.TaskExecutors;
import core.common.app.base.net.HttpHelper;

/** Downloads files (txt, zip) queued from the browser into the download folder; the list screen reads getTasks(). */
public class TaskManager {

    /**
     * Guarded by its own monitor. The list lives only in memory, so it starts empty in each
     * process.
     */
    private static final List<TaskInfo> TASKS = new ArrayList<>();

    public static void addTask(final TaskInfo task) {
        synchronized (TASKS) {
            TASKS.add(0, task);
        }
        TaskExecutors.getExecutor().execute(() -> download(task));
    }

    public static List<TaskInfo> getTasks() {
        synchronized (TASKS) {
            return new ArrayList<>(TASKS);
        }
    }

    public static File getDownloadDir() {
        return new File(PathManager.getInstance().getRootDir(), "download");
    }

    private static void download(TaskInfo task) {
        task.setState(TaskInfo.STATE_RUNNING);
        try {
            File dir = getDownloadDir();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // Only the last path element of the task's file name is kept, so "a/b.txt" is saved as
            // download/b.txt.
            File file = new File(dir, new File(task.getFileName()).getName());
            HttpHelper.download(task.getUrl(), file, null);
            // The file path is set only after the download returned without an exception.
            task.setFilePath(file.getAbsolutePath());
            task.setState(TaskInfo.STATE_DONE);
        } catch (Exception e) {
            e.printStackTrace();
            task.setState(TaskInfo.STATE_FAILED);
        }
    }
}
