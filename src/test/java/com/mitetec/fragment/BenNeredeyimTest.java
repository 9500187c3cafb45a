/*
 * Tests the older home fragment, BenNeredeyim, by putting it into the content of a started
 * MainActivity. host grants location permission before start and commits the fragment at once.
 * showLocation presses show location and then delivers a fix at accuracy 0 through
 * AppTestSupport.locate, with the address coming from PlaceGeocoder. The tests check the shown
 * location and the share text, the updates button that starts and stops LocationUpdateService, and
 * the notification menu item.
 */
package com.mitetec.fragment;

import static com.mitetec.AppTestSupport.idle;
import static com.mitetec.AppTestSupport.menu;
import static com.mitetec.AppTestSupport.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;


import com.mitetec.AppTestSupport;
import com.mitetec.PlaceGeocoder;
import com.mitetec.activty.MainActivity;
import com.mitetec.util.LocationUpdateService;
import com.mitetec.whereami.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older home screen, hosted in MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class BenNeredeyimTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by host, so every test calls host before touching the screen.
     */
    private MainActivity activity;

    private void host() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = AppTestSupport.start();
        // commitNow replaces the home place at once, so the older fragment's buttons can be found
        // right after.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new BenNeredeyim()).commitNow();
        idle();
    }

    /** Presses show location; then the device is at (latitude, 29.0). */
    private void showLocation(double latitude) {
        activity.findViewById(R.id.btnShowLocation).performClick();
        // locate first advances the clock five seconds, so each fix counts as new even when two
        // arrive in one test.
        locate(latitude, 29.0, 0);
    }

    @Test
    public void showsTheLocationAndSharesIt() {
        host();
        showLocation(41.0);
        // The label shows "latitude, longitude" on one line and the address on the next.
        assertEquals("41.0, 29.0\nStreet 41.0 Town 29.0", ((TextView) activity.findViewById(R.id.lblLocation)).getText().toString());
        menu(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("\nLocation:http://maps.google.com/maps?q=41.0,29.0\n\nAddress:Street 41.0 Town 29.0",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theUpdatesButtonStartsAndStopsTheService() {
        host();
        // Clears the service started during launch, so the next started service is the one the
        // button starts.
        shadowOf(app).clearStartedServices();
        TextView button = activity.findViewById(R.id.btnLocationUpdates);
        button.performClick();
        assertEquals(LocationUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The button text switches to the stop label once updates are running, and back to the
        // start label after stopping.
        assertEquals("Stop location updates", button.getText().toString());
        button.performClick();
        assertEquals(LocationUpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Start location updates", button.getText().toString());
    }

    @Test
    public void notifiesOnlyWhileTheItemIsChecked() {
        host();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        showLocation(40.0);
        // Before the menu item is used, no notification with id 1 exists.
        assertNull(shadowOf(manager).getNotification(1));
        // Taps the notification item, so the next fix posts the notification.
        menu(activity, R.id.menu_bildirim);
        showLocation(41.0);
        assertNotNull(shadowOf(manager).getNotification(1));
    }
}
