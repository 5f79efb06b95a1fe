/*
 * Keeps the button label in step with the shelf child's edit mode. Every change goes through
 * setEditMode, which updates the text before forwarding the mode and category id. isEditMode reads
 * the mode back from the child.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.bendi.AuditIndexFragment;
import com.dashubao.ebook.app.R;

import app.common.RecyclerHelper;

/**
 * Hosts the shelf (AuditIndexFragment) in R.id.pi, and its gl button toggles the shelf's edit mode.
 */
public class GuDianHomeFragment extends BaseFragment {

    @BindView(R.id.gl)
    public TextView mEditFinishTView;

    public AuditIndexFragment bookShelfFragment;

    public GuDianHomeFragment() {
    }

    @Override
    public void initData() {
        bookShelfFragment = new AuditIndexFragment();
        // replace rather than add, so a repeated initData leaves one shelf in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.pi, bookShelfFragment).commit();

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.e5;
    }

    @OnClick({R.id.gl})
    public void menuClick(View view) {
        switch (view.getId()) {
            case R.id.gl:
                if (bookShelfFragment != null) {
                    // The new mode is the inverse of what the shelf reports, and -1 is passed as
                    // catId.
                    setEditMode(!bookShelfFragment.isEditMode(), -1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reports false before initData has created the shelf.
     */
    public boolean isEditMode() {
        if (bookShelfFragment != null) {
            return bookShelfFragment.isEditMode();
        } else {
            return false;
        }
    }

    public void setEditMode(boolean editMode, int catId) {
        // Before the shelf exists the call does nothing, not even the label change.
        if (bookShelfFragment != null) {
            updateEditFinishText(editMode);
            bookShelfFragment.setEditMode(editMode, catId);
        }
    }

    public final void updateEditFinishText(boolean editMode) {
        // Label e_ is used while editing and e9 otherwise.
        if (editMode) {
            mEditFinishTView.setText(RecyclerHelper.getString(R.string.e_));
        } else {
            mEditFinishTView.setText(RecyclerHelper.getString(R.string.e9));
        }
    }
}
