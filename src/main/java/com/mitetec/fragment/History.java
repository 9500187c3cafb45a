/*
 * Lists saved locations from the map table, newest first, in a searchable RecyclerView.
 * onCreateView wires up the views and starts HistoryLoadTask. That task reads every row on a
 * background thread into the static entries list, then on the main thread either shows the empty
 * text or attaches a HistoryAdapter. Search text is filtered through the adapter, and the
 * delete-all menu action is handed to the adapter. The views, context, adapter and coordinates are
 * static fields so that the static openMap can reach them.
 */
package com.mitetec.fragment;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetec.whereami.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import adapter.HistoryAdapter;
import storage.MapDatabase;
import places.HistoryEntry;
import recycler.DividerDecoration;

@SuppressLint({"DefaultLocale", "InflateParams"})
public class History extends Fragment {
    public static Context context;
    public static RecyclerView recyclerView;
    public static RelativeLayout progressHeader;
    public static TextView emptyText;
    public static MapDatabase mapDatabase;
    public static double latitude, longitude;
    public static HistoryAdapter adapter;
    public static ArrayList<HistoryEntry> entries = new ArrayList<>();

    // Opens a geo URI for the static coordinates through the static context, so onCreateView must
    // have set context first. If starting the activity fails, for example when no map app is
    // installed, a map_error toast is shown.
    public static void openMap() {
        try {
            Uri mapUri = Uri.parse("geo:" + latitude + "," + longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
            context.startActivity(mapIntent);
        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(R.string.map_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu first removes items added by other parts of the screen, so only this
        // fragment's items appear.
        menu.clear();
        inflater.inflate(R.menu.menu_hepsinisil, menu);

        SearchManager searchManager = (SearchManager) getActivity()
                .getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(
                R.id.menu_search).getActionView();

        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getActivity().getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setIconifiedByDefault(true);
        searchView.setQueryHint(getResources().getString(R.string.menu_search));
        try {
            ImageView searchClose = searchView
                    .findViewById(R.id.search_close_btn);
            searchClose
                    .setImageResource(R.drawable.ic_close_white_24dp);
        } catch (Exception ignored) {
        }
        // Each styling step has its own try block, so a failure in one does not skip the others.
        try {
            @SuppressLint("PrivateResource") AutoCompleteTextView searchViewEditText = searchView
                    .findViewById(R.id.search_src_text);
            searchViewEditText.setTextColor(ContextCompat.getColor(requireContext(),
                    R.color.text_color_white));
            searchViewEditText.setHintTextColor(ContextCompat.getColor(
                    requireContext(), R.color.text_color_white));
            // API 29 and above offer a public cursor setter. Older devices set the private
            // TextView field by reflection, and if that fails the default cursor stays.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                searchViewEditText.setTextCursorDrawable(R.drawable.cursor);
            } else {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchViewEditText, R.drawable.cursor);
            }
        } catch (Exception ignored) {
        }
        // Listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                try {
                    // The adapter is only created once loading has found at least one row. Until
                    // then adapter is null, and the resulting exception is caught here.
                    adapter.getFilter().filter(query);
                } catch (Exception ignored) {
                }
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_hepsi_sil:
                // Does nothing when the list is empty. The two zero arguments are passed to the
                // adapter as they are.
                if (entries.size() > 0) {
                    adapter.deleteAll(0, 0);
                }
                return true;

            default:
                // Any other item is also reported as handled.
                return true;

        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            // Codes 73 and 74 both open the map once permission is granted. A denial or a
            // cancelled request does nothing.
            case 73:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openMap();
                }
                break;

            case 74:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openMap();
                }
                break;

        }
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.restore_list, container, false);
        // Stored statically because openMap and the adapter constructor both use this context.
        context = getActivity();
        setHasOptionsMenu(true);
        mapDatabase = new MapDatabase(getActivity());
        progressHeader = rootView.findViewById(R.id.header_prog);
        emptyText = rootView.findViewById(R.id.txt_empty);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.scrollToPosition(0);
        recyclerView.setHasFixedSize(true);
        // A grid with a span count of 1 lays the items out as a single-column list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(context, LinearLayoutManager.VERTICAL, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A new task starts each time the view is created, so returning to this screen reloads the
        // list from the database.
        new HistoryLoadTask().execute();
        return rootView;
    }

    @SuppressLint("StaticFieldLeak")
    public class HistoryLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... params) {
            // entries is empty while the load runs and is replaced with the full list once reading
            // ends.
            entries = new ArrayList<>();
            mapDatabase.prepare();
            // Read all saved locations, newest first
            ArrayList<HistoryEntry> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Relies on prepare() above having been called. Sorting by _id DESC lists the newest
                // rows first.
                cursor = MapDatabase.database.rawQuery("SELECT * FROM map ORDER BY _id DESC", null);
                // moveToFirst returns false for an empty table, so the list stays empty and the
                // empty text is shown.
                if (cursor.moveToFirst()) {
                    do {
                        list.add(HistoryEntry.read(cursor));
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                // If reading fails partway, the cursor is closed and the rows read before the
                // error are kept.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            // The list is published even after an exception, so a partial result can still be
            // shown.
            entries = list;
            // Closes the helper opened by prepare() once the read has finished.
            mapDatabase.openHelper.close();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // The progress header is hidden in both cases, whether or not any rows were found.
            progressHeader.setVisibility(View.GONE);
            if (entries.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter receives the same list object that entries refers to.
                adapter = new HistoryAdapter(context, entries);
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
