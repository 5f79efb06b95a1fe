// Stand-in for XPopup 2.x's com.lxj.xpopup.impl.ConfirmPopupView: title, content, and cancel / confirm
// buttons in the middle of the window, plus a text field when it confirms an input. The buttons call
// the listeners and dismiss. With a bound layout, its TextViews (EditTexts aside) in layout order are
// the title, content, cancel and confirm views; without one, the views are made here.
// setConfirmText(text) labels the confirm button.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class ConfirmPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private String title, content, confirmText = "确定", inputContent, hint;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private OnInputConfirmListener inputListener;
    private EditText input;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public void setTitleContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public void setInput(String inputContent, String hint, OnInputConfirmListener listener) {
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputListener = listener;
    }

    public void setConfirmText(String text) {
        confirmText = text;
    }

    @Override
    protected View createContentView() {
        List<TextView> views = new ArrayList<>();
        View root = null;
        if (bindLayoutId != 0) {
            root = LayoutInflater.from(getContext()).inflate(bindLayoutId, this, false);
            collectTextViews(root, views);
        }
        // A bound layout with fewer than four TextViews is dropped for the built views in this
        // stub, whereas XPopup looks the title, content and button views up by their ids in the
        // bound layout.
        if (views.size() < 4) {
            views.clear();
            root = buildDefault(views);
        }
        TextView titleView = views.get(0), contentView = views.get(1);
        titleView.setText(title);
        titleView.setVisibility(title == null ? GONE : VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(content == null ? GONE : VISIBLE);
        views.get(3).setText(confirmText);
        // The text field is added to this popup in this stub, whereas XPopup keeps text input in a
        // separate InputConfirmPopupView whose field comes from its own layout.
        if (inputListener != null) {
            input = new EditText(getContext());
            input.setText(inputContent);
            input.setHint(hint);
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.addView(input, parent.indexOfChild(contentView) + 1);
        }
        views.get(2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        views.get(3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onConfirm(input.getText().toString().trim());
                } else if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
        });
        return root;
    }

    @Override
    protected void onCreate() {
        if (input != null && popupInfo.autoOpenSoftInput) {
            input.requestFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static void collectTextViews(View view, List<TextView> out) {
        if (view instanceof TextView && !(view instanceof EditText)) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTextViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private View buildDefault(List<TextView> views) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        for (int i = 0; i < 4; i++) {
            TextView view = new TextView(getContext());
            view.setTextColor(i == 0 ? Color.BLACK : i == 1 ? Color.DKGRAY : i == 2 ? Color.GRAY : 0xFF1E88E5);
            view.setPadding(i < 2 ? 0 : pad, pad / 2, 0, pad / 2);
            views.add(view);
            (i < 2 ? box : buttons).addView(view);
        }
        views.get(0).setTextSize(18);
        views.get(2).setText("取消");
        box.addView(buttons);
        box.setLayoutParams(new LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), LayoutParams.WRAP_CONTENT));
        return box;
    }
}
