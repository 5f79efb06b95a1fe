/*
 * Shows the books of one shelf group as a list or a grid, and lets the user open, pin, rename,
 * delete and move books, rename the group or dissolve it. The start intent carries the group and
 * three flags. These flags choose the item layout and decide whether edit mode opens after the
 * first load. bookList holds the group's books: loadBooks fills it on a background task, and
 * deletes, pins, renames, moves from CreateBookGroupActivity and the refresh event change it in
 * place before the adapter is notified. Edit mode lives in the adapter, setEditState switches it
 * together with the BookEditPopup bottom menu, and per-book menu choices arrive as integer codes
 * in BookMenuCallback.
 */
package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.adapter.BookGroupAdapter;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.book.NewBookReadActivity;
import com.nornenix.ebook.app.ui.view.BookMenuPopupView;
import com.nornenix.ebook.app.widget.ToggleEditTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dashubao.ebook.app.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import shared.dialog.tip.OnConfirmListener;
import shared.dialog.tip.OnDismissListener;
import shared.dialog.tip.OnShowListener;
import shared.dialog.tip.TipDialogs;
import shared.reader.base.app.callback.DataCallback;
import app.config.AppConfigManager;
import shared.ebook.app.core.mvp.model.CollectManager;
import shared.reader.app.core.data.presenter.BookShelfPresenter;
import shared.reader.app.core.data.view.BookShelfView;
import shared.reader.app.core.manager.BookTaskManager;
import app.core.BookUtils;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import com.nornenix.ebook.app.utils.DensityUtils;
import shared.reader.app.core.util.MessageEvent;
import app.common.NoDoubleClickListener;
import app.common.RecyclerHelper;
import app.common.toast.ToastUtils;
import shared.reader.app.core.widget.BookEditPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class BookGroupDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, BookShelfView {
    /**
     * start writes these intent extra keys and initData reads them back, so both sides must use
     * the same constants.
     */
    private static final String EXTRA_BIG_STYLE_KEY = "EXTRA_BIG_STYLE_KEY";
    private static final String EXTRA_IS_EDIT_KEY = "EXTRA_IS_EDIT_KEY";
    private static final String EXTRA_KEY = "EXTRA_KEY";
    private static final String EXTRA_LIST_MODE_KEY = "EXTRA_LIST_MODE_KEY";

    public BookGroupAdapter adapter;
    public BookShelfPresenter presenter;
    /**
     * Kept so that BookMenuCallback can refresh the open menu's item after a pin toggle.
     */
    public BookMenuPopupView bookMenuPopup;
    /**
     * Inflated from ViewStub a0b the first time menu code 5 runs, then reused and kept invisible.
     */
    public View stubView;

    @BindView(R.id.bk)
    public RecyclerView mRecyclerView;
    @BindView(R.id.a1e)
    public TextView mEditFinishTView;
    @BindView(R.id.a1f)
    public ImageView mMoreView;
    @BindView(R.id.a1g)
    public ToggleEditTextView mTitleETView;

    /**
     * Created lazily by ensureBottomMenu and reused for every edit session.
     */
    public BookEditPopup bottomMenu;
    /**
     * Built on the first showLoading call and reused by every later call.
     */
    public LoadingPopupView loadingPopup;

    /**
     * Edit flag from the start intent; loadBooks uses it once after a non-empty load and then
     * clears it.
     */
    public boolean editMode;
    /**
     * listMode and bigStyle are fixed in initData; they pick the item layout and are passed on to
     * CreateBookGroupActivity.
     */
    public boolean listMode;
    public boolean bigStyle;
    /**
     * Never null after initData, which substitutes an empty CollectBook when the intent has none.
     */
    public CollectBook collectBook;
    /**
     * Null until the first load returns; loadBooks replaces it, and deletes, moves, pins and
     * renames change it in place.
     */
    public List<CollectBook> bookList;

    /**
     * Opens the screen for one group. isEdit makes the first non-empty load enter edit mode,
     * isListMode picks a vertical list over a grid, and isBigStyle picks the larger item layout.
     * The x/y enter animation is paired with the y/a3 exit animation in finish.
     */
    public static void start(Activity activity, CollectBook collectBook, boolean isEdit, boolean isListMode, boolean isBigStyle) {
        Intent intent = new Intent(activity, BookGroupDetailActivity.class);
        intent.putExtra(EXTRA_KEY, collectBook);
        intent.putExtra(EXTRA_IS_EDIT_KEY, isEdit);
        intent.putExtra(EXTRA_LIST_MODE_KEY, isListMode);
        intent.putExtra(EXTRA_BIG_STYLE_KEY, isBigStyle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.x, R.anim.y);
    }

    @Override
    public boolean isSwipeBackEnable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.w;
    }

    @Override
    public void initData() {
        // Only handleMenuAction uses this instance; every other presenter call in the class is
        // static.
        presenter = new BookShelfPresenter(this, this);

        Intent intent = getIntent();
        collectBook = (CollectBook) intent.getSerializableExtra(EXTRA_KEY);
        // The empty fallback keeps later getGroupId and getCollectId calls from failing on a
        // missing extra.
        if (collectBook == null) {
            collectBook = new CollectBook();
        }
        editMode = intent.getBooleanExtra(EXTRA_IS_EDIT_KEY, false);
        listMode = intent.getBooleanExtra(EXTRA_LIST_MODE_KEY, false);
        bigStyle = intent.getBooleanExtra(EXTRA_BIG_STYLE_KEY, false);

        mTitleETView.setText(collectBook.getGroupTitle());

        // The two flags give four layouts: list with bigStyle uses fb and a plain list uses fc; a
        // bigStyle grid uses f_ in 3 columns and a plain grid uses fa in 4. For example, listMode
        // false with bigStyle true gives a 3-column grid of f_ items.
        int itemLayoutId;
        if (listMode) {
            if (bigStyle) {
                itemLayoutId = R.layout.fb;
            } else {
                itemLayoutId = R.layout.fc;
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            int spanCount;
            if (bigStyle) {
                itemLayoutId = R.layout.f_;
                spanCount = 3;
            } else {
                itemLayoutId = R.layout.fa;
                spanCount = 4;
            }
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        }

        // The adapter starts with no data and no item listeners; loadBooks supplies both later.
        adapter = new BookGroupAdapter(this, null, listMode, bigStyle, itemLayoutId, false);
        RecyclerHelper.setupAdapter(adapter);
        mRecyclerView.setAdapter(adapter);

        loadBooks();
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        RecyclerHelper.setupRecyclerView(mRecyclerView);

        mTitleETView.setOnEditFinishListener(new ToggleEditTextView.OnEditFinishListener() {
            @Override
            public void onEditFinish(String text) {
                // An empty title is never saved. The update targets the group by its collectId and
                // groupId together.
                if (!TextUtils.isEmpty(text)) {
                    if (collectBook != null) {
                        BookShelfPresenter.updateGroupTitle(collectBook.getCollectId(), collectBook.getGroupId(), text);
                    }
                }
            }
        });

        // Needed for onEventMainThread; it is balanced by unRegisterEventBus in onDestroy.
        registerEventBus(this);
    }

    /**
     * a1d acts like back, and a1e (the finish button) leaves edit mode. a1f (the more button) only
     * ends title editing while the title is being edited, so in that case the menu opens on the
     * next tap.
     */
    @OnClick({R.id.a1d, R.id.a1e, R.id.a1f})
    public void menuClick(View view) {
        switch (view.getId()) {
            case R.id.a1d:
                onBackPressed();
                break;
            case R.id.a1e:
                setEditState(false, -1);
                break;
            case R.id.a1f:
                if (mTitleETView.isEditing()) {
                    mTitleETView.finishEditing(this);
                } else {
                    showMoreMenu();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread. Only the refresh_shelf_book action reloads; any other action
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent update) {
        final String action = update.getAction();
        if ("refresh_shelf_book".equals(action)) {
            loadBooks();
        }
    }

    /**
     * Reloads the group's books by groupId. bookList is replaced in doInBackground and handed to
     * the adapter in onPostExecute, an empty result too, so the screen never keeps books that left
     * the group. The edit flag from the start intent applies to the first load only: it is cleared
     * after every load, whether or not books came back.
     */
    public final void loadBooks() {
        new TaskExecutor<>().execute(new TaskCallback<Object>() {
            @Override
            public Object doInBackground() {
                if (collectBook != null) {
                    // If getGroupBooks returns null, bookList becomes null and onPostExecute
                    // leaves the adapter's previous data in place.
                    bookList = BookShelfPresenter.getGroupBooks(collectBook.getGroupId());
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (adapter != null) {
                    if (bookList != null) {
                        adapter.setNewData(bookList);
                    }
                    if (bookList != null && bookList.size() > 0) {
                        if (editMode) {
                            setEditState(true, -1);
                        }
                        // Item listeners are attached only after a load that returned books; later
                        // loads set the same listeners again.
                        bindAdapterListeners();
                    }
                }

                editMode = false;
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        openBook(position);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return onItemLongPress(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter ada, View v, int position) {
        // Child view u9 opens the item menu the same way a long press does; any other child view
        // opens the book.
        if (v.getId() == R.id.u9) {
            onItemLongPress(position);
        } else {
            openBook(position);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return onItemLongPress(position);
    }

    /**
     * Always returns true so the press is consumed. In edit mode it does nothing, so the item menu
     * only appears outside edit mode.
     */
    public final boolean onItemLongPress(int position) {
        if (adapter.isEditMode()) {
            return true;
        }

        showItemMenu(position);
        return true;
    }

    /**
     * In edit mode a tap toggles the item's selection, and whatever toggleSelection returns is
     * shown on the bottom menu. Otherwise the first chapter id is taken from the item, or looked
     * up by collectId and stored on the item. With no id the detail page opens instead of the
     * reader. Any exception is printed and the tap ends there.
     */
    public final void openBook(int position) {
        try {
            if (adapter.isEditMode()) {
                ensureBottomMenu();
                if (bottomMenu != null) {
                    bottomMenu.setSelectedCount(adapter.toggleSelection(position));
                }
                return;
            }

            CollectBook book = adapter.getItem(position);

            String chapterId = book.getFirstChapterId();
            if (TextUtils.isEmpty(chapterId)) {
                chapterId = BookShelfPresenter.getFirstChapterId(book.getCollectId());
                if (!TextUtils.isEmpty(chapterId)) {
                    adapter.getItem(position).setFirstChapterId(chapterId);
                }
            }

            if (TextUtils.isEmpty(chapterId)) {
                BookDetailActivity.start(this, CollectManager.toBook(book));
                return;
            }

            book.setFirstChapterId(chapterId);

            // The reader receives the book with the resolved chapter id already set on it.
            NewBookReadActivity.start(this, book, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one book in a list so that single moves and bulk moves share startMoveToGroup.
     */
    public final void moveBookToGroup(CollectBook book) {
        List<CollectBook> bookList = new ArrayList<>();
        bookList.add(book);
        startMoveToGroup(bookList);
    }

    /**
     * The list must not be empty, because the source group id is read from its first book. The
     * moved books come back through onActivityResult.
     */
    public final void startMoveToGroup(List<CollectBook> books) {
        CreateBookGroupActivity.start(this, books, books.get(0).getGroupId(), listMode, bigStyle);
    }

    /**
     * A single delete from the item menu goes through the same confirmation and task as a bulk
     * delete.
     */
    public final void deleteBook(CollectBook book) {
        List<CollectBook> bookList = new ArrayList<>();
        bookList.add(book);
        confirmDeleteBooks(bookList);
    }

    /**
     * Unlike deleteBook, this hands the confirmed book to BookTaskManager.confirmTask and does not
     * change bookList here.
     */
    public final void confirmDeleteBook(CollectBook book) {
        final String collectId = book.getCollectId();
        String message = getString(R.string.g0, book.getName());
        showTipDialog(this, message, new OnConfirmListener() {
            @Override
            public void onClick() {
                BookTaskManager.getInstance().confirmTask(BookGroupDetailActivity.this, collectId, book.getName());
            }
        }, null, false);
    }

    /**
     * While the confirmation is open, the bottom menu's buttons are disabled; they are re-enabled
     * when it closes. An empty or null list shows a toast instead, and audit mode picks which one.
     */
    public final void confirmDeleteBooks(final List<CollectBook> books) {
        if (books != null && books.size() > 0) {
            TipDialogs.showConfirm(
                    this,
                    RecyclerHelper.getString(R.string.jn),
                    new OnConfirmListener() {
                        @Override
                        public void onClick() {
                            deleteBooks(books);
                        }
                    },
                    new OnShowListener() {
                        @Override
                        public void onShow(BasePopupView dialog) {
                            if (bottomMenu != null) {
                                bottomMenu.setButtonsEnabled(false);
                            }
                        }
                    },
                    new OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (bottomMenu != null) {
                                bottomMenu.setButtonsEnabled(true);
                            }
                        }
                    }
            );
        } else {
            if (AppConfigManager.getInstance().isAuditMode()) {
                ToastUtils.show(R.string.on);
            } else {
                ToastUtils.show(R.string.l2);
            }
        }
    }

    /**
     * Runs the delete on a background task while BaseActivity's loading dialog is shown. Books are
     * split three ways: local files go to deleteLocalBooks, books with itemType 1 are only
     * recorded in bookMap, and the rest are deleted remotely by collectId. Only the remote call
     * sets the result, so it stays true when there are no remote books.
     */
    public final void deleteBooks(final List<CollectBook> books) {
        new TaskExecutor<Boolean>().execute(new TaskCallback<Boolean>() {
            public final Map<String, CollectBook> bookMap = new HashMap<>();

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showBaseLoading();
            }

            @Override
            public Boolean doInBackground() {
                long startTime = System.currentTimeMillis();

                boolean remoteDeleteOk = true;
                try {
                    List<CollectBook> localList = new ArrayList<>();
                    List<String> remoteList = new ArrayList<>();
                    int count = books.size();
                    for (int i = 0; i < count; i++) {
                        CollectBook book = books.get(i);
                        if (book.isLocalBook(book.getFileType())) {
                            localList.add(book);
                        } else {
                            String collectId = book.getCollectId();
                            if (book.getItemType() == 1) {
                                bookMap.put(collectId, book);
                            } else {
                                remoteList.add(collectId);
                            }
                        }
                    }
                    // Each array is built only when its list is non-empty, so a delete of only
                    // local books makes no remote call.
                    if (remoteList.size() > 0) {
                        int remoteCount = remoteList.size();
                        String[] deletedBooks = new String[remoteCount];
                        for (int i = 0; i < remoteCount; i++) {
                            deletedBooks[i] = remoteList.get(i);
                        }

                        remoteDeleteOk = BookShelfPresenter.deleteBooks(deletedBooks);
                    }

                    if (localList.size() > 0) {
                        int localCount = localList.size();
                        String[] localDeletedBooks = new String[localCount];
                        for (int i = 0; i < localCount; i++) {
                            localDeletedBooks[i] = localList.get(i).getCollectId();
                        }

                        BookShelfPresenter.deleteLocalBooks(localDeletedBooks);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // keep the loading dialog visible for at least 250 ms
                long elapsed = System.currentTimeMillis() - startTime;
                // Example: if the deletes took 80 ms the task sleeps another 170 ms; at 250 ms or
                // more it does not sleep at all.
                if (elapsed < 250) {
                    try {
                        Thread.sleep(250 - elapsed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                return remoteDeleteOk;
            }

            @Override
            public void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                try {
                    // On failure the list and the selection stay unchanged, and only the failure
                    // toast is shown.
                    if (result) {
                        // On success every passed book, including those with itemType 1, is
                        // removed from bookList by equals, here on the main thread that draws it.
                        for (CollectBook book : books) {
                            bookList.remove(book);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Deleting the last book here leaves edit mode.
                        if (bookList.size() == 0) {
                            setEditState(false, -1);
                        }
                        // The displayed count and the adapter's selection are both reset, so the
                        // next bulk action starts with nothing selected.
                        if (bottomMenu != null) {
                            bottomMenu.setSelectedCount(0);
                        }
                        adapter.clearSelection();
                    }
                    // The loading dialog is hidden and a toast is shown on success and on failure
                    // alike, unless an earlier step in this block throws.
                    hideBaseLoading();
                    ToastUtils.show(result ? R.string.jo : R.string.jl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new menu popup on each press. Its callback keeps this position and book, so later
     * choices act on that same item.
     */
    public final void showItemMenu(int position) {
        CollectBook book = adapter.getItem(position);

        bookMenuPopup = new BookMenuPopupView(this, book, new BookMenuCallback(position, book), false);
        new XPopup.Builder(this).asCustom(bookMenuPopup);
        bookMenuPopup.show();
    }

    /**
     * Overflow menu with two entries. Entry 0 enters edit mode. Entry 1 asks for confirmation,
     * then writes empty group values for every book here on TaskExecutor and closes the screen
     * 200 ms later. Neither entry does anything while the group has no books.
     */
    public final void showMoreMenu() {
        int[] ic;
        String[] arr;

        arr = new String[]{RecyclerHelper.getString(R.string.jr), RecyclerHelper.getString(R.string.kp)};
        ic = new int[]{R.drawable.mq, R.drawable.mt};

        new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .atView(mMoreView)
                .asAttachList(arr, ic, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (bookList == null || bookList.size() == 0) {
                            return;
                        }
                        switch (position) {
                            case 0:
                                setEditState(true, -1);
                                break;
                            case 1:
                                showTipDialog(BookGroupDetailActivity.this, RecyclerHelper.getString(R.string.ks), new OnConfirmListener() {
                                    @Override
                                    public void onClick() {
                                        TaskExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (bookList != null && bookList.size() > 0) {
                                                    for (CollectBook book : bookList) {
                                                        BookShelfPresenter.updateBookGroup(book.getCollectId(), "", "", false);
                                                    }
                                                }
                                                // finish is scheduled from the background task only
                                                // after every updateBookGroup call above has
                                                // returned.
                                                postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                }, 200);
                                            }
                                        });
                                    }
                                }, null, true);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * CreateBookGroupActivity returns the moved books under "data". They are removed from bookList
     * by equals, and edit mode ends. A missing list leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CreateBookGroupActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                List<CollectBook> movedBooks = (List<CollectBook>) data.getSerializableExtra("data");
                if (movedBooks != null) {
                    if (bookList != null) {
                        bookList.removeAll(movedBooks);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    setEditState(false, -1);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back works in steps: first it ends title editing, then it leaves edit mode, and only
        // after that does it close the screen.
        if (mTitleETView.isEditing()) {
            mTitleETView.finishEditing(this);
            return;
        }
        if (isAdapterInEditMode()) {
            setEditState(false, -1);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns false before the adapter exists, so an early back press falls through to closing.
     */
    public final boolean isAdapterInEditMode() {
        if (adapter != null) {
            return adapter.isEditMode();
        }
        return false;
    }

    /**
     * Plays the exit animation paired with start's and tells RecyclerHelper. This also runs for
     * the delayed finish after the group is dissolved.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.y, R.anim.a3);

        RecyclerHelper.onActivityFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unRegisterEventBus(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches within 70 dp of the top of the screen always pass through. Below that, a touch
        // during title editing ends the edit and is consumed, so it does not also reach the list.
        if (ev.getRawY() < DensityUtils.dpToPx(70)) {
            return super.dispatchTouchEvent(ev);
        }
        if (mTitleETView.isEditing()) {
            mTitleETView.finishEditing(this);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The presenter's list callbacks are ignored here, because loadBooks loads the list and the
     * local handlers update it.
     */
    @Override
    public void onBooksLoaded(List<CollectBook> list, String key) {

    }

    @Override
    public void onBookUpdate(int resId, String msg, boolean removeFromList, boolean showFailTip) {
    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Sets the adapter's edit mode, shows or dismisses the bottom menu, then swaps the title-bar
     * buttons. A position of 0 or more also toggles that item on entry, but every caller here
     * passes -1, so edit mode starts with nothing selected. Exceptions are printed.
     */
    public void setEditState(boolean edit, int position) {
        try {
            if (adapter != null) {
                adapter.setEditMode(edit);
            }
            if (edit) {
                showBottomMenu();
                if (position >= 0) {
                    ensureBottomMenu();
                    if (bottomMenu != null) {
                        bottomMenu.setSelectedCount(adapter.toggleSelection(position));
                    }
                }
            } else {
                dismissBottomMenu();
            }
            updateEditButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this activity as all four item listeners on the adapter.
     */
    public final void bindAdapterListeners() {
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemChildLongClickListener(this);
        }
    }

    /**
     * In edit mode the more button is hidden, the finish button is shown and 50 dp of bottom
     * padding is added to the list; leaving edit mode reverses all three.
     */
    public final void updateEditButtons() {
        try {
            if (adapter.isEditMode()) {
                mMoreView.setVisibility(View.GONE);
                mEditFinishTView.setVisibility(View.VISIBLE);
                mRecyclerView.setPadding(0, 0, 0, DensityUtils.dpToPx(50));
            } else {
                mMoreView.setVisibility(View.VISIBLE);
                mEditFinishTView.setVisibility(View.GONE);
                mRecyclerView.setPadding(0, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing is posted rather than done at once. The popup is anchored at the bottom through
     * mMoreView, and its displayed count is reset to 0.
     */
    public final void showBottomMenu() {
        ensureBottomMenu();
        if (bottomMenu != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    bottomMenu.showAtLocation(mMoreView, Gravity.BOTTOM, 0, 0);
                    bottomMenu.setSelectedCount(0);
                }
            });
        }
    }

    /**
     * Creates the popup only once; later calls keep the existing one. mg selects all and passes
     * the returned count twice to updateSelection. me asks to delete the current selection, and mf
     * moves it only when something is selected.
     */
    public final void ensureBottomMenu() {
        if (bottomMenu == null) {
            bottomMenu = new BookEditPopup(this, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    switch (v.getId()) {
                        case R.id.mg:
                            final int count = adapter.selectAll(true);
                            ensureBottomMenu();
                            if (bottomMenu != null) {
                                bottomMenu.updateSelection(count, count);
                            }
                            break;
                        case R.id.me:
                            confirmDeleteBooks(adapter.getSelectedBooks());
                            break;
                        case R.id.mf:
                            List<CollectBook> selected = adapter.getSelectedBooks();
                            if (selected.size() > 0) {
                                startMoveToGroup(selected);
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Builds the popup if needed before checking it, so leaving edit mode before it was ever shown
     * creates it without showing it.
     */
    public final void dismissBottomMenu() {
        ensureBottomMenu();
        if (bottomMenu != null && bottomMenu.isShowing()) {
            bottomMenu.dismiss();
        }
    }

    @Override
    public void onMessage(String key) {

    }

    /**
     * Presenter loading callbacks use the XPopup loading dialog below, which is separate from the
     * showBaseLoading dialog used by deleteBooks.
     */
    @Override
    public void onShowLoading(String title) {
        showLoading(title);
    }

    @Override
    public void onHideLoading() {
        dismissLoading();
    }

    /**
     * Runs in a posted Runnable. The first call builds a loading popup that back presses and
     * outside taps cannot dismiss; later calls reuse it with the new title.
     */
    public final void showLoading(final String tipMessage) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingPopup == null) {
                        loadingPopup = new XPopup.Builder(BookGroupDetailActivity.this)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asLoading(tipMessage);
                    }
                    loadingPopup.setTitle(tipMessage);
                    loadingPopup.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dismisses only while the popup is showing, so extra calls have no effect.
     */
    public final void dismissLoading() {
        post(new Runnable() {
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

    /**
     * Receives the code chosen in BookMenuPopupView for one book. Online books use codes -1 to 8
     * and local books use 0 to 4; any other code does nothing. position is the book's index in
     * bookList and is updated when the book is looked up again.
     */
    public class BookMenuCallback implements DataCallback {
        public int position;
        public CollectBook targetBook;
        public final String collectId;

        public BookMenuCallback(int position, CollectBook book) {
            this.position = position;
            targetBook = book;
            collectId = book.getCollectId();
        }

        @Override
        public void onData(Object data) {
            // the book was reset after sticking, so look it up again by its id
            if (targetBook == null) {
                int count = bookList.size();
                for (int i = 0; i < count; i++) {
                    CollectBook temp = bookList.get(i);
                    if (temp.getCollectId().equals(collectId)) {
                        targetBook = temp;
                        position = i;
                        break;
                    }
                }
            }
            if (targetBook == null) {
                return;
            }

            // A book counts as online when its file type is not a local one, and this picks which
            // code table below applies.
            boolean isOnlineRead = !targetBook.isLocalBook(targetBook.getFileType());

            // data must be an Integer; any other value throws ClassCastException here.
            int result = (Integer) data;
            if (isOnlineRead) {
                switch (result) {
                    case -1:
                        BookDetailActivity.start(BookGroupDetailActivity.this, CollectManager.toBook(targetBook));
                        break;
                    // Pin toggle: the open menu's item is refreshed, and targetBook is cleared so
                    // the next code finds the book again by collectId.
                    case 0:
                        stickBook(targetBook);
                        if (bookMenuPopup != null) {
                            bookMenuPopup.updateMenuItem(result);
                        }
                        targetBook = null;
                        break;
                    case 1:
                        // Refused with a toast when the menu action is disabled in the app config.
                        // Otherwise a book already in CollectManager is passed with false, and a
                        // new book with true unless the limit has been reached.
                        if (!AppConfigManager.getInstance().isMenuActionEnabled()) {
                            ToastUtils.show(R.string.ox);
                            return;
                        }
                        try {
                            if (CollectManager.containsBook(targetBook.getCollectId())) {
                                presenter.handleMenuAction(false, result, targetBook);
                            } else {
                                if (CollectManager.isLimitReached()) {
                                    ToastUtils.show(R.string.kn);
                                } else {
                                    presenter.handleMenuAction(true, result, targetBook);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 2:
                        Book book = CollectManager.toBook(targetBook);
                        if (book != null) {
                            BookNovelDirActivity.start(BookGroupDetailActivity.this, book);
                        }
                        break;
                    case 3:
                        RecyclerHelper.startBookPage(BookGroupDetailActivity.this, targetBook.getCollectId(), targetBook.getName(), true, true);
                        break;
                    case 4:
                        // When needLogin returns true the action stops here.
                        if (CollectManager.needLogin(BookGroupDetailActivity.this, false)) {
                            return;
                        }
                        BookTaskManager.getInstance().startTask(BookGroupDetailActivity.this, targetBook.getCollectId(), targetBook.getName(), true, null);
                        break;
                    case 5:
                        try {
                            if (stubView == null) {
                                ViewStub stub = (ViewStub) findViewById(R.id.a0b);
                                stubView = stub.inflate();
                                stubView.setVisibility(View.INVISIBLE);
                            }
                            BookUtils.renderToView(BookGroupDetailActivity.this, stubView, CollectManager.toBook(targetBook));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Code 6 confirms through BookTaskManager, code 7 uses the bulk delete path
                    // for this one book, and code 8 opens the move screen.
                    case 6:
                        confirmDeleteBook(targetBook);
                        break;
                    case 7:
                        deleteBook(targetBook);
                        break;
                    case 8:
                        moveBookToGroup(targetBook);
                        break;
                }
            } else {
                switch (result) {
                    // Local books: 0 toggles the pin, 1 opens the directory, 2 renames, 3 deletes
                    // and 4 moves.
                    case 0:
                        stickBook(targetBook);
                        if (bookMenuPopup != null) {
                            bookMenuPopup.updateMenuItem(result);
                        }
                        targetBook = null;
                        break;
                    case 1:
                        Book book = CollectManager.toBook(targetBook);
                        if (book != null) {
                            BookNovelDirActivity.start(BookGroupDetailActivity.this, book);
                        }
                        break;
                    case 2:
                        String title = RecyclerHelper.getString(R.string.ki);
                        String content = targetBook.getName();
                        new XPopup.Builder(BookGroupDetailActivity.this)
                                .autoOpenSoftInput(true)
                                .asInputConfirm(title, null, content, content, new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        // Empty names are ignored. The name is changed in
                                        // bookList, the row at header count plus position is
                                        // refreshed, and the name is saved by collectId. For
                                        // example, with one header and position 3, adapter item 4
                                        // is refreshed.
                                        if (!TextUtils.isEmpty(text)) {
                                            bookList.get(position).setName(text);
                                            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                                            BookShelfPresenter.updateBookName(targetBook.getCollectId(), text);
                                        }
                                    }
                                }).show();
                        break;
                    case 3:
                        deleteBook(targetBook);
                        break;
                    case 4:
                        moveBookToGroup(targetBook);
                        break;
                }
            }
        }
    }

    /**
     * A single pin reuses stickBooks with a one-element list.
     */
    public final void stickBook(CollectBook book) {
        LinkedList<CollectBook> temp = new LinkedList<>();
        temp.add(book);
        stickBooks(temp);
    }

    /**
     * Toggles the pinned state of each book, where an empty stickTime means not pinned. Pinning
     * stores the current time in both stickTime and saveTime and moves the book to the front of
     * bookList. Unpinning clears stickTime, refreshes saveTime and moves the book back among the
     * unpinned ones. The database row is matched by collectId. A copy of bookList is rearranged in
     * doInBackground, and bookList, the adapter's data, takes its order only in onPostExecute.
     */
    public final void stickBooks(final LinkedList<CollectBook> books) {
        // The copy is taken on the calling thread before the task starts, and bookList itself is
        // only changed in onPostExecute.
        final List<CollectBook> sorted = new ArrayList<>(bookList);
        new TaskExecutor<>().execute(new TaskCallback<Object>() {
            @Override
            public Object doInBackground() {
                for (CollectBook book : books) {
                    try {
                        // Pin example: sorted [B, C, A] with A unpinned becomes [A, B, C].
                        if (TextUtils.isEmpty(book.getStickTime())) {
                            ContentValues values = new ContentValues();
                            String time = String.valueOf(System.currentTimeMillis());
                            values.put("stickTime", time);
                            values.put("saveTime", time);
                            LitePal.updateAll(CollectBook.class, values, "collectId = ?", book.getCollectId());
                            book.setStickTime(time);
                            book.setSaveTime(time);

                            sorted.remove(book);
                            sorted.add(0, book);
                        } else {
                            String time = String.valueOf(System.currentTimeMillis());
                            ContentValues values = new ContentValues();
                            values.put("stickTime", "");
                            values.put("saveTime", time);
                            LitePal.updateAll(CollectBook.class, values, "collectId = ?", book.getCollectId());

                            // move the unstuck book in front of the first book that is not stuck
                            boolean find = false;
                            // Example: for [A*, B*, C, D] with A and B pinned, unpinning A stops
                            // at C, removal gives [B*, C, D], and A goes in at indexOf(C) = 1,
                            // giving [B*, A, C, D]. The book's own stickTime is still set during
                            // the scan, so it never matches itself. The index is taken after
                            // removal so that it stays correct.
                            int count = sorted.size();
                            for (int i = 0; i < count; i++) {
                                CollectBook temp = sorted.get(i);
                                // Items with itemType 1 are never used as the insertion point.
                                if (temp.getItemType() != 1 && TextUtils.isEmpty(temp.getStickTime())) {
                                    book.setStickTime("");
                                    book.setSaveTime(time);
                                    sorted.remove(book);
                                    sorted.add(sorted.indexOf(temp), book);
                                    find = true;
                                    break;
                                }
                            }
                            // When no unpinned item exists, the book goes to the end of the list.
                            if (!find) {
                                book.setStickTime("");
                                book.setSaveTime(time);
                                sorted.remove(book);
                                sorted.add(book);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                // bookList keeps the same object and only its contents are replaced, so every
                // holder of the list sees the new order.
                bookList.clear();
                bookList.addAll(sorted);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
