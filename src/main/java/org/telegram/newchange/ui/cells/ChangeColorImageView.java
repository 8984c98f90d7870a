package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon tinted with a given colour.
 */
public class ChangeColorImageView extends ImageView {

    public ChangeColorImageView(Context context) {
        super(context);
    }

    public ChangeColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** src is a drawable resource id (Integer) or a Drawable; a colour of 0 leaves it untinted. */
    public void setImageSource(Object src, int color) {
        if (src instanceof Integer) {
            setImageResource((Integer) src);
        } else {
            setImageDrawable((Drawable) src);
        }
        if (color != 0) {
            setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            clearColorFilter();
        }
    }
}
