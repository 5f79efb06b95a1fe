/*
 * Sends comment-list and report requests to TrCommentSdk.API_HOST through HttpHelper.requestJson
 * inside a TaskExecutor. onPostExecute turns each JSON reply into CommentListView calls. A reply
 * counts only when its status is 1. Anything else gives the network-error message for a load or
 * the failure text for a report. Comment items and the official message are parsed into
 * TrCommentBean by one shared Gson.
 */
package sdk.comment.core.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.tr.pridatec.sdk.R;
import com.tr.pridatec.sdk.TrCommentSdk;
import com.tr.pridatec.sdk.bean.TrCommentBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.toast.ToastUtils;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;

/**
 * Loads an object's comments and sends reports, off the main thread; results reach the view on the
 * main thread. Replies: {"status":1,"data":{"list":[...],"official":{...}}}.
 */
public class CommentPresenter {
    private static final Gson GSON = new Gson();

    public final Context context;
    public final CommentListView view;

    public CommentPresenter(Context context, CommentListView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * All four arguments go to the service as request parameters, and order also decides the
     * isHotTag flag passed to the view.
     */
    public void loadComments(String sourceKey, String objectId, String page, final String order) {
        final Map<String, String> params = new HashMap<>();
        params.put("source", sourceKey);
        params.put("objectid", objectId);
        params.put("page", page);
        params.put("order", order);
        // Runs on the calling thread before the request starts. onLoadFinish then comes first in
        // every outcome, ahead of content or an empty message.
        view.onLoadStart();
        new TaskExecutor<JSONObject>().execute(new TaskCallback<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                return HttpHelper.requestJson(TrCommentSdk.API_HOST + "/comment/list", params, false);
            }

            @Override
            public void onPostExecute(JSONObject reply) {
                view.onLoadFinish();
                // A null reply, a status other than 1, or missing data all map to the
                // network-error message rather than the empty one.
                JSONObject data = reply == null || reply.optInt("status") != 1 ? null : reply.optJSONObject("data");
                if (data == null) {
                    view.onEmpty(context.getString(R.string.tr_sdk_comment_neterror));
                    return;
                }
                // The official message is shown on its own. When the list is empty, onEmpty still
                // follows it.
                JSONObject official = data.optJSONObject("official");
                if (official != null) {
                    view.onOfficialMessage(GSON.fromJson(official.toString(), TrCommentBean.class));
                }
                List<TrCommentBean> list = new ArrayList<>();
                JSONArray array = data.optJSONArray("list");
                // The null check in the loop condition makes a missing list behave like an empty
                // one.
                for (int i = 0; array != null && i < array.length(); i++) {
                    list.add(GSON.fromJson(array.optJSONObject(i).toString(), TrCommentBean.class));
                }
                // A successful reply with no comments gives the empty-state text, not the error
                // text.
                if (list.isEmpty()) {
                    view.onEmpty(context.getString(R.string.tr_sdk_comment_empty));
                } else {
                    view.onCommentsLoaded(list, false, "hottest".equals(order));
                }
            }
        });
    }

    /** Reports the comment; a toast tells whether the service took the report. */
    public void sendFeedback(String sourceKey, String objectId, String page, final TrCommentBean comment, String msg) {
        final Map<String, String> params = new HashMap<>();
        params.put("source", sourceKey);
        params.put("objectid", objectId);
        // With no comment, the report goes out with an empty comment id.
        params.put("commentid", comment == null ? "" : comment.getId());
        params.put("msg", msg);
        new TaskExecutor<JSONObject>().execute(new TaskCallback<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                return HttpHelper.requestJson(TrCommentSdk.API_HOST + "/comment/feedback", params, true);
            }

            @Override
            public void onPostExecute(JSONObject reply) {
                // Success needs a reply with status 1. A null reply or any other status counts as
                // failure.
                boolean ok = reply != null && reply.optInt("status") == 1;
                String result = context.getString(ok ? R.string.tr_sdk_feedback_ok : R.string.tr_sdk_feedback_fail);
                ToastUtils.show(result);
                // The view gets the same text as the toast, together with the comment it was
                // about, which may be null.
                view.onCommentResult(comment, result);
            }
        });
    }
}
