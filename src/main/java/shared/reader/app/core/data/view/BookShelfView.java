/*
 * Every callback has an empty default body, so a screen overrides only the ones it uses.
 */
package shared.reader.app.core.data.view;

import com.nornenix.ebook.app.bean.CollectBook;

import java.util.List;

/**
 * Callbacks of BookShelfPresenter; they may arrive off the main thread.
 */
public interface BookShelfView {

    default void onBooksLoaded(List<CollectBook> books, String key) {
    }

    /**
     * removeFromList asks to drop the changed book from the list, and showFailTip marks a failed
     * action.
     */
    default void onBookUpdate(int resId, String msg, boolean removeFromList, boolean showFailTip) {
    }

    default void onCountChanged(int count) {
    }

    default void onError(String msg) {
    }

    default void onMessage(String msg) {
    }

    default void onShowLoading(String msg) {
    }

    default void onHideLoading() {
    }

    default void setLayoutType(int style) {
    }
}
