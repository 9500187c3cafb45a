package viewcompat;

import android.view.View;

/** Reads a view's elevation for app.layout.ViewComparator kind 0. */
public final class ViewElevationHelper {
    private ViewElevationHelper() {}

    public static float getZ(View view) {
        return view.getZ();
    }
}
