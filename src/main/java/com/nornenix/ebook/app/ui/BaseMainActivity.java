package com.nornenix.ebook.app.ui;

/** Base of the four home screens. */
public abstract class BaseMainActivity extends BaseActivity {
}
