/*
 * Shows saved places in a RecyclerView from two lists: `entries`, the full list, and `shown`, the
 * rows on screen. `shown` starts as the same list object and is swapped for a filtered copy when
 * the filter publishes. Binding a row fills its texts. Tapping the row hands its coordinates to
 * History and opens the map. The favourite mark starts FavoriteUpdateTask with the row's position,
 * the entry id, "0" and "1". deleteAll, once confirmed, removes every row of table "map" and
 * empties both lists.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetec.fragment.History;
import com.mitetec.whereami.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.restore.FavoriteUpdateTask;
import places.HistoryEntry;
import storage.MapDatabase;

/** The rows of the Records screen: a saved place's address, coordinates and date each, and its add-to-favourites mark. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Row> implements Filterable {
    public final Context context;
    public final ArrayList<HistoryEntry> entries;
    /**
     * Until a filter publishes, this is the very list `entries` is; afterwards it is a separate
     * list, so clearing `entries` alone would leave filtered rows on screen.
     */
    public ArrayList<HistoryEntry> shown;

    public HistoryAdapter(Context context, ArrayList<HistoryEntry> entries) {
        this.context = context;
        this.entries = entries;
        this.shown = entries;
    }

    public static class Row extends RecyclerView.ViewHolder {
        public final TextView address, coordinates, date;
        public final ImageView favourite;

        public Row(View view) {
            super(view);
            address = view.findViewById(R.id.tv_row_address);
            coordinates = view.findViewById(R.id.tv_row_coordinates);
            date = view.findViewById(R.id.tv_row_date);
            favourite = view.findViewById(R.id.img_fav);
        }

        /** Shows the entry's address, coordinates and date. */
        public void show(HistoryEntry entry) {
            address.setText(entry.address);
            // Latitude and longitude joined with a comma, e.g. 41.0 and 29.0 give "41.0, 29.0".
            coordinates.setText(entry.latitude + ", " + entry.longitude);
            // `entry.date` is read as epoch milliseconds and formatted in the default locale's
            // date-and-time style.
            date.setText(DateFormat.getDateTimeInstance().format(new Date(entry.date)));
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // The position indexes `shown`, not `entries`, so after filtering, row 0 is the first kept
        // entry.
        final HistoryEntry entry = shown.get(position);
        row.show(entry);
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History's static coordinates must be set before openMap, which reads them.
                History.latitude = entry.latitude;
                History.longitude = entry.longitude;
                History.openMap();
            }
        });
        // The position is read when tapped rather than when bound, so it follows rows that moved
        // since binding; during removal it can be RecyclerView.NO_POSITION (-1).
        row.favourite.setOnClickListener(view -> new FavoriteUpdateTask().execute(new String[]{
                String.valueOf(row.getBindingAdapterPosition()), String.valueOf(entry.id), "0", "1"}));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    /** Keeps the rows whose address or description holds the typed text, whatever its case. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // An empty query is contained in every string, so each entry with a non-null
                // address or description is kept.
                String text = query.toString().toLowerCase(Locale.getDefault());
                ArrayList<HistoryEntry> kept = new ArrayList<>();
                // Filtering always starts from the full list, so both narrowing and widening the
                // query work.
                for (HistoryEntry entry : entries) {
                    if (holds(entry.address, text) || holds(entry.description, text)) {
                        kept.add(entry);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence query, FilterResults results) {
                shown = (ArrayList<HistoryEntry>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static boolean holds(String field, String text) {
        // A null field never matches; the text was already lowercased by the caller.
        return field != null && field.toLowerCase(Locale.getDefault()).contains(text);
    }

    /** Asks to confirm, then deletes every record and empties the list (History calls it with 0, 0). */
    public void deleteAll(int index, int id) {
        new AlertDialog.Builder(context, R.style.MyDialogTheme)
                .setMessage(R.string.hepsi_sil_mesaj)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // prepare and finish bracket the delete, which goes through the shared static
                    // MapDatabase.database; a null where clause removes all rows.
                    MapDatabase mapDatabase = new MapDatabase(context);
                    mapDatabase.prepare();
                    MapDatabase.database.delete("map", null, null);
                    mapDatabase.finish();
                    entries.clear();
                    // Re-pointing `shown` at the now-empty full list also empties a filtered view.
                    shown = entries;
                    notifyDataSetChanged();
                    History.emptyText.setVisibility(View.VISIBLE);
                })
                .show();
    }
}
