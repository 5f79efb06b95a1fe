/*
 * Runs a settings screen. It shows the app version and buttons for a simulated one-second task, an
 * upgrade check, opening the cache folder, clearing the cache, feedback and an about screen. An
 * upgrade check registers the fragment with UpgradeManager. The UpgradeListener callbacks then
 * create and update an AppUpgradePopupView. Clearing the cache needs the user to confirm first. It
 * then runs ClearCacheTask on the thread pool, which stops downloads and caching, deletes the
 * caches of non-local collected books, resets the database rows and restarts caching. The static
 * helpers only forward to instance methods.
 */
package com.nornenix.ebook.app.ui.huatu;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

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
import app.common.NoDoubleClickListener;
import app.common.RecyclerHelper;
import app.common.toast.ToastUtils;
import shared.reader.base.app.url.UpgradeManager;
import app.core.BookUtils;
import app.book.reader.core.manager.CacheManager;
import ebook.base.app.core.data.DownloadManager;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import shared.ebook.app.core.mvp.model.CollectManager;
import shared.dialog.tip.OnConfirmListener;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class DrawSetFragment extends BaseFragment implements UpgradeManager.UpgradeListener {

    /**
     * Bound by DrawSetFragment_ViewBinding. initData fills it with the version name.
     */
    @BindView(R.id.a5t)
    public TextView mVersionTxt;

    /**
     * The most recent upgrade popup. The progress, finish, error and dismiss callbacks do nothing
     * until onNewVersion has created one.
     */
    public AppUpgradePopupView upgradePopup;

    public NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.a5i:
                    // The only background work here is a one-second sleep. The loading indicator
                    // stays up for about that long, then the toast appears.
                    new TaskExecutor<>().execute(new TaskCallback() {

                        @Override
                        public Object doInBackground() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                // An interrupted sleep is printed and the task finishes normally.
                                e.printStackTrace();
                            }
                            return super.doInBackground();
                        }

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            showLoading();
                        }

                        @Override
                        public void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            hideLoading();
                            ToastUtils.show(R.string.jz);
                        }
                    });
                    break;
                case R.id.a5j:
                    // This only registers the fragment as the listener. Results arrive through
                    // onNewVersion and the download callbacks.
                    registerUpgradeListener();
                    break;
                case R.id.a5k:
                    BookUtils.openCacheDir(getActivity());
                    break;
                case R.id.ib:
                    // The cache is cleared only after the user confirms the dialog, which asks
                    // whether to clear the app cache.
                    showConfirmDialog(DrawSetFragment.this, getActivity(), "是否清除应用缓存？", new OnConfirmListener() {
                        @Override
                        public void onClick() {
                            clearCacheConfirmed(DrawSetFragment.this);
                        }
                    });
                    break;
                case R.id.id:
                    FeedBackActivity.start(getSupportActivity());
                    break;
                case R.id.ma:
                    Intent aboutIntent = new Intent(getSupportActivity(), AbountActivity.class);
                    startActivity(aboutIntent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Forwards to the fragment's showTipDialog.
     */
    public static void showConfirmDialog(DrawSetFragment fragment, Context context, String msg, OnConfirmListener listener) {
        fragment.showTipDialog(context, msg, listener);
    }

    /**
     * Forwards to showLoading(String).
     */
    public static void showLoadingMessage(DrawSetFragment fragment, String msg) {
        fragment.showLoading(msg);
    }

    /**
     * Forwards to registerUpgradeListener.
     */
    public static void checkUpgrade(DrawSetFragment fragment) {
        fragment.registerUpgradeListener();
    }

    /**
     * Forwards to runClearCache.
     */
    public static void clearCacheConfirmed(DrawSetFragment fragment) {
        fragment.runClearCache();
    }

    /**
     * Each new version creates a new popup and replaces the earlier reference, so later download
     * callbacks update only the newest popup. A null bean shows nothing.
     */
    @Override
    public void onNewVersion(NewVersionBean bean) {
        if (bean != null) {
            upgradePopup = new AppUpgradePopupView(getSupportActivity(), bean);
            XPopup.Builder bu = new XPopup.Builder(getSupportActivity());
            bu.hasShadowBg(Boolean.FALSE);
            // If isForce_user() is true, the back button cannot close the popup.
            bu.dismissOnBackPressed(!bean.isForce_user());
            bu.asCustom(upgradePopup);
            upgradePopup.show();
        }
    }

    @Override
    public void onDownloadProgress(long currentBytes, long totalBytes) {
        if (upgradePopup != null) {
            upgradePopup.setProgress(currentBytes, totalBytes);
        }
    }

    @Override
    public void onDownloadFinished(File file) {
        if (upgradePopup != null) {
            upgradePopup.setDownloadedFile(file);
        }
    }

    @Override
    public void onDownloadError() {
        if (upgradePopup != null) {
            upgradePopup.showDownloadFailed();
        }
    }

    @Override
    public void dismissUpgradePopup() {
        if (upgradePopup != null) {
            upgradePopup.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dm;
    }

    @Override
    public void initData() {
        // The version name is shown with a "v" prefix.
        String version = "v" + AppInfo.getVersionName();
        mVersionTxt.setText(version);
    }

    @Override
    public void initView() {
        findViewById(R.id.a5k).setOnClickListener(clickListener);
        findViewById(R.id.a5i).setOnClickListener(clickListener);
        findViewById(R.id.a5j).setOnClickListener(clickListener);
        findViewById(R.id.ib).setOnClickListener(clickListener);
        findViewById(R.id.id).setOnClickListener(clickListener);
        findViewById(R.id.ma).setOnClickListener(clickListener);
    }

    public final void registerUpgradeListener() {
        UpgradeManager.getInstance().setUpgradeListener(this);
    }

    public final void runClearCache() {
        // Runs on the thread pool, so clearing does not wait behind other AsyncTasks on the serial
        // executor.
        new ClearCacheTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void showLoading(String msg) {
        showBaseLoading(msg);
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void showLoading() {
        showBaseLoading();
    }

    public class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            // The loading message appears on the main thread before doInBackground starts.
            showLoadingMessage(DrawSetFragment.this, RecyclerHelper.getString(R.string.tm));
        }

        @Override
        public Boolean doInBackground(Void... v) {
            try {
                // Downloads are cancelled and caching is stopped before any cache is deleted, so
                // the deletion does not run alongside those tasks.
                DownloadManager.getInstance().cancelTasks(null);
                CacheManager.getInstance().stopAll();
                List<CollectBook> list = CollectManager.getCollectBooks();
                if (null != list && list.size() > 0) {
                    for (CollectBook book : list) {
                        // Only collected books that are not local files have their cache deleted.
                        if (!book.isLocalBook(book.getFileType())) {
                            CacheUtils.deleteCache(book.getCollectId());
                        }
                    }
                }
                // updateAll has no condition, so every CollectBook row gets progress 0 and state
                // 1. deleteAll then removes every CacheFailedBean row.
                ContentValues values = new ContentValues();
                values.put("progress", 0);
                values.put("state", 1);
                LitePal.updateAll(CollectBook.class, values);
                LitePal.deleteAll(CacheFailedBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                // The finally block still restarts caching before false is returned.
                return false;
            } finally {
                // Caching starts again even when a step failed, so it never stays stopped.
                CacheManager.getInstance().restart();
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean ok) {
            try {
                hideLoading();
                // true shows the cleared message, and false shows set_clear_failed.
                ToastUtils.show(ok ? R.string.tl : R.string.set_clear_failed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
