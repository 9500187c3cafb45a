package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** A list item waiting for work, as app.layout.ViewComparator kind 4 orders it. */
public class RecyclerItemState {
    public RecyclerView recyclerView;
    public boolean immediate;
    public int distance;
    public int position;
}
