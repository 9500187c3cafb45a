package helper;

import android.content.Context;
import android.content.UriPermission;
import android.preference.PreferenceManager;

/** Static helpers over the app's preferences: the chosen backup folder and the access to it. */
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
}
