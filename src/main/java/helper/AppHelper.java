package helper;

import android.content.Context;

import w4.LocationFetcher;

/** Helpers the older screens share: the texts of the last location, as the location engine last had them. */
public final class AppHelper {
    private AppHelper() {}

    /** The last location's latitude, or "" before the first one. */
    public static String getPrimaryInfo(Context context) {
        return LocationFetcher.lastLocation == null ? "" : String.valueOf(LocationFetcher.lastLocation.getLatitude());
    }

    /** The last location's longitude, or "" before the first one. */
    public static String getSecondaryInfo(Context context) {
        return LocationFetcher.lastLocation == null ? "" : String.valueOf(LocationFetcher.lastLocation.getLongitude());
    }

    /** The address last looked up, or "" before the first one. */
    public static String getAddress(Context context) {
        return LocationFetcher.lastAddress;
    }
}
