package im.wink.app.messenger.bean;

/**
 * EventBus event for a red point; type 1 is the new-friends point.
 */
public class PointBean {
    private int type;
    private boolean show;

    public PointBean(int type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
