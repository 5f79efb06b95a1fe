/*
 * Settings screen that shows how much space cached online books use, clears that cache, and opens
 * feedback, rating, about and one other page. It also checks for a new app version. The cache size
 * is worked out on a background task in initData, each time the fragment becomes visible, and
 * again after a clear. Tapping the version item registers the fragment with UpgradeManager. Its
 * later onNewVersion call builds the upgrade popup, and the download callbacks then update it.
 * Each callback does nothing until a popup exists.
 */
package com.nornenix.ebook.app.ui.wallpaper;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.NewVersionBean;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.FeedBackActivity;
import com.nornenix.ebook.app.ui.view.AppUpgradePopupView;
import com.dashubao.ebook.app.R;

import core.reader.app.base.util.NavigationUtils;
import ebook.base.app.core.util.CacheUtils;
import app.common.RecyclerHelper;
import app.common.toast.ToastUtils;
import core.reader.app.base.service.AnalyticsManager;
import shared.reader.base.app.url.UpgradeManager;
import shared.ebook.app.core.mvp.model.CollectManager;


import app.core.BookUtils;
import core.common.app.base.task.runner.TaskExecutor;
import core.common.app.base.task.runner.TaskCallback;
import app.storage.cache.CacheCleaner;
import shared.dialog.tip.OnConfirmListener;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.List;

/**
 * <p>Describe : 设置页面 </p>
 * FileName: WallpaperInfoFragment
 */
public class WallpaperInfoFragment extends BaseFragment implements UpgradeManager.UpgradeListener {

    /**
     * Bound by the view binding and written in calculateCacheSize's post-execute step.
     */
    @BindView(R.id.a5l)
    public TextView mCacheSizeTView;

    /**
     * Created only in onNewVersion with a non-null bean, so the download callbacks must check it
     * for null.
     */
    public AppUpgradePopupView upgradePopup;

    @Override
    public int getLayoutId() {
        return R.layout.m2;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        calculateCacheSize();
    }

    @OnClick({R.id.pz, R.id.ps, R.id.pq, R.id.pr, R.id.pp, R.id.pn})
    public void menuClick(View view) {
        // Handles the six ids in the annotation. Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.pz:
                BookUtils.openPage(getSupportActivity());
                break;
            case R.id.ps: //意见反馈
                FeedBackActivity.start(getSupportActivity());
                AnalyticsManager.getInstance().trackEvent("意见反馈");
                break;
            case R.id.pq: //清除缓存
                // Clearing starts only after the user confirms the tip dialog.
                showTipDialog(getSupportActivity(), RecyclerHelper.getString(R.string.tu), new OnConfirmListener() {
                    @Override
                    public void onClick() {
                        clearCache();
                    }
                });
                break;
            case R.id.pr:
                NavigationUtils.openRating(getSupportActivity());
                break;
            case R.id.pp: //版本更新
                // Only registers the listener. The popup appears when UpgradeManager later calls
                // onNewVersion.
                registerUpgradeListener();
                break;
            case R.id.pn:
                NavigationUtils.openAbout(getSupportActivity());
                break;
        }
    }

    /**
     * 注册版本更新回调监听
     */
    public final void registerUpgradeListener() {
        UpgradeManager.getInstance().setUpgradeListener(this);
    }

    @Override
    public void onNewVersion(NewVersionBean mNewVersionBean) {
        //更新提示
        if (mNewVersionBean != null) {
            upgradePopup = new AppUpgradePopupView(getSupportActivity(), mNewVersionBean);
            XPopup.Builder mBuilder = new XPopup.Builder(getSupportActivity());
            mBuilder.hasShadowBg(false);
            // A forced update cannot be dismissed with the back key. An optional update can.
            mBuilder.dismissOnBackPressed(!mNewVersionBean.isForce_user());
            // The builder's options reach the popup through asCustom, so they must be set before
            // this call.
            mBuilder.asCustom(upgradePopup);
            upgradePopup.show();
        }
    }

    @Override
    public void onDownloadProgress(long progress, long totalSize) {
        if (upgradePopup != null) {
            upgradePopup.updateProgress(progress, totalSize);
        }
    }

    @Override
    public void onDownloadError() {
        if (upgradePopup != null) {
            upgradePopup.showDownloadFailed();
        }
    }

    @Override
    public void onDownloadFinished(File file) {
        if (upgradePopup != null) {
            upgradePopup.showDownloadComplete(file);
        }
    }

    @Override
    public void dismissUpgradePopup() {
        if (upgradePopup != null) {
            upgradePopup.dismiss();
        }
    }

    /**
     * 清除缓存
     */
    public final void clearCache() {
        new TaskExecutor<Object>().execute(new TaskCallback<Object>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The loading indicator covers the whole clear and is hidden in onPostExecute.
                showLoading();
            }

            @Override
            public Object doInBackground() {
                CacheCleaner.clear(getSupportActivity());
                try {
                    // Adds a fixed 500 ms to every clear, so the loading indicator stays up at
                    // least that long.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object aVoid) {
                super.onPostExecute(aVoid);
                // If hiding, refreshing or the toast throws, the error is printed and nothing is
                // rethrown.
                try {
                    hideLoading();
                    // Starts a new background size calculation. The label changes when that task
                    // ends, not here.
                    refreshCacheSize(WallpaperInfoFragment.this);
                    ToastUtils.show(R.string.tl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 计算缓存大小
     */
    public final void calculateCacheSize() {
        new TaskExecutor<String>().execute(new TaskCallback<String>() {
            @Override
            public String doInBackground() {
                // Adds up cache sizes for non-local books only. For example, caches of 1,024 and
                // 2,048 bytes give 3,072 before formatting. If an exception is thrown partway, it
                // is printed and the sum reached so far is shown.
                long totalSize = 0;
                try {
                    List<CollectBook> books = CollectManager.getCollectBooks();
                    // A null or empty list leaves the total at 0, so a formatted zero size is
                    // displayed.
                    if (books != null && books.size() > 0) {
                        for (CollectBook book : books) {
                            if (!book.isLocalBook(book.getFileType())) {
                                totalSize += CacheUtils.getCacheSize(book.getCollectId());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return CacheUtils.formatSize(totalSize);
            }

            @Override
            public void onPostExecute(String cacheSize) {
                super.onPostExecute(cacheSize);
                // Runs after the background work, so the label shows the newest finished
                // calculation.
                mCacheSizeTView.setText(cacheSize);
            }
        });
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void showLoading() {
        showBaseLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recalculates every time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            calculateCacheSize();
        }
    }

    /**
     * Static shortcut that just calls clearCache on the given fragment.
     */
    public static void onClearCacheConfirmed(WallpaperInfoFragment fragment) {
        fragment.clearCache();
    }

    /**
     * Used by clearCache's post-execute step to recalculate the size shown.
     */
    public static void refreshCacheSize(WallpaperInfoFragment fragment) {
        fragment.calculateCacheSize();
    }
}
