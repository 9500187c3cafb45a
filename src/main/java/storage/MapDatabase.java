package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.DatabaseHelper;

/**
 * The one adapter of the app's database: prepare() opens the shared {@link #database}, finish()
 * closes it again.
 */
public class MapDatabase {
    public static SQLiteDatabase database;
    public final DatabaseHelper openHelper;

    public MapDatabase(Context context) {
        openHelper = new DatabaseHelper(context);
    }

    public void prepare() {
        database = openHelper.getWritableDatabase();
    }

    public void finish() {
        openHelper.close();
    }

    /** Saves a place as a plain record (saat 1), dated now and with no description; returns its id. */
    public static long savePlace(Context context, double latitude, double longitude, String address) {
        MapDatabase mapDatabase = new MapDatabase(context);
        mapDatabase.prepare();
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("adres", address);
        values.put("tarih", System.currentTimeMillis());
        values.put("saat", 1);
        values.put("aciklama", "");
        long id = database.insert("map", null, values);
        mapDatabase.finish();
        return id;
    }
}
