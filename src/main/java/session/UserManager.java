package session;

/** 同 {@link user.UserManager}（同一份会话） */
public class UserManager extends user.UserManager {
}
