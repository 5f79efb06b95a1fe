/*
 * Loads hot book names from the service and shows them, one per line, in a single TextView.
 * initView binds the view, and initData posts HomeRefreshTask on it. refresh runs the HTTP request
 * through a TaskExecutor callback and collects each "str" of the reply's "data" array.
 * onPostExecute then replaces the shared hotBooks list and posts HomeUpdateTask, which redraws the
 * text through update. If the reply fails or is malformed, the previous list is kept, but the
 * redraw is still posted.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.ui.BaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.home.helper.HomeRefreshTask;
import app.home.helper.HomeUpdateTask;
import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;

/**
 * Home page listing the service's hot books. refresh reloads them from the service; update shows the
 * loaded list. Both are posted as app.home.helper tasks.
 */
public class HomeFragment extends BaseFragment {
    /**
     * This is the state shared by refresh and update. It is written only in onPostExecute and read
     * only by update, and it is emptied and refilled as a whole.
     */
    public final List<String> hotBooks = new ArrayList<>();
    public TextView hotBooksView;

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView() {
        hotBooksView = (TextView) findViewById(R.id.home_hot_books);
    }

    @Override
    public void initData() {
        hotBooksView.post(new HomeRefreshTask(this));
    }

    public static void refresh(final HomeFragment fragment) {
        new TaskExecutor<List<String>>().execute(new TaskCallback<List<String>>() {
            @Override
            public List<String> doInBackground() {
                JSONObject reply = HttpHelper.get(ApiUrls.getNewHotBookUrlR());
                // A null reply and a reply without a "data" array both give null. onPostExecute
                // reads null as "keep the current list".
                JSONArray data = reply == null ? null : reply.optJSONArray("data");
                if (data == null) {
                    return null;
                }
                List<String> names = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    // Entries that are not objects are skipped. optString gives "" for an item
                    // without "str", so such an item still adds an empty line.
                    if (item != null) {
                        names.add(item.optString("str"));
                    }
                }
                return names;
            }

            @Override
            public void onPostExecute(List<String> names) {
                if (names != null) {
                    fragment.hotBooks.clear();
                    fragment.hotBooks.addAll(names);
                }
                // The view is checked again because the callback can arrive when hotBooksView was
                // never bound.
                if (fragment.hotBooksView != null) {
                    fragment.hotBooksView.post(new HomeUpdateTask(fragment));
                }
            }
        });
    }

    public static void update(HomeFragment fragment) {
        if (fragment.hotBooksView != null) {
            // For example, ["A", "B"] shows as "A\nB", and an empty list clears the text.
            fragment.hotBooksView.setText(TextUtils.join("\n", fragment.hotBooks));
        }
    }
}
