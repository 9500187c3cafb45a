/*
 * Shows the device's position, lets the user start or stop continuous location updates, and posts
 * a status-bar notification with position details. The coordinates are kept in the static fields
 * latitude and longitude, and the notification, map and share actions all read them as geo URIs.
 * The checked state of the static notificationMenuItem gates showNotification and is persisted
 * under set_bildirim_cubugu. That item is assigned in onCreateOptionsMenu, so showNotification
 * needs that to have run first. Both buttons pass a fine-location check first, and
 * onRequestPermissionsResult repeats the same action after a grant for request codes 71 and 72.
 */
package com.mitetec.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.ConnectionResult;
import com.mitetec.util.LocationUpdateService;
import util.AppUtils;
import com.mitetec.whereami.R;

import java.util.List;

import storage.MapDatabase;
import helper.AppHelper;
import com.mitetec.util.LocationFetcher;

@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
public class BenNeredeyim extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    // Set to true when toggleLocationUpdates starts LocationUpdateService and back to false when
    // it stops it. It also chooses the boolean passed to LocationFetcher. It is an instance field,
    // so a newly created fragment starts at false.
    public boolean updatesRunning = false;
    // Static so that the static showNotification can read its checked state without a fragment
    // instance.
    public static MenuItem notificationMenuItem;
    public static TextView locationLabel;
    public Button showLocationButton;
    public Button locationUpdatesButton;
    public MapDatabase mapDatabase;
    public List<Address> addresses = null;
    public Dialog dialog = null;
    // Static coordinates used to build geo URIs, for example 41.0 and 29.0 give geo:41.0,29.0.
    public static double latitude;
    public static double longitude;
    public String address = "";
    public boolean locationRequested = false;
    public static NotificationManager notificationManager;
    // Holds the notification built most recently by showNotification.
    @SuppressLint("NewApi")
    public static Notification notification;

    @SuppressLint("NewApi")
    public static Notification updateNotificationView(Context context, Notification notification) {
        @SuppressLint("RemoteViewLayout") RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
        try {
            String Teknik_Bilgi = AppHelper.getPrimaryInfo(context) + " - " + AppHelper.getSecondaryInfo(context);
            remoteViews.setTextViewText(R.id.content_title, context.getResources().getString(R.string.app_name));
            remoteViews.setTextViewText(R.id.content_text, Teknik_Bilgi);
            remoteViews.setTextViewText(R.id.content_adres, AppHelper.getAddress(context));
        } catch (Exception ignored) {
        }
        // Assigned outside the try so that the custom layout replaces the builder's view even when
        // filling in the text failed.
        notification.contentView = remoteViews;
        try {
            // Adds FLAG_AUTO_CANCEL and keeps the flags the builder set, such as only-alert-once.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } catch (Exception ignored) {
        }
        return notification;
    }

    public static void showNotification(Context context) {
        // When notifications are switched off in the menu, nothing is built or posted.
        if (!notificationMenuItem.isChecked()) {
            return;
        }
        String Teknik_Bilgi;
        try {
            // If any lookup throws, the big text falls back to empty and the notification is still
            // posted.
            Teknik_Bilgi = AppHelper.getPrimaryInfo(context) + " - " + AppHelper.getSecondaryInfo(context) + "\n" + AppHelper.getAddress(context);
        } catch (Exception e) {
            Teknik_Bilgi = "";
        }

        try {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Tapping the notification opens whatever app handles the geo URI for the coordinates
            // held at build time.
            Intent actionIntent = new Intent("android.intent.action.VIEW", Uri.parse("geo:" + latitude + "," + longitude));
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_IMMUTABLE keeps the wrapped intent from being changed by whoever fires it.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_IMMUTABLE);
            NotificationChannel my_channel = null;
            // Devices at API 25 and below have no notification channels, so the compat builder
            // gets a null channel id. Together the two branches cover every API level.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
                builder.setContentTitle(context.getResources().getString(R.string.app_name));
                builder.setSmallIcon(R.mipmap.ic_launcher_round);
                builder.setContentText(context.getResources().getString(R.string.app_name));
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(Teknik_Bilgi);
                builder.setStyle(bigTextStyle);
                builder.setContentIntent(contentIntent);
                builder.setOnlyAlertOnce(true);
                builder.setAutoCancel(true);
                builder.setWhen(0L);
                notification = builder.build();
                //if the device android api 26 or higher
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This channel id must match the one passed to the builder on the next line. The
                // channel is registered further down, before notify.
                my_channel = new NotificationChannel("BenNeredeyim_Chanel_01", context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                notification = new Notification.Builder(context, "BenNeredeyim_Chanel_01")
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setColor(context.getResources().getColor(R.color.colorPrimary))
                        .setContentText(context.getResources().getString(R.string.app_name))
                        .setContentIntent(contentIntent)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true)
                        .setWhen(0L)
                        .build();
            }
            // The return value can be ignored because the same notification object is changed in
            // place.
            updateNotificationView(context, notification);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Registering a channel with an existing id does not duplicate it, so calling this
                // on every post is harmless.
                notificationManager.createNotificationChannel(my_channel);
            }
            // The fixed id 1 makes each post replace the previous notification, and
            // setOnlyAlertOnce keeps those updates silent. Any exception is swallowed, in which
            // case nothing is shown.
            notificationManager.notify(1, notification);
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.benneredeyim, container, false);
        mapDatabase = new MapDatabase(requireActivity());
        // Reset so that a recreated view starts with no pending request.
        locationRequested = false;
        // Without this call the fragment's options menu callbacks would not run.
        setHasOptionsMenu(true);

        locationLabel = layout.findViewById(R.id.lblLocation);
        showLocationButton = layout.findViewById(R.id.btnShowLocation);
        locationUpdatesButton = layout.findViewById(R.id.btnLocationUpdates);

        showLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                    // Request code 72 matches the branch in onRequestPermissionsResult that
                    // repeats this same fetch once permission is granted.
                    if (!AppUtils.checkPermission(BenNeredeyim.this, Manifest.permission.ACCESS_FINE_LOCATION, 72))
                        return;
                }
                // LocationFetcher receives false while the update service is running and true
                // otherwise.
                if (updatesRunning) {
                    new LocationFetcher(requireActivity(), false);
                } else {
                    new LocationFetcher(requireActivity(), true);
                }
            }
        });

        locationUpdatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                    // Request code 71 matches the branch that calls toggleLocationUpdates after a
                    // grant.
                    if (!AppUtils.checkPermission(BenNeredeyim.this, Manifest.permission.ACCESS_FINE_LOCATION, 71))
                        return;
                }
                toggleLocationUpdates();
            }
        });

        return layout;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.gps:
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                return true;

            case R.id.map:
                try {
                    // If no app handles geo URIs, starting the activity throws and the map_error
                    // toast is shown instead.
                    Intent i = new Intent("android.intent.action.VIEW", Uri
                            .parse("geo:" + latitude + "," + longitude));
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(requireActivity(),
                            getResources().getString(R.string.map_error), Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.menu_bildirim:
                // Flips the checked state and saves it with commit, which writes synchronously, so
                // onCreateOptionsMenu restores it later. This only changes the setting and does
                // not post or cancel a notification by itself.
                if (!notificationMenuItem.isChecked()) {
                    SharedPreferences.Editor editor = requireActivity().getSharedPreferences("com.mitetec.util", Activity.MODE_PRIVATE).edit();
                    editor.putBoolean("set_bildirim_cubugu", true);
                    editor.commit();
                    notificationMenuItem.setChecked(true);
                } else {
                    SharedPreferences.Editor editor = requireActivity().getSharedPreferences("com.mitetec.util", Activity.MODE_PRIVATE).edit();
                    editor.putBoolean("set_bildirim_cubugu", false);
                    editor.commit();
                    notificationMenuItem.setChecked(false);
                }
                return true;

            case R.id.share:
                String kopya;
                try {
                    // Builds a map query link from the coordinates followed by the trimmed
                    // address. If an exception occurs, both the clipboard and the share text
                    // become empty.
                    kopya = "\n" + getResources().getString(R.string.konum) + ":http://maps.google.com/maps?q=" + latitude + "," + longitude
                            + "\n\n" + getResources().getString(R.string.adres) + ":" + AppHelper.getAddress(requireActivity()).trim();
                } catch (Exception e) {
                    kopya = "";
                }

                ((ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setText(kopya);

                Intent sharingIntent = new Intent(
                        Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                        .getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, kopya);

                startActivity(Intent.createChooser(sharingIntent,
                        getResources().getString(R.string.menu_paylas)));
                return true;
        }
        // Every item id returns true, including ids not listed in the switch.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        // These codes match the ones the two button listeners pass to AppUtils.checkPermission.
        switch (requestCode) {
            case 71:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toggleLocationUpdates();
                }
                break;

            case 72:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (updatesRunning) {
                        new LocationFetcher(requireActivity(), false);
                    } else {
                        new LocationFetcher(requireActivity(), true);
                    }
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_benneredeyim, menu);
        notificationMenuItem = menu.findItem(R.id.menu_bildirim);
        // Restores the saved checked state, which defaults to false if it was never saved.
        notificationMenuItem.setChecked(requireActivity().getSharedPreferences("com.mitetec.util", Activity.MODE_PRIVATE).getBoolean("set_bildirim_cubugu", false));
    }

    // Switches between running and stopped states. Starting sets the button label to the stop
    // text, sets updatesRunning and starts LocationUpdateService. Stopping reverses each of those
    // steps and also calls LocationFetcher.stop() before stopping the service. Two calls in a row
    // return to the original state.
    public final void toggleLocationUpdates() {
        if (!updatesRunning) {
            locationUpdatesButton
                    .setText(getResources().getString(R.string.btn_stop_location_updates));
            updatesRunning = true;
            Intent intent = new Intent(requireActivity(), LocationUpdateService.class);
            requireActivity().startService(intent);
        } else {
            locationUpdatesButton
                    .setText(getResources().getString(R.string.btn_start_location_updates));
            updatesRunning = false;
            LocationFetcher.stop();
            Intent intent = new Intent(requireActivity(), LocationUpdateService.class);
            requireActivity().stopService(intent);
        }
    }

    // The three GoogleApiClient callbacks have empty bodies, so connection events cause no action
    // in this fragment.
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }
}
