/*
 * Toggles home's map with one menu item. It flips the fragment's showMap, saves it under
 * set_show_map in the com.mitetec.util preferences, then shows or removes the map frame.
 */
package ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.mitetec.fragment.BenNeredeyimFragment;

/** Menu items of home: 1 shows or hides the map and keeps the choice in "set_show_map". */
public final class MapShowListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final BenNeredeyimFragment fragment;

    public MapShowListener(int kind, BenNeredeyimFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 1:
                fragment.showMap = !fragment.showMap;
                // apply writes in the background, so the toggle does not wait on disk.
                fragment.requireActivity().getSharedPreferences("com.mitetec.util", Context.MODE_PRIVATE).edit().putBoolean("set_show_map", fragment.showMap).apply();
                fragment.mapFrameLayout.setVisibility(fragment.showMap ? View.VISIBLE : View.GONE);
                break;
        }
        // Returning true marks the click as handled, whatever the kind.
        return true;
    }
}
