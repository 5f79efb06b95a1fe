/*
 * Three text views share one click listener, which must tell them apart by the clicked view.
 * Counts arrive through setSelectedCount or updateSelection and change only the delete and move
 * labels, while setButtonsEnabled greys out all three together.
 */
package shared.reader.app.core.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dashubao.ebook.app.R;

/**
 * Bottom bar of the shelf edit mode: select all (mg), delete (me) and move to group (mf) report to
 * the listener; the labels show how many books are selected.
 */
public class BookEditPopup extends PopupWindow {

    private final TextView selectAllView;
    private final TextView deleteView;
    private final TextView moveView;

    public BookEditPopup(Activity activity, View.OnClickListener listener) {
        // Inflated with no parent, at full width and content height.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_book_edit, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View root = getContentView();
        selectAllView = root.findViewById(R.id.mg);
        deleteView = root.findViewById(R.id.me);
        moveView = root.findViewById(R.id.mf);
        selectAllView.setOnClickListener(listener);
        deleteView.setOnClickListener(listener);
        moveView.setOnClickListener(listener);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
    }

    public void setSelectedCount(int count) {
        // A count of 0 or less shows the bare label; a count of 3 appends (3).
        deleteView.setText(count > 0 ? "删除(" + count + ")" : "删除");
        moveView.setText(count > 0 ? "移动到分组(" + count + ")" : "移动到分组");
    }

    public void updateSelection(int selected, int total) {
        setSelectedCount(selected);
    }

    public void setButtonsEnabled(boolean enabled) {
        selectAllView.setEnabled(enabled);
        deleteView.setEnabled(enabled);
        moveView.setEnabled(enabled);
        // Disabled buttons are drawn at 40% opacity, so the state shows as well as being enforced.
        float alpha = enabled ? 1f : 0.4f;
        selectAllView.setAlpha(alpha);
        deleteView.setAlpha(alpha);
        moveView.setAlpha(alpha);
    }
}
