/*
 * Settings screen that shows the app version and the total size of cached files for downloaded
 * (non-local) books, can clear those caches, and passes upgrade events to a popup. Clicks arrive
 * in menuClick. Clearing asks for confirmation first, then runs ClearCacheTask, which deletes
 * caches off the main thread and afterwards recomputes the size through refreshCacheSize. As
 * UpgradeManager.UpgradeListener, the fragment creates upgradePopup in onNewVersion. The later
 * progress, prompt, finish and dismiss callbacks act on that popup only once it exists.
 */
package com.nornenix.ebook.app.ui.bendi;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.bean.CacheFailedBean;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.NewVersionBean;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.AbountActivity;
import com.nornenix.ebook.app.ui.activity.FeedBackActivity;
import com.nornenix.ebook.app.ui.view.AppUpgradePopupView;
import com.dashubao.ebook.app.R;

import app.common.AppInfo;
import ebook.base.app.core.util.CacheUtils;
import app.common.RecyclerHelper;
import app.common.toast.ToastUtils;
import core.common.app.base.task.runner.TaskExecutor;
import shared.reader.base.app.url.UpgradeManager;
import app.core.BookUtils;
import app.book.reader.core.manager.CacheManager;
import ebook.base.app.core.data.DownloadManager;
import core.common.app.base.task.runner.TaskCallback;
import shared.ebook.app.core.mvp.model.CollectManager;
import app.book.reader.core.ui.set.ProgressRunnable;
import shared.dialog.tip.OnConfirmListener;
import shared.popup.dialog.PopupFactory;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class AuditSetFragment extends BaseFragment implements UpgradeManager.UpgradeListener {
    /**
     * Assigned only by onNewVersion with a non-null version and null until then, so each callback
     * below checks it and otherwise does nothing.
     */
    public AppUpgradePopupView upgradePopup;

    @Override
    public void onNewVersion(NewVersionBean version) {
        if(version != null){
            // Each new version replaces any popup already held in the field.
            upgradePopup = new AppUpgradePopupView(getSupportActivity() , version);
            PopupFactory.Builder builder = new PopupFactory.Builder(getSupportActivity());

            builder.hasShadowBg(false);
            // Forced upgrades cannot be dismissed by tapping outside: isForce_user() true gives
            // dismissOnTouchOutside(false).
            builder.dismissOnTouchOutside(!version.isForce_user());
            builder.asCustom(upgradePopup);
            upgradePopup.show();
        }
    }

    @Override
    public void onDownloadProgress(long current, long total) {
        if (upgradePopup != null) {
            upgradePopup.updateProgress(current,total);
        }
    }

    @Override
    public void onInstallPrompt() {
        if (upgradePopup != null) {
            upgradePopup.onDownloadFinished();
        }
    }

    @Override
    public void dismissUpgradePopup() {
        if (upgradePopup != null) {
            upgradePopup.dismiss();
        }
    }

    @Override
    public void onDownloadFinished(File file) {
        if (upgradePopup != null) {
            upgradePopup.installApk(file);
        }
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
    public int getLayoutId() {
        return R.layout.dm;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The size is computed asynchronously, so mCacheSizeTxt is filled later, while the version
        // label is set at once with a "v" prefix; a version name of 2.1 shows as v2.1.
        calculateCacheSize();
        mVersionTxt.setText("v" + AppInfo.getVersionName());
    }

    @BindView(R.id.a5t)
    public TextView mVersionTxt;
    @BindView(R.id.a5l)
    public TextView mCacheSizeTxt;

    /**
     * Only ever turns the auto-cache flag on; no path in this class turns it off.
     */
    public final void setAutoCacheEnabled() {
        UpgradeManager.getInstance().setAutoCache(true);
    }

    public final void clearCache() {
        // Runs on the shared thread pool rather than the serial default executor, so it is not
        // queued behind other AsyncTasks.
        new ClearCacheTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows a loading message, then deletes cached files for every collected book that is not
     * local. It resets progress and state on all CollectBook rows and removes every
     * CacheFailedBean row. Finally it reports success or failure by toast and refreshes the size
     * label.
     */
    public class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public void onPreExecute() {
            showProgress(AuditSetFragment.this, RecyclerHelper.getString(R.string.tm));
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {

                // Download tasks are cancelled, and caching stopped, before any cache is deleted.
                DownloadManager.getInstance().cancelTasks(null);
                // Caching is stopped before files and records are reset and restarted only at the
                // end, so no cache task runs during the reset; it restarts even when a step fails.
                CacheManager.getInstance().stopAll();


                List<CollectBook> bookList = CollectManager.getCollectBooks();
                if (bookList != null && bookList.size() > 0) {
                    for (CollectBook collBook : bookList) {
                        // Local books are skipped, as in calculateCacheSize, so deleteCache is
                        // never called for them.
                        if (!collBook.isLocalBook(collBook.getFileType())) {
                            CacheUtils.deleteCache(collBook.getCollectId());
                        }
                    }
                }
                // The update has no conditions, so every CollectBook row, local books included,
                // gets progress 0 and state 1.
                ContentValues values = new ContentValues();
                values.put("progress", 0);
                values.put("state", 1);
                LitePal.updateAll(CollectBook.class, values);
                //删除提示
                LitePal.deleteAll(CacheFailedBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception ends the work early and reports failure; caches already deleted
                // stay deleted, and the finally block still restarts caching.
                return false;
            } finally {
                CacheManager.getInstance().restart();
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean cleared) {
            // hideLoading closes the indicator opened in onPreExecute; exceptions from these UI
            // steps are logged, not thrown.
            try {
                hideLoading();
                refreshCacheSize(AuditSetFragment.this);
                ToastUtils.show(cleared ? R.string.tl : R.string.set_clear_failed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sums the cache size of every non-local collected book on TaskExecutor's thread and formats
     * it with CacheUtils.formatSize. The text goes to a ProgressRunnable posted through the
     * hosting activity. If reading the list or a size throws, the partial sum so far is still
     * shown; a null or empty list shows the formatted size of 0.
     */
    public final void calculateCacheSize() {
        TaskExecutor.getInstance().execute(() -> {
            long cacheSize = 0;

            try {
                final List<CollectBook> bookList = CollectManager.getCollectBooks();
                if (bookList != null && bookList.size() > 0) {
                    for (CollectBook collBook : bookList) {
                        if (!collBook.isLocalBook(collBook.getFileType())) {
                            cacheSize += CacheUtils.getCacheSize(collBook.getCollectId());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String formatSize = CacheUtils.formatSize(cacheSize);
            // Inside the lambda, this is the fragment, which ProgressRunnable receives together
            // with the text.
            getSupportActivity().post(new ProgressRunnable(this, formatSize));
        });
    }

    /**
     * These static helpers are used by ClearCacheTask and the dialog listener and only forward to
     * the instance methods.
     */
    public static void refreshCacheSize(AuditSetFragment setFragment) {
        setFragment.calculateCacheSize();
    }

    public static void startClearCache(AuditSetFragment setFragment) {
        setFragment.clearCache();
    }

    public static void showProgress(AuditSetFragment setFragment, String message) {
        setFragment.showBaseLoading(message);
    }

    /**
     * Each id here is also wired in AuditSetFragment_ViewBinding, which routes clicks on all six
     * views to this method.
     */
    @OnClick({R.id.a5k, R.id.a5i, R.id.id, R.id.a5j, R.id.ib, R.id.ma})
    public void menuClick(View v) {
        switch (v.getId()) {
            case R.id.a5k:
                BookUtils.openCacheDir(getActivity());
                break;
            case R.id.a5i:
                // The background step only sleeps one second, so the loading indicator shows for
                // about that long before the R.string.jz toast.
                new TaskExecutor<>().execute(new TaskCallback() {
                    @Override
                    public Object doInBackground() {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return super.doInBackground();
                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        AuditSetFragment.this.showLoading();
                    }

                    @Override
                    public void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        AuditSetFragment.this.hideLoading();
                        ToastUtils.show(R.string.jz);
                    }
                });
                break;
            case R.id.id:
                FeedBackActivity.start(getSupportActivity());
                break;
            case R.id.a5j:
                setAutoCacheEnabled();
                break;
            case R.id.ib:
                // Clearing starts only after the user confirms this dialog, which warns that the
                // reading records and content of all documents will be erased.
                showTipDialog(getActivity(), "清除文档缓存将清空您所有的文档的阅读记录和内容，是否确认清除？", new OnConfirmListener() {
                    @Override
                    public void onClick() {
                        startClearCache(AuditSetFragment.this);
                    }
                });
                break;
            case R.id.ma:
                startActivity(new Intent(getSupportActivity(), AbountActivity.class));
                break;
        }
    }
}
