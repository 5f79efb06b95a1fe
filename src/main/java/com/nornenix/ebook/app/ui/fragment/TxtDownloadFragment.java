/*
 * Hosts a search field above a two-page pager holding TxtDownloadSearchFragment and
 * TxtDownloadCollectFragment. Typing toggles the clear button. Any editor action runs a search
 * that opens WebSiteActivity, saves non-URL keywords on a background task and asks the search page
 * to reload its history. Visibility hints from the parent reach only the currently selected child
 * page.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.DownloadTxtListActivity;
import com.nornenix.ebook.app.ui.activity.WebSiteActivity;
import com.dashubao.ebook.app.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import core.common.app.base.task.runner.TaskExecutor;
import app.url.SearchLogger;
import app.common.RecyclerHelper;
import app.common.KeyboardUtils;
import app.data.db.SearchHistoryDao;
import core.pager.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class TxtDownloadFragment extends BaseFragment implements TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.a56)
    public EditText mSearchET;
    //搜索关闭按钮
    @BindView(R.id.search_close_btn)
    public RelativeLayout mCloseLayout;
    //内容区
    @BindView(R.id.p7)
    public ViewPager mViewPager;
    //指示器
    @BindView(R.id.p6)
    public ScrollIndicatorView mIndicator;
    //标题
    public static final String[] tabTitles = new String[]{RecyclerHelper.getString(R.string.sc), RecyclerHelper.getString(R.string.aq)};

    /**
     * Both child references stay null until initData runs, which is why each use is null-checked;
     * they are kept so hints and history reloads can reach the child pages.
     */
    public TxtDownloadSearchFragment searchFragment;
    public TxtDownloadCollectFragment collectFragment;

    @Override
    public int getLayoutId() {
        return R.layout.ep;
    }

    @Override
    public void initView() {
        mSearchET.addTextChangedListener(this);
        mSearchET.setOnEditorActionListener(this);

        RecyclerHelper.initIndicator(getSupportActivity(), mIndicator, 50, 14);
    }

    @Override
    public void initData() {
        List<Fragment> fragments = new ArrayList<>();
        searchFragment = TxtDownloadSearchFragment.newInstance();
        collectFragment = TxtDownloadCollectFragment.newInstance();

        fragments.add(searchFragment);
        fragments.add(collectFragment);
        // A limit equal to the page count, 2 here, keeps both pages retained instead of recreated
        // as the user swipes between them.
        mViewPager.setOffscreenPageLimit(fragments.size());

        new IndicatorViewPager(mIndicator, mViewPager).setAdapter(
                new FragmentAdapter(getChildFragmentManager(), tabTitles, fragments)
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed so input of only spaces counts as empty: "  " hides the clear button while " a"
        // shows it. INVISIBLE keeps the button's space in the layout.
        if (s.toString().trim().length() == 0) {
            mCloseLayout.setVisibility(View.INVISIBLE);
        } else {
            mCloseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves three views. The close button empties the field, which hides itself again
     * through afterTextChanged, and drops the keyboard; ab5 finishes the host activity; ab6 opens
     * DownloadTxtListActivity.
     */
    @OnClick({R.id.ab5, R.id.search_close_btn, R.id.ab6})
    public void menuClick(View view) {
        switch (view.getId()) {
            case R.id.search_close_btn:
                mSearchET.setText("");
                KeyboardUtils.hideKeyboard(getSupportActivity());
                break;
            case R.id.ab5:
                getSupportActivity().finish();
                break;
            case R.id.ab6:
                startActivity(new Intent(getSupportActivity(), DownloadTxtListActivity.class));
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Every editor action triggers a search whatever its id, and returning true consumes the
        // event.
        performSearch();
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager is null before views are bound, so early hints stop at super. Index 0 maps to
        // searchFragment and index 1 to collectFragment, the same order as tabTitles and the list
        // built in initData.
        if (mViewPager != null) {
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    if (searchFragment != null) {
                        searchFragment.setUserVisibleHint(isVisibleToUser);
                    }
                    break;
                case 1:
                    if (collectFragment != null) {
                        collectFragment.setUserVisibleHint(isVisibleToUser);
                    }
                    break;
            }
        }
    }

    public final void performSearch() {
        String keyword = mSearchET.getText().toString().trim();
        // Blank or whitespace-only input does nothing at all: no navigation, no history entry and
        // no log.
        if (!TextUtils.isEmpty(keyword)) {
            WebSiteActivity.openSearch(getSupportActivity(), keyword, RecyclerHelper.convertKeyword(keyword));
            // A keyword that RecyclerHelper.isUrl accepts still opens the site and is still
            // logged, but it is kept out of the search history.
            if (!RecyclerHelper.isUrl(keyword)) {
                // 保存搜索记录
                saveKeyword(keyword);
            }
            // 搜索日志
            SearchLogger.getInstance().logSearch(true, true, false, keyword, "success");
        }
    }

    /**
     * Writes to the history database off the calling thread. refreshHistory then runs on the same
     * worker and posts its own adapter update. An exception is only printed, so a failed save
     * leaves the shown history unchanged.
     */
    public final void saveKeyword(final String keyword) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SearchHistoryDao.saveKeyword(keyword);
                    if (searchFragment != null) {
                        searchFragment.refreshHistory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
