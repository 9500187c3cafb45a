package adapter;

/** An item that app.layout.ViewComparator kind 1 orders by its position. */
public class ItemPosition {
    public int position;
}
