package core.common.app.base.task.runner;

/**
 * Steps of a background task: onPreExecute and onPostExecute run on the main thread,
 * doInBackground on the shared pool (see TaskExecutor).
 */
public abstract class TaskCallback<Result> {
    public void onPreExecute() {
    }

    public Result doInBackground() {
        return null;
    }

    public void onPostExecute(Result result) {
    }
}
