package lib.book.reader.app.mvp.view;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.Classify;

import java.util.List;

/**
 * Receives one page of ranked books (on the main thread).
 */
public interface RankView {

    void onBooksLoaded(List<Book> books, boolean hasMore);

    void onLoadFailed();

    default void onClassifiesLoaded(List<Classify> list) {
    }
}
