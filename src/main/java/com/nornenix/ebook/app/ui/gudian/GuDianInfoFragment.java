/*
 * Shows the signed-in user's name, saved avatar, app version and the total cache size of collected
 * books that are not local, and handles taps on eight views in menuClick. Cache sizing and cache
 * clearing each run on a TaskExecutor, with the work done in doInBackground and the views updated
 * in onPostExecute. Login events arrive on the EventBus registered in initView and released in
 * onDestroy, and they refresh the name. As UpgradeManager's listener, it builds one upgrade popup
 * in onNewVersion, and the later download callbacks drive that same popup. Five taps on one view
 * within a second open DeviceActivity.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.bean.CacheFailedBean;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.NewVersionBean;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.DeviceActivity;
import com.nornenix.ebook.app.ui.activity.SecurityCenterActivity;
import com.nornenix.ebook.app.ui.view.AppUpgradePopupView;
import com.nornenix.ebook.app.widget.CircleImageView;
import com.dashubao.ebook.app.R;

import app.url.ImageLoader;
import core.reader.app.base.service.AnalyticsManager;
import shared.reader.base.app.url.UpgradeManager;
import app.core.BookUtils;
import app.book.reader.core.manager.CacheManager;
import ebook.base.app.core.data.DownloadManager;
import ebook.base.app.core.data.UserManager;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import shared.ebook.app.core.mvp.model.CollectManager;


import shared.reader.app.core.util.MessageEvent;
import ebook.base.app.core.util.CacheUtils;
import core.reader.app.base.util.NavigationUtils;
import app.common.PrefsStore;
import app.common.RecyclerHelper;
import app.common.AppInfo;
import app.common.toast.ToastUtils;
import shared.dialog.tip.OnConfirmListener;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 我的Fragment
 */
public class GuDianInfoFragment extends BaseFragment implements UpgradeManager.UpgradeListener {

    @BindView(R.id.og)
    CircleImageView mUserHeadView;
    @BindView(R.id.ol)
    TextView mUserNameTView;
    @BindView(R.id.a5l)
    TextView mCacheSizeTView;

    /**
     * A new popup is created on each onNewVersion call and the field is null until then, so every
     * download callback checks it first.
     */
    private AppUpgradePopupView upgradePopupView;



    /*****************************************************************
     *  进入设备页面快速点击逻辑
     *****************************************************************/
    private static final long[] clickTimestamps = new long[5];
    /**
     * Set when DeviceActivity is started and cleared in onResume, so more taps before the user
     * comes back do not start it again. The timestamp array above is static, so every instance of
     * this fragment shares the same tap history.
     */
    private boolean deviceActivityOpened;


    /**
     * Static helper that lets the anonymous TaskCallback in clearCache refresh the size through an
     * explicit fragment reference.
     */
    private static void refreshCacheSizeAction(GuDianInfoFragment fragment) {
        fragment.refreshCacheSize();
    }

    @Override
    public void onNewVersion(NewVersionBean versionBean) {
        // A null bean shows nothing and leaves any earlier popup as it is.
        if (null != versionBean) {
            upgradePopupView = new AppUpgradePopupView(getSupportActivity(), versionBean);
            XPopup.Builder builder = new XPopup.Builder(getSupportActivity());
            builder.hasShadowBg(false);
            // The back key closes the popup only when the update is not forced.
            builder.dismissOnBackPressed(!versionBean.isForce_user());
            builder.asCustom(upgradePopupView);
            upgradePopupView.show();
        }
    }

    @Override
    public void onDownloadProgress(long current, long total) {
        // A download callback that arrives before any popup exists is ignored.
        if (null != upgradePopupView) {
            upgradePopupView.setDownloadProgress(current, total);
        }
    }

    @Override
    public void onDownloadStart() {
        if (null != upgradePopupView) {
            upgradePopupView.showDownloading();
        }
    }

    @Override
    public void onDownloadFinished(File apkFile) {
        if (null != upgradePopupView) {
            upgradePopupView.showInstall(apkFile);
        }
    }

    @Override
    public void dismissUpgradePopup() {
        if (null != upgradePopupView) {
            upgradePopupView.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.e6;
    }

    @Override
    public void initData() {
        refreshUserName();
        loadUserHead();
        refreshCacheSize();
        // The label is the version name with a "v" prefix; for example, name 2.3 gives v2.3.
        TextView versionTView = (TextView) findViewById(R.id.a5t);
        versionTView.setText("v" + AppInfo.getVersionName());
    }

    private void refreshUserName() {
        // Any exception from UserManager is printed and leaves the label as it was.
        try {
            if (UserManager.getInstance().isLogin()) {
                mUserNameTView.setText(UserManager.getInstance().getUserName());
            } else {
                mUserNameTView.setText(RecyclerHelper.getString(R.string.io));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Registered here and released in onDestroy; onEventMainThread receives events only
        // between these two calls.
        registerEventBus(this);
    }

    @OnClick({R.id.pn, R.id.pp, R.id.pz, R.id.ps, R.id.pr, R.id.pq, R.id.oj, R.id.of})
    public void menuClick(View view) {
        switch (view.getId()) {
            case R.id.of:
                checkDeviceEntry();
                break;
            case R.id.oj:
                // The security center opens only for a logged-in user; anyone else is sent to
                // login.
                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(getSupportActivity(), SecurityCenterActivity.class));
                } else {
                    NavigationUtils.openLogin(getSupportActivity());
                }
                break;
            case R.id.pn:
                NavigationUtils.openSettings(getSupportActivity());
                break;
            case R.id.pp:
                // Only registers this fragment as the upgrade listener. Results come back through
                // the UpgradeListener methods.
                UpgradeManager.getInstance().setUpgradeListener(this);
                break;
            case R.id.pz:
                BookUtils.openPage(getSupportActivity());
                break;
            case R.id.ps:
                // Shows an alert with an empty second text and records a fixed analytics event
                // name.
                BookUtils.showAlert(getSupportActivity(), RecyclerHelper.getString(R.string.l9), "");
                AnalyticsManager.getInstance().trackEvent("意见反馈");
                break;
            case R.id.pr:
                NavigationUtils.openAbout(getSupportActivity());
                break;
            case R.id.pq:
                // Cache clearing starts only after the user confirms the tip dialog.
                showTipDialog(getSupportActivity(), RecyclerHelper.getString(R.string.tw), new OnConfirmListener() {
                    @Override
                    public void onClick() {
                        clearCacheAction(GuDianInfoFragment.this);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 检测是否进入设备页面
     */
    private void checkDeviceEntry() {
        // Shifts the last five tap times left by one, dropping the oldest, and stores the newest
        // at the end. The screen opens only when the oldest kept tap is within 1000 ms of now, so
        // taps at 0, 200, 400, 600 and 900 ms open it on the fifth. Four quick taps never open it,
        // because the oldest slot still holds an earlier tap or its initial value.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - clickTimestamps[0] <= 1000) {
            // Further taps in the same burst keep passing the time check, so this flag is what
            // stops a second start.
            if (deviceActivityOpened) return;
            deviceActivityOpened = true;
            startActivity(new Intent(getSupportActivity(), DeviceActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent busEvent) {
        // login_action_start shows an interim string, while login_action and
        // EVENT_COMPLE_USERINFO_KEY read the name again from UserManager.
        String action = busEvent.getAction();
        if ("login_action_start".equals(action)) {
            mUserNameTView.setText(RecyclerHelper.getString(R.string.in));
        } else if ("login_action".equals(action)) {
            refreshUserName();
        } else if ("EVENT_COMPLE_USERINFO_KEY".equals(action)) {
            refreshUserName();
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

    private static void clearCacheAction(GuDianInfoFragment fragment) {
        fragment.clearCache();
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        new TaskExecutor<Object>().execute(new TaskCallback<Object>() {
            @Override
            public Object doInBackground() {
                try {
                    // Downloads are cancelled and caching is stopped before any files are deleted,
                    // so running tasks do not keep writing into folders being removed.
                    DownloadManager.getInstance().cancelTasks(null);
                    CacheManager.getInstance().stopAll();
                    List<CollectBook> collectBookList = CollectManager.getCollectBooks();
                    if (null != collectBookList && collectBookList.size() > 0) {
                        for (CollectBook collectBook : collectBookList) {
                            // Local books are skipped, so only the cache of the other collected
                            // books is deleted.
                            if (!collectBook.isLocalBook(collectBook.getFileType())) {
                                CacheUtils.deleteCache(collectBook.getCollectId());
                            }
                        }
                    }
                    // Every CollectBook row is set to progress 0 and state 1, local books
                    // included, and all CacheFailedBean rows are then removed.
                    ContentValues values = new ContentValues();
                    values.put("progress", 0);
                    values.put("state", 1);
                    LitePal.updateAll(CollectBook.class, values);
                    LitePal.deleteAll(CacheFailedBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // false makes onPostExecute show the failure toast; the finally block still
                    // restarts caching before this value is returned.
                    return false;
                } finally {
                    // Caching starts again even when a step failed, so it never stays stopped.
                    CacheManager.getInstance().restart();
                }
                return true;
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                try {
                    hideLoading();
                    refreshCacheSizeAction(GuDianInfoFragment.this);
                    // Only a Boolean true counts as success; any other result shows
                    // set_clear_failed.
                    ToastUtils.show(Boolean.TRUE.equals(o) ? R.string.tl : R.string.set_clear_failed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The loading shown here is hidden in onPostExecute, whatever the result.
                showLoading();
            }
        });
    }

    private void refreshCacheSize() {
        new TaskExecutor<String>().execute(new TaskCallback<String>() {
            @Override
            public String doInBackground() {
                // Sums the cache of non-local books only. An exception part way through keeps the
                // partial sum; for example, sizes 1048576 and 524288 are passed as
                // formatSize(1572864).
                long cacheSize = 0;
                try {
                    List<CollectBook> collectBookList = CollectManager.getCollectBooks();
                    if (null != collectBookList && collectBookList.size() > 0) {
                        for (CollectBook collectBook : collectBookList) {
                            if (!collectBook.isLocalBook(collectBook.getFileType())) {
                                long folderSize = CacheUtils.getCacheSize(collectBook.getCollectId());
                                cacheSize += folderSize;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return CacheUtils.formatSize(cacheSize);
            }

            @Override
            public void onPostExecute(String s) {
                super.onPostExecute(s);
                // The formatted text is set here, after doInBackground has returned it.
                mCacheSizeTView.setText(s);
            }
        });
    }

    public void loadUserHead() {
        // Loads the avatar only when a saved path is non-empty and its file exists; otherwise the
        // view keeps what it showed.
        if (null != mUserHeadView) {
            String headPath = PrefsStore.getString("SP_SAVE_USER_HEADICON_KEY", "");
            if (!TextUtils.isEmpty(headPath)) {
                File headFile = new File(headPath);
                if (headFile.exists()) {
                    ImageLoader.loadImage(headPath, mUserHeadView);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the five-tap entry each time the fragment resumes, for example after returning
        // from DeviceActivity.
        deviceActivityOpened = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The size is recomputed each time the fragment becomes visible, so changes made elsewhere
        // show up.
        if (isVisibleToUser) {
            refreshCacheSize();
        }
    }
}
