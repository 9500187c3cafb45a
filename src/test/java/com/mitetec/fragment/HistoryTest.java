/*
 * Robolectric tests of MainActivity's records section. Each test starts the activity, inserts
 * locations, opens the section from the navigation and reads the text of the recycler view's rows.
 * The tests check newest-first order and the empty text, filtering by the toolbar search, and the
 * confirmed delete-all.
 */
package com.mitetec.fragment;

import static com.mitetec.AppTestSupport.idle;
import static com.mitetec.AppTestSupport.insert;
import static com.mitetec.AppTestSupport.open;
import static com.mitetec.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.mitetec.AppTestSupport;
import com.mitetec.activty.MainActivity;
import com.mitetec.whereami.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private MainActivity records(String... addresses) {
        MainActivity activity = AppTestSupport.start();
        for (int i = 0; i < addresses.length; i++) {
            // The i-th address gets coordinates 40 + i and 29 + i, so with two addresses the
            // second gets 41 and 30.
            insert(activity, 40 + i, 29 + i, addresses[i]);
        }
        open(activity, R.id.nav_records);
        return activity;
    }

    private List<String> list(MainActivity activity) {
        return texts(activity.findViewById(R.id.recycler_view));
    }

    @Test
    public void showsRecordsNewestFirstOrTheEmptyText() {
        MainActivity empty = records();
        assertTrue(empty.findViewById(R.id.txt_empty).isShown());

        MainActivity activity = records("Old Street 1", "New Street 2");
        List<String> rows = list(activity);
        assertEquals("New Street 2", rows.get(0));
        // The newest row's coordinates, 41.0 and 30.0, are expected right after its address.
        assertEquals("41.0, 30.0", rows.get(1));
        assertTrue(rows.contains("Old Street 1"));
        // The older record only has to appear somewhere after the first row.
        assertTrue(rows.indexOf("Old Street 1") > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void searchFiltersTheRows() {
        MainActivity activity = records("Harbour Road 5", "Hill Lane 7");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // The query is lower case, so a match against the capitalised address shows the filter
        // ignores case.
        search.setQuery("harbour", false);
        // Runs pending main-looper work so the filtered list is in place before it is read.
        idle();
        assertTrue(list(activity).contains("Harbour Road 5"));
        assertTrue(!list(activity).contains("Hill Lane 7"));
    }

    @Test
    public void deleteAllEmptiesTheTableOnceConfirmed() {
        MainActivity activity = records("A Street 1", "B Street 2");
        shadowOf(activity).clickMenuItem(R.id.menu_hepsi_sil);
        idle();
        // The menu action opens a confirmation dialog, and nothing is deleted until its positive
        // button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(list(activity).isEmpty());
        assertTrue(activity.findViewById(R.id.txt_empty).isShown());
        // Reopening the section reloads the rows, so the list stays empty beyond the current
        // adapter.
        open(activity, R.id.nav_records);
        assertTrue(list(activity).isEmpty());
    }
}
