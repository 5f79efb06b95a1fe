/*
 * A clickable text span that opens BookDetailActivity or ComicDetailActivity for its id and title,
 * chosen by isBook, and draws itself blue without underline.
 */
package app.text.span;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nornenix.ebook.app.ui.activity.BookDetailActivity;
import com.manhua.ui.activity.ComicDetailActivity;

public class BookLinkSpan extends ClickableSpan {
    public final Context context;
    public final String id;
    public final boolean isBook;
    public final String title;

    public BookLinkSpan(Context context, boolean isBook, String id,String title) {
        this.context=context;
        this.isBook=isBook;
        this.id=id;
        this.title=title;
    }

    @Override
    public void onClick(View widget) {
        // An empty or null id makes the click do nothing on either branch.
        if(isBook){
            if(!TextUtils.isEmpty(id)){
                BookDetailActivity.start(context, id, title);
            }
        }
        else {
            if(!TextUtils.isEmpty(id)){
                ComicDetailActivity.start(context, id, title);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass call applies the default link styling first, so the color and underline
        // settings after it override it.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#3498DB"));
        ds.setUnderlineText(false);
    }
}
