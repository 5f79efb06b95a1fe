package com.nornenix.ebook.app.ui.activity;

import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.fragment.WantBookProgressFragment;

/**
 * Screen of WantBookProgressFragment (the upload progress of this device's wanted books), which no
 * screen of the app hosts; declared so that an Intent can open it.
 */
public class WantBookProgressActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.shelfweb_fragment_host;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.shelfweb_title)).setText(R.string.shelfweb_want_progress);
        findViewById(R.id.shelfweb_back).setOnClickListener(v -> finish());
        WantBookProgressFragment fragment = new WantBookProgressFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.shelfweb_container, fragment).commit();
    }
}
