package sdk.comment.core.logic.listener;

import com.tr.pridatec.sdk.bean.TrCommentBean;

/** Receives the reason picked to report a comment. */
public interface FeedbackListener {
    void onFeedback(TrCommentBean comment, String reason);
}
