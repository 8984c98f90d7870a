// Stand-in for the host messenger framework's ActionBarLayout: the fragment stack; shows the top fragment's action bar above its view.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ActionBarLayout extends FrameLayout {
    public ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    private DrawerLayoutContainer drawerLayoutContainer;
    // follows the activity: fragments are resumed only while it is
    private boolean paused = true;

    public ActionBarLayout(Context context) {
        super(context);
    }

    public void setDrawerLayoutContainer(DrawerLayoutContainer container) {
        drawerLayoutContainer = container;
    }

    public DrawerLayoutContainer getDrawerLayoutContainer() {
        return drawerLayoutContainer;
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false);
    }

    // removeLast drops the fragment that was on top before.
    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        fragment.setParentLayout(this);
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        BaseFragment last = getLastFragment();
        if (last != null && !paused) {
            last.onPause();
        }
        fragmentsStack.add(fragment);
        // The top fragment is swapped in at once; the real layout animates the change of screens.
        showLastFragment(true);
        if (removeLast && last != null) {
            fragmentsStack.remove(last);
            last.onFragmentDestroy();
            last.clearViews();
        }
        return true;
    }

    public void removeFragmentFromStack(BaseFragment fragment) {
        int index = fragmentsStack.indexOf(fragment);
        if (index < 0) {
            return;
        }
        boolean top = index == fragmentsStack.size() - 1;
        if (top && !paused) {
            fragment.onPause();
        }
        fragmentsStack.remove(index);
        fragment.onFragmentDestroy();
        fragment.clearViews();
        if (top) {
            showLastFragment(true);
        }
    }

    // The back key: false when only the first screen is left.
    public boolean onBackPressed() {
        if (fragmentsStack.size() <= 1) {
            return false;
        }
        BaseFragment last = getLastFragment();
        if (last.onBackPressed()) {
            removeFragmentFromStack(last);
        }
        return true;
    }

    /**
     * Both flags are ignored: the views of every fragment are cleared and only the top one is
     * rebuilt, without a resume, unlike the real layout, which rebuilds according to these flags.
     */
    public void rebuildAllFragmentViews(boolean last, boolean showLastAfter) {
        for (BaseFragment fragment : fragmentsStack) {
            fragment.clearViews();
        }
        showLastFragment(false);
    }

    public void onResume() {
        paused = false;
        if (getLastFragment() != null) {
            resume(getLastFragment());
        }
    }

    public void onPause() {
        paused = true;
        if (getLastFragment() != null) {
            getLastFragment().onPause();
        }
    }

    private void showLastFragment(boolean resume) {
        removeAllViews();
        BaseFragment fragment = getLastFragment();
        if (fragment == null) {
            return;
        }
        addView(wrap(fragment, getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (resume && !paused) {
            resume(fragment);
        }
    }

    public static void resume(BaseFragment fragment) {
        fragment.onResume();
        fragment.onBecomeFullyVisible();
    }

    // The fragment's action bar above its view; the view is made on first use.
    public static View wrap(BaseFragment fragment, Context context) {
        if (fragment.fragmentView == null) {
            if (fragment.actionBar == null) {
                fragment.actionBar = new ActionBar(context);
            }
            fragment.fragmentView = fragment.createView(context);
        }
        detach(fragment.actionBar);
        detach(fragment.fragmentView);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(fragment.actionBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        page.addView(fragment.fragmentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        return page;
    }

    static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
