/*
 * Shows a short list of the hottest comments for one object inside a host screen, with an optional
 * official message pinned above them and a button that opens the full comment screen. The
 * constructors inflate the layout and wire up the adapter and presenter. setSourceInfo then stores
 * the source details and asks the presenter for comments. The presenter answers through the
 * CommentListView callbacks, mainly onOfficialMessage and onCommentsLoaded. Report choices from
 * the feedback popup come back through onFeedback. Clicks read sourceType, objectId and
 * objectTitle, so setSourceInfo should run before the user can tap anything.
 */
package com.tr.pridatec.sdk.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tr.pridatec.sdk.R;
import com.tr.pridatec.sdk.TrCommentSdk;
import com.tr.pridatec.sdk.adapter.TrTopCommentAdapter;
import com.tr.pridatec.sdk.bean.TrCommentBean;
import com.tr.pridatec.sdk.bean.TrSourceType;
import com.tr.pridatec.sdk.commons.baseadapter.ViewHolder;
import com.tr.pridatec.sdk.commons.widget.TrBaseFrameLayout;
import com.tr.pridatec.sdk.commons.widget.TrFeedBackLayout;
import com.tr.pridatec.sdk.commons.widget.view.TrDayNightTextView;
import com.nornenix.ebook.app.widget.FullyLinearLayoutManager;

import sdk.comment.core.logic.listener.FeedbackListener;
import sdk.comment.core.logic.CommentPresenter;
import sdk.comment.core.logic.CommentListView;
import sdk.comment.core.logic.OnItemChildClickListener;
import sdk.comment.core.logic.AppUtils;
import sdk.comment.core.logic.CommentUtils;

import java.util.List;

public class TrTopCommentView extends TrBaseFrameLayout implements CommentListView, View.OnClickListener, FeedbackListener{

    public TrSourceType sourceType;
    public String sourceKey, objectId,objectTitle;
    public TextView moreButton;
    public RecyclerView recyclerView;
    public TrTopCommentAdapter adapter;
    public CommentPresenter presenter;
    public View officialMsgView ;
    public FragmentActivity activity;

    public TrTopCommentView(@NonNull Context context) {
        this(context,null);
    }
    public TrTopCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }
    public TrTopCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws ClassCastException unless the view is built with a FragmentActivity
        // context; setSourceInfo may later replace this activity.
        activity = (FragmentActivity) context;
        // initView must run first, because initAdapter attaches the adapter to the recycler view
        // that initView looks up.
        initView();
        initAdapter();
    }


    public final void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.tr_sdk_top_comment_layout,this);
        recyclerView = findViewById(R.id.tr_sdk_top_comment_rv);
        moreButton = findViewById(R.id.tr_sdk_top_comment_more);
        moreButton.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        // Nested scrolling is turned off so this list does not scroll on its own inside a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        AppUtils.setupRecyclerView(getContext(),recyclerView);
    }

    public final void initAdapter() {
        adapter=new TrTopCommentAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The presenter is given this view as its callback target, so every load result arrives
        // through the overridden CommentListView methods below.
        presenter = new CommentPresenter(getContext(),this);
        ItemClickListener itemClickListener = new ItemClickListener();

        /*设置item子控件的点击事件*/
        adapter.setOnItemChildClickListener(R.id.tr_sdk_item_like_layout, itemClickListener);
        adapter.setOnItemChildClickListener(R.id.tr_sdk_item_reply_layout, itemClickListener);
        adapter.setOnItemChildClickListener(R.id.tr_sdk_item_jubao_btn, itemClickListener);
    }

    /*多重点击事件处理*/
    public class ItemClickListener implements OnItemChildClickListener<TrCommentBean> {

        @Override
        public void onItemChildClick(ViewHolder holder, View childView, TrCommentBean comment, int position) {
            // The report button opens a feedback popup bound to this view as its FeedbackListener,
            // so the chosen reason returns through onFeedback; like and reply do not act in place
            // but open the full comment activity.
            if(childView.getId() == R.id.tr_sdk_item_jubao_btn){
                TrFeedBackLayout feedBackLayout = new TrFeedBackLayout(getContext());
                feedBackLayout.bind(comment,TrTopCommentView.this);
                feedBackLayout.show(activity,feedBackLayout,childView);
            }else {
                TrCommentSdk.openCommentActivity(getContext(),sourceType,objectId,objectTitle);
            }
        }
    }

    public void setSourceInfo(@NonNull FragmentActivity activity, TrSourceType sourceType, @NonNull String objectId, @NonNull String objectTitle){
        this.activity = activity;
        this.sourceType = sourceType;
        this.sourceKey = CommentUtils.getSourceKey(sourceType);
        this.objectId = objectId;
        this.objectTitle = objectTitle;
        if(presenter != null){
            // The request asks for page "0" sorted by "hottest"; the presenter is set in the
            // constructor, so the load starts whenever this is called.
            presenter.loadComments(this.sourceKey,objectId,"0","hottest");
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onOfficialMessage(TrCommentBean officialMsg) {
        // The header is added only once; a later official message is ignored while the first
        // header stays, and a null message adds nothing.
        if(officialMsgView == null && officialMsg != null){
            officialMsgView = View.inflate(activity, R.layout.tr_sdk_official_top_msg_view,null);
            adapter.addHeaderView(officialMsgView);
            ImageView avatarView = officialMsgView.findViewById(R.id.tr_sdk_item_avatar_iv);
            TextView userName = officialMsgView.findViewById(R.id.tr_sdk_item_author_tv);
            TrDayNightTextView content = officialMsgView.findViewById(R.id.tr_sdk_item_content_tv);
            content.setTextSize( TypedValue.COMPLEX_UNIT_SP, 13f );
            //评论人头像
            if (TextUtils.isEmpty(officialMsg.getUserFace())) {
                avatarView.setImageResource(R.drawable.tr_sdk_face_official);
            }else{
                CommentUtils.loadImage(activity, officialMsg.getUserFace(),avatarView);
            }
            userName.setText(officialMsg.getUserName());
            content.setText(Html.fromHtml(officialMsg.getContent()));
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String clickType = officialMsg.getClicktype();
                    String pkg = officialMsg.getApk_pkg();
                    String url = officialMsg.getTarget();
                    // If the message's package is installed that app is launched; otherwise the
                    // click type and target are passed to CommentUtils.handleClick.
                    if(AppUtils.isAppInstalled(getContext(),pkg))
                        AppUtils.launchApp(getContext(),pkg);
                    else
                        CommentUtils.handleClick(getContext(),clickType,url);
                }
            });
        }
    }

    @Override
    public void onCommentsLoaded(List<TrCommentBean> comments, boolean isPraiseSuccess, boolean isHotTag) {
        if(comments != null) {
            // With three or more comments the more button becomes visible, and nothing here hides
            // it again.
            if(comments.size() >= 3 ){
                moreButton.setVisibility(VISIBLE);
            }
            try{
                // When the official header is shown, the last comment is dropped to make room. For
                // example, three loaded comments become the header plus two rows. This only works
                // if onOfficialMessage has already run. The list passed in is changed in place.
                if(officialMsgView != null && comments.size() >= 3){
                    comments.remove(comments.size() - 1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if (adapter != null) {
                adapter.setData(comments);
            }
        }
    }

    @Override
    public void onEmpty(String msg) {
    }

    @Override
    public void onFeedback(TrCommentBean comment, String msg) {
        if (presenter != null) {
            // Feedback is sent with the same source key, object id and page "0" that were used to
            // load the comments.
            presenter.sendFeedback(sourceKey, objectId,"0", comment, msg);
        }
    }

    @Override
    public void onCommentResult(TrCommentBean comment, String msg) {
    }

    @Override
    public void onClick(View v) {
        // Only the more button is registered with this listener, so other ids fall through and do
        // nothing.
        if (v.getId() == R.id.tr_sdk_top_comment_more) {
            TrCommentSdk.openCommentActivity(getContext(),sourceType,objectId,objectTitle);

        }
    }
}
