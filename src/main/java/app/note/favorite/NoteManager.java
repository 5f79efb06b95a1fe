/*
 * Stores writing notes with LitePal and prepares their text: favorites are saved, looked up and
 * deleted by xId with a toast on save or removal, indentText reformats paragraphs, and
 * createDefaultNotes seeds sample notes.
 */
package app.note.favorite;

import android.text.Html;
import android.text.TextUtils;

import com.nornenix.ebook.app.ui.gudian.xiezuo.bean.CreateNote;
import com.nornenix.ebook.app.ui.gudian.xiezuo.bean.XieZuoNote;
import com.dashubao.ebook.app.R;

import app.common.RecyclerHelper;
import app.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class NoteManager {

    /**
     * A null note is ignored; a toast confirms a successful save, while any exception is only
     * printed.
     */
    public static void saveFavorite(String cid, XieZuoNote xieZuoNote) {

        try {
            if (xieZuoNote != null) {
                // Clearing the saved state makes LitePal treat the object as new, so save()
                // inserts a row instead of updating an existing one.
                xieZuoNote.clearSavedState();
                xieZuoNote.save();
                ToastUtils.show("已添加收藏");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits content into paragraphs, preferring the 《》 marker over line breaks, and starts each
     * with eight non-breaking spaces from Html.fromHtml, ending it with a line break; "ab\r\ncd"
     * becomes two indented lines.
     */
    public static String indentText(String content) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            String separator = "\r\n";
            if (content.contains("《》")) {
                separator = "《》";
            }
            String[] contents = content.split(separator);
            if (contents != null && contents.length > 0) {
                for (String text : contents) {
                    stringBuilder.append(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
                    stringBuilder.append(text);
                    stringBuilder.append("\r\n");
                }
            }
        }
        // Nothing was appended when content is empty or split yields no pieces, e.g. "\r\n" alone
        // splits into an empty array, so the input comes back as given.
        if(stringBuilder.length()==0){
            stringBuilder.append(content);
        }
        return stringBuilder.toString();
    }

    /**
     * Each call builds three new notes with ids 3, 2 and 1, saves them in one LitePal call and
     * returns that list, so repeated calls store further copies.
     */
    public static List<CreateNote> createDefaultNotes() {
        List<CreateNote> createNotes = new ArrayList<>();
        CreateNote note1 = new CreateNote();
        note1.setcId(("3"));
        note1.setIcon("3");
        note1.setTitle("用另一种姿态美丽下去");
        note1.setType("散文随笔");
        note1.setContent(RecyclerHelper.getString(R.string.z4));
        createNotes.add(note1);
        CreateNote note2 = new CreateNote();
        note2.setcId(("2"));
        note2.setIcon("2");
        note2.setTitle("念着那份情缘");
        note2.setType("现代诗歌");
        note2.setContent(RecyclerHelper.getString(R.string.z3));
        createNotes.add(note2);
        CreateNote note3 = new CreateNote();
        note3.setcId(("1"));
        note3.setIcon("1");
        note3.setTitle("故乡");
        note3.setType("空间文字");
        note3.setContent(RecyclerHelper.getString(R.string.z2));
        createNotes.add(note3);
        LitePal.saveAll(createNotes);
        return createNotes;
    }
    public static String buildRecommendUrl(int nextPage) {
        return "https://recommend.example/tuijian/wenzhan"+nextPage+".html";
    }
    public static boolean isFavorite(String xId){
        XieZuoNote favorite=   LitePal.where("xId = ?", xId).findFirst(XieZuoNote.class);
        return favorite!=null;
    }

    /**
     * The toast shows even when no row matched xid.
     */
    public static void removeFavorite(String xid) {
        try {
            LitePal.deleteAll(XieZuoNote.class, "xId = ?", xid);
            ToastUtils.show("已移除收藏");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
