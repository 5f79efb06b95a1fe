/*
 * Sends the user's feedback text, optional contact and the app version to the feedback URL on a
 * background task, and reports the outcome with a toast. The submit button stays disabled while
 * the request is out and is enabled again when it returns. The screen closes only on success.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.ui.BaseActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.common.AppInfo;
import app.common.toast.ToastUtils;
import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;

/** Feedback: sends the user's message (and optional contact) to the feedback service. */
public class FeedBackActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        findViewById(R.id.feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = ((EditText) findViewById(R.id.feedback_content)).getText().toString().trim();
        // Text made only of whitespace is empty after the trim, so nothing is sent and a toast
        // asks for content.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.feedback_empty);
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("content", content);
        // The contact is optional and is sent as an empty string when left blank.
        params.put("contact", ((EditText) findViewById(R.id.feedback_contact)).getText().toString().trim());
        params.put("version", AppInfo.getVersionName());
        // Disabling the button keeps repeated taps from sending the same feedback again while the
        // request is running.
        findViewById(R.id.feedback_submit).setEnabled(false);
        new TaskExecutor<JSONObject>().execute(new TaskCallback<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                return HttpHelper.requestJson(ApiUrls.getFeedbackUrl(), params, true);
            }

            @Override
            public void onPostExecute(JSONObject reply) {
                findViewById(R.id.feedback_submit).setEnabled(true);
                // Success means a reply whose "status" is 1. A null reply or any other status
                // shows the failure toast, and the typed text stays in place for another try.
                if (reply != null && reply.optInt("status") == 1) {
                    ToastUtils.show(R.string.feedback_sent);
                    finish();
                } else {
                    ToastUtils.show(R.string.feedback_failed);
                }
            }
        });
    }
}
