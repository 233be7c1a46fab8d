package heli.appzone.calcualtor.brokeragecalculator.Activity;

import android.os.Build;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import heli.appzone.calcualtor.brokeragecalculator.R;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import app.ui.insets.InsetHelper;

/**
 * Base for screens with a ViewPager and a BottomNavigation. Subclasses receive bottom-navigation
 * selection callbacks through the implemented listener interface.
 */
public abstract class Brokarage_BaseActivity extends AppCompatActivity implements BottomNavigation.OnMenuItemSelectionListener {
    private ViewPager viewPager;
    private InsetHelper helper;
    private BottomNavigation bottomNavigation;
    private boolean translucentStatus;
    private boolean translucentNavigation;
    private boolean translucentStatusChecked;
    private boolean translucentNavigationChecked;

    /**
     * Looks the view up if onContentChanged has not stored it yet. Returns null when the layout
     * has no view with that id.
     */
    public BottomNavigation getBottomNavigation() {
        if (bottomNavigation == null) {
            bottomNavigation = findViewById(R.id.BottomNavigation);
        }
        return bottomNavigation;
    }

    /**
     * Insets come from an InsetHelper that is created on first use.
     */
    public int getTopInset() {
        return getHelper().getInsets().getTop();
    }

    public int getBottomInset() {
        return getHelper().getInsets().getBottom();
    }

    public InsetHelper getHelper() {
        if (helper == null) {
            helper = new InsetHelper(this);
        }
        return helper;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * By default it looks for the standard bottom navigation and
     * viewpager view ids and stores their instances.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        viewPager = findViewById(R.id.ViewPager01);

        // Looked up again on every content change, replacing any earlier instance. The listener is
        // attached only when the layout has this view.
        bottomNavigation = findViewById(R.id.BottomNavigation);
        if (bottomNavigation != null) {
            bottomNavigation.setMenuItemSelectionListener(this);
        }
    }

    /**
     * Computed once and cached. Later changes to window flags or orientation are not seen. The
     * result is true only with FLAG_TRANSLUCENT_STATUS, portrait, translucent status enabled
     * and a top inset above zero. Below KitKat it stays false.
     */
    public boolean hasTranslucentStatusBar() {
        if (!translucentStatusChecked) {
            InsetHelper.Insets insets = getHelper().getInsets();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                translucentStatus =
                        (getWindow().getAttributes()
                                .flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) ==
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS &&
                                insets.isPortrait() && insets.isTranslucentStatusEnabled() &&
                                insets.getTop() > 0;
            }

            translucentStatusChecked = true;
        }
        return translucentStatus;
    }

    /**
     * Cached the same way. The result is true only when FLAG_TRANSLUCENT_NAVIGATION is set on
     * KitKat or later.
     */
    public boolean hasTranslucentNavigationBar() {
        if (!translucentNavigationChecked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                translucentNavigation =
                        (getWindow().getAttributes()
                                .flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) ==
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }

            translucentNavigationChecked = true;
        }

        return translucentNavigation;
    }


}
