/*
 * Turns a typed latitude and longitude into a street address, and lets the user share or map that
 * point. The button handler checks and parses both fields into the latitude and longitude fields,
 * then starts GeocodeTask. That task shows a blocking progress dialog, asks the platform Geocoder
 * for one address off the main thread, and writes the text into the address view. The resultOk
 * flag is the shared gate: it is cleared when a lookup starts and set only when a non-blank
 * address comes back, and both the share item and openMap refuse to act until it is set.
 */
package com.mitetec.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import util.AppUtils;
import com.mitetec.whereami.R;

import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class Adres extends Fragment {
	public EditText enlemText, boylamText;
	public TextView address;
	public List<Address> addresses = null;
	/**
	 * Set by the button handler and read by GeocodeTask, the share message and the geo URI.
	 */
	public double latitude = 0, longitude = 0;
	public Dialog progressDialog = null;
	public String addressResult = "", addressString;
	/**
	 * addressFound carries the lookup outcome from doInBackground to onPostExecute, which resets
	 * it; resultOk gates sharing and mapping.
	 */
	public boolean addressFound = false, resultOk = false;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.menu_adres, menu);

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.adres, container, false);
		addressFound = false;
		resultOk = false;
		setHasOptionsMenu(true);

		enlemText = (EditText) rootView.findViewById(R.id.ed_enlem);
		boylamText = (EditText) rootView.findViewById(R.id.ed_boylam);
		address = (TextView) rootView.findViewById(R.id.txt_adres);
		Button baslat = (Button) rootView.findViewById(R.id.btn_baslat);

		baslat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or whitespace-only field stops here with the same prompt a parse
				// failure shows, so no lookup runs.
				if (enlemText.getText().toString().trim().length() == 0) {
					Toast.makeText(
							getActivity(),
							getResources().getString(R.string.konum_mesaj),
							Toast.LENGTH_SHORT).show();
					return;
				} else if (boylamText.getText().toString().trim().length() == 0) {
					Toast.makeText(
							getActivity(),
							getResources().getString(R.string.konum_mesaj),
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Double.parseDouble accepts forms such as "41.0" or "-3.5e1"; text such as
					// "41,0" throws, shows the prompt and returns before the task starts.
					try {
						latitude = Double.parseDouble(enlemText.getText()
								.toString().trim());
						longitude = Double.parseDouble(boylamText.getText()
								.toString().trim());
					} catch (Exception e) {
						Toast.makeText(
								getActivity(),
								getResources().getString(R.string.konum_mesaj),
								Toast.LENGTH_SHORT).show();
						return;
					}
					new GeocodeTask().execute();
				}

			}
		});

		return rootView;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.share:
			// Only a completed lookup can be shared; the message pairs a maps link built from the
			// coordinates, for example q=41.0,29.0, with the address text.
			if (resultOk == true) {
				String mesaj = "";
				try {

					mesaj = "\n"
							+ getString(R.string.konum)
							+ ":http://maps.google.com/maps?q=" + latitude
							+ "," + longitude + "\n\n"
							+ getString(R.string.adres) + ":"
							+ address.getText().toString().trim();
				} catch (Exception e) {
				}
				// The same text goes to the clipboard before the share chooser opens, so it stays
				// available even if the chooser is dismissed.
				ClipboardManager cmb = (ClipboardManager) getActivity()
						.getSystemService(getActivity().CLIPBOARD_SERVICE);
				cmb.setText(mesaj);

				Intent i = new Intent(
						Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(
						android.content.Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.app_name));
				i.putExtra(android.content.Intent.EXTRA_TEXT, mesaj);

				startActivity(Intent.createChooser(i, getResources()
						.getString(R.string.menu_paylas)));
			} else {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.konum_mesaj),
						Toast.LENGTH_SHORT).show();
			}
			return true;
		case R.id.map:
			openMap();
			return true;
		}

		// Every item, handled or not, reports the event as consumed.
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Both 73, the code openMap passes, and 74 retry openMap when the first result is granted;
		// a denial does nothing.
		switch (requestCode) { // Handled Permissions
		case 73:
		case 74:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				openMap();

			}
			break;
		}
	}

	public final void openMap() {
		String action = android.Manifest.permission.ACCESS_FINE_LOCATION;
		int requestCode = 73;
		// When checkPermission returns false the method stops here; a granted result later calls
		// openMap again.
		if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)
				&& !AppUtils.checkPermission(this, action,
						requestCode)) {
			return;
		}
		if (resultOk == true) {
			try {
				// A geo: URI such as geo:41.0,29.0 lets any installed map app handle the view;
				// when none can, startActivity throws and the map error toast shows.
				Uri uri = Uri.parse("geo:" + latitude + "," + longitude);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.map_error),
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.konum_mesaj),
					Toast.LENGTH_SHORT).show();
		}
	}

	public class GeocodeTask extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			progressDialog = new Dialog(getActivity(),
					com.mitetec.whereami.R.style.TransparentProgressDialog);
			// Window features must be requested before setContentView, so this order is required.
			progressDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);
			progressDialog
					.setContentView(com.mitetec.whereami.R.layout.progressbar_handler);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.show();
		}

		@Override
		public Void doInBackground(Void... params) {
			// Clearing resultOk first keeps share and map disabled while a lookup runs and after
			// one that fails.
			resultOk = false;
			double latitude = Adres.this.latitude;
			double longitude = Adres.this.longitude;
			Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
			addressString = "";
			try {
				// At most one result is requested; an empty list makes get(0) throw, and the catch
				// turns that into the not-found path, as it does a Geocoder I/O failure.
				addresses = geocoder.getFromLocation(latitude, longitude, 1);
				// Up to three address lines are joined with spaces; if the first line is missing,
				// later lines still append after a leading space, which the trim check below
				// ignores.
				if (addresses.get(0).getAddressLine(0) != null) {
					addressString = addresses.get(0).getAddressLine(0);
				}
				if (addresses.get(0).getAddressLine(1) != null) {
					addressString += " " + addresses.get(0).getAddressLine(1);
				}
				if (addresses.get(0).getAddressLine(2) != null) {
					addressString += " " + addresses.get(0).getAddressLine(2);
				}

				if (addressString.trim().length() > 0) {
					addressFound = true;
				}

			} catch (Exception e) {
				addressResult = "";
				return null;
			}
			addressResult = addressString;

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			// Resetting addressFound here makes each lookup start from not found.
			if (addressFound == true) {
				resultOk = true;
				address.setText(addressResult);
			} else {
				address.setText(getString(R.string.loc_msg));
			}
			addressFound = false;
			progressDialog.dismiss();

		}

	}
}
