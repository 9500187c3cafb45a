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
}
