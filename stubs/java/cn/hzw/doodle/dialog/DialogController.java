// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class DialogController {

    /**
     * On confirm the entered text, trimmed, is the tag of the view passed to
     * enter; cancel gets its own button.
     */
    public static Dialog showInputTextDialog(Activity activity, String text, final View.OnClickListener enter, final View.OnClickListener cancel) {
        final Dialog dialog = new Dialog(activity);
        final EditText edit = new EditText(activity);
        edit.setText(text);
        Button cancelButton = new Button(activity);
        cancelButton.setText("取消");
        Button enterButton = new Button(activity);
        enterButton.setText("确定");
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(cancelButton);
        buttons.addView(enterButton);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(edit);
        root.addView(buttons);
        dialog.setContentView(root);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                v.setTag(edit.getText().toString().trim());
                if (enter != null) {
                    enter.onClick(v);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancel != null) {
                    cancel.onClick(v);
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
