/*
 * Entry for a pop-up list: a display text, a tag that identifies the choice, and an optional image
 * resource. Several constructors either take the text as given or build it from a localization key
 * and resource id through LocaleController.
 */
package im.wink.app.messenger.bean;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.ui.views.popwindow.PopListObject;

public class PopListBean implements PopListObject {

    private String text;
    private String tag;
    private int image ;

    public PopListBean(String text, String tag) {
        // -1 marks "no image"; only the constructors without an image argument set it, the others
        // store the given value.
        this.image = -1 ;
        this.text = text;
        this.tag = tag;
    }

    public PopListBean(String name, int id, String tag) {
        this.image = -1 ;
        // name serves as the localization key and id as the string resource, so the formatted
        // result, not name itself, becomes the text.
        this.text = LocaleController.formatString(name, id);
        this.tag = tag;
    }

    public PopListBean(String text, String tag, int image) {
        this.text = text;
        this.tag = tag;
        this.image = image;
    }

    public PopListBean(String name, int id, String tag, int image) {
        this.text = LocaleController.formatString(name, id);
        this.tag = tag;
        this.image = image;
    }

    public PopListBean(int id , String tag, int image) {
        // tag doubles as the localization key, so the returned tag and the key behind the text are
        // the same string.
        this.text = LocaleController.formatString(tag, id);
        this.tag = tag;
        this.image = image;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public int getImage() {
        return image;
    }
}
