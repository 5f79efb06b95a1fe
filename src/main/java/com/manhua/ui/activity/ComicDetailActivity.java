/*
 * Opens a comic's detail page from an id and a name passed as intent extras. start and
 * startForResult both build the same intent through intent(). initData shows the name extra at
 * once and asks BookDetailPresenter to load the detail by id. The presenter's reply arrives in
 * showBookDetail, which replaces the name and fills in the author and description.
 */
package com.manhua.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.ui.BaseActivity;

import app.common.RecyclerHelper;
import shared.ebook.app.core.mvp.presenter.BookDetailPresenter;
import shared.ebook.app.core.mvp.view.BookDetailView;

/** A comic's detail: its name at once, then author and description from the book detail reply. */
public class ComicDetailActivity extends BaseActivity implements BookDetailView {

    public static void start(Context context, String id, String name) {
        Intent intent = intent(context, id, name);
        // Starting an activity from a context that is not an Activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the new page in its own
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String id, String name, int requestCode) {
        activity.startActivityForResult(intent(activity, id, name), requestCode);
    }

    private static Intent intent(Context context, String id, String name) {
        return new Intent(context, ComicDetailActivity.class).putExtra("id", id).putExtra("name", name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gdstore_comic_detail;
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.comic_detail_name)).setText(getIntent().getStringExtra("name"));
        // The id extra is passed on as given, so a missing extra reaches the presenter as null.
        new BookDetailPresenter(this, this).loadBookDetail(getIntent().getStringExtra("id"));
    }

    @Override
    public void showBookDetail(Book book) {
        ((TextView) findViewById(R.id.comic_detail_name)).setText(book.getName());
        ((TextView) findViewById(R.id.comic_detail_author)).setText(RecyclerHelper.getString(R.string.av) + book.getAuthor());
        ((TextView) findViewById(R.id.comic_detail_desc)).setText(book.getDesc());
    }

    @Override
    public void showLoading() {
    }
}
