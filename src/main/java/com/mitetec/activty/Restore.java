/*
 * Shows a progress header while LoadTask, off the main thread, lists the ".db" files in the folder
 * whose tree URI is stored under preference "data". It makes a RestoreItem with name, URI and
 * last-modified time for each and sorts them with ViewComparator kind 6. Back on the main thread
 * it hides the progress, shows the empty text when nothing was found, and hands the list to
 * RestoreAdapter.
 */
package com.mitetec.activty;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetec.whereami.R;

import java.util.ArrayList;
import java.util.Collections;

import app.layout.ViewComparator;
import app.restore.RestoreAdapter;
import helper.AppHelper;
import places.RestoreItem;

/** Lists the backups in the chosen folder, newest first; tapping one restores it over the database. */
public class Restore extends AppCompatActivity {
    /** The view that messages show on. */
    public static View rootLayout;
    public RecyclerView recyclerView;
    public View progressHeader;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restore_list);
        // Replaced on each onCreate, so messages go to the newest instance's root.
        rootLayout = findViewById(R.id.cl_root);
        progressHeader = findViewById(R.id.header_prog);
        emptyText = findViewById(R.id.txt_empty);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The load starts on every onCreate, so recreating the activity lists the folder again.
        new LoadTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadTask extends AsyncTask<Void, Void, ArrayList<RestoreItem>> {
        @Override
        public ArrayList<RestoreItem> doInBackground(Void... params) {
            ArrayList<RestoreItem> items = new ArrayList<>();
            // Needs a folder to have been picked and stored under "data" beforehand.
            DocumentFile folder = DocumentFile.fromTreeUri(Restore.this, Uri.parse(AppHelper.getPreference(Restore.this, "data")));
            for (DocumentFile file : folder.listFiles()) {
                // Only files directly in the folder count; subfolders are not searched, and the
                // suffix match is case-sensitive, so ".DB" is skipped.
                if (file.isFile() && file.getName().endsWith(".db")) {
                    RestoreItem item = new RestoreItem();
                    item.name = file.getName();
                    item.uri = file.getUri();
                    // Milliseconds since the epoch; DocumentFile gives 0 when the time is unknown.
                    item.timestamp = file.lastModified();
                    items.add(item);
                }
            }
            // Sorting in the background leaves the main thread only the adapter to set.
            Collections.sort(items, new ViewComparator(6));
            return items;
        }

        @Override
        public void onPostExecute(ArrayList<RestoreItem> items) {
            progressHeader.setVisibility(View.GONE);
            // An empty list still gets an adapter below, so the list just shows no rows.
            emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.setAdapter(new RestoreAdapter(Restore.this, items));
        }
    }
}
