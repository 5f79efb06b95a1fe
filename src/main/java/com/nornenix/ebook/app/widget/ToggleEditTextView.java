/*
 * Switches between a read-only TextView and a single-line EditText stacked in one frame. Tapping
 * the text calls startEditing, which copies the text into the edit box, shows the box and opens
 * the keyboard. finishEditing runs on the Done action or when the host calls it. It trims the
 * input, writes it back to the text view, hides the edit box and reports the text to the listener.
 * Whether the edit box is visible is the only editing state.
 */
package com.nornenix.ebook.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.KeyboardUtils;

/** A title shown as text; a tap turns it into an edit box until finishEditing. */
public class ToggleEditTextView extends FrameLayout {

    private final TextView textView;
    private final EditText editText;
    private OnEditFinishListener listener;

    public ToggleEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextSize(18);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // Done as the IME action lets the editor listener below end editing.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setOnClickListener(v -> startEditing());
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Editing ends here only when the context is an Activity, because hiding the keyboard
            // needs one. The action is consumed either way.
            if (getContext() instanceof Activity) {
                finishEditing((Activity) getContext());
            }
            return true;
        });
    }

    /**
     * Sets both views so they match whether or not editing is active.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
        editText.setText(text);
    }

    public void setOnEditFinishListener(OnEditFinishListener listener) {
        this.listener = listener;
    }

    public boolean isEditing() {
        return editText.getVisibility() == View.VISIBLE;
    }

    private void startEditing() {
        editText.setText(textView.getText());
        editText.setSelection(editText.length());
        textView.setVisibility(GONE);
        editText.setVisibility(VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public void finishEditing(Activity activity) {
        // A call when not editing does nothing, so the listener fires at most once per edit.
        if (!isEditing()) {
            return;
        }
        KeyboardUtils.hideKeyboard(activity);
        // The text is trimmed, so "  abc " is shown and reported as "abc".
        String text = editText.getText().toString().trim();
        textView.setText(text);
        editText.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onEditFinish(text);
        }
    }

    public interface OnEditFinishListener {
        void onEditFinish(String text);
    }
}
