package im.wink.app.messenger.bean;

import java.util.List;

/**
 * Users found by a search.
 */
public class SearchUserBean {
    private List<UsersnewBean> users;

    public List<UsersnewBean> getUsers() {
        return users;
    }

}
