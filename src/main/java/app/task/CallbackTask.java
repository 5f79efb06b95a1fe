/*
 * Runs a TaskCallback through AsyncTask: runWith stores the callback and starts the task on
 * TaskExecutors.getExecutor(). Each stage then forwards to the matching callback method, and
 * doInBackground returns null when no callback is set.
 */
package app.task;

import android.os.AsyncTask;

import app.async.TaskExecutors;
import core.common.app.base.task.runner.TaskCallback;

public class CallbackTask<ResultType> extends AsyncTask<Void, Void, ResultType> {
	public TaskCallback<ResultType> callback;

	@Override
	public ResultType doInBackground(Void... voids) {
		if (callback != null) {
			return callback.doInBackground();
		}
		return null;
	}
	public CallbackTask runWith(TaskCallback<ResultType> callback) {
		this.callback = callback;
		// An AsyncTask runs only once per instance, so calling runWith twice on the same task
		// throws IllegalStateException.
		executeOnExecutor(TaskExecutors.getExecutor());
		return this;
	}

	@Override
	public void onPostExecute(ResultType resultType) {
		super.onPostExecute(resultType);
		if (callback != null) {
			callback.onPostExecute(resultType);
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		if (callback != null) {
			callback.onPreExecute();
		}
	}

}
