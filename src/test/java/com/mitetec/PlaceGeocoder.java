package com.mitetec;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The geocoding service of the tests: Robolectric's own Geocoder shadow answers only on the instance a
 * test holds, and the app makes its own. Every place has a street and a town named after its
 * coordinates; latitude 0 has none.
 */
@Implements(Geocoder.class)
public class PlaceGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        if (latitude == 0) {
            return Collections.emptyList();
        }
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Street " + latitude);
        address.setAddressLine(1, "Town " + longitude);
        return Collections.singletonList(address);
    }
}
