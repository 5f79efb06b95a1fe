// Stand-in for ButterKnife's runtime (com.jakewharton:butterknife, an AAR): the view lookups the
// generated bindings call.
package butterknife.internal;

import android.view.View;

public final class Utils {
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        // Unlike ButterKnife, which names the view by its resource entry name, this message gives
        // only the hex ID.
        throw new IllegalStateException("Required view with ID 0x" + Integer.toHexString(id) + " for " + who
                + " was not found.");
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View with ID 0x" + Integer.toHexString(id) + " for " + who
                    + " was of the wrong type " + view.getClass().getName() + ".", e);
        }
    }
}
