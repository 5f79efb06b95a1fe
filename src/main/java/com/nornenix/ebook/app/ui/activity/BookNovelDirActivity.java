/*
 * Shows the chapter list of the book passed in the Intent and opens the reader at the chapter the
 * user taps. initView turns the passed Book into its shelf row through CollectManager, or into a
 * minimal CollectBook holding only the id and name, then sets up the list and adapter. initData
 * relies on the book and adapter that initView sets. It loads the chapters on a background task
 * with NewBookReadActivity.loadChapters, hands them to the adapter and fills the empty-state
 * label.
 */
package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.book.NewBookReadActivity;
import com.nornenix.ebook.app.widget.HeaderView;

import java.util.List;

import app.common.RecyclerHelper;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import shared.ebook.app.core.mvp.model.CollectManager;

/**
 * A book's chapter list; a tap opens the reader at that chapter. The shelf row of the book (an
 * imported txt file, or an online book) is used when there is one.
 */
public class BookNovelDirActivity extends BaseActivity {

    /**
     * Intent extra key; its value is a serializable Book, read back in initView.
     */
    public static final String KEY_BOOK = "book";

    private CollectBook book;
    private ChapterAdapter adapter;

    public static void start(Activity activity, Book book) {
        activity.startActivity(new Intent(activity, BookNovelDirActivity.class).putExtra(KEY_BOOK, book));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_novel_dir;
    }

    @Override
    public void initView() {
        Book extra = (Book) getIntent().getSerializableExtra(KEY_BOOK);
        // The shelf row carries the file type and path that loadChapters needs to read an imported
        // txt book. The row built below has neither, so its chapters are fetched as an online
        // book's, by collect id.
        book = CollectManager.getCollectBook(extra.getId());
        if (book == null) {
            book = new CollectBook();
            book.setCollectId(extra.getId());
            book.setName(extra.getName());
        }
        ((HeaderView) findViewById(R.id.dir_header)).setTitle(book.getName());
        RecyclerView list = findViewById(R.id.dir_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        RecyclerHelper.setupRecyclerView(list);
        adapter = new ChapterAdapter();
        // The tap passes the chapter's id, which for a txt book is its list position as a string,
        // e.g. "3". The reader then opens at that chapter.
        adapter.setOnItemClickListener((a, view, position) ->
                NewBookReadActivity.start(this, book, adapter.getItem(position).id));
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        new TaskExecutor<List<NewBookReadActivity.Chapter>>().execute(new TaskCallback<List<NewBookReadActivity.Chapter>>() {
            @Override
            public List<NewBookReadActivity.Chapter> doInBackground() {
                return NewBookReadActivity.loadChapters(book);
            }

            @Override
            public void onPostExecute(List<NewBookReadActivity.Chapter> chapters) {
                // setNewData replaces the whole list, and the label below gets text only when no
                // chapter came back.
                adapter.setNewData(chapters);
                ((TextView) findViewById(R.id.dir_empty)).setText(chapters.isEmpty() ? getString(R.string.bendi_no_chapter) : "");
            }
        });
    }

    /**
     * Binds each chapter row to the chapter's name and nothing else.
     */
    static class ChapterAdapter extends BaseQuickAdapter<NewBookReadActivity.Chapter, BaseViewHolder> {
        ChapterAdapter() {
            super(R.layout.item_novel_dir);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewBookReadActivity.Chapter item) {
            helper.setText(R.id.dir_name, item.name);
        }
    }
}
