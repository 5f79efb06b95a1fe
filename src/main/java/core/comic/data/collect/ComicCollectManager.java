/*
 * Reads single comic shelf rows through LitePal, by collect id or by the name and author pair,
 * returning the first match.
 */
package core.comic.data.collect;

import com.manhua.data.bean.ComicCollectBean;

import org.litepal.LitePal;

/** Look-ups in the comic shelf table; null when absent. */
public class ComicCollectManager {

    public static ComicCollectBean getCollectById(String id) {
        // A null argument short-circuits to null before any query runs.
        if (id == null) {
            return null;
        }
        return LitePal.where("collectId = ?", id).findFirst(ComicCollectBean.class);
    }

    public static ComicCollectBean getCollectByKey(String name, String author) {
        if (name == null || author == null) {
            return null;
        }
        // Both fields must match exactly, and with duplicate pairs only the first row found is
        // returned.
        return LitePal.where("name = ? and author = ?", name, author).findFirst(ComicCollectBean.class);
    }
}
