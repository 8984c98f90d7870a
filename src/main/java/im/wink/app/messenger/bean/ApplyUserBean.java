package im.wink.app.messenger.bean;

import java.util.List;

/**
 * One page of friend applications.
 */
public class ApplyUserBean {
    private List<UsersnewBean> list;

    public List<UsersnewBean> getList() {
        return list;
    }

}
