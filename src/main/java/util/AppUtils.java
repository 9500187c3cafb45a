package util;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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

    /** Shows the text as a toast in the view's context: length 0 short, any other length long. */
    public static void showToastWithLength(View view, String text, int length) {
        Toast.makeText(view.getContext(), text, length == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
