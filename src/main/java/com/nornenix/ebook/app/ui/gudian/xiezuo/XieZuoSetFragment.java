/*
 * Runs a settings page that shows the user's name, avatar, cached-chapter size and app version,
 * and sends menu taps to login, feedback, help, about, cache clearing, upgrade and a device screen
 * opened by rapid taps. Summing the cache size and clearing the cache both run on background tasks
 * whose results update the views when they finish. Login events arrive over the event bus, which
 * is registered in initView and unregistered in onDestroy. Upgrade callbacks act only on the popup
 * that onNewVersion creates. The tap timer keeps static state that is shared across instances.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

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
import com.nornenix.ebook.app.ui.activity.FeedBackActivity;
import com.nornenix.ebook.app.ui.activity.SecurityCenterActivity;
import com.nornenix.ebook.app.ui.gudian.GuDianManagerActivity;
import com.nornenix.ebook.app.ui.view.AppUpgradePopupView;
import com.nornenix.ebook.app.widget.CircleImageView;
import com.dashubao.ebook.app.R;

import app.common.AppInfo;
import ebook.base.app.core.util.CacheUtils;
import shared.reader.app.core.util.MessageEvent;
import core.reader.app.base.util.NavigationUtils;
import app.common.PrefsStore;
import app.common.toast.ToastUtils;
import core.reader.app.base.service.AnalyticsManager;
import app.url.ImageLoader;
import shared.reader.base.app.url.UpgradeManager;

import app.book.reader.core.manager.CacheManager;
import ebook.base.app.core.data.DownloadManager;
import ebook.base.app.core.data.UserManager;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import shared.ebook.app.core.mvp.model.CollectManager;


import app.common.RecyclerHelper;
import shared.dialog.tip.OnConfirmListener;
import shared.popup.dialog.PopupFactory;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class XieZuoSetFragment extends BaseFragment implements UpgradeManager.UpgradeListener {
  /**
   * Timestamps of the last five version taps, oldest first. Because the array is static, the
   * window is shared by every instance and outlives the fragment. It starts at zero, so fewer than
   * five taps can pass only if uptime itself is under a second.
   */
  public static final long[] clickTimes = new long[5];
  /**
   * Set when the device screen opens, so further quick taps in the same window do not open it
   * again; onResume clears it.
   */
  public boolean deviceOpened;
  @BindView(R.id.og)
  public CircleImageView mUserHeadView;
  @BindView(R.id.ol)
  public TextView mUserNameTView;
  @BindView(R.id.a5l)
  public TextView mCacheSizeTView;
  public AppUpgradePopupView upgradePopup;

  @Override
  public int getLayoutId() {
    return R.layout.f0;
  }

  @Override
  public void onNewVersion(NewVersionBean newVersion) {
    if (newVersion != null) {
      PopupFactory.Builder builder = new PopupFactory.Builder(getSupportActivity());
      // Each new version replaces upgradePopup, so later callbacks go to the newest popup.
      upgradePopup = new AppUpgradePopupView(getSupportActivity(), newVersion);
      builder.dismissOnTouchOutside(false);
      // A forced update cannot be dismissed with Back, and no update can be dismissed by touching
      // outside.
      builder.dismissOnBackPressed(!newVersion.isForce_user());
      builder.asCustom(upgradePopup);
      upgradePopup.show();
    }
  }

  @Override
  public void onDownloadFinished(File apkFile) {
    // These callbacks do nothing until onNewVersion has created the popup.
    if (upgradePopup != null) {
      upgradePopup.installApk(apkFile);
    }
  }

  @Override
  public void onInstallPrompt() {
    if (upgradePopup != null) {
      upgradePopup.showInstallPrompt();
    }
  }

  @Override
  public void onDownloadProgress(long downloaded, long totalLength) {
    if (upgradePopup != null) {
      upgradePopup.updateProgress(downloaded, totalLength);
    }
  }

  @Override
  public void dismissUpgradePopup() {
    if (upgradePopup != null) {
      upgradePopup.dismiss();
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
  public void initData() {
    refreshUserName();
    loadUserHead();
    refreshCacheSize();
    TextView versionView = (TextView)findViewById(R.id.a5t);
    versionView.setText("v" + AppInfo.getVersionName());
  }

  @Override
  public void initView() {
    registerEventBus(this);
  }

  @OnClick({R.id.oj, R.id.pz, R.id.ps, R.id.pq, R.id.pr, R.id.pp, R.id.of, R.id.pn})
  public void menuClick(View v) {
    switch (v.getId()) {
      case R.id.oj:
        if (UserManager.getInstance().isLogin()) {
          Intent intent = new Intent(getSupportActivity(), SecurityCenterActivity.class);
          startActivity(intent);
        } else {
          NavigationUtils.openLogin(getSupportActivity());
        }
        break;
      case R.id.pz:
        GuDianManagerActivity.start(getSupportActivity(), RecyclerHelper.getString(R.string.z7), "11");
        break;
      case R.id.ps:
        FeedBackActivity.start(getSupportActivity());
        AnalyticsManager.getInstance().trackEvent("意见反馈");
        break;
      case R.id.pq://清理缓存
        // Clearing runs only after the user confirms the dialog.
        showTipDialog(getSupportActivity(), "清除缓存将清空您所在书的进度及缓存的章节内容，是否确认清除？", new OnConfirmListener() {
          @Override
          public void onClick() {
            clearCache();
          }
        });
        break;
      case R.id.pr:
        NavigationUtils.openHelp(getSupportActivity());
        break;
      case R.id.pp:
        // Only registers this fragment with UpgradeManager; the popup and the download and install
        // callbacks follow from UpgradeManager calling back.
        UpgradeManager.getInstance().setUpgradeListener(this);
        break;
      case R.id.pn:
        NavigationUtils.openAbout(getSupportActivity());
        break;
      case R.id.of:
        onVersionTapped();
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unRegisterEventBus(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(MessageEvent event) {
    String eventAction = event.getAction();
    if ("login_action_start".equals(eventAction)) {//开始登录
      // While login runs, the name view shows a fixed placeholder string until the success or
      // profile event refreshes it.
      mUserNameTView.setText(RecyclerHelper.getString(R.string.in));
    } else if ("login_action".equals(eventAction)) {//登录成功事件
      refreshUserName();
    } else if ("EVENT_COMPLE_USERINFO_KEY".equals(eventAction)) {//完善用户资料
      refreshUserName();
    }
  }

  public final void refreshUserName() {
    try {
      // Logged-in users see their name and others see a fixed resource string; an exception is
      // printed and leaves the previous text in place.
      if (UserManager.getInstance().isLogin()) {
        String userName = UserManager.getInstance().getUserName();
        mUserNameTView.setText(userName);
      } else {
        mUserNameTView.setText(RecyclerHelper.getString(R.string.io));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clearing the flag on return lets a later run of five quick taps open the device screen
    // again.
    deviceOpened = false;
  }

  // Opens the device screen after five taps within one second
  public final void onVersionTapped() {
    // Shift left and append the current time. Example: taps at 0, 200, 400, 600 and 800 ms leave 0
    // at index 0, so 800 ≤ 1000 and the screen opens. A further tap at 1100 ms compares against
    // 200 and does not open it.
    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
    // The check reads the clock a second time, so it measures up to a moment just after the stored
    // stamp.
    if (SystemClock.uptimeMillis() - clickTimes[0] <= 1000) {
      if (deviceOpened) {
        return;
      }
      deviceOpened = true;
      final Intent intent = new Intent(getSupportActivity(), DeviceActivity.class);
      startActivity(intent);
    }
  }

  /**
   * Cancels downloads before deleting cached files. It then resets every book's progress and state
   * and reloads the data. An exception skips the remaining steps but still restarts caching, and
   * onPostExecute hides the loading view, refreshes the size and says the clearing failed.
   */
  public final void clearCache() {
    new TaskExecutor<>().execute(new TaskCallback<Object>() {
      @Override
      public void onPreExecute() {
        super.onPreExecute();
        showLoading();
      }
      @Override
      public Object doInBackground() {
        try {
          DownloadManager.getInstance().cancelTasks(null);
          CacheManager.getInstance().stopAll();
          List<CollectBook> books = CollectManager.getCollectBooks();
          if (books != null && books.size() > 0) {
            for (CollectBook book : books) {
              // Local books are skipped, as in refreshCacheSize, so the size shown afterwards
              // counts the same books that were cleared.
              if (!book.isLocalBook(book.getFileType())) {
                CacheUtils.deleteCache(book.getCollectId());
              }
            }
          }
          ContentValues downValues = new ContentValues();
          downValues.put("progress", 0);
          downValues.put("state", 1);
          LitePal.updateAll(CollectBook.class, downValues);
          LitePal.deleteAll(CacheFailedBean.class);
        } catch (Exception e) {
          e.printStackTrace();
          return false;
        } finally {
          // Runs whichever way the try block ends, after the return value is fixed, so caching is
          // restarted on success and on failure.
          CacheManager.getInstance().restart();
        }
        // onPostExecute picks its message by this result.
        return true;
      }
      @Override
      public void onPostExecute(Object o) {
        super.onPostExecute(o);
        try {
          hideLoading();
          refreshCacheSize();
          // Boolean.TRUE.equals maps anything but a true result to the failure message.
          ToastUtils.show(Boolean.TRUE.equals(o) ? R.string.tl : R.string.set_clear_failed);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public final void refreshCacheSize() {
    new TaskExecutor<>().execute(new TaskCallback<String>() {
      @Override
      public String doInBackground() {
        // An exception part-way through keeps the sum reached so far, and the formatted size is
        // shown either way; with no books the formatted zero is shown.
        long cacheSize = 0;
        try {
          List<CollectBook> books = CollectManager.getCollectBooks();
          if (books != null && books.size() > 0) {
            for (CollectBook book : books) {
              if (!book.isLocalBook(book.getFileType())) {
                cacheSize += CacheUtils.getCacheSize(book.getCollectId());
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return CacheUtils.formatSize(cacheSize);
      }
      @Override
      public void onPostExecute(String cacheSize) {
        super.onPostExecute(cacheSize);
        mCacheSizeTView.setText(cacheSize);
      }
    });
  }

  public void loadUserHead() {
    if (mUserHeadView != null) {
      // The avatar loads only from a non-empty saved path whose file exists; otherwise the view
      // keeps whatever image it already has.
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
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Recomputes the size each time the page becomes visible, so cache written elsewhere shows up.
    if (isVisibleToUser) {
      refreshCacheSize();
    }
  }
}
