/*
 * Stores a chosen map type and applies it at once when home's map exists. kind indexes MAP_TYPES
 * and is saved one higher, matching the 1 to 4 range of AppUtils.getMapType.
 */
package ui;

import android.content.Context;
import android.view.MenuItem;

import com.google.android.gms.maps.GoogleMap;
import com.mitetec.fragment.BenNeredeyimFragment;

/** The map type items 0..3: store map type 1..4 (normal, hybrid, satellite, terrain) and show it on the map. */
public final class MenuItemListener implements MenuItem.OnMenuItemClickListener {
    private static final int[] MAP_TYPES = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN};
    public final int kind;

    public MenuItemListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // For example, kind 2 stores 3 and shows the satellite map.
        BenNeredeyimFragment.activity.getSharedPreferences("com.mitetec.util", Context.MODE_PRIVATE).edit().putInt("set_map_type", kind + 1).apply();
        // When there is no map yet, only the preference changes.
        if (BenNeredeyimFragment.mapController != null) {
            BenNeredeyimFragment.mapController.setMapType(MAP_TYPES[kind]);
        }
        return true;
    }
}
