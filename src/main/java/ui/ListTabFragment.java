package ui;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetec.fragment.FavoriTab;
import com.mitetec.whereami.R;

import java.util.ArrayList;

import adapter.HistoryAdapter;
import app.restore.AppState;
import app.restore.FavoriteUpdateTask;
import places.HistoryEntry;
import recycler.DividerDecoration;
import storage.MapDatabase;
import util.AppUtils;

/** The favourites list tab of FavoriTab: the favourites, each row shown as Records shows it. */
public class ListTabFragment extends Fragment {
    /** Which records the tab lists: 1, the favourites (FavoriTab sets it before creating the tab). */
    public static int activeDatabase;
    /** Set to 0 by FavoriTab; nothing reads it. */
    public static int dialogFlag;
    /** The list's adapter; it exists from the start, since adding a favourite from Records refreshes it. */
    public static final FavoritesAdapter favoritesAdapter = new FavoritesAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_favorites, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL, 1));
        recyclerView.setAdapter(favoritesAdapter);
        favoritesAdapter.refresh();
        return recyclerView;
    }

    /** The rows of AppState.favorites. */
    public static class FavoritesAdapter extends RecyclerView.Adapter<HistoryAdapter.Row> {
        @Override
        public HistoryAdapter.Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryAdapter.Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_row, parent, false));
        }

        @Override
        public void onBindViewHolder(final HistoryAdapter.Row row, int position) {
            final HistoryEntry entry = AppState.favorites.get(position);
            row.show(entry);
            row.itemView.setOnClickListener(view -> AppUtils.openMap(view.getContext(), entry.latitude, entry.longitude));
            row.favourite.setOnClickListener(view -> new FavoriteUpdateTask().execute(new String[]{
                    String.valueOf(row.getBindingAdapterPosition()), String.valueOf(entry.id), "1", "1"}));
        }

        @Override
        public int getItemCount() {
            return AppState.favorites.size();
        }

        /** Reloads AppState.favorites from the database and redraws. */
        public void refresh() {
            new FavoritesLoadTask().execute();
        }

        /** Drops the row at that index. */
        public void refreshItem(int index) {
            AppState.favorites.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** Reads the favourites, newest first; a record's name is its description, or its address when that is empty. */
    @SuppressLint("StaticFieldLeak")
    public static class FavoritesLoadTask extends AsyncTask<Void, Void, ArrayList<HistoryEntry>> {
        @Override
        public ArrayList<HistoryEntry> doInBackground(Void... params) {
            ArrayList<HistoryEntry> list = new ArrayList<>();
            AppState.mapDatabase.prepare();
            Cursor cursor = MapDatabase.database.rawQuery("SELECT * FROM map WHERE saat = ? ORDER BY _id DESC", new String[]{"0"});
            while (cursor.moveToNext()) {
                HistoryEntry entry = HistoryEntry.read(cursor);
                entry.name = entry.description == null || entry.description.isEmpty() ? entry.address : entry.description;
                entry.rank = entry.date;
                list.add(entry);
            }
            cursor.close();
            AppState.mapDatabase.finish();
            return list;
        }

        @Override
        public void onPostExecute(ArrayList<HistoryEntry> list) {
            AppState.favorites.clear();
            AppState.favorites.addAll(list);
            favoritesAdapter.notifyDataSetChanged();
            if (FavoriTab.headerProgress != null) {
                FavoriTab.headerProgress.setVisibility(View.GONE);
            }
        }
    }
}
