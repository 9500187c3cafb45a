package app.restore;

import android.content.Context;

/** State the app's parts share. */
public class AppState {
    /** The one app context, set by MainActivity at start. */
    public static Context appContext;
}
