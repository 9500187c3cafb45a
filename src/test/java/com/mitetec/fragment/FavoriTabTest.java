/*
 * Tests the favourites place, FavoriTab. favourites saves each address at the same coordinates a
 * second apart, marks every row in Records as a favourite with its star, then opens Favourites.
 * names keeps only the texts that end in "Road", so the rest of each row drops out and the
 * addresses can be compared in order. The tests cover the list and map tabs, removing one
 * favourite, deleting all, and the four sort orders.
 */
package com.mitetec.fragment;

import static com.mitetec.AppTestSupport.idle;
import static com.mitetec.AppTestSupport.open;
import static com.mitetec.AppTestSupport.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.mitetec.AppTestSupport;
import com.mitetec.activty.MainActivity;
import com.mitetec.whereami.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriTabTest {
    /** Saves the places a second apart, marks each as a favourite in Records, then opens Favourites. */
    private MainActivity favourites(String... addresses) {
        MainActivity activity = AppTestSupport.start();
        for (String address : addresses) {
            AppTestSupport.insert(activity, 40, 29, address);
            // Under Robolectric this advances the clock by a second instead of blocking, so each
            // save gets its own time; the time-based orders rely on this.
            SystemClock.sleep(1000);
        }
        open(activity, R.id.nav_records);
        ViewGroup records = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < records.getChildCount(); i++) {
            // Every laid-out row in Records gets its star tapped, turning each record into a
            // favourite.
            records.getChildAt(i).findViewById(R.id.img_fav).performClick();
            idle();
        }
        open(activity, R.id.nav_favourites);
        return activity;
    }

    /** The addresses the given list shows, in order. */
    private List<String> names(MainActivity activity, int list) {
        List<String> names = new ArrayList<>();
        for (String text : texts(activity.findViewById(list))) {
            // Only texts ending in "Road" are kept as addresses.
            if (text.endsWith("Road")) names.add(text);
        }
        return names;
    }

    private FavoriTab tab(MainActivity activity) {
        return (FavoriTab) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void select(MainActivity activity, int position) {
        // Tab 0 shows the list and tab 1 the map.
        tab(activity).tabLayout.getTabAt(position).select();
        idle();
    }

    private String string(MainActivity activity, int id) {
        return activity.getString(id);
    }

    @Test
    public void favouritesFromRecordsShowInTheListAndOnTheMap() {
        MainActivity activity = favourites("Alpha Road", "Beta Road");
        assertEquals(string(activity, R.string.fav_add), ShadowToast.getTextOfLatestToast());
        // Newest first: Beta Road was saved last, so it comes first.
        assertEquals(asList("Beta Road", "Alpha Road"), names(activity, R.id.favorites_list));

        select(activity, 1);
        assertTrue(activity.findViewById(R.id.mapframelayout).isShown());
        // While the map tab shows, the list is no longer in the view tree.
        assertNull(activity.findViewById(R.id.favorites_list));
        GoogleMap map = mock(GoogleMap.class);
        // onMapReady with a mock map should add one marker for each of the two favourites.
        tab(activity).mapFragment.onMapReady(map);
        verify(map, times(2)).addMarker(any());
        // headerProgress is static, and it is hidden once the markers are placed.
        assertEquals(View.GONE, FavoriTab.headerProgress.getVisibility());

        select(activity, 0);
        assertEquals(2, names(activity, R.id.favorites_list).size());
        open(activity, R.id.nav_records);
        // Leaving the place also removes the map fragment from the manager.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.mapframelayout));
    }

    @Test
    public void removingOneDropsItsRowAndSaysSo() {
        MainActivity activity = favourites("Alpha Road", "Beta Road");
        ViewGroup list = activity.findViewById(R.id.favorites_list);
        // Row 0 is Beta Road, the newest, so Alpha Road should remain.
        list.getChildAt(0).findViewById(R.id.img_fav).performClick();
        idle();
        assertEquals(string(activity, R.string.fav_remove), ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Alpha Road"), names(activity, R.id.favorites_list));
        // Opening Favourites again still shows only Alpha Road, so the removal was stored.
        open(activity, R.id.nav_favourites);
        assertEquals(asList("Alpha Road"), names(activity, R.id.favorites_list));
    }

    @Test
    public void deleteAllConfirmedEmptiesTheFavouritesAndKeepsTheRecords() {
        MainActivity activity = favourites("Alpha Road", "Beta Road");
        activity.findViewById(R.id.img_delete_all).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(string(activity, R.string.fav_all_remove), ShadowToast.getTextOfLatestToast());
        assertTrue(names(activity, R.id.favorites_list).isEmpty());
        open(activity, R.id.nav_records);
        // Deleting all favourites keeps both records in Records, newest first.
        assertEquals(asList("Beta Road", "Alpha Road"), names(activity, R.id.recycler_view));
    }

    @Test
    public void eachOrderSortsTheFavourites() {
        MainActivity activity = favourites("Beta Road", "Gamma Road", "Alpha Road");
        // Saved in the order Beta, Gamma, Alpha, the options give: 0 names A to Z, 1 names Z to A,
        // 2 oldest first, 3 newest first.
        String[][] orders = {{"Alpha Road", "Beta Road", "Gamma Road"}, {"Gamma Road", "Beta Road", "Alpha Road"},
                {"Beta Road", "Gamma Road", "Alpha Road"}, {"Alpha Road", "Gamma Road", "Beta Road"}};
        for (int i = 0; i < orders.length; i++) {
            activity.findViewById(R.id.img_customize).performClick();
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
            idle();
            assertEquals(asList(orders[i]), names(activity, R.id.favorites_list));
        }
    }
}
