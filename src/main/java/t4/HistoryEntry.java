package t4;

import places.SortableItem;

/** One saved place, a row of the table "map". */
public class HistoryEntry extends SortableItem {
    public int id;
    public double latitude, longitude;
    public String address, description;
    public long date;
    /** 0 marks a favourite, 1 a plain record. */
    public int time;
}
