/*
 * Loads three kinds of data for a category screen: rank categories, one page of videos from a
 * given URL, and area and year filters. Each load runs on a TaskExecutor background task that
 * fetches JSON through HttpHelper.getJson and parses it, then delivers the result to the view in
 * onPostExecute. Anything missing from a response is delivered as null rather than raising an
 * error. The video and filter loads keep their results in fields of the anonymous callback, which
 * doInBackground writes and onPostExecute reads.
 */
package app.category;

import android.app.Activity;

import com.expand.videoplayer.bean.CategoryArea;
import com.expand.videoplayer.bean.CategoryYear;
import com.expand.videoplayer.bean.RankCategory;
import com.expand.videoplayer.bean.VideoDetail;
import com.jni.crypt.project.CryptDesManager;

import app.api.VideoApi;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import app.reader.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPresenter extends BasePresenter<CategoryView> {

    public CategoryPresenter(Activity activity, CategoryView view) {
        super(activity, view);
    }

    public void loadRankCategories() {
        // onPostExecute takes the parsed list as its argument, so no callback fields are needed
        // here.
        new TaskExecutor<List<RankCategory>>().execute(
                new TaskCallback<List<RankCategory>>() {
                    @Override
                    public List<RankCategory> doInBackground() {
                        long start = System.currentTimeMillis();
                        // The last argument is 12 * 60 * 60 * 1000 = 43,200,000 milliseconds, or
                        // twelve hours, which still fits in an int.
                        final JSONObject root =
                            HttpHelper.getJson(
                                VideoApi.rankCategoryUrl(),
                                true,
                                12 * 60 * 60 * 1000 /* 1/2 dneva */
                            );
                        // The list stays null if the response is null or has no "data" array, and
                        // the view then receives null.
                        List<RankCategory> list = null;
                        if(root != null) {
                            JSONArray data = root.optJSONArray("data");
                            if(data != null)
                                list = VideoApi.parseRankCategories(data);
                        }
                        // The task lasts at least 250 ms. A request that took 90 ms sleeps another
                        // 160 ms, and one that took 300 ms does not sleep at all.
                        long duration = System.currentTimeMillis() - start;
                        if(duration < 250) try {
                            Thread.sleep(250 - duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return list;
                    }

                    @Override
                    public void onPostExecute(List<RankCategory> list) {
                        super.onPostExecute(list);
                        // Delivery is skipped when the view is null.
                        if(view != null) view.showRankCategories(list);
                    }
                });
    }

    public void loadVideos(final String url) {
        new TaskExecutor<Object>().execute(new TaskCallback<Object>() {
            // Both fields keep their defaults, null and false, when the response, its "data"
            // object or its "Lists" array is missing.
            public List<VideoDetail> videoList = null;
            public boolean hasNext = false;

            @Override
            public Object doInBackground() {
                final JSONObject root =
                    HttpHelper.getJson(
                        url,
                        true,
                        12 * 60 * 60 * 1000 /* 1/2 dneva */
                    );

                if(root != null) {
                    final JSONObject data = root.optJSONObject("data");
                    if(data != null) {
                        // optBoolean gives false when "HasNext" is absent or is not a boolean.
                        hasNext = data.optBoolean("HasNext");
                        JSONArray lists = data.optJSONArray("Lists");
                        if(lists != null) {
                            videoList = VideoApi.parseVideoDetails(lists);
                            // CryptDesManager.decodeClass is applied to the parsed list before it
                            // reaches the view, and only when parsing returned a list.
                            if (videoList != null) CryptDesManager.decodeClass(videoList);
                        }
                    }
                }

                // The view does not use the returned value, because it reads videoList and hasNext
                // in onPostExecute.
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                if(view != null) view.showVideos(videoList, hasNext);
            }
        });
    }

    public void loadCategoryFilters() {
        new TaskExecutor<Object>().execute(new TaskCallback<Object>() {
            // Each list stays null when the response or its own array is missing, and becomes an
            // empty list when that array is empty.
            public List<CategoryArea> areas;
            public List<CategoryYear> years;

            @Override
            public Object doInBackground() {
                final JSONObject root =
                    HttpHelper.getJson(
                        VideoApi.categoryFilterUrl(),
                        true,
                        12 * 60 * 60 * 1000 /* 1/2 dneva */
                    );
                if(root != null) {
                    JSONArray diqu = root.optJSONArray("diqu");
                    if(diqu != null) {
                        areas = new ArrayList<>();
                        for(int i = 0, len = diqu.length(); i < len; i++) {
                            JSONObject obj = diqu.optJSONObject(i);
                            // Array entries that are not objects are skipped.
                            if(obj != null) {
                                String name = obj.optString("name");
                                String id = obj.optString("id");
                                areas.add(new CategoryArea(name, id));
                            }
                        }
                    }

                    // The "year" array is parsed on its own, so one list can be filled while the
                    // other stays null.
                    JSONArray year = root.optJSONArray("year");
                    if(year != null) {
                        years = new ArrayList<>();
                        for(int i = 0, len = year.length(); i < len; i++) {
                            JSONObject obj = year.optJSONObject(i);
                            if(obj != null) {
                                String name = obj.optString("name");
                                String id = obj.optString("id");
                                years.add(new CategoryYear(name, id));
                            }
                        }
                    }
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                // Either list may be null here.
                if(view != null) view.showCategoryFilters(areas, years);
            }
        });
    }

}
