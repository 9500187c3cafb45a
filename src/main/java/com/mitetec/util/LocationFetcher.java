package com.mitetec.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.mitetec.fragment.BenNeredeyim;
import com.mitetec.fragment.BenNeredeyimFragment;

import helper.AppHelper;
import util.AppUtils;

/**
 * The one location engine. With true it listens to the LocationManager until {@link #stop()}; with
 * false it only hands on the last location it has. Each location goes to the home screen, then its
 * address is looked up off the main thread and goes to the home screen and, when shown, the older one.
 */
public class LocationFetcher implements LocationListener {
    /** The fetcher that is listening, if any. */
    public static LocationFetcher listening;
    public static Location lastLocation;
    /** The address of the last location looked up. */
    public static String lastAddress = "";
    public final Context context;
    public final LocationManager manager;

    public LocationFetcher(Context context, boolean listen) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        if (!listen) {
            if (lastLocation != null) {
                onLocationChanged(lastLocation);
            }
            return;
        }
        stop();
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 0f, this);
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000L, 0f, this);
        listening = this;
    }

    public static void stop() {
        if (listening != null) {
            listening.manager.removeUpdates(listening);
            listening = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        BenNeredeyimFragment.latitude = location.getLatitude();
        BenNeredeyimFragment.longitude = location.getLongitude();
        if (BenNeredeyimFragment.latitudeView != null) {
            BenNeredeyimFragment.latitudeView.setText(String.valueOf(location.getLatitude()));
            BenNeredeyimFragment.longitudeView.setText(String.valueOf(location.getLongitude()));
            BenNeredeyimFragment.accuracyView.setText(BenNeredeyimFragment.accuracyTitle + ": " + Math.round(location.getAccuracy()) + " m");
        }
        if (BenNeredeyimFragment.mapController != null && BenNeredeyimFragment.autoGps && !BenNeredeyimFragment.isMapAdjusting) {
            BenNeredeyimFragment.mapController.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        if (!BenNeredeyimFragment.isLoadingAddress) {
            BenNeredeyimFragment.isLoadingAddress = true;
            new AddressLookup().execute(location);
        }
    }

    // Kept for the older platform versions that call them.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /** Looks the address of a location up off the main thread and hands it to the screens. */
    public class AddressLookup extends AsyncTask<Location, Void, String> {
        @Override
        protected String doInBackground(Location... locations) {
            return AppUtils.lookupAddress(context, locations[0].getLatitude(), locations[0].getLongitude());
        }

        @Override
        protected void onPostExecute(String address) {
            BenNeredeyimFragment.isLoadingAddress = false;
            if (BenNeredeyimFragment.addressView != null) {
                BenNeredeyimFragment.showAddressNotification(address);
            }
            lastAddress = address;
            if (BenNeredeyim.locationLabel != null && BenNeredeyim.locationLabel.isShown()) {
                BenNeredeyim.latitude = lastLocation.getLatitude();
                BenNeredeyim.longitude = lastLocation.getLongitude();
                BenNeredeyim.locationLabel.setText(AppHelper.getPrimaryInfo(context) + ", " + AppHelper.getSecondaryInfo(context) + "\n" + address);
                BenNeredeyim.showNotification(context);
            }
        }
    }
}
