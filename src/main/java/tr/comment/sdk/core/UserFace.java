package tr.comment.sdk.core;

/** A built-in avatar: its stored tag and its picture. */
public class UserFace {
    private final String tag;
    private final int image;

    public UserFace(String tag, int image) {
        this.tag = tag;
        this.image = image;
    }

    public String getTag() {
        return tag;
    }

    public int getImage() {
        return image;
    }
}
