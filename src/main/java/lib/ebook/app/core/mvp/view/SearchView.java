package lib.ebook.app.core.mvp.view;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.SearchPlatform;
import com.nornenix.ebook.app.bean.SearchStr;

import java.util.List;

/** The search page; results and keyword lists may arrive off the main thread. */
public interface SearchView {

    void showResults(String key, List<Book> list, boolean canLoadMore);

    void showAssociate(List<String> list);

    void showPlatforms(List<SearchPlatform> list, int actionType);

    void showHistory(List<SearchStr> list);

    void showHotSearch(List<SearchStr> list);
}
