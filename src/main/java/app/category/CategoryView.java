/*
 * The category presenter calls these methods to hand loaded data to the screen, and any list
 * argument may be null when nothing was found.
 */
package app.category;

import com.expand.videoplayer.bean.CategoryArea;
import com.expand.videoplayer.bean.CategoryYear;
import com.expand.videoplayer.bean.RankCategory;
import com.expand.videoplayer.bean.VideoDetail;

import app.reader.presenter.BaseView;

import java.util.List;

public interface CategoryView extends BaseView {

    public void showRankCategories(List<RankCategory> list);

    public void showVideos(List<VideoDetail> videoList, boolean hasNext);

    public void showCategoryFilters(List<CategoryArea> areaList, List<CategoryYear> yearList);

}
