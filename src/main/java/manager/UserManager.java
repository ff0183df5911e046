/*
 * Eager singleton subclass; getInstance returns the instance created when this class loads.
 */
package manager;

/** 同 {@link user.UserManager}（同一份会话） */
public class UserManager extends user.UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }
}
