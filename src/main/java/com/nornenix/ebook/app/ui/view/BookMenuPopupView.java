package com.nornenix.ebook.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.nornenix.ebook.app.bean.CollectBook;

import java.util.ArrayList;
import java.util.List;

import shared.ebook.app.core.mvp.model.CollectManager;
import shared.reader.base.app.callback.DataCallback;

/**
 * The long-press menu of a shelf row. A tap reports the entry's action number to the callback as an
 * Integer; the popup stays open after pinning (0) and dismisses itself after any other entry. Group: 0 pin, 1 rename, 3 open. Local book: 0 pin, 1 chapters,
 * 2 rename, 3 delete, 4 group. Online book: -1 details, 0 pin, 1 collect, 2 chapters, 3 book page,
 * 4 cache, 5 share card, 6 delete cache, 7 delete, 8 group. With localMenu (the local shelf) every book gets
 * the local book's entries.
 */
public class BookMenuPopupView extends BottomPopupView {

    private final CollectBook book;
    private final DataCallback callback;
    private final List<TextView> items = new ArrayList<>();
    private boolean pinned;
    private final boolean localMenu;

    public BookMenuPopupView(Context context, CollectBook book, DataCallback callback, boolean localMenu) {
        super(context);
        this.book = book;
        this.callback = callback;
        this.pinned = !TextUtils.isEmpty(book.getStickTime());
        this.localMenu = localMenu || book.isLocalBook(book.getFileType());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_book_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.book_menu_title)).setText(book.isGroup() ? book.getGroupTitle() : book.getName());
        int[] actions = book.isGroup() ? new int[]{0, 1, 3}
                : localMenu ? new int[]{0, 1, 2, 3, 4}
                : new int[]{-1, 0, 1, 2, 3, 4, 5, 6, 7, 8};
        LinearLayout list = findViewById(R.id.book_menu_items);
        for (final int action : actions) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_book_menu, list, false);
            item.setTag(action);
            item.setText(label(action));
            item.setOnClickListener(v -> {
                if (action != 0) {
                    dismiss();
                }
                callback.onData(action);
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            items.add(item);
        }
    }

    /** Called once after each pin toggle of the caller: flips the pin entry's label. */
    public void updateMenuItem(int action) {
        if (action == 0) {
            pinned = !pinned;
        }
        for (TextView item : items) {
            if (Integer.valueOf(action).equals(item.getTag())) {
                item.setText(label(action));
            }
        }
    }

    private String label(int action) {
        boolean local = book.isGroup() || localMenu;
        switch (action) {
            case -1:
                return "书籍详情";
            case 0:
                return pinned ? "取消置顶" : "置顶";
            case 1:
                if (book.isGroup()) {
                    return "重命名";
                }
                return local ? "目录" : CollectManager.containsBook(book.getCollectId()) ? "移出书架" : "加入书架";
            case 2:
                return local ? "重命名" : "目录";
            case 3:
                return book.isGroup() ? "打开分组" : local ? "删除" : "书页";
            case 4:
                return local ? "移动到分组" : "缓存全本";
            case 5:
                return "分享";
            case 6:
                return "删除缓存";
            case 7:
                return "删除";
            default:
                return "移动到分组";
        }
    }
}
