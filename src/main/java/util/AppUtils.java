package util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mitetec.whereami.R;

import java.io.Closeable;
import java.util.Locale;

import app.restore.AppState;

/** Static helpers the screens share. */
public final class AppUtils {
    private AppUtils() {}

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /** True when the permission is granted; else asks for it with that request code and returns false. */
    public static boolean checkPermission(Fragment fragment, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /**
     * The address of a place from the Geocoder: up to three address lines joined with spaces, or ""
     * when none is found. It blocks, so call it off the main thread.
     */
    public static String lookupAddress(Context context, double latitude, double longitude) {
        StringBuilder text = new StringBuilder();
        try {
            Address address = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1).get(0);
            for (int line = 0; line < 3; line++) {
                if (address.getAddressLine(line) != null) {
                    text.append(' ').append(address.getAddressLine(line));
                }
            }
        } catch (Exception e) {
            // no address for this place
        }
        return text.toString().trim();
    }

    /** The text a place is shared with: its location link and its address. */
    public static String placeText(Context context, double latitude, double longitude, String address) {
        return "\n" + context.getString(R.string.konum) + ":http://maps.google.com/maps?q=" + latitude + "," + longitude
                + "\n\n" + context.getString(R.string.adres) + ":" + address.trim();
    }

    public static void copyText(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
    }

    /** Opens the place in a map app (a geo: URI); says map_error when none can. */
    public static void openMap(Context context, double latitude, double longitude) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.map_error, Toast.LENGTH_SHORT).show();
        }
    }

    /** Offers the text to the apps that share text, through a chooser. */
    public static void shareText(Context context, String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.menu_paylas)));
    }

    public static int parseInt(String text) {
        return Integer.parseInt(text);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the text as a toast in the view's context: length 0 short, any other length long. */
    public static void showToastWithLength(View view, String text, int length) {
        Toast.makeText(view.getContext(), text, length == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /** Closes each stream that was opened (not null); a failure to close is ignored. */
    public static void closeQuietly(Closeable... streams) {
        for (Closeable stream : streams) {
            try {
                if (stream != null) stream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** True when fine or coarse location is granted; else asks for both with request code 71 and returns false. */
    public static boolean hasLocationPermission(Fragment fragment) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 71);
        return false;
    }

    /** The stored map type: 1 normal (the default), 2 hybrid, 3 satellite, 4 terrain. */
    public static int getMapType(Context context) {
        return context.getSharedPreferences("com.mitetec.util", Context.MODE_PRIVATE).getInt("set_map_type", 1);
    }

    /** Whether the device has a connected network. */
    public static boolean isInternetAvailable() {
        NetworkInfo info = ((ConnectivityManager) AppState.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** With true, lets the activity's screen turn off again (clears its keep-screen-on window flag). */
    public static void updateActivityFlag(Activity activity, boolean clear) {
        if (clear) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** The space in pixels kept below the map's touch point: a 39 dp marker and 20 dp beneath it. */
    public static int getBottomOffset(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39 + 20, context.getResources().getDisplayMetrics());
    }
}
