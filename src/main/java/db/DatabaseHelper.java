package db;

import android.content.Context;
import android.database.Cursor;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import storage.MapDatabase;

/** The database "harita" with its one table "map" of saved places. */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String[][] COLUMNS = {{"latitude", "REAL"}, {"longitude", "REAL"},
            {"adres", "TEXT"}, {"tarih", "INTEGER"}, {"saat", "INTEGER"}, {"aciklama", "TEXT"}};

    /**
     * A file that is no database (a restored file that is none, say) is deleted as Android's default
     * handler does, so the next open starts empty, but the open that found it fails instead of
     * silently going on with an empty database.
     */
    public DatabaseHelper(Context context) {
        super(context, "harita", null, 1, db -> {
            new DefaultDatabaseErrorHandler().onCorruption(db);
            throw new SQLiteDatabaseCorruptException("harita is no database");
        });
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS map (_id INTEGER PRIMARY KEY AUTOINCREMENT, latitude REAL,"
                + " longitude REAL, adres TEXT, tarih INTEGER, saat INTEGER, aciklama TEXT)");
    }

    /**
     * Brings the shared {@link MapDatabase#database} (a restored backup, say) to the current table:
     * creates it when missing and adds the columns an older file lacks. The db argument may be null.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SQLiteDatabase database = MapDatabase.database;
        onCreate(database);
        List<String> present = new ArrayList<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(map)", null);
        while (cursor.moveToNext()) {
            present.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        for (String[] column : COLUMNS) {
            if (!present.contains(column[0])) {
                database.execSQL("ALTER TABLE map ADD COLUMN " + column[0] + " " + column[1]);
            }
        }
    }
}
