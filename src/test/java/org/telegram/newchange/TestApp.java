package org.telegram.newchange;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.telegram.newchange.ui.ScavengingActivity;
import org.telegram.tgnet.MessengerServer;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

/** Shared set-up for the tests: a server with a logged-in user, the app's start, waiting and reading screens. */
public class TestApp {
    public static final int ME = 1;

    /** Empties the server and logs in user 1 (alice). */
    public static MessengerServer.Account seed() {
        MessengerServer.reset();
        MessengerServer.Account me = MessengerServer.addUser(ME, "Alice", "Smith", "alice", "15550001");
        MessengerServer.login(ME);
        return me;
    }

    public static LaunchActivity start() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers come from a worker thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Saves a photo where the album pickers find it. */
    public static void savePhoto(String name, Bitmap photo) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Presents the app's scanner screen on the running app's stack and picks the saved photo from its album. */
    public static ScavengingActivity pickOnScanner(LaunchActivity activity, String name) {
        ScavengingActivity scanner = new ScavengingActivity();
        activity.getActionBarLayout().presentFragment(scanner);
        scanner.actionBar.createMenu().getItem(0).performClick();
        idle();
        click(activity.getWindow().getDecorView(), name);
        return scanner;
    }

    public static BaseFragment top(LaunchActivity activity) {
        return activity.getActionBarLayout().getLastFragment();
    }

    /** The texts of the visible TextViews under a view, laid out first so lists have their rows. */
    public static List<String> texts(View root) {
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the first visible view whose text is the given one. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view with text " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
