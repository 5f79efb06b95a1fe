/*
 * Shows a screen whose title and list type come from the intent extras set by start. For type
 * "11", it hides the header and hosts XieZuoCollectFragment instead.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.gudian.xiezuo.XieZuoCollectFragment;
import com.nornenix.ebook.app.widget.HeaderView;
import com.dashubao.ebook.app.R;

public class GuDianManagerActivity extends BaseActivity {

    @BindView(R.id.pj)
    HeaderView mHeaderView;

    private String listType;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so that any Context, not only an Activity, can start the screen;
     * exceptions from startActivity are printed and swallowed.
     */
    public static void start(Context context, String title, String type) {
        try {
            Intent intent = new Intent(context, GuDianManagerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("KEY_TITLE", title);
            intent.putExtra("KEY_TYPE", type);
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
    public int getToolBarMenuView() {
        return 10;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Without an intent, the title stays empty and listType stays null, which matches no type.
        String title = "";
        Intent intent = getIntent();
        if (null != intent) {
            title = intent.getStringExtra("KEY_TITLE");
            listType = intent.getStringExtra("KEY_TYPE");
        }
        initTopBarOnlyTitle(mHeaderView, title);
        // Type "11" hides the header and hosts XieZuoCollectFragment in R.id.pi, unless a recreated
        // screen already got it back. Any other type shows only the title bar.
        if ("11".equals(listType)) {
            mHeaderView.setVisibility(View.GONE);
            if (getSupportFragmentManager().getFragments().isEmpty()) {
                getSupportFragmentManager().beginTransaction().add(R.id.pi, new XieZuoCollectFragment()).commit();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the R.id.ck item each time the menu is prepared.
        menu.findItem(R.id.ck).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

}
