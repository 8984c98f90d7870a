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

    public void setPts(long pts) {
        this.pts = pts;
    }

    public boolean isHaspayp() {
        return haspayp;
    }

    public void setHaspayp(boolean haspayp) {
        this.haspayp = haspayp;
    }
}
