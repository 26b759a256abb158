package app.analytics;

/**
 * How the user is signed in; the preferences store {@link #getType()}.
 */
public enum LoggedInMode {
    LOGGED_IN_MODE_LOGGED_OUT(0),
    LOGGED_IN_MODE_GUEST(1),
    LOGGED_IN_MODE_SERVER(2);

    private final int type;

    LoggedInMode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
