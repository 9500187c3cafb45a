/*
 * Checks the address lookup place against PlaceGeocoder, whose answer is built from the
 * coordinates, so each expected string follows from the input alone. lookUp fills the two
 * coordinate fields, presses the start button, idles the looper and reads the address text. The
 * two-argument form uses the current place's fields, and the four-argument form takes the field
 * ids of the older Adres fragment. The tests cover good and bad input, share, saving a record, and
 * the older fragment.
 */
package com.mitetec.fragment;

import static com.mitetec.AppTestSupport.idle;
import static com.mitetec.AppTestSupport.menu;
import static com.mitetec.AppTestSupport.open;
import static com.mitetec.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import com.mitetec.AppTestSupport;
import com.mitetec.PlaceGeocoder;
import com.mitetec.activty.MainActivity;
import com.mitetec.whereami.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class AdresFragmentTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly started
     * activity.
     */
    private final MainActivity activity = AppTestSupport.start();

    private String lookUp(int latitudeId, int longitudeId, String latitude, String longitude) {
        ((EditText) activity.findViewById(latitudeId)).setText(latitude);
        ((EditText) activity.findViewById(longitudeId)).setText(longitude);
        activity.findViewById(R.id.btn_baslat).performClick();
        // Runs posted work so the address text is set before it is read.
        idle();
        return ((TextView) activity.findViewById(R.id.txt_adres)).getText().toString();
    }

    private String lookUp(String latitude, String longitude) {
        return lookUp(R.id.edt_enlem, R.id.edt_boylam, latitude, longitude);
    }

    @Test
    public void eachLookupShowsTheAddressOfItsCoordinates() {
        open(activity, R.id.nav_address);
        // PlaceGeocoder gives the lines "Street 41.5" and "Town 29.25", and the place shows them
        // joined by one space.
        assertEquals("Street 41.5 Town 29.25", lookUp("41.5", "29.25"));
        // "-12" parsed as a double prints back as -12.0, and "130" as 130.0.
        assertEquals("Street -12.0 Town 130.0", lookUp("-12", "130"));
        // With latitude 0, PlaceGeocoder returns an empty list, so the place shows loc_msg instead
        // of an address.
        assertEquals(activity.getString(R.string.loc_msg), lookUp("0", "10"));
    }

    @Test
    public void anEmptyFieldOrANonNumberShowsTheMessageAndLooksNothingUp() {
        open(activity, R.id.nav_address);
        // An empty latitude leaves the address text empty and shows the konum_mesaj toast.
        assertEquals("", lookUp("", "29"));
        assertEquals(activity.getString(R.string.konum_mesaj), ShadowToast.getTextOfLatestToast());
        assertEquals("", lookUp("41", "east"));
        // A count of two means the non-number longitude also raised its own toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void shareCarriesTheLookedUpPlaceOnlyOnceThereIsOne() {
        open(activity, R.id.nav_address);
        menu(activity, R.id.share);
        // Share before any lookup starts no activity and only shows the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.konum_mesaj), ShadowToast.getTextOfLatestToast());

        lookUp("41.5", "29.25");
        menu(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share text must hold the maps link with q=latitude,longitude and "Address:" followed
        // by the looked-up address.
        assertTrue(text, text.contains("maps?q=41.5,29.25") && text.contains("Address:Street 41.5 Town 29.25"));
    }

    @Test
    public void addSavesTheLookedUpPlaceAsARecord() {
        open(activity, R.id.nav_address);
        // This click comes before any lookup, so the count of one below shows it saved nothing.
        activity.findViewById(R.id.fab_add_group).performClick();
        lookUp("41.5", "29.25");
        activity.findViewById(R.id.fab_add_group).performClick();
        open(activity, R.id.nav_records);
        assertEquals(1, texts(activity.findViewById(R.id.recycler_view)).stream().filter("Street 41.5 Town 29.25"::equals).count());
    }

    @Test
    public void theOlderAdresLooksAnAddressUpToo() {
        // commitNow attaches Adres at once, so its own ed_enlem and ed_boylam fields can be found
        // right away.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Adres()).commitNow();
        assertEquals("Street 41.5 Town 29.25", lookUp(R.id.ed_enlem, R.id.ed_boylam, "41.5", "29.25"));
    }
}
