/*
 * Hosts the main screen: a view pager whose pages come from GuDianMainAdapter, switched by a
 * bottom navigation bar. Tab taps, a type extra in new intents and back presses all act on the
 * pager position or on fragments fetched from the adapter. In the new style, one tab opens a
 * note-creation popup instead of a page, and that popup's cover image comes back through
 * onActivityResult. Storage permission is requested when data is initialised.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.nornenix.ebook.app.ui.BaseMainActivity;
import com.nornenix.ebook.app.ui.gudian.adapter.GuDianMainAdapter;
import com.nornenix.ebook.app.ui.gudian.xiezuo.widget.CreateNotePopupView;
import com.nornenix.ebook.app.widget.MainBottomNavigationView;
import com.dashubao.ebook.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lxj.xpopup.core.BasePopupView;
import com.shizhefei.view.viewpager.SViewPager;

import app.config.AppConfigManager;
import shared.reader.base.app.callback.DataCallback;
import ebook.base.app.core.util.PathUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.List;

/**
 * APP主页面Activity
 */
public class GuDianMainActivity extends BaseMainActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.ov)
    SViewPager mSViewPager;
    @BindView(R.id.c9)
    MainBottomNavigationView mBottomNavigationView;

    private GuDianMainAdapter adapter;
    private CreateNotePopupView createNotePopupView;

    @Override
    public int getLayoutId() {
        // The new style uses a different layout; both layouts must contain the pager and
        // navigation ids bound by the binding class.
        if (AppConfigManager.getInstance().isNewStyle()) {
            return R.layout.bk;
        }
        return R.layout.aj;
    }

    @Override
    public void initData() {
        super.initData();
        initImmersionBar(true);
        initViewPager();
        // Passes no callback, so a grant triggers nothing further here.
        requestStoragePermission(GuDianMainActivity.this, null);
    }

    private void initViewPager() {
        adapter = new GuDianMainAdapter(this);
        mSViewPager.setAdapter(adapter);
        // Sets the limit to the page count, so every page is kept rather than destroyed when it
        // goes off screen.
        mSViewPager.setOffscreenPageLimit(adapter.getCount());
    }

    /**
     * The callback runs only on a grant, including a partial one, since isAll is not checked; a
     * denial does nothing, and the callback may be null.
     */
    public static void requestStoragePermission(Activity activity, final DataCallback callback) {
        XXPermissions permission = XXPermissions.with(activity);
        permission.permission(Permission.Group.STORAGE);
        permission.request(new OnPermission() {
            @Override
            public void noPermission(List<String> deniedList, boolean quick) {

            }

            @Override
            public void hasPermission(List<String> grantedList, boolean isAll) {
                if (null != callback) {
                    callback.onData(null);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Maps the items to pages: yf 0, yh 1, ye 2, yi 3, yg 4.
        if (item.getItemId() == R.id.yf) {
            mSViewPager.setCurrentItem(0);
        } else if (item.getItemId() == R.id.yh) {
            mSViewPager.setCurrentItem(1);
        } else if (item.getItemId() == R.id.ye) {
            if (AppConfigManager.getInstance().isNewStyle()) {
                showCreateNotePopup();
                // Returning false leaves the previous tab shown as selected while the popup is
                // open.
                return false;
            } else {
                mSViewPager.setCurrentItem(2);
            }
        } else if (item.getItemId() == R.id.yi) {
            mSViewPager.setCurrentItem(3);
        } else if (item.getItemId() == R.id.yg) {
            mSViewPager.setCurrentItem(4);
        }
        return true;
    }

    private void showCreateNotePopup() {
        // A new popup is created on each tap; the field holds the latest one so onActivityResult
        // can pass it a cover.
        createNotePopupView = new CreateNotePopupView(this);
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.enableDrag(false);
        builder.setPopupCallback(new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                super.onDismiss(popupView);
                // Notes are reloaded only when the popup was saving and the adapter already has
                // the XieZuo home fragment.
                if (getCreateNotePopupView().isSaving() && null != getAdapter().getXieZuoHomeFragment()) {
                    getAdapter().getXieZuoHomeFragment().loadNotes();
                }
            }
        });
        builder.asCustom(createNotePopupView);
        createNotePopupView.show();
    }

    private CreateNotePopupView getCreateNotePopupView() {
        return createNotePopupView;
    }

    private GuDianMainAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The type defaults to 1001: 1001 selects yf and 1002 selects yh, while other values leave
        // the tab as it is. setSelectedItemId goes through onNavigationItemSelected, which moves
        // the pager.
        final int type = intent.getIntExtra("type", 1001);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (1001 == type) {
                    mBottomNavigationView.setSelectedItemId(R.id.yf);
                } else if (1002 == type) {
                    mBottomNavigationView.setSelectedItemId(R.id.yh);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses are consumed in order: edit mode of the home fragment on page 0, then edit
        // mode of the XieZuo home fragment on page 0, then the search fragment on page 2. Only if
        // none of these applies does the activity handle it.
        if (null != adapter && null != mSViewPager) {
            if (null != adapter.getHomeFragment() && mSViewPager.getCurrentItem() == 0 && adapter.getHomeFragment().isEditMode()) {
                adapter.getHomeFragment().setEditMode(false, -1);
                return;
            }
            if (null != adapter.getXieZuoHomeFragment() && mSViewPager.getCurrentItem() == 0 && adapter.getXieZuoHomeFragment().isInEditMode()) {
                adapter.getXieZuoHomeFragment().setEditMode(false);
                return;
            }
            if (null != adapter.getSearchFragment() && mSViewPager.getCurrentItem() == 2) {
                if (adapter.getSearchFragment().handleBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 261, a returned URI is turned into a file path and set as the cover of
        // the current popup; an empty path or a missing popup is ignored.
        if (requestCode == 261 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String filePath = PathUtils.getPath(this, uri);
                if (!TextUtils.isEmpty(filePath)) {
                    if (null != createNotePopupView) {
                        createNotePopupView.setCoverImg(filePath);
                    }
                }
            }
        }
    }
}
