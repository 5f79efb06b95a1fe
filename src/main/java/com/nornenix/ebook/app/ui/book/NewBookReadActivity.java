/*
 * Reads a shelf book one chapter at a time. initData loads the chapter list on a background task
 * with loadChapters and picks the requested chapter id, or the first chapter. show loads that
 * chapter's text with loadText and then updates the header, text and scroll position; turn steps
 * one chapter from index. index stays -1 until a chapter has been shown, which keeps turn idle
 * while loading. The chapter list screen also calls loadChapters, and the ids it passes back must
 * match the ids produced here.
 */
package com.nornenix.ebook.app.ui.book;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.widget.HeaderView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.toast.ToastUtils;
import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import ebook.base.app.core.util.CacheUtils;

/**
 * The reader: shows one chapter of a shelf book and turns to the previous or next one. An imported
 * book is read from its txt file (split at its chapter headings); an online book from its cache
 * folder when the chapter was cached, else from the book server.
 */
public class NewBookReadActivity extends BaseActivity {

    public static final String KEY_BOOK = "book";
    /**
     * String chapter id; null, or an id not in the list, opens the first chapter.
     */
    public static final String KEY_CHAPTER_ID = "chapterId";

    /**
     * Matches a whole line that, after optional spaces, tabs or full-width spaces, holds a
     * numbered heading such as "第12章 Title" or "第十二回". Group 1 captures the heading without the
     * leading space.
     */
    private static final Pattern HEADING = Pattern.compile(
            "^[ \\t\\u3000]*(第[0-9零〇一二三四五六七八九十百千万两]+[章节回卷][^\\r\\n]*)$", Pattern.MULTILINE);

    private CollectBook book;
    private List<Chapter> chapters = new ArrayList<>();
    /**
     * Position of the chapter on screen; -1 until the first chapter has loaded.
     */
    private int index = -1;
    private HeaderView headerView;
    private TextView contentView;

    /** Opens the book at chapterId, or at its first chapter when chapterId is null. */
    public static void start(Activity activity, CollectBook book, String chapterId) {
        activity.startActivity(intent(activity, book, chapterId));
    }

    /**
     * Builds a row from a Book with only the id, name and first chapter id. With no file type or
     * path, the reader treats the book as an online one.
     */
    public static void startForResult(Activity activity, Book book, String chapterId, int requestCode) {
        CollectBook collect = new CollectBook();
        collect.setCollectId(book.getId());
        collect.setName(book.getName());
        collect.setFirstChapterId(book.getFirstChapterId());
        activity.startActivityForResult(intent(activity, collect, chapterId), requestCode);
    }

    private static Intent intent(Activity activity, CollectBook book, String chapterId) {
        return new Intent(activity, NewBookReadActivity.class)
                .putExtra(KEY_BOOK, book)
                .putExtra(KEY_CHAPTER_ID, chapterId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_read;
    }

    @Override
    public void initView() {
        book = (CollectBook) getIntent().getSerializableExtra(KEY_BOOK);
        headerView = findViewById(R.id.read_header);
        contentView = findViewById(R.id.read_content);
        headerView.setTitle(book.getName());
        findViewById(R.id.read_prev).setOnClickListener(v -> turn(-1));
        findViewById(R.id.read_next).setOnClickListener(v -> turn(1));
    }

    @Override
    public void initData() {
        final String chapterId = getIntent().getStringExtra(KEY_CHAPTER_ID);
        new TaskExecutor<List<Chapter>>().execute(new TaskCallback<List<Chapter>>() {
            @Override
            public List<Chapter> doInBackground() {
                return loadChapters(book);
            }

            @Override
            public void onPostExecute(List<Chapter> result) {
                chapters = result;
                if (chapters.isEmpty()) {
                    contentView.setText(R.string.bendi_no_chapter);
                    return;
                }
                // When no chapter matches, e.g. with a null chapterId, at stays 0 and the first
                // chapter is shown.
                int at = 0;
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapters.get(i).id.equals(chapterId)) {
                        at = i;
                    }
                }
                show(at);
            }
        });
    }

    private void turn(int step) {
        int target = index + step;
        // Nothing has been shown yet (still loading, or no chapters), so turns are ignored.
        if (index < 0) {
            return;
        }
        // At either end a toast says so and the position stays; with 5 chapters at index 4, next
        // gives target 5 and the last-chapter toast.
        if (target < 0 || target >= chapters.size()) {
            ToastUtils.show(target < 0 ? R.string.bendi_first_chapter : R.string.bendi_last_chapter);
            return;
        }
        show(target);
    }

    /**
     * Loads the text off the main thread. index changes only once the text arrives, so a failed
     * load leaves the reader on its current chapter.
     */
    private void show(final int target) {
        final Chapter chapter = chapters.get(target);
        new TaskExecutor<String>().execute(new TaskCallback<String>() {
            @Override
            public String doInBackground() {
                return loadText(book, chapter);
            }

            @Override
            public void onPostExecute(String text) {
                if (text == null) {
                    ToastUtils.show(R.string.bendi_load_failed);
                    return;
                }
                index = target;
                headerView.setTitle(chapter.name);
                // Once the text is set, the scroll view below goes back to the top, so each
                // chapter starts at its beginning.
                contentView.setText(text);
                ((ScrollView) findViewById(R.id.read_scroll)).scrollTo(0, 0);
            }
        });
    }

    /** One chapter: its id (an index for a txt file), its name and, for a txt file, its text. */
    public static class Chapter {
        public final String id;
        public final String name;
        /**
         * Set only for txt chapters, which are cut from the file when the list loads. Null sends
         * loadText to the cache folder or the server.
         */
        final String text;

        Chapter(String id, String name, String text) {
            this.id = id;
            this.name = name;
            this.text = text;
        }
    }

    /**
     * Reads from a file only for a local file type with a path. The minimal rows built by the
     * chapter list and by startForResult have no path, so they count as online books.
     */
    public static boolean isTxtBook(CollectBook book) {
        return book.isLocalBook(book.getFileType()) && !TextUtils.isEmpty(book.getFilePath());
    }

    /** The chapters of the book, in order; empty when they can't be had. Call off the main thread. */
    public static List<Chapter> loadChapters(CollectBook book) {
        List<Chapter> list = new ArrayList<>();
        if (isTxtBook(book)) {
            String text = readTxt(new File(book.getFilePath()));
            if (text == null) {
                return list;
            }
            // Each heading closes the previous chapter, whose text runs from the end of the last
            // heading to the start of this one. "Preface\n第1章 A\nx\n第2章 B\ny" gives "Preface"
            // under the book's name, then "第1章 A" with "x", then "第2章 B" with "y", with ids 0, 1
            // and 2.
            Matcher m = HEADING.matcher(text);
            int start = 0;
            String name = book.getName();
            boolean headed = false;
            while (m.find()) {
                addTxtChapter(list, name, text.substring(start, m.start()), headed);
                name = m.group(1).trim();
                start = m.end();
                headed = true;
            }
            // The text after the last heading, or the whole file when there is no heading, becomes
            // the last chapter.
            addTxtChapter(list, name, text.substring(start), headed);
            return list;
        }
        // An online book first tries a cached index.json in its cache folder, then the server
        // index. Either one must hold data.list, an array of objects with an id and a name.
        File cached = new File(CacheUtils.getCacheDir(book.getCollectId()), "index.json");
        JSONObject index = null;
        try {
            index = cached.isFile() ? new JSONObject(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8)) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (index == null) {
                // Reached when there is no cached index or it can't be read as JSON.
                index = HttpHelper.get(ApiUrls.getIndexHtmlUrl(book.getCollectId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject data = index == null ? null : index.optJSONObject("data");
        JSONArray array = data == null ? null : data.optJSONArray("list");
        // A missing list gives an empty result, which both callers show as the no-chapter message.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject c = array.optJSONObject(i);
            list.add(new Chapter(c.optString("id"), c.optString("name"), null));
        }
        return list;
    }

    /** Text before the first heading becomes a chapter (named after the book) only when it is not blank. */
    private static void addTxtChapter(List<Chapter> list, String name, String body, boolean headed) {
        // Every chapter after a heading is kept even when its body is empty. Ids are list
        // positions, so they run 0, 1, 2 without gaps.
        if (headed || !body.trim().isEmpty()) {
            list.add(new Chapter(String.valueOf(list.size()), name, body.trim()));
        }
    }

    /** The chapter's text, or null when it can't be had. Call off the main thread. */
    public static String loadText(CollectBook book, Chapter chapter) {
        // Txt chapters already carry their text from loadChapters.
        if (chapter.text != null) {
            return chapter.text;
        }
        // Cached chapters are files named after the chapter id, e.g. "123.txt", read with the same
        // encoding check as imported files.
        File cached = new File(CacheUtils.getCacheDir(book.getCollectId()), chapter.id + ".txt");
        if (cached.isFile()) {
            return readTxt(cached);
        }
        try {
            JSONObject reply = HttpHelper.get(ApiUrls.getBookHtmlUrl(null, book.getCollectId(), chapter.id));
            JSONObject data = reply == null ? null : reply.optJSONObject("data");
            // A reply without data gives null. optString returns "" when "content" is missing, so
            // the reader then shows an empty chapter instead of the failure toast.
            return data == null ? null : data.optString("content");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A text file as UTF-8, or as GBK when it is not valid UTF-8; null when it can't be read. */
    private static String readTxt(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            try {
                // REPORT makes malformed UTF-8 throw instead of being replaced, which is what lets
                // the GBK fallback run.
                return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException e) {
                return new String(bytes, Charset.forName("GBK"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
