package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.ui.gudian.GuDianBookDetailActivity;

/**
 * The book detail screen that the store, rank, search and shelf screens open: the classic detail
 * page under this name. The source label of start/launch names the opening screen and is not used.
 */
public class BookDetailActivity extends GuDianBookDetailActivity {

    public static void start(Context context, String source, Book book) {
        start(context, book);
    }

    public static void launch(Context context, String source, Book book) {
        start(context, book);
    }

    public static void start(Context context, String bookId, String title) {
        Book book = new Book();
        book.setId(bookId);
        book.setName(title);
        start(context, book);
    }

    public static void start(Context context, Book book) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("book", book);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, Book book, int requestCode) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("book", book);
        activity.startActivityForResult(intent, requestCode);
    }
}
