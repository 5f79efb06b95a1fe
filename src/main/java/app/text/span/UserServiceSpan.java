/*
 * A clickable span that opens UserServiceWebviewActivity with a title picked by type, drawn red
 * without underline.
 */
package app.text.span;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nornenix.ebook.app.ui.activity.UserServiceWebviewActivity;
import com.dashubao.ebook.app.R;

import app.common.RecyclerHelper;

public class UserServiceSpan extends ClickableSpan {
    public Context context;
    public int type;

    public UserServiceSpan(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // type 1 takes title R.string.oo and any other value R.string.oq; type itself is forwarded
        // unchanged, and since the fields are public and read at click time, later changes take
        // effect.
        String title;
        if (type == 1) {
            title = RecyclerHelper.getString(R.string.oo);
        } else {
            title = RecyclerHelper.getString(R.string.oq);
        }
        UserServiceWebviewActivity.start(context, title, type);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.RED);
        ds.setUnderlineText(false);
    }
}
