/*
 * Tests the home place, BenNeredeyimFragment, with location permission granted and addresses
 * coming from PlaceGeocoder. home starts the app, takes the LocationUpdateService intent the app
 * started and runs that service by hand, because Robolectric only records started services. Fixes
 * then arrive through AppTestSupport.locate. The tests check the shown values, the notification,
 * copy and share, saving, map types, the collapsing details, the internet banner, and the search
 * and map items.
 */
package com.mitetec.fragment;

import static com.mitetec.AppTestSupport.idle;
import static com.mitetec.AppTestSupport.menu;
import static com.mitetec.AppTestSupport.locate;
import static com.mitetec.AppTestSupport.open;
import static com.mitetec.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.mitetec.AppTestSupport;
import com.mitetec.PlaceGeocoder;
import com.mitetec.activty.MainActivity;
import com.mitetec.util.LocationUpdateService;
import com.mitetec.whereami.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class BenNeredeyimFragmentTest {
    /**
     * The Robolectric application, shared with the activity; permissions, preferences, services
     * and system managers are read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The address PlaceGeocoder builds for 41.0, 29.0.
     */
    private static final String PLACE = "Street 41.0 Town 29.0";

    /** Starts the app with location granted and runs the location service home started. */
    private MainActivity home() {
        // Permissions are granted before start, so the app starts the location service during
        // launch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = AppTestSupport.start();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdateService.class.getName(), service.getComponent().getClassName());
        // The service is created and given a start command with flags 0 and start id 1, as the
        // system would do for the first start.
        Robolectric.buildService(LocationUpdateService.class, service).create().startCommand(0, 1);
        return activity;
    }

    private List<String> shown(MainActivity activity) {
        return texts(activity.findViewById(R.id.content_frame));
    }

    private BenNeredeyimFragment fragment(MainActivity activity) {
        return (BenNeredeyimFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void showsEachLocationWithItsAccuracyAndAddress() {
        MainActivity activity = home();
        // After start, the content frame holds this fragment.
        assertTrue(fragment(activity) != null);
        locate(41.0, 29.0, 12);
        // Accuracy 12 shows as "Accuracy: 12 m", with latitude, longitude and address each in its
        // own text.
        assertTrue(shown(activity).containsAll(Arrays.asList("Accuracy: 12 m", "41.0", "29.0", PLACE)));
        locate(40.5, 28.5, 7.4f);
        // 7.4f shows as "7 m", so the shown accuracy drops the fraction.
        assertTrue(shown(activity).containsAll(Arrays.asList("Accuracy: 7 m", "40.5", "28.5", "Street 40.5 Town 28.5")));
    }

    @Test
    public void postsTheAddressNotificationOnlyWhenItIsOn() {
        MainActivity activity = home();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        locate(40.0, 28.0, 5);
        // While the preference is off, no notification with id 1 is posted.
        assertNull(shadowOf(manager).getNotification(1));

        // Turns "menu_bildirim" on directly in the default preferences; commit writes it before
        // returning.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("menu_bildirim", true).commit();
        // Switches away from home and back before the next fix, so home is shown again after the
        // preference changed.
        open(activity, R.id.nav_records);
        open(activity, R.id.nav_home);
        locate(41.0, 29.0, 5);
        // contentView is a RemoteViews; apply inflates it into real views so that its texts can be
        // read.
        View view = shadowOf(manager).getNotification(1).contentView.apply(app, null);
        assertEquals("Where Am I", ((TextView) view.findViewById(R.id.content_title)).getText().toString());
        // The notification text is latitude and longitude joined by " - ".
        assertEquals("41.0 - 29.0", ((TextView) view.findViewById(R.id.content_text)).getText().toString());
        assertEquals(PLACE, ((TextView) view.findViewById(R.id.content_adres)).getText().toString());
    }

    @Test
    public void copyAndShareCarryTheLinkAndAddress() {
        MainActivity activity = home();
        locate(41.0, 29.0, 5);
        // Expected text: a newline, "Location:" with the maps link q=41.0,29.0, a blank line, then
        // "Address:" and the place.
        String text = "\nLocation:http://maps.google.com/maps?q=41.0,29.0\n\nAddress:" + PLACE;
        activity.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savesTheShownPlaceOnlyOnceThereIsOne() {
        MainActivity activity = home();
        activity.findViewById(R.id.btn_save).performClick();
        // Saving before any fix shows this toast and stores nothing.
        assertEquals("Enter a valid location first.", ShadowToast.getTextOfLatestToast());
        locate(41.0, 29.0, 5);
        activity.findViewById(R.id.btn_save).performClick();
        open(activity, R.id.nav_records);
        List<String> rows = texts(activity.findViewById(R.id.recycler_view));
        // The list starts with the address and then "41.0, 29.0", and holds three texts in all
        // after one save.
        assertEquals(Arrays.asList(PLACE, "41.0, 29.0"), rows.subList(0, 2));
        assertEquals(3, rows.size());
    }

    @Test
    public void storesAndAppliesTheChosenMapType() {
        MainActivity activity = home();
        // RETURNS_MOCKS makes calls on the map return mocks instead of null, so onMapReady can
        // chain calls on them.
        GoogleMap map = mock(GoogleMap.class, RETURNS_MOCKS);
        // mockStatic lets CameraUpdateFactory calls answer without Maps being set up; the try
        // block closes it again.
        try (MockedStatic<CameraUpdateFactory> factory = mockStatic(CameraUpdateFactory.class)) {
            fragment(activity).onMapReady(map);
            // With no map type chosen yet, the map gets type 1, the GoogleMap normal type.
            verify(map).setMapType(1);
            assertSame(map, fragment(activity).mapWrapper.map);
            Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
            int[] items = {R.id.sub_hybrid, R.id.sub_satellite, R.id.sub_terrain};
            // GoogleMap map type constants for the items: hybrid 4, satellite 2, terrain 3.
            int[] types = {4, 2, 3};
            for (int i = 0; i < 3; i++) {
                menu.performIdentifierAction(items[i], 0);
                // The stored choice is i + 2 (hybrid 2, satellite 3, terrain 4), a different
                // number from the map constant it applies.
                assertEquals(i + 2, AppUtils.getMapType(activity));
                verify(map).setMapType(types[i]);
            }
        } finally {
            // mapController is static, so it is cleared even when an assertion fails, keeping this
            // test's mock map out of later tests.
            BenNeredeyimFragment.mapController = null;
        }
    }

    @Test
    public void theArrowCollapsesAndExpandsTheDetails() {
        MainActivity activity = home();
        View details = activity.findViewById(R.id.ll_contents);
        // The details are laid out with a height above zero before the first tap.
        int height = details.getHeight();
        assertTrue(height > 0);
        activity.findViewById(R.id.iv_arrow).performClick();
        // Half a second of looper time lets the collapse run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, details.getHeight());
        activity.findViewById(R.id.iv_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(height, details.getHeight());
    }

    @Test
    public void theInternetBannerFollowsConnectivity() {
        MainActivity activity = home();
        assertFalse(activity.findViewById(R.id.txt_internet_error).isShown());
        // A null active network means no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Switching away and back makes home show again after connectivity changed.
        open(activity, R.id.nav_records);
        open(activity, R.id.nav_home);
        assertTrue(activity.findViewById(R.id.txt_internet_error).isShown());
    }

    @Test
    public void searchOpensAddressAndTheMapItemShowsTheMap() {
        MainActivity activity = home();
        assertFalse(activity.findViewById(R.id.mapView).isShown());
        menu(activity, R.id.map_show);
        assertTrue(activity.findViewById(R.id.mapView).isShown());
        // Showing the map also stores "set_show_map" as true in the "com.mitetec.util"
        // preferences.
        assertTrue(activity.getSharedPreferences("com.mitetec.util", Context.MODE_PRIVATE).getBoolean("set_show_map", false));
        activity.findViewById(R.id.btn_search).performClick();
        idle();
        // The search button replaces the content with AdresFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AdresFragment);
    }
}
