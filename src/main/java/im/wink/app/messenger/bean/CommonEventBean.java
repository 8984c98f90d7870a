package im.wink.app.messenger.bean;

/**
 * EventBus event for the launch activity; type 2 means the theme changed.
 */
public class CommonEventBean {
    private int type;

    public CommonEventBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
