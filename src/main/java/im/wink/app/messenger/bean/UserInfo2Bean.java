package im.wink.app.messenger.bean;

/**
 * The logged-in user's points and whether a pay password is set.
 */
public class UserInfo2Bean {
    private long pts;
    private boolean haspayp;

    public long getPts() {
        return pts;
    }

    public boolean isHaspayp() {
        return haspayp;
    }

}
