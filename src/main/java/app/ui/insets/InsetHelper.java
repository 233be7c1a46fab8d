package app.ui.insets;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.WindowManager;

/**
 * Reads the system bar sizes of an activity and whether its window draws under a translucent
 * status bar. Each call to getInsets reads them anew.
 */
public class InsetHelper {
    private final Activity activity;

    public InsetHelper(Activity activity) {
        this.activity = activity;
    }

    public Insets getInsets() {
        Resources resources = activity.getResources();
        int bottom = 0;
        int hasNavigationBar = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (hasNavigationBar != 0 && resources.getBoolean(hasNavigationBar)) {
            bottom = dimension(resources, "navigation_bar_height");
        }
        TypedArray theme = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowTranslucentStatus});
        boolean translucentStatus = theme.getBoolean(0, false)
                || (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        theme.recycle();
        return new Insets(dimension(resources, "status_bar_height"), bottom,
                resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, translucentStatus);
    }

    /** A dimension of the platform in px, 0 where the platform has none. */
    private static int dimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    public static class Insets {
        private final int top;
        private final int bottom;
        private final boolean portrait;
        private final boolean translucentStatusEnabled;

        Insets(int top, int bottom, boolean portrait, boolean translucentStatusEnabled) {
            this.top = top;
            this.bottom = bottom;
            this.portrait = portrait;
            this.translucentStatusEnabled = translucentStatusEnabled;
        }

        /** The status bar height in px. */
        public int getTop() {
            return top;
        }

        /** The navigation bar height in px, 0 where there is none. */
        public int getBottom() {
            return bottom;
        }

        public boolean isPortrait() {
            return portrait;
        }

        public boolean isTranslucentStatusEnabled() {
            return translucentStatusEnabled;
        }
    }
}
