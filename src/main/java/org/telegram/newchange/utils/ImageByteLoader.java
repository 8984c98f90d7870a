/*
 * Draws avatars locally, with no image loading. Each avatar is a coloured circle with the first
 * letter of the user's display name, picked from the user id. AvatarDrawable does all the drawing.
 * loadImage puts one into an existing view at a given dp size. openBigUser puts a 240dp one into a
 * dialog that closes on tap. Each drawable works out its letter and colour once, in its
 * constructor, and sizes the circle and letter from its bounds at draw time.
 */
package org.telegram.newchange.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BackupImageView;

/**
 * User avatars drawn locally: a circle in a colour chosen by the user id, with the name's first
 * letter.
 */
public class ImageByteLoader {
    /**
     * Palette indexed by the absolute user id modulo its seven entries. For example, id 9 gives 9
     * % 7 = 2, the third colour, so a user keeps the same colour on every screen.
     */
    private static final int[] COLORS = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    /** size is the avatar's side in dp. */
    public static void loadImage(BackupImageView imageView, TLRPC.User user, int size) {
        // The dp size becomes the drawable's intrinsic size in pixels. The circle itself follows
        // whatever bounds the view gives it.
        imageView.setImageDrawable(new AvatarDrawable(user, AndroidUtilities.dp(size)));
    }

    /** Shows the user's avatar large in a dialog; a tap closes it. */
    public static void openBigUser(BaseFragment fragment, TLRPC.User user, BackupImageView imageView) {
        Context context = fragment.getParentActivity();
        // Without an attached activity there is no context for a dialog, so nothing is shown.
        if (context == null) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        ImageView big = new ImageView(context);
        big.setImageDrawable(new AvatarDrawable(user, AndroidUtilities.dp(240)));
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Sizing the content to the drawable's 240dp keeps the large avatar square inside the
        // dialog.
        dialog.setContentView(big, new ViewGroup.LayoutParams(AndroidUtilities.dp(240), AndroidUtilities.dp(240)));
        fragment.showDialog(dialog);
    }

    private static class AvatarDrawable extends Drawable {
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String letter;
        private final int size;

        AvatarDrawable(TLRPC.User user, int size) {
            this.size = size;
            // The display name is first and last name joined and trimmed, so a missing half leaves
            // no stray space. The username is used only when both halves are empty. A null user
            // keeps an empty name.
            String name = "";
            if (user != null) {
                name = (nonNull(user.first_name) + " " + nonNull(user.last_name)).trim();
                if (name.isEmpty()) {
                    name = nonNull(user.username);
                }
            }
            // Taking a whole code point keeps a surrogate-pair character, such as an emoji,
            // intact. An empty name gives an empty letter, so only the circle is drawn.
            letter = name.isEmpty() ? "" : new String(Character.toChars(name.codePointAt(0))).toUpperCase();
            // A null user falls back to id 0, which is the first palette colour.
            circlePaint.setColor(COLORS[Math.abs(user != null ? user.id : 0) % COLORS.length]);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        private static String nonNull(String s) {
            return s == null ? "" : s;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Half the shorter side, so the circle stays round and inside non-square bounds.
            float radius = Math.min(b.width(), b.height()) / 2f;
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circlePaint);
            // The letter scales with the circle, at 0.9 times the radius.
            textPaint.setTextSize(radius * 0.9f);
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down to centre the glyphs. For example, ascent -30 and descent 8 shift the baseline
            // 11px below centre.
            canvas.drawText(letter, b.exactCenterX(), b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Only the circle takes the filter, so the letter stays white.
            circlePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The corners outside the circle stay transparent, so the drawable can never report
            // itself opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
