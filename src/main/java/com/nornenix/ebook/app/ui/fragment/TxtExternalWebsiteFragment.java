/*
 * Renders a wrapping flexbox of tappable website tags for the one module type passed in its
 * arguments. initData fetches the site list as JSON in a background task, taking book sites from
 * one URL and every other type from another. The post-execute callback then inflates one tag per
 * site. Each tag opens its site in WebSiteActivity, with the new-tab flag set whenever the
 * fragment is in comic mode.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nornenix.ebook.app.bean.WebSite;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.WebSiteActivity;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.dashubao.ebook.app.R;
import com.google.android.flexbox.FlexboxLayout;

import app.url.ApiUrls;
import core.common.app.base.task.runner.TaskExecutor;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.net.HttpHelper;
import app.common.Constants;
import app.common.NoDoubleClickListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TxtExternalWebsiteFragment extends BaseFragment {
    @BindView(R.id.o6)
    public FlexboxLayout mFlexboxLayout;

    /**
     * Set during the background fetch for any non-BOOK type and read later when tags are bound,
     * where it becomes openInNewTab.
     */
    public boolean comicModule = false;

    /**
     * The type travels as a serializable argument under MODULE_KEY so that initData can read it
     * back.
     */
    public static TxtExternalWebsiteFragment newInstance(Constants.ModuleType moduleType) {
        TxtExternalWebsiteFragment f = new TxtExternalWebsiteFragment();
        Bundle args = new Bundle();
        args.putSerializable("MODULE_KEY", moduleType);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.eq;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Without arguments nothing is fetched and the flexbox stays empty.
        if (args != null) {
            final Constants.ModuleType moduleType = (Constants.ModuleType) args.getSerializable("MODULE_KEY");
            new TaskExecutor<List<WebSite>>().execute(new TaskCallback<List<WebSite>>() {
                @Override
                public List<WebSite> doInBackground() {
                    // A null type fails this comparison and is treated as comic.
                    if (Constants.ModuleType.BOOK == moduleType) {// 小说
                        return fetchBookWebsites();
                    } else {// 漫画
                        comicModule = true;
                        return fetchComicWebsites();
                    }
                }

                @Override
                public void onPostExecute(List<WebSite> webSiteList) {
                    super.onPostExecute(webSiteList);
                    // A null list, from a failed request or a status other than 1, leaves the
                    // flexbox empty.
                    if (webSiteList != null) {
                        addWebsiteViews(webSiteList);
                    }
                }
            });
        }
    }

    /**
     * Returns null unless the response is non-null, its status is 1 and it holds a data array;
     * {"status":0} and a response with no data field both yield null.
     */
    public static List<WebSite> fetchBookWebsites() {
        List<WebSite> webSiteList = null;
        JSONObject object = HttpHelper.getJson(ApiUrls.getTxtSites2Url(), true, 604800000L);
        if (object != null) {
            int status = object.optInt("status");
            if (status == 1) {
                JSONArray array = object.optJSONArray("data");
                if (array != null) {
                    webSiteList = GsonHelper.toListWebSite(array);
                }
            }
        }
        return webSiteList;
    }

    /**
     * Same parsing as fetchBookWebsites; only the requested URL differs.
     */
    public static List<WebSite> fetchComicWebsites() {
        List<WebSite> webSiteList = null;
        JSONObject object = HttpHelper.getJson(ApiUrls.getTxtSitesUrl(), true, 604800000L);
        if (object != null) {
            int status = object.optInt("status");
            if (status == 1) {
                JSONArray array = object.optJSONArray("data");
                if (array != null) {
                    webSiteList = GsonHelper.toListWebSite(array);
                }
            }
        }
        return webSiteList;
    }

    public final void addWebsiteViews(List<WebSite> webSiteList) {
        for (WebSite site : webSiteList) {
            // The try is per site. An entry whose binding throws, such as one whose tag colour
            // Color.parseColor rejects, is skipped before addView while the others are still
            // added.
            try {
                View view = View.inflate(getSupportActivity(), R.layout.ho, null);
                bindWebsiteView(view.findViewById(R.id.v3), site);
                mFlexboxLayout.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void bindWebsiteView(TextView text, WebSite website) {
        text.setOnClickListener(new WebSiteClickListener(
                getSupportActivity(),
                website,
                comicModule
        ));
        text.setText(website.getSitename());
        text.setBackgroundColor(Color.parseColor(website.getTagcolor()));
        text.setTextColor(Color.parseColor("#191817"));
    }

    /**
     * Holds the context, site and flag captured when a tag is bound, and hands them to
     * WebSiteActivity.openSite on click.
     */
    public static class WebSiteClickListener extends NoDoubleClickListener {
        public Context context;
        public WebSite site;
        public boolean openInNewTab;

        public WebSiteClickListener(Context context, WebSite site, boolean openInNewTab) {
            this.context = context;
            this.site = site;
            this.openInNewTab = openInNewTab;
        }

        @Override
        public void onNoDoubleClick(View view) {
            WebSiteActivity.openSite(context, site.getSitename(), site.getSiteurl(), openInNewTab);
        }
    }
}
