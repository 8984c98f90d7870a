/*
 * Entry shown by ListPopAdapter; getImage returning -1 hides the icon.
 */
package org.telegram.newchange.ui.views.popwindow;

/**
 * 带图标文字选择组件
 */

public interface PopListObject {

    String getText();

    String getTag();

    int getImage();
}
