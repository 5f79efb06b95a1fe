/*
 * Shows one object's comments. start packs the source type name, object id and title into the
 * launch intent. onCreate sets the title, attaches a TrTopCommentAdapter and asks a
 * CommentPresenter to load comments with the arguments "0" and "newest". The presenter answers
 * through CommentListView callbacks. Only onCommentsLoaded and onEmpty change the screen: they
 * toggle the empty message and replace the adapter's data.
 */
package com.tr.pridatec.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tr.pridatec.sdk.R;
import com.tr.pridatec.sdk.adapter.TrTopCommentAdapter;
import com.tr.pridatec.sdk.bean.TrCommentBean;
import com.tr.pridatec.sdk.bean.TrSourceType;
import com.tr.pridatec.sdk.commons.widget.TrTitleView;

import java.util.List;

import sdk.comment.core.logic.CommentListView;
import sdk.comment.core.logic.CommentPresenter;
import sdk.comment.core.logic.CommentUtils;

/** The full comment page of one object: every comment, newest first, under the object's title. */
public class TrCommentActivity extends FragmentActivity implements CommentListView {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ID = "objectId";
    private static final String EXTRA_TITLE = "objectTitle";

    private TrTopCommentAdapter adapter;
    private TextView emptyView;

    public static void start(Context context, TrSourceType type, String objectId, String objectTitle) {
        // The enum is sent by its name, and a null type stays null.
        Intent intent = new Intent(context, TrCommentActivity.class)
                .putExtra(EXTRA_TYPE, type == null ? null : type.name())
                .putExtra(EXTRA_ID, objectId)
                .putExtra(EXTRA_TITLE, objectTitle);
        // Starting an activity from a non-Activity context needs a new task, so the flag is added
        // only there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tr_sdk_comment_activity_layout);
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        ((TrTitleView) findViewById(R.id.tr_sdk_comment_title)).setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        emptyView = findViewById(R.id.tr_sdk_comment_empty);
        RecyclerView list = findViewById(R.id.tr_sdk_comment_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrTopCommentAdapter(this);
        list.setAdapter(adapter);
        // The type name is turned back into the enum with valueOf, which throws for a name that is
        // not a constant. A null type is passed to getSourceKey as null.
        new CommentPresenter(this, this).loadComments(
                CommentUtils.getSourceKey(type == null ? null : TrSourceType.valueOf(type)),
                getIntent().getStringExtra(EXTRA_ID), "0", "newest");
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onOfficialMessage(TrCommentBean officialMsg) {
    }

    @Override
    public void onCommentsLoaded(List<TrCommentBean> list, boolean isPraiseSuccess, boolean isHotTag) {
        // Any loaded list hides the empty message before it fills the adapter.
        emptyView.setVisibility(View.GONE);
        adapter.setData(list);
    }

    @Override
    public void onEmpty(String msg) {
        // The adapter's existing rows are left in place; only the message is shown.
        emptyView.setText(msg);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCommentResult(TrCommentBean comment, String msg) {
    }
}
