/*
 * Shows the signed-in user's account name from UserManager on the shared text screen, under a
 * titled header.
 */
package com.nornenix.ebook.app.ui.activity;

import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.widget.HeaderView;

import ebook.base.app.core.data.UserManager;

/** The signed-in user's account screen: shows the account name. */
public class SecurityCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.gudian_text_screen;
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle((HeaderView) findViewById(R.id.pj), getString(R.string.gudian_security_title));
        ((TextView) findViewById(R.id.gudian_screen_text)).setText("账号：" + UserManager.getInstance().getUserName());
    }
}
