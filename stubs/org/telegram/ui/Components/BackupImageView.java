// Stand-in for the host messenger framework's BackupImageView: an ImageView with rounded corners.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * This stub extends ImageView; the framework's BackupImageView extends View and draws its image
 * itself.
 */
public class BackupImageView extends ImageView {
    private int roundRadius;

    public BackupImageView(Context context) {
        super(context);
    }

    public BackupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundRadius);
            }
        });
        setClipToOutline(true);
    }
}
