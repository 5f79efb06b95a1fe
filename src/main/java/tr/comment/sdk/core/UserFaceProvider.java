/*
 * Builds the built-in avatar list, one UserFace for each drawable in FACES.
 */
package tr.comment.sdk.core;

import com.tr.pridatec.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class UserFaceProvider {
    private static final int[] FACES = {R.drawable.tr_sdk_userface_1, R.drawable.tr_sdk_userface_2,
            R.drawable.tr_sdk_userface_3, R.drawable.tr_sdk_userface_4, R.drawable.tr_sdk_userface_5};

    public static List<UserFace> getUserFaces() {
        List<UserFace> faces = new ArrayList<>();
        for (int i = 0; i < FACES.length; i++) {
            // Tags are numbered from 1 by array position, so reordering FACES changes which
            // picture a stored tag names.
            faces.add(new UserFace("face" + (i + 1), FACES[i]));
        }
        return faces;
    }
}
