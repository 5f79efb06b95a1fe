/*
 * Shows search result rows for Books and marks each one as on the shelf or not, using collectedIds
 * as a set of ids. updateCollectState looks a result up in the novel or comic collection, writes
 * the outcome into that map and returns the id it resolved. convert then reads the map to choose
 * the row's label and icon. The map must therefore be updated before a row is bound or refreshed.
 */
package com.nornenix.ebook.app.ui.gudian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;
import com.manhua.data.bean.ComicCollectBean;

import core.comic.data.collect.ComicCollectManager;
import shared.ebook.app.core.mvp.model.CollectManager;
import app.url.ImageLoader;
import app.common.RecyclerHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 古籍-搜索-adapter
 */
public class GuDianSearchResultAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {
    /**
     * Used as a set, with each key mapped to itself; only updateCollectState changes it.
     */
    public final Map<String, String> collectedIds = new HashMap<>();//系统搜索出来的本地书架书

    public GuDianSearchResultAdapter(Context context) {
        super(R.layout.gi);
    }

    @Override
    public void convert(BaseViewHolder helper, Book item) {
        try {
            ImageLoader.loadImage(item.getImg(), helper.getView(R.id.sy));
            helper.setText(R.id.t0, item.getName());
            helper.setText(R.id.t4, item.getCName());
            helper.setText(R.id.su, item.getAuthor());
            helper.setText(R.id.sz, item.getDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in its own try, so a failure while binding the text above does not stop the collect
        // state from being shown.
        try {
            ImageView imageView = helper.getView(R.id.sv);
            TextView textView = helper.getView(R.id.sx);
            String id = item.getId();
            if (collectedIds.containsKey(id)) {
                textView.setText(RecyclerHelper.getString(R.string.ha));
                imageView.setImageResource(R.drawable.m6);
            } else {
                textView.setText(RecyclerHelper.getString(R.string.h_));
                imageView.setImageResource(R.drawable.m5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered outside both try blocks, so child clicks still work when binding throws.
        helper.addOnClickListener(R.id.sw);
    }

    /**
     * 判断 当前条目是否收藏到了本地
     */
    public boolean isCollected(String id) {
        return collectedIds.containsKey(id);
    }

    /**
     * 是否已经加入书架
     */
    public String updateCollectState(String id, String name, String author, boolean isNovel) {
        try {
            boolean contain = false;
            // Novels and comics use separate stores but the same steps: look up by id when it is
            // non-empty, else by name and author.
            if (isNovel) {
                CollectBook book = null;
                if (!TextUtils.isEmpty(id)) {
                    book = CollectManager.getCollectBook(id);
                } else {
                    book = CollectManager.getCollectBookByKey(name, author);
                }
                // When no id was given, the found book's collect id is adopted; e.g. id "" with a
                // match whose collect id is "abc" puts "abc" in the map and returns "abc".
                if (TextUtils.isEmpty(id) && book != null) {
                    id = book.getCollectId();
                }
                contain = ((book != null) && !TextUtils.isEmpty(id));
            } else {
                ComicCollectBean book = null;
                if (!TextUtils.isEmpty(id)) {
                    book = ComicCollectManager.getCollectById(id);
                } else {
                    book = ComicCollectManager.getCollectByKey(name, author);
                }
                if (TextUtils.isEmpty(id) && book != null) {
                    id = book.getCollectId();
                }
                contain = ((book != null) && !TextUtils.isEmpty(id));
            }
            // An empty id is never put, since contain needs a non-empty id.
            if (contain) {
                collectedIds.put(id, id);
            } else {
                // Ids that are not found are removed, so a book no longer on the shelf stops
                // showing as collected.
                collectedIds.remove(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the map keeps its earlier state and the id is returned as resolved so
        // far.
        return id;
    }
}
