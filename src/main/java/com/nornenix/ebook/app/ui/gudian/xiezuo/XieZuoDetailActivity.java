/*
 * Shows one writing note, passed in as a Serializable intent extra, as a title and indented
 * content. A back button finishes the screen. start packs the note, initView unpacks it, and
 * initData fills the two text views from it.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.gudian.xiezuo.bean.XieZuoNote;
import com.dashubao.ebook.app.R;

import app.note.favorite.NoteManager;

/**
 * 学习写作-推荐列表-详情
 */
public class XieZuoDetailActivity extends BaseActivity {

    @BindView(R.id.a0f)
    public TextView mTitleTv;
    @BindView(R.id.adr)
    public TextView mContentTv;

    public XieZuoNote note;

    /**
     * Wrapped in try, so a failing launch is printed instead of thrown to the caller.
     */
    public static void start(Context context, XieZuoNote note) {
        try {
            Intent intent = new Intent(context, XieZuoDetailActivity.class);
            intent.putExtra("KEY_EXTRA_KEY", note);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.f1;
    }

    @Override
    public int getToolBarMenuView() {
        return 10;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null if the extra is missing, and initData then leaves both views as laid out.
            note = (XieZuoNote) intent.getSerializableExtra("KEY_EXTRA_KEY");
        }
    }

    @Override
    public void initData() {
        if (note != null) {
            mTitleTv.setText(note.getTitle());
            // The content goes through NoteManager.indentText, the same as on the cards in
            // XieZuoHomeFragment.
            mContentTv.setText(NoteManager.indentText(note.getContent()));
        }
    }

    @OnClick(R.id.y0)
    public void menuClick() {
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.ck);
        // Hides this menu item on every menu preparation.
        menuItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
