/*
 * Stand-in for the bottom navigation view of the it.sephiroth bottom-navigation library, which no
 * registry reachable here serves. It has only the members this app calls: a row with one tappable
 * item (icon over title) per entry of the menu named by app:bbn_entries, the selected item shown
 * in white on a darker band and the others in grey.
 */
package it.sephiroth.android.library.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigation extends LinearLayout {
    /** Logs each selection while true. */
    public static boolean DEBUG = true;

    public interface OnMenuItemSelectionListener {
        void onMenuItemSelect(int itemId, int position, boolean fromUser);

        void onMenuItemReselect(int itemId, int position, boolean fromUser);
    }

    public interface OnMenuChangedListener {
        void onMenuChanged(BottomNavigation parent);
    }

    /** Badges on the items. This stand-in shows none, so there is never one to remove. */
    public static class BadgeProvider {
        public void remove(int itemId) {
        }
    }

    private final int menuResource;
    private final BadgeProvider badgeProvider = new BadgeProvider();
    private Menu menu;
    private int selectedIndex;
    private OnMenuItemSelectionListener selectionListener;
    private OnMenuChangedListener menuChangedListener;

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigation);
        menuResource = array.getResourceId(R.styleable.BottomNavigation_bbn_entries, 0);
        array.recycle();
    }

    /** The menu is read once the view is attached, after the host has set its listeners. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (menu != null) {
            return;
        }
        menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuResource, menu);
        for (int i = 0; i < menu.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(menu.getItem(i).getTitle());
            item.setCompoundDrawablesWithIntrinsicBounds(null, menu.getItem(i).getIcon(), null, null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selectedIndex) {
                        if (selectionListener != null) {
                            selectionListener.onMenuItemReselect(menu.getItem(position).getItemId(), position, true);
                        }
                    } else {
                        select(position, true);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        showSelection();
        if (menuChangedListener != null) {
            menuChangedListener.onMenuChanged(this);
        }
    }

    /** The selection is kept across a recreation of the host. */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("view", super.onSaveInstanceState());
        state.putInt("selectedIndex", selectedIndex);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("view"));
        selectedIndex = bundle.getInt("selectedIndex");
    }

    public void setMenuItemSelectionListener(OnMenuItemSelectionListener listener) {
        selectionListener = listener;
    }

    public void setMenuChangedListener(OnMenuChangedListener listener) {
        menuChangedListener = listener;
    }

    /** The item selected when the menu is first shown. */
    public void setDefaultSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects from code; the listener hears it with fromUser false. Nothing is animated here. */
    public void setSelectedIndex(int index, boolean animate) {
        select(index, false);
    }

    public int getMenuItemCount() {
        return menu == null ? 0 : menu.size();
    }

    public BadgeProvider getBadgeProvider() {
        return badgeProvider;
    }

    private void select(int position, boolean fromUser) {
        selectedIndex = position;
        if (DEBUG) {
            Log.d("BottomNavigation", "select " + position + ", fromUser " + fromUser);
        }
        showSelection();
        if (selectionListener != null && menu != null) {
            selectionListener.onMenuItemSelect(menu.getItem(position).getItemId(), position, fromUser);
        }
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setTextColor(i == selectedIndex ? Color.WHITE : Color.LTGRAY);
            item.setBackgroundColor(i == selectedIndex ? 0x40000000 : Color.TRANSPARENT);
        }
    }
}
