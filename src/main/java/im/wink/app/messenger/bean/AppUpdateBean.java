/*
 * Holds the six text values of an app-update record: download location, size, target version,
 * forced version, change log and checksum. It only stores and returns them through getters and
 * setters. It does no parsing, comparison or checking, so sizes and versions stay strings for the
 * caller to interpret.
 */
package im.wink.app.messenger.bean;

public class AppUpdateBean {

    private String target_url;
    private String target_size;
    private String target_version;
    /**
     * Kept as a separate string from target_version; nothing here compares the two or decides
     * whether an update is forced.
     */
    private String force_version;
    private String update_log;
    private String target_md5;

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getTarget_size() {
        return target_size;
    }

    public void setTarget_size(String target_size) {
        this.target_size = target_size;
    }

    public String getTarget_version() {
        return target_version;
    }

    public void setTarget_version(String target_version) {
        this.target_version = target_version;
    }

    public String getForce_version() {
        return force_version;
    }

    public void setForce_version(String force_version) {
        this.force_version = force_version;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    public String getTarget_md5() {
        return target_md5;
    }

    public void setTarget_md5(String target_md5) {
        this.target_md5 = target_md5;
    }
}
