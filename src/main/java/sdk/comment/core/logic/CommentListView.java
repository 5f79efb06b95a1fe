/*
 * Callbacks that CommentPresenter uses to move the comment screen through a load (start, finish,
 * then content or an empty message) and to return the outcome of a report.
 */
package sdk.comment.core.logic;

import com.tr.pridatec.sdk.bean.TrCommentBean;

import java.util.List;

/** What CommentPresenter reports, always on the main thread. */
public interface CommentListView {
    void onLoadStart();

    void onLoadFinish();

    void onOfficialMessage(TrCommentBean officialMsg);

    /**
     * From CommentPresenter, isPraiseSuccess is false and isHotTag is true when the list was
     * requested in "hottest" order.
     */
    void onCommentsLoaded(List<TrCommentBean> list, boolean isPraiseSuccess, boolean isHotTag);

    void onEmpty(String msg);

    void onCommentResult(TrCommentBean comment, String msg);
}
