/*
 * Inflates a feedback layout whose three reason views and send button all lead to onClick. A
 * reason view sends its own text, while send takes the typed input instead. Non-empty text goes to
 * the FeedbackListener together with the comment given to bind, and the popup opened by show is
 * dismissed.
 */
package com.tr.pridatec.sdk.commons.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tr.pridatec.sdk.R;
import com.tr.pridatec.sdk.bean.TrCommentBean;

import sdk.comment.core.logic.listener.FeedbackListener;

/** Report panel shown at a comment: a tapped reason, or a typed one, goes to the listener. */
public class TrFeedBackLayout extends TrBaseFrameLayout implements View.OnClickListener {
    /**
     * onClick casts a tapped reason view to TextView, so each of these ids must name a TextView.
     */
    private static final int[] REASONS = {R.id.tr_sdk_feedback_reason_ad, R.id.tr_sdk_feedback_reason_vulgar,
            R.id.tr_sdk_feedback_reason_abuse};

    private TrCommentBean comment;
    private FeedbackListener listener;
    private PopupWindow popup;

    public TrFeedBackLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tr_sdk_feedback_layout, this);
        for (int id : REASONS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tr_sdk_feedback_send).setOnClickListener(this);
    }

    public void bind(TrCommentBean comment, FeedbackListener listener) {
        this.comment = comment;
        this.listener = listener;
    }

    /**
     * Opens a focusable popup below the anchor that closes on outside touches. The reference is
     * kept so onClick can dismiss it.
     */
    public void show(FragmentActivity activity, TrFeedBackLayout content, View anchor) {
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        TextView source = v.getId() == R.id.tr_sdk_feedback_send ? findViewById(R.id.tr_sdk_feedback_input) : (TextView) v;
        String reason = source.getText().toString().trim();
        // Blank or whitespace-only text is ignored, and the popup stays open.
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        if (listener != null) {
            listener.onFeedback(comment, reason);
        }
        if (popup != null) {
            popup.dismiss();
        }
    }
}
