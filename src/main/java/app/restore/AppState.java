package app.restore;

import android.content.Context;

import java.util.ArrayList;

import places.HistoryEntry;
import storage.MapDatabase;

/** State the app's parts share. */
public class AppState {
    /** The one app context, set by MainActivity at start. */
    public static Context appContext;

    /** The database the favourites task writes through, set by MainActivity at start. */
    public static MapDatabase mapDatabase;
    /** What FavoriteUpdateTask last wrote: hour 0 after adding a favourite. */
    public static final Prefs prefs = new Prefs();
    /** The favourites (records whose saat is 0) the Favourites place shows, in its shown order. */
    public static final ArrayList<HistoryEntry> favorites = new ArrayList<>();

    /** The value FavoriteUpdateTask keeps. */
    public static class Prefs {
        public int hour;
    }
}
