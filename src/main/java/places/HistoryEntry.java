package places;

import android.database.Cursor;

/** One saved place, a row of the table "map". */
public class HistoryEntry extends SortableItem {
    public int id;
    public double latitude, longitude;
    public String address, description;
    public long date;
    /** 0 marks a favourite, 1 a plain record. */
    public int time;

    /** The entry of the cursor's current row of "map". */
    public static HistoryEntry read(Cursor cursor) {
        HistoryEntry entry = new HistoryEntry();
        entry.id = cursor.getInt(cursor.getColumnIndex("_id"));
        entry.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        entry.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
        entry.address = cursor.getString(cursor.getColumnIndex("adres"));
        entry.date = cursor.getLong(cursor.getColumnIndex("tarih"));
        entry.time = cursor.getInt(cursor.getColumnIndex("saat"));
        entry.description = cursor.getString(cursor.getColumnIndex("aciklama"));
        return entry;
    }
}
