/*
 * Declares the calls a presenter makes on the reader screen: reading-mode and display settings,
 * menu and control visibility, page and chapter info, loading and error states, and saving the
 * read position. Extending BaseView lets it serve as the V type of BasePresenter.
 */
package app.reader.view;

import com.manhua.data.bean.ComicChapterBean;

import app.reader.presenter.BaseView;

import java.util.List;

/**
 * 阅读器V层接口
 */
public interface ReaderView extends BaseView {

    // ===== UI控制 =====

    void showProgress(int percent);

    /**
     * Passes the mode with the landscape, two-column and front-only flags in one call, so the
     * implementation gets them as a set.
     */
    void setReadingMode(int mode, boolean landscape, boolean column2, boolean onlyFront);

    /**
     * 设置全屏模式
     */
    void setFullscreen(boolean fullscreen, boolean column2);

    /**
     * 设置是否保持屏幕常亮
     */
    void setKeepScreenOn(boolean keep);

    /**
     * 设置夜间模式
     */
    void setNightMode(boolean night);

    /**
     * Switches page caching on or off.
     */
    void setCacheEnabled(boolean enabled);

    void setPageTurnEnabled(boolean enabled);

    /**
     * Carries the on/off state and the speed together, so one call can start scrolling at a given
     * speed.
     */
    void setAutoScroll(boolean enabled, int speed);

    /**
     * Changes only the speed, leaving the on/off state to setAutoScroll.
     */
    void setScrollSpeed(int speed);

    void setSwipeEnabled(boolean enabled);

    /**
     * 显示/隐藏菜单
     */
    void setMenuVisible(boolean visible);

    /**
     * 显示/隐藏控制栏
     */
    void setControlsVisible(boolean visible, boolean animate);

    /**
     * 显示页码信息
     */
    void showPageInfo(String title, int current, int total);

    /**
     * Paired with hideLoading; the presenter decides when each is called.
     */
    void showLoading();

    void hideLoading();

    // ===== 页面刷新 =====

    /**
     * 刷新页面列表
     */
    void refreshPages();

    // ===== 数据展示 =====

    /**
     * 显示标题
     */
    void showTitle(String title);

    /**
     * 显示当前章节名
     */
    void showChapterName(String name);

    /**
     * 显示章节列表
     */
    void showChapterList(List<ComicChapterBean> chapters, String currentName, int currentIndex);

    /**
     * 关闭菜单
     */
    void hideMenu();

    /**
     * 显示消息
     */
    void showMessage(String title, String message);

    /**
     * 结束
     */
    void showEndOfChapter();

    /**
     * 重置
     */
    void resetReader();

    /**
     * 网络错误
     */
    void showNetworkError();


    /**
     * 保存阅读记录
     */
    void saveReadPosition(int bookId, long chapterId);
}
