/*
 * Shows the collected books as a shelf where they can be opened, selected, deleted, renamed,
 * pinned and grouped. initData creates the BookShelfPresenter, seeds books from
 * BookShelfPresenter.queryShelfBooks and asks the presenter to load; results come back through the
 * BookShelfView methods onBooksLoaded, onMessage and the loading callbacks. setLayoutType builds a
 * new BookGroupAdapter over the shared books list, so reloads refill that same list in place and
 * hand it back through setNewData. Edit mode lives in the adapter and is mirrored by a bottom
 * BookEditPopup and by swapping the more icon for the finish text. Deletes run on a TaskExecutor
 * and then trim books on completion.
 */
package com.nornenix.ebook.app.ui.bendi;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.adapter.BookGroupAdapter;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.BookGroupDetailActivity;
import com.nornenix.ebook.app.ui.activity.BookNovelDirActivity;
import com.nornenix.ebook.app.ui.activity.CreateBookGroupActivity;
import com.nornenix.ebook.app.ui.activity.ImportFileActivity;
import com.nornenix.ebook.app.ui.activity.WifiBookActivity;
import com.nornenix.ebook.app.ui.book.NewBookReadActivity;
import com.nornenix.ebook.app.ui.view.BookMenuPopupView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dashubao.ebook.app.R;
import com.lxj.xpopup.impl.LoadingPopupView;

import shared.dialog.tip.OnConfirmListener;
import lib.book.reader.app.config.AppConfig;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import shared.ebook.app.core.data.prefs.shelf.ShelfPrefs;
import shared.reader.base.app.callback.DataCallback;
import app.config.AppConfigManager;
import shared.ebook.app.core.mvp.model.CollectManager;
import shared.reader.app.core.data.presenter.BookShelfPresenter;
import shared.reader.app.core.data.view.BookShelfView;
import app.common.NoDoubleClickListener;
import app.common.RecyclerHelper;
import shared.reader.app.core.util.MessageEvent;
import app.common.toast.ToastUtils;
import shared.reader.app.core.widget.BookEditPopup;
import shared.popup.dialog.PopupFactory;
import shared.popup.dialog.listener.OnInputConfirmListener;
import shared.popup.dialog.listener.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Bookshelf screen for collected books. The presenter fills it through BookShelfView, and every
 * adapter click or long click is routed to onBookClicked or onBookLongClicked.
 */
public class AuditIndexFragment
        extends BaseFragment
        implements BookShelfView,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener {
    /**
     * The three views are assigned by AuditIndexFragment_ViewBinding; mShowMoreIView and
     * mEditFinishTView both send their clicks to menuClick.
     */
    @BindView(R.id.nb)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ed)
    public TextView mEditFinishTView;
    @BindView(R.id.ee)
    public ImageView mShowMoreIView;

    /**
     * Replaced by every setLayoutType call and null before the first one. isEditMode and
     * onBooksLoaded check for null, but most other methods assume setLayoutType has already run.
     */
    public BookGroupAdapter bookGroupAdapter;
    public BookShelfPresenter presenter;
    /**
     * One list instance shared with the adapter. Every reload clears and refills it rather than
     * replacing it, so the positions handed to click callbacks index into this list.
     */
    public List<CollectBook> books;
    /**
     * Built lazily by createMorePopup and reused afterwards; it shows the selection count and
     * holds the delete and select-all buttons.
     */
    public BookEditPopup morePopup;
    /**
     * Set by setLayoutType and passed on to the group detail and group creation screens so they
     * use the same list/cover style.
     */
    public boolean isListStyle;
    public boolean isCoverStyle;
    /**
     * Built on first use by showLoadingPopup and reused; later calls only change its title.
     */
    public LoadingPopupView loadingPopup;
    /**
     * Replaced on each long click; BookMenuListener updates its pin item after toggling.
     */
    public BookMenuPopupView bookMenuPopup;

    @Override
    public int getLayoutId() {
        return R.layout.dl;
    }

    @Override
    public void initData() {
        this.presenter = new BookShelfPresenter(this.getSupportActivity(), this);
        this.books = new ArrayList<>();
        // The stored shelf is copied in right away, so books already has content before any
        // onBooksLoaded delivers a new set.
        books.addAll(BookShelfPresenter.queryShelfBooks());
        presenter.loadBooks();
    }

    @Override
    public void initView() {
        this.mRecyclerView.setHasFixedSize(true);
        RecyclerHelper.setupRecyclerView(mRecyclerView);
        // Paired with unRegisterEventBus in onDestroy, so MessageEvents reach this fragment only
        // while it exists.
        this.registerEventBus(this);
    }

    /**
     * Needs to run after every new adapter, because setLayoutType discards the previous adapter
     * together with its listeners.
     */
    public final void bindItemListeners() {
        bookGroupAdapter.setOnItemClickListener(this);
        bookGroupAdapter.setOnItemLongClickListener(this);
        bookGroupAdapter.setOnItemChildClickListener(this);
        bookGroupAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unRegisterEventBus(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(MessageEvent event) {
        // Only the "refresh_shelf_book" action reloads the list; every other MessageEvent is
        // ignored.
        if ("refresh_shelf_book".equals(event.getAction())) {
            this.reloadShelfBooks();
        }

    }

    /**
     * Requeries the stored shelf on the calling thread and passes the same list back to the
     * adapter. It dereferences bookGroupAdapter, so setLayoutType must have run first.
     */
    public final void reloadShelfBooks() {
        this.books.clear();
        this.books.addAll(BookShelfPresenter.queryShelfBooks());
        this.bookGroupAdapter.setNewData(this.books);
    }

    @Override
    public void setLayoutType(int style) {
        // Styles 0 and 1 give a vertical list and anything higher gives a grid. For example, style
        // 1 gives a list that is not cover style with layout fc, while style 3 gives a 4-column
        // grid with layout fa. In the grid branch only style 2 gets 3 columns, so a style such as
        // 5 also gets 4.
        this.isListStyle = style < 2;
        int spanCount;
        int layoutId;
        if (this.isListStyle) {
            // If construction throws, the exception is only logged and bookGroupAdapter keeps its
            // previous value, possibly null, which the steps after the branches then attach.
            try {
                if (style == 0) {
                    this.isCoverStyle = true;
                    layoutId = R.layout.fb;
                } else {
                    this.isCoverStyle = false;
                    layoutId = R.layout.fc;
                }

                this.bookGroupAdapter = new BookGroupAdapter(this.getSupportActivity(), this.books, this.isListStyle, this.isCoverStyle, layoutId, false);
                this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getSupportActivity()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (style == 2) {
                    spanCount = 3;
                    this.isCoverStyle = true;
                    layoutId = R.layout.f_;
                } else {
                    spanCount = 4;
                    this.isCoverStyle = false;
                    layoutId = R.layout.fa;
                }

                this.bookGroupAdapter = new BookGroupAdapter(this.getSupportActivity(), this.books, this.isListStyle, this.isCoverStyle, layoutId, false);
                // With vertical orientation the span count is the number of columns.
                this.mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These steps run after either branch so each new adapter is configured, attached and
        // given listeners in one place.
        RecyclerHelper.setupAdapter(this.bookGroupAdapter);
        this.mRecyclerView.setAdapter(this.bookGroupAdapter);
        this.bindItemListeners();
    }

    @OnClick({R.id.ee, R.id.ed})
    public void menuClick(View view) {
        switch (view.getId()) {
            case R.id.ed:
                // The finish text leaves edit mode; -1 means no item is preselected.
                this.setEditMode(false, -1);
                break;
            case R.id.ee:
                this.showMoreMenu(mShowMoreIView);
                break;
            default:

        }
    }

    public final void showMoreMenu(View view) {
        // icons and texts are parallel arrays: entry i of each forms menu row i, and the position
        // passed to onSelect follows this order.
        int[] icons = new int[]{R.drawable.ei, R.drawable.ej, R.drawable.ef, R.drawable.eh};
        String[] texts = new String[]{"文档管理", "展示样式", "WiFi传书", "本地导入"};
        PopupFactory.Builder builder = new PopupFactory.Builder(this.getContext());
        builder.dismissOnTouchOutside(true);
        builder.atView(view);
        builder.asAttachList(texts, icons, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (position) {
                    case 0:
                        // Edit mode is refused on an empty shelf or while
                        // RecyclerHelper.isClickAllowed blocks the tap; -1 starts with nothing
                        // selected.
                        if (RecyclerHelper.isClickAllowed() && books.size() != 0) {
                            setEditMode(true, -1);
                        }

                        return;
                    case 1:
                        AuditIndexFragment.this.showShelfStyleDialog();
                        break;
                    case 2:
                        AuditIndexFragment.this.startActivity(new Intent(AuditIndexFragment.this.getActivity(), WifiBookActivity.class));
                        break;
                    case 3:
                        AuditIndexFragment.this.startActivity(new Intent(AuditIndexFragment.this.getActivity(), ImportFileActivity.class));
                }

            }
        }).show();
    }

    public final void showShelfStyleDialog() {
        if (RecyclerHelper.isClickAllowed()) {
            // The stored style preselects its row in the dialog. Choosing the same row changes
            // nothing, while a different row is saved to ShelfPrefs before presenter.loadBooks
            // runs again.
            final int currentStyle = ShelfPrefs.getShelfStyle();
            PopupFactory.Builder builder = new PopupFactory.Builder(this.getContext());
            builder.asCenterList(RecyclerHelper.getString(R.string.on), AppConfig.SHELF_STYLES, null, currentStyle, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    if (currentStyle != position) {
                        ShelfPrefs.setShelfStyle(position);
                        presenter.loadBooks();
                    }

                }
            }).show();
        }
    }

    /**
     * With position >= 0 that item is toggled at once and the popup shows the count returned by
     * toggleSelection. With -1 the count stays at 0. showMorePopup resets the count to 0, so the
     * toggle's count has to be set after it.
     */
    public void setEditMode(boolean enabled, int position) {
        bookGroupAdapter.setEditMode(enabled);
        if (enabled) {
            this.showMorePopup();
            if (position >= 0) {
                this.createMorePopup();
                this.morePopup.setSelectedCount(bookGroupAdapter.toggleSelection(position));
            }
        } else {
            this.dismissMorePopup();
        }

        // Runs on both paths so the top-bar controls always follow the adapter's mode.
        this.updateEditButtons();
    }

    /**
     * Exactly one of the two top-bar controls is visible: the more icon outside edit mode and the
     * finish text inside it.
     */
    public final void updateEditButtons() {
        if (bookGroupAdapter.isEditMode()) {
            mShowMoreIView.setVisibility(View.GONE);
            mEditFinishTView.setVisibility(View.VISIBLE);
        } else {
            mShowMoreIView.setVisibility(View.VISIBLE);
            mEditFinishTView.setVisibility(View.GONE);
        }

    }

    public boolean isEditMode() {
        // Null-safe: returns false while no adapter exists yet.
        return bookGroupAdapter != null ? bookGroupAdapter.isEditMode() : false;
    }

    public final void showMorePopup() {
        this.createMorePopup();
        // The edit bar sits at the bottom of the window holding mEditFinishTView.
        this.morePopup.showAtLocation(mEditFinishTView, Gravity.BOTTOM, 0, 0);
        // Each entry into edit mode starts the displayed count at 0.
        this.morePopup.setSelectedCount(0);
    }

    public final void dismissMorePopup() {
        // createMorePopup runs first, so the null check that follows always passes, and a popup
        // that never existed is built and then dismissed.
        this.createMorePopup();
        if (this.morePopup != null) {
            this.morePopup.dismiss();
        }

    }

    /**
     * Builds the popup only once, with one listener for its delete button (R.id.me) and its
     * select-all button (R.id.mg). Callers invoke this before each use of morePopup so it is never
     * null for them.
     */
    public final void createMorePopup() {
        if (this.morePopup == null) {
            this.morePopup = new BookEditPopup(this.getSupportActivity(), new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    switch (view.getId()) {
                        case R.id.me:
                            // The selection is captured now, so the confirm dialog deletes what
                            // was selected when it opened. With nothing selected, the toast shown
                            // depends on AppConfigManager's audit mode.
                            final List<CollectBook> selectedItems = bookGroupAdapter.getSelectedBooks();
                            if (selectedItems.size() > 0) {
                                RecyclerHelper.showConfirmDialog(getSupportActivity(), RecyclerHelper.getString(R.string.jn),
                                        new OnConfirmListener() {
                                            @Override
                                            public void onClick() {
                                                deleteSelectedBooks(selectedItems);
                                            }

                                        }, null, true);
                            } else if (AppConfigManager.getInstance().isAuditMode()) {
                                ToastUtils.show(R.string.on);
                            } else {
                                ToastUtils.show(R.string.l2);
                            }

                            break;
                        case R.id.mg:
                            // The count returned by selectAll is passed as both values to
                            // updateSelection.
                            int currentCount = bookGroupAdapter.selectAll(false);
                            createMorePopup();
                            morePopup.updateSelection(currentCount, currentCount);
                    }

                }
            });
        }
    }

    /**
     * onPreExecute shows the loading indicator, doInBackground deletes from the database, and
     * onPostExecute updates the in-memory list and the edit UI. doInBackground returns true in
     * every case, including after a caught exception, so onPostExecute takes its success branch.
     */
    public final void deleteSelectedBooks(final List<CollectBook> selectedBooks) {
        (new TaskExecutor<>()).execute(new TaskCallback<Boolean>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showBaseLoading();
            }

            @Override
            public Boolean doInBackground() {
                try {
                    List<CollectBook> localBooks = new ArrayList();

                    // only local books are removed from the database
                    for(int i = 0; i < selectedBooks.size(); ++i) {
                        CollectBook book = selectedBooks.get(i);
                        // Each book is tested against its own file type.
                        if (book.isLocalBook(book.getFileType())) {
                            localBooks.add(book);
                        }
                    }

                    if (localBooks.size() > 0) {
                        // For example, if two of three selected books are local, the array holds
                        // two collectIds in selection order.
                        String[] collectIds = new String[localBooks.size()];

                        for(int i = 0; i < collectIds.length; ++i) {
                            collectIds[i] = localBooks.get(i).getCollectId();
                        }

                        BookShelfPresenter.deleteLocalBooks(collectIds);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                try {
                    if (result) {
                        ToastUtils.show(R.string.jo);

                        // Every selected book, local or not, leaves the in-memory list;
                        // List.remove matches entries with CollectBook's equals.
                        for(int i = 0; i < selectedBooks.size(); ++i) {
                            books.remove(selectedBooks.get(i));
                        }

                        notifyAdapterChanged();
                        // Selection is cleared and the popup count is reset to 0. If the shelf is
                        // now empty, edit mode is left because nothing remains to select.
                        bookGroupAdapter.clearSelection();
                        createMorePopup();
                        morePopup.setSelectedCount(0);
                        if (books.size() == 0) {
                            setEditMode(false, -1);
                        }
                    } else {
                        ToastUtils.show(R.string.jl);
                    }

                    // Pairs with showBaseLoading in onPreExecute.
                    hideBaseLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * In edit mode a long click is consumed with no action; otherwise it opens the book menu.
     * Returns false only when opening the menu threw, for example for a position outside books.
     */
    public final boolean onBookLongClicked(int position) {
        try {
            if (bookGroupAdapter.isEditMode()) {
                return true;
            }

            this.showBookMenu(position);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the child view R.id.v4 acts like a tap on the item; clicks on other child views do
        // nothing.
        if (view.getId() == R.id.v4) {
            this.onBookClicked(position);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.onBookClicked(position);
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Child and item long clicks behave the same.
        return this.onBookLongClicked(position);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return this.onBookLongClicked(position);
    }

    public final synchronized void notifyAdapterChanged() {
        // A full refresh is used because a delete can remove several positions at once.
        bookGroupAdapter.notifyDataSetChanged();
    }

    /**
     * In edit mode a tap toggles that item's selection and shows the new count; otherwise it opens
     * the reader for books.get(position). Exceptions such as an out-of-range position are logged
     * and ignored.
     */
    public final void onBookClicked(int position) {
        try {
            CollectBook book;
            if (bookGroupAdapter.isEditMode()) {
                this.createMorePopup();
                this.morePopup.setSelectedCount(bookGroupAdapter.toggleSelection(position));
            } else {
                book = books.get(position);
                NewBookReadActivity.start(this.getSupportActivity(), book, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each long click builds a fresh popup and a fresh listener bound to that position and book.
     */
    public final void showBookMenu(final int position) {
        final CollectBook book = books.get(position);
        bookMenuPopup = new BookMenuPopupView(this.getSupportActivity() , book, new BookMenuListener(position, book) , true);

        PopupFactory.Builder builder = new PopupFactory.Builder(this.getSupportActivity ());
        builder.asCustom(bookMenuPopup);
        bookMenuPopup.show();
    }

    /**
     * onData receives the chosen menu index as an Integer. collectId is kept separately so that
     * after toggleStick reloads the shelf and book is cleared, the next selection can find the
     * item again, possibly at a new position.
     */
    public class BookMenuListener implements DataCallback {
        public int position;
        public CollectBook book;
        public String collectId;

        public BookMenuListener(int position, CollectBook book) {
            this.position = position;
            this.book = book;
            this.collectId = book.getCollectId();
        }

        @Override
        public void onData(Object data) {
            int menuId;
            int count;
            int i;
            // after pinning the shelf is reloaded, so the book is looked up again by its id
            if (this.book == null) {
                count = books.size();

                // Linear scan by collectId. If nothing matches, book stays null and the selection
                // is ignored.
                for(i = 0; i < count; ++i) {
                    CollectBook book = books.get(i);
                    if (book.getCollectId().equals(this.collectId)) {
                        this.position = i;
                        this.book = book;
                        break;
                    }
                }
            }

            if (this.book != null) {
                // data must be an Integer. Groups and single books have separate menus, and the
                // same index means different actions in each.
                menuId = (Integer)data;
                if (this.book.isGroup()) {
                    switch (menuId) {
                        case 0:
                            // Pinning keeps the popup open and only updates that menu item. book
                            // is cleared because toggleStick reloads books, so the held entry and
                            // position may be stale.
                            toggleStick(this.book);
                            if (bookMenuPopup != null) {
                                bookMenuPopup.updateMenuItem(menuId);
                            }

                            this.book = null;
                            return;
                        case 1:
                            // Renaming a group prefills the current group title. Empty input is
                            // ignored, and a change is saved to the database and then announced
                            // through RecyclerHelper.notifyShelfChanged rather than edited
                            // locally.
                            String title = RecyclerHelper.getString(R.string.kr);
                            String text = this.book.getGroupTitle();
                            PopupFactory.Builder builder = new PopupFactory.Builder(getContext());
                            builder.autoOpenSoftInput(true);
                            builder.asInputConfirm(title, null, text, text, new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(String text) {
                                    if (!TextUtils.isEmpty(text)) {
                                        BookShelfPresenter.updateGroupTitle(BookMenuListener.this.book.getCollectId(), BookMenuListener.this.book.getGroupId(), text);
                                        RecyclerHelper.notifyShelfChanged();
                                    }

                                }
                            }).show();
                            break;
                        case 2:
                        default:
                            break;
                        case 3:
                            // For groups, index 2 does nothing and index 3 opens the group's
                            // detail screen in the current list/cover style.
                            BookGroupDetailActivity.start(getSupportActivity(), this.book, true, isListStyle, isCoverStyle);
                    }
                } else {
                    switch (menuId) {
                        case 0:
                            toggleStick(this.book);
                            if (bookMenuPopup != null) {
                                bookMenuPopup.updateMenuItem(menuId);
                            }

                            this.book = null;
                            return;
                        case 1:
                            try {
                                if (this.book != null) {
                                    // Opens the directory screen for the book converted by
                                    // CollectManager.toBook; any failure is logged.
                                    BookNovelDirActivity.start(getSupportActivity(), CollectManager.toBook(this.book));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return;
                        case 2:
                            String title = RecyclerHelper.getString(R.string.kr);
                            String text = this.book.getName();
                            PopupFactory.Builder builder = new PopupFactory.Builder(getContext());
                            builder.autoOpenSoftInput(true);
                            builder.asInputConfirm(title, null, text, text, new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(String text) {
                                    if (!TextUtils.isEmpty(text)) {
                                        // Renaming a single book updates the list entry and its
                                        // row first, then the database. The adapter position adds
                                        // the header count because adapter positions include
                                        // header rows while books does not.
                                        books.get(BookMenuListener.this.position).setName(text);
                                        bookGroupAdapter.notifyItemChanged(bookGroupAdapter.getHeaderLayoutCount() + BookMenuListener.this.position);
                                        BookShelfPresenter.updateBookName(BookMenuListener.this.book.getCollectId(), text);
                                    }

                                }
                            }).show();
                            return;
                        case 3:
                            // Index 3 asks for confirmation and then deletes through the same path
                            // as multi-delete; index 4 starts group creation with this book alone.
                            confirmDeleteBook(this.book);
                            break;
                        case 4:
                            createGroupWithBook(this.book);
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }

    /**
     * A null or empty stickTime means unpinned. Pinning stores the current time in milliseconds;
     * unpinning stores an empty string and sets saveTime to now. Rows are matched by collectId,
     * and the shelf reloads from the database even if the update threw.
     */
    public final void toggleStick(CollectBook book) {
        try {
            ContentValues values = new ContentValues();
            if (TextUtils.isEmpty(book.getStickTime())) {
                values.put("stickTime", String.valueOf(System.currentTimeMillis()));
            } else {
                values.put("stickTime", "");
                values.put("saveTime", String.valueOf(System.currentTimeMillis()));
            }

            LitePal.updateAll(CollectBook.class, values, "collectId = ?", book.getCollectId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.reloadShelfBooks();
    }

    public final void confirmDeleteBook(final CollectBook book) {
        RecyclerHelper.showConfirmDialog(this.getSupportActivity(), RecyclerHelper.getString(R.string.jn),
                new OnConfirmListener() {
                    @Override
                    public void onClick() {
                        // A single book is wrapped in a list so it goes through
                        // deleteSelectedBooks like a multi-selection.
                        List<CollectBook> selectedBooks = new ArrayList();
                        selectedBooks.add(book);
                        deleteSelectedBooks(selectedBooks);
                    }

                }, null, true);
    }

    public final void createGroupWithBook(CollectBook book) {
        // This local list shadows the books field; only this one book is passed on.
        List<CollectBook> books = new ArrayList();
        books.add(book);
        this.openCreateGroup(books);
    }

    public final void openCreateGroup(List<CollectBook> books) {
        CreateBookGroupActivity.start(this.getSupportActivity(), books, "", this.isListStyle, this.isCoverStyle);
    }

    /**
     * Copies the result into the shared books list immediately and posts setNewData through the
     * activity. Nothing happens when the activity is null or finishing. If no adapter exists yet,
     * the posted step does nothing, and a later setLayoutType picks up the filled list.
     */
    @Override
    public void onBooksLoaded(List<CollectBook> books, String id) {
        try {
            if (this.getSupportActivity() != null && !this.getSupportActivity().isFinishing()) {
                this.books.clear();
                this.books.addAll(books);
                this.getSupportActivity().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (bookGroupAdapter != null) {
                                bookGroupAdapter.setNewData(AuditIndexFragment.this.books);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same activity check as onBooksLoaded and posts the toast through the activity.
     */
    @Override
    public void onMessage(final String msg) {
        try {
            if (this.getSupportActivity() != null && !this.getSupportActivity().isFinishing()) {
                this.getSupportActivity().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress(String msg) {
        this.onShowLoading(msg);
    }

    @Override
    public void onBookUpdate(int resId, String msg, boolean removeFromList, boolean showFailTip) {
    }

    @Override
    public void onShowLoading(String msg) {
        this.showLoadingPopup(msg);
    }

    /**
     * The popup cannot be closed by back press or an outside touch, so in this fragment it closes
     * only through dismissLoadingPopup.
     */
    public final void showLoadingPopup(final String msg) {
        this.getSupportActivity().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingPopup == null) {
                        PopupFactory.Builder builder = new PopupFactory.Builder(getSupportActivity());
                        builder.dismissOnBackPressed(false);
                        builder.dismissOnTouchOutside(false);
                        loadingPopup = builder.asLoading(msg);
                    }

                    LoadingPopupView mAttachPopupView = loadingPopup;
                    mAttachPopupView.setTitle(msg);
                    mAttachPopupView.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onHideLoading() {
        this.dismissLoadingPopup();
    }

    /**
     * Does nothing if the popup was never built or is already hidden.
     */
    public final void dismissLoadingPopup() {
        this.getSupportActivity().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingPopup != null && loadingPopup.isShow()) {
                        loadingPopup.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
