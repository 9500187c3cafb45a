package helper;

import android.content.Context;
import android.content.UriPermission;
import android.preference.PreferenceManager;

import com.mitetec.util.LocationFetcher;

/**
 * Static helpers: over the app's preferences (the chosen backup folder and the access to it), and
 * the texts of the last location as the location engine last had them.
 */
public final class AppHelper {
    private AppHelper() {}

    /** The chosen folder's URI for that key ("data": folder_uridata), or "" when none was chosen. */
    public static String getPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("folder_uri" + key, "");
    }

    /** True while a persisted read and write permission for that folder URI stands. */
    public static boolean hasFolderAccess(Context context, String uri) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().toString().equals(uri) && permission.isReadPermission() && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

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
