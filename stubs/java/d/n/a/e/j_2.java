// Stand-in for XPopup 2.x's XPopupImageLoader (minified d.n.a.e.j_2): a(...) shows image uri in an
// image viewer page; b(...) gives the image's file.
package d.n.a.e;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface j_2 {
    void a(int position, Object uri, ImageView imageView);

    File b(Context context, Object uri);
}
