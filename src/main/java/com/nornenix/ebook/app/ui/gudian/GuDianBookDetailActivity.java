/*
 * Shows one book's detail screen. The intent's Book supplies an id, and BookDetailPresenter loads
 * the full record and calls back showBookDetail. That method fills the header texts, the author's
 * other books and a random pick of same-category books. If the id is reported unavailable, an
 * empty-state stub is shown and nothing is loaded. The book field is shared by every action: it
 * starts as the intent's partial Book and is replaced by the loaded one, and the collect, reader,
 * directory and reshuffle clicks all read it. Collect state is re-read from CollectManager on
 * start, on resume, when the reader returns and after each toggle.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ad.ads.AdViewBangDan;
import com.nornenix.ebook.app.adapter.AuthorAdapter;
import com.nornenix.ebook.app.adapter.RecommendAdapter;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.activity.BookNovelDirActivity;
import com.nornenix.ebook.app.ui.book.NewBookReadActivity;
import com.nornenix.ebook.app.widget.FullyLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dashubao.ebook.app.R;
import com.manhua.ui.widget.PublicLoadingView;

import app.manager.AdConfig;
import app.common.RecyclerHelper;
import app.url.ImageLoader;
import shared.ebook.app.core.mvp.model.CollectManager;
import shared.ebook.app.core.mvp.presenter.BookDetailPresenter;
import shared.ebook.app.core.mvp.view.BookDetailView;
import shared.ebook.app.core.util.ActivityUtils;
import app.core.BookUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.LitePal;

public class GuDianBookDetailActivity extends BaseActivity implements BookDetailView {

    @BindView(R.id.dd)
    public AdViewBangDan mAdViewBangDan;
    @BindView(R.id.de)
    public View mAdViewBangDanLineView;
    @BindView(R.id.a2b)
    public PublicLoadingView mPublicLoadingView;
    @BindView(R.id.en)
    public RecyclerView mAuthorRecyclerView;

    @BindView(R.id.ey)
    public RecyclerView mRecommendRecyclerView;

    @BindView(R.id.et)
    public TextView mBookIntroExpandeTxt;  //内容简介

    @BindView(R.id.sx)
    public TextView mCollectTv;
    @BindView(R.id.sv)
    public ImageView mCollectIv;
    @BindView(R.id.b5)
    public ImageView mHeadImage;
    @BindView(R.id.b7)
    public TextView mNameTxt;  //书名
    @BindView(R.id.b0)
    public TextView mAuthorTxt;  //作者
    @BindView(R.id.em)
    public TextView mAuthorOtherBookTxt;  //某作者其他作品
    @BindView(R.id.bh)
    public TextView mTypeTxt;  //类型
    @BindView(R.id.b8)
    public TextView mNewChapterTimeTxt;  //最新章节更新
    @BindView(R.id.b9)
    public TextView mNewChapterTitleTxt;  //最新章节：

    /**
     * Mirrors the last result of updateCollectState and decides whether the collect click removes
     * or adds; it keeps its previous value when the book id is empty.
     */
    public boolean collected;
    /**
     * Starts as the Book passed in the intent, which holds only id and name when opened from a
     * list on this screen, and is replaced by the loaded record in showBookDetail.
     */
    public Book book;
    public AuthorAdapter authorAdapter;
    public RecommendAdapter recommendAdapter;

    /**
     * Full same-category list, kept so the reshuffle click can draw a new sample from it; the
     * adapter only holds the current pick.
     */
    public List<Book.SameCategoryBooksNameBean> sameCategoryBooks;
    public BookDetailPresenter bookDetailPresenter;

    /**
     * Unlike start(), no new-task flag is set: a new task would hand the caller a cancelled result
     * at once. The swallowed exception matches start(); a launch that throws does nothing and
     * reports no error.
     */
    public static void startForResult(Activity activity, Book book, int requestCode) {
        try {
            Intent intent = new Intent(activity, GuDianBookDetailActivity.class);
            intent.putExtra("book", book);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK because Android requires it when starting an activity from a
     * Context that is not an Activity; the item clicks on this screen also use this path. Any
     * exception from the launch is swallowed.
     */
    public static void start(Context context, Book book) {
        try {
            Intent intent = new Intent(context, GuDianBookDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("book", book);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ag;
    }

    @Override
    public void initData() {
        // This activity is passed as the BookDetailView that the presenter reports back to.
        bookDetailPresenter = new BookDetailPresenter(this, this);
        book = (Book) getIntent().getSerializableExtra("book");
        try {
            // A null book gives an empty id here through getBookId, and that empty id is still
            // passed to the check and to the load.
            boolean unavailable = BookUtils.isBookUnavailable(getBookId());
            if (unavailable) {
                mPublicLoadingView.hideLoading();
                // An unavailable book gets the stub inflated with its name in 《》 brackets. The
                // early return skips both the load and the collect refresh below; onResume still
                // refreshes it.
                ViewStub bookNullStub = findViewById(R.id.jz);
                View bookNullView = bookNullStub.inflate();
                TextView nullTextView = bookNullView.findViewById(R.id.ac8);
                String text = "《" + getBookName() + "》";
                nullTextView.setText(text);
                return;
            }
            bookDetailPresenter.loadBookDetail(getBookId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the load request, or after an exception above; shows the stored collect
        // state without a toast.
        updateCollectState(false);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar(true);
    }

    @Override
    public void initView() {
        // Retrying after a failed load repeats the same request for the current book id.
        mPublicLoadingView.setReloadListener(new PublicLoadingView.OnReloadListener() {
            @Override
            public void onReload() {
                try {
                    bookDetailPresenter.loadBookDetail(getBookId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mAuthorRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mAuthorRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off for both lists, so their scrolling does not pass through the
        // nested-scrolling chain of a parent.
        mAuthorRecyclerView.setNestedScrollingEnabled(false);
        RecyclerHelper.setupRecyclerView(mAuthorRecyclerView);

        // Four columns: the at most four books that pickRecommendBooks returns fit in one row.
        mRecommendRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecommendRecyclerView.setHasFixedSize(true);
        mRecommendRecyclerView.setNestedScrollingEnabled(false);
        RecyclerHelper.setupRecyclerView(mRecommendRecyclerView);
    }

    @Override
    public void showBookDetail(Book bookDetail) {
        // Runs on each successful load, so a reload requests the ad again.
        loadAd();
        try {
            if (book != null) {
                // When the Book passed in lacks a first chapter id, collected-book rows whose
                // collectId matches get the loaded chapter fields. This must run before book is
                // overwritten below, because it tests the old value. Example: a loaded book with
                // an empty lastTime and an updateTime of X stores X as lastUpdateTime.
                if (TextUtils.isEmpty(book.getFirstChapterId())) {
                    ContentValues values = new ContentValues();
                    values.put("firstChapterId", bookDetail.getFirstChapterId());
                    values.put("lastCapterId", bookDetail.getLastChapterId());
                    values.put("lastCapterName", bookDetail.getLastChapter());
                    String lastTime = bookDetail.getLastTime();
                    values.put("lastUpdateTime", TextUtils.isEmpty(lastTime) ? bookDetail.getUpdateTime() : lastTime);
                    String id = bookDetail.getId();
                    LitePal.updateAll(CollectBook.class, values, "collectId = ?", id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From here, getBookId and the click handlers use the loaded record.
        book = bookDetail;
        ImageLoader.loadImage(bookDetail.getImg(), mHeadImage);
        // Any exception in this block is swallowed without a log and skips the remaining setters,
        // including the two lists.
        try {
            mNameTxt.setText(bookDetail.getName());
            mAuthorTxt.setText(RecyclerHelper.getString(R.string.av) + bookDetail.getAuthor());
            mAuthorOtherBookTxt.setText(RecyclerHelper.formatString(R.string.au, bookDetail.getAuthor()));
            mTypeTxt.setText(RecyclerHelper.getString(R.string.b6) + bookDetail.getBookStatus());
            mNewChapterTimeTxt.setText(RecyclerHelper.formatString(R.string.b3, bookDetail.getLastTime()));
            mNewChapterTitleTxt.setText(bookDetail.getLastChapter());
            mBookIntroExpandeTxt.setText(bookDetail.getDesc());
            showRecommendBooks(bookDetail.getSameCategoryBooks());
            showAuthorBooks(bookDetail.getSameUserBooks());
        } catch (Exception e) {
        }
        // The loading view is hidden 200 ms after the fields are set, not at once.
        mPublicLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPublicLoadingView.hideLoading();
            }
        }, 200);
    }

    /**
     * Reads collection membership from CollectManager by book id and sets the label, the icon and
     * collected together. With an empty id nothing changes, yet the toast still shows when toast
     * is true.
     */
    public final void updateCollectState(boolean toast) {
        try {
            if (!TextUtils.isEmpty(getBookId())) {
                if (CollectManager.getCollectBook(getBookId()) != null) {
                    mCollectTv.setText(RecyclerHelper.getString(R.string.h7));
                    mCollectIv.setImageResource(R.drawable.m6);
                    collected = true;
                } else {
                    mCollectTv.setText(RecyclerHelper.getString(R.string.h6));
                    mCollectIv.setImageResource(R.drawable.m5);
                    collected = false;
                }
            }
            if (toast) {
                RecyclerHelper.showCollectToast();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string while no book is set, so callers check for emptiness rather than
     * null.
     */
    public final String getBookId() {
        String bookId = "";
        if (book != null) {
            bookId = book.getId();
        }
        return bookId;
    }

    public final String getBookName() {
        String bookName = "";
        if (book != null) {
            bookName = book.getName();
        }
        return bookName;
    }

    @OnClick({R.id.y0, R.id.b_, R.id.b2, R.id.eu, R.id.ex})
    public void menuClick(View view) {
        switch (view.getId()) {
            // Every case except y0 and ex needs a book and returns quietly without one.
            case R.id.y0:
                finish();
                break;
            case R.id.b_:
                if (book == null) {
                    return;
                }
                // Request code 5 is matched in onActivityResult to refresh the collect state when
                // the reader returns.
                NewBookReadActivity.startForResult(this, book, null, 5);
                break;
            case R.id.b2:
                if (book == null) {
                    return;
                }
                // Removing needs no login. Adding first asks CollectManager.needLogin and stops
                // with no change when it returns true.
                if (collected) {
                    CollectManager.removeCollect(getBookId());
                } else {
                    if (CollectManager.needLogin(this, false)) {
                        return;
                    }
                    CollectManager.addCollect(book, true);
                }
                // Re-reads the store rather than flipping collected, shows the toast, then calls
                // RecyclerHelper.notifyCollectChanged.
                updateCollectState(true);
                RecyclerHelper.notifyCollectChanged();
                break;
            case R.id.eu:
                if (book == null) {
                    return;
                }
                BookNovelDirActivity.start(this, book);
                break;
            case R.id.ex:
                try {
                    // Reshuffles the grid from the stored list. With four or fewer books the same
                    // list comes back, so nothing visibly changes.
                    if (sameCategoryBooks != null && sameCategoryBooks.size() > 0) {
                        recommendAdapter.setNewData(pickRecommendBooks());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the store on each resume, so a collection change made elsewhere is shown here.
        updateCollectState(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showAuthorBooks(List<Book.SameUserBooksNameBean> list) {
        try {
            // A null list throws here and is logged, leaving no adapter set. The section header el
            // is only ever made visible, never hidden.
            if (list.size() > 0) {
                findViewById(R.id.el).setVisibility(View.VISIBLE);
            }
            // A new adapter and click listener are built on each call, replacing the previous
            // ones.
            authorAdapter = new AuthorAdapter();
            RecyclerHelper.setupAdapter(authorAdapter);
            mAuthorRecyclerView.setAdapter(authorAdapter);
            // Only the first three of the author's books are shown; for example, five books give
            // items 0, 1 and 2.
            if (list.size() > 3) {
                List<Book.SameUserBooksNameBean> firstThreeBooks = new ArrayList<>();
                firstThreeBooks.add(list.get(0));
                firstThreeBooks.add(list.get(1));
                firstThreeBooks.add(list.get(2));
                authorAdapter.setNewData(firstThreeBooks);
            } else {
                authorAdapter.setNewData(list);
            }
            authorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        Book.SameUserBooksNameBean item = authorAdapter.getItem(position);
                        if (item != null) {
                            // The opened detail gets a Book with only an id and a name, which is
                            // what its availability check and load read.
                            Book itemBook = new Book();
                            itemBook.setId(item.getId());
                            itemBook.setName(item.getName());
                            GuDianBookDetailActivity.start(GuDianBookDetailActivity.this, itemBook);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRecommendBooks(List<Book.SameCategoryBooksNameBean> list) {
        try {
            if (list.size() > 0) {
                findViewById(R.id.ez).setVisibility(View.VISIBLE);
            }
            // Stored before the adapter is filled, because pickRecommendBooks reads this field.
            this.sameCategoryBooks = list;
            recommendAdapter = new RecommendAdapter();
            RecyclerHelper.setupAdapter(recommendAdapter);
            mRecommendRecyclerView.setAdapter(recommendAdapter);
            recommendAdapter.setNewData(pickRecommendBooks());
            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        Book.SameCategoryBooksNameBean item = recommendAdapter.getItem(position);
                        if (item != null) {
                            Book itemBook = new Book();
                            itemBook.setId(item.getId());
                            itemBook.setName(item.getName());
                            GuDianBookDetailActivity.start(GuDianBookDetailActivity.this, itemBook);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Picks 4 distinct random books when there are more than 4, otherwise returns all of them.
    public final List<Book.SameCategoryBooksNameBean> pickRecommendBooks() {
        List<Book.SameCategoryBooksNameBean> datas = new ArrayList<>();
        try {
            // A null list throws here, and the empty list is returned after the log.
            int size = sameCategoryBooks.size();
            if (size > 4) {
                Random randoms = new Random();
                // flag marks the indices already taken, and the inner loop redraws until it hits a
                // free one. Example: with 6 books, draws of 2, 5, 2, 0, 3 give indices 2, 5, 0, 3,
                // with the repeated 2 redrawn. Because size is over 4, a free index always
                // remains.
                boolean[] flag = new boolean[size];
                int index = 0;
                for (int i = 0; i < 4; i++) {
                    do {
                        index = randoms.nextInt(size);
                    } while (flag[index]);
                    flag[index] = true;
                    datas.add(sameCategoryBooks.get(index));
                }
            } else {
                // Hands back the field's list itself, not a copy.
                datas = sameCategoryBooks;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    @Override
    public void showLoading() {
        mPublicLoadingView.showLoading();
    }

    public final void loadAd() {
        try {
            // The ad and its divider are shown only when AdConfig enables book-detail ads;
            // otherwise both keep their layout visibility.
            boolean showBookDetailAd = AdConfig.getInstance().isShowBookDetailAd();
            if (showBookDetailAd) {
                mAdViewBangDan.showAd(this, AdConfig.getInstance().getBookDetailAd(), "bdetaillist");
                mAdViewBangDanLineView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reader launched from the b_ click uses code 5.
        if (requestCode == 5) {
            updateCollectState(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // ActivityUtils.onBack runs after the default back handling.
        ActivityUtils.onBack(this);
    }
}
