/*
 * Screen side of book detail: shows a loaded book or a loading state.
 */
package shared.ebook.app.core.mvp.view;

import com.nornenix.ebook.app.bean.Book;

public interface BookDetailView {

    void showBookDetail(Book book);

    void showLoading();
}
