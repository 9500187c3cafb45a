package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mitetec.whereami.R;

import java.util.Locale;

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
}
