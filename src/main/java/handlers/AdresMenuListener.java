/*
 * Both menu items act on the place the last lookup found; while addressText is empty they only
 * show konum_mesaj. Kind 0 opens the coordinates on a map. Kind 1 builds one text from the
 * coordinates and address, copies it and opens sharing with it.
 */
package handlers;

import android.content.Context;
import android.view.MenuItem;
import android.widget.Toast;

import com.mitetec.fragment.AdresFragment;
import com.mitetec.whereami.R;

import util.AppUtils;

/** The Address place's menu: kind 0 opens the looked-up place on a map, kind 1 copies and shares it. */
public final class AdresMenuListener implements MenuItem.OnMenuItemClickListener {
    public final AdresFragment fragment;
    public final int kind;

    public AdresMenuListener(AdresFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Context context = fragment.requireContext();
        if (fragment.addressText.isEmpty()) {
            Toast.makeText(context, R.string.konum_mesaj, Toast.LENGTH_SHORT).show();
            // Returning true consumes the click even when it is refused.
            return true;
        }
        switch (kind) {
            case 0:
                AppUtils.openMap(context, fragment.latitude, fragment.longitude);
                break;
            case 1:
                String text = AppUtils.placeText(context, fragment.latitude, fragment.longitude, fragment.addressText);
                AppUtils.copyText(context, text);
                AppUtils.shareText(context, text);
                break;
        }
        // True for every kind, including one no case handles.
        return true;
    }
}
