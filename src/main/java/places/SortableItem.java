package places;

/** An item that the name and rank orders of app.layout.ViewComparator sort. */
public class SortableItem {
    public String name;
    public long rank;
}
