/*
 * Moves a list of shelf books into a group. Existing groups, read from the LitePal table, are
 * listed as tappable rows, and the user can also name a new group. Every path ends in moveTo,
 * which changes each book's group through BookShelfPresenter, refreshes the shelf when the screen
 * was opened from it, and finishes with RESULT_OK and the books under "data". When the caller
 * passes its current group id, a row for the plain shelf is offered and that group is left out of
 * the targets.
 */
package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseActivity;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

import app.common.RecyclerHelper;
import shared.reader.app.core.data.presenter.BookShelfPresenter;

/**
 * Moves books into another shelf group: an existing group, a new one, or (from a group) back to
 * the shelf. Returns the moved books under "data" to the caller (request code 112).
 */
public class CreateBookGroupActivity extends BaseActivity {
    /**
     * Request code used by start; the caller matches it in onActivityResult to pick up the moved
     * books.
     */
    public static final int REQUEST_CODE = 112;
    private static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";

    /**
     * The books to move, from the "data" extra; initData replaces a missing list with an empty
     * one, so this is never null afterwards.
     */
    public ArrayList<CollectBook> books;
    /**
     * Group the books are in now; null or empty means they sit on the shelf itself.
     */
    public String currentGroupId;

    public static void start(Activity activity, List<CollectBook> books, String currentGroupId, boolean listMode, boolean bigStyle) {
        Intent intent = new Intent(activity, CreateBookGroupActivity.class);
        intent.putExtra("data", new ArrayList<>(books));
        intent.putExtra(EXTRA_GROUP_ID, currentGroupId);
        // Started for a result so that the calling screen gets the moved books back.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.shelfweb_create_group;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.shelfweb_title)).setText(R.string.shelfweb_move_title);
        findViewById(R.id.shelfweb_back).setOnClickListener(v -> finish());
        // The name is trimmed, and createGroup ignores an empty one, so a blank or all-space field
        // does nothing.
        findViewById(R.id.shelfweb_create).setOnClickListener(v ->
                createGroup(((EditText) findViewById(R.id.shelfweb_group_name)).getText().toString().trim()));
    }

    @Override
    public void initData() {
        books = (ArrayList<CollectBook>) getIntent().getSerializableExtra("data");
        if (books == null) {
            books = new ArrayList<>();
        }
        currentGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        LinearLayout items = findViewById(R.id.shelfweb_items);
        if (!TextUtils.isEmpty(currentGroupId)) {
            // Moving back to the shelf uses an empty group id and an empty title.
            addTarget(items, getString(R.string.shelfweb_shelf), "", "");
        }
        // Groups are rows in the same table as books. Only rows flagged as groups become targets,
        // and the current group is skipped so the books are not moved into the group they are
        // already in.
        for (CollectBook group : LitePal.findAll(CollectBook.class)) {
            if (group.isGroup() && !TextUtils.equals(group.getGroupId(), currentGroupId)) {
                addTarget(items, group.getGroupTitle(), group.getGroupId(), group.getGroupTitle());
            }
        }
    }

    /**
     * Each row captures its own group id and title, so a tap moves the books straight to that
     * target.
     */
    private void addTarget(LinearLayout items, String label, final String groupId, final String groupTitle) {
        TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.shelfweb_row, items, false);
        row.setText(label);
        row.setOnClickListener(v -> moveTo(groupId, groupTitle));
        items.addView(row);
    }

    /** A new group is a shelf row with isGroup set; its collectId and groupId are the same new id. */
    public void createGroup(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // The millisecond time forms the id; a time of 1234 gives "group1234" as both the collect
        // id and the group id.
        String now = String.valueOf(System.currentTimeMillis());
        CollectBook group = new CollectBook();
        group.setCollectId("group" + now);
        group.setGroupId("group" + now);
        group.setGroupTitle(title);
        group.setName(title);
        group.setGroup(true);
        group.setItemType(1);
        group.setSaveTime(now);
        group.save();
        // The new group becomes the target at once, so creating a group also moves the books into
        // it.
        moveTo(group.getGroupId(), title);
    }

    /**
     * Writes the target group into every book and returns them. A group screen takes the result;
     * the shelf, which has none, is told through the shelf refresh event.
     */
    public void moveTo(String groupId, String groupTitle) {
        for (CollectBook book : books) {
            BookShelfPresenter.updateBookGroup(book.getCollectId(), groupId, groupTitle, false);
        }
        if (TextUtils.isEmpty(currentGroupId)) {
            RecyclerHelper.notifyShelfChanged();
        }
        Intent data = new Intent();
        // moveTo passes only collect ids to the presenter, so these objects still carry the group
        // fields they arrived with.
        data.putExtra("data", books);
        setResult(RESULT_OK, data);
        finish();
    }
}
