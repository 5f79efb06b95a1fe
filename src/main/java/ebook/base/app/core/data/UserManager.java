package ebook.base.app.core.data;

/**
 * Stand-in for the sign-in service: nobody is logged in unless a test calls login.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private String userName;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return userName != null;
    }

    public String getUserName() {
        return userName;
    }

    /** For tests only: a null name logs out. */
    public void login(String name) {
        userName = name;
    }
}
