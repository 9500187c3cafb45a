/*
 * Kind 1 parses both typed coordinates, stores them on the fragment, shows its progress dialog and
 * starts AddressLookup. The lookup's result becomes the fragment's addressText and the static
 * AdresFragment.address before the dialog closes. Kind 0 saves those coordinates with that address
 * and refuses while addressText is empty. So saving works only after a lookup has found an
 * address.
 */
package handlers;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.mitetec.fragment.AdresFragment;
import com.mitetec.whereami.R;

import storage.MapDatabase;
import util.AppUtils;

/** The Address place's buttons: kind 0 saves the looked-up place, kind 1 looks the typed place up. */
public final class AdresClickListener implements View.OnClickListener {
    public final AdresFragment fragment;
    public final int kind;

    public AdresClickListener(AdresFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Empty means no lookup has run yet or the last one found nothing.
                if (fragment.addressText.isEmpty()) {
                    message(R.string.konum_mesaj);
                    return;
                }
                MapDatabase.savePlace(fragment.requireContext(), fragment.latitude, fragment.longitude, fragment.addressText);
                message(R.string.kayit_eklendi);
                break;
            case 1:
                double latitude, longitude;
                try {
                    // an empty field does not parse either
                    latitude = Double.parseDouble(fragment.latitudeInput.getText().toString().trim());
                    // A comma decimal such as "41,0" fails too and gets the same message.
                    longitude = Double.parseDouble(fragment.longitudeInput.getText().toString().trim());
                } catch (NumberFormatException e) {
                    message(R.string.konum_mesaj);
                    return;
                }
                // Stored before the lookup starts because doInBackground reads the coordinates
                // from the fragment.
                fragment.latitude = latitude;
                fragment.longitude = longitude;
                // Shown here and dismissed only in onPostExecute.
                fragment.progressDialog.show();
                new AddressLookup(fragment).execute();
                break;
        }
    }

    void message(int text) {
        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Looks the fragment's place up off the main thread and shows what it finds. */
    public static final class AddressLookup extends AsyncTask<Void, Void, String> {
        public final AdresFragment fragment;
        public final Context context;

        public AddressLookup(AdresFragment fragment) {
            this.fragment = fragment;
            // Taken on the main thread, so the background work never calls requireContext, which
            // throws once the fragment is detached.
            this.context = fragment.requireContext().getApplicationContext();
        }

        @Override
        protected String doInBackground(Void... params) {
            return AppUtils.lookupAddress(context, fragment.latitude, fragment.longitude);
        }

        @Override
        protected void onPostExecute(String found) {
            fragment.addressText = found;
            AdresFragment.address = found;
            // An empty result shows loc_msg on screen, but addressText stays empty, so save and
            // the menu still refuse.
            fragment.addressView.setText(found.isEmpty() ? context.getString(R.string.loc_msg) : found);
            fragment.progressDialog.dismiss();
        }
    }
}
