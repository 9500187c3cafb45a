/*
 * Lets the user pick a storage folder, copy the app's database file there as a dated backup, or
 * move on to a restore screen. Picking a folder goes through the system document-tree picker with
 * request code 135. onActivityResult then stores the tree URI and its display name in default
 * shared preferences, keeps persistable access and updates the folder label. Both buttons first
 * check folder access through AppHelper and show folderDialog when it is missing; otherwise
 * showBackupRestoreDialog asks for confirmation, then either runs BackupTask or starts the Restore
 * activity. BackupTask hands its outcome to onPostExecute through backupfailed and errormesaj.
 */
package com.mitetec.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mitetec.activty.Restore;
import com.mitetec.activty.MainActivity;
import com.mitetec.whereami.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import helper.AppHelper;
import listener.ShowFolderDialogListener;
import listener.ShowFolderOkListener;
import androidx.documentfile.provider.DocumentFile;
import util.AppUtils;

@SuppressLint({ "UseValueOf", "SimpleDateFormat" })
public class BackupRestore extends Fragment {

	// Date stamp in yyyyMMdd form, built in onCreateView and placed in each backup file name.
	public long backup_min = 0;
	public Context context;
	public boolean backupfailed = false;
	public String errormesaj = "";
	// Static, so the name set by onActivityResult is shared with any instance; it feeds the label
	// and the backup confirmation text.
	public static String folder_name;
	public TextView backup;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 135 is the code the ayarlar menu item passes; a cancelled picker returns null data and
		// nothing changes.
		if (requestCode == 135) {
			if (data != null) {
				Uri treeUri_data;
				try {
					treeUri_data = data.getData();
					// commit writes synchronously, so the value is stored before this method
					// continues.
					PreferenceManager
							.getDefaultSharedPreferences(context)
							.edit()
							.putString("folder_uridata", treeUri_data.toString())
							.commit();

					// get the selected directory's display name
					try {
						// Takes the part after the colon of the last path segment, e.g.
						// "/tree/primary:Backups" gives "Backups"; with no colon the whole segment.
						String[] parts = treeUri_data.getLastPathSegment().trim().split(":");
						String selectedDirectory = parts[parts.length - 1];

						PreferenceManager
								.getDefaultSharedPreferences(context).edit()
								.putString("folder_namedata", selectedDirectory).commit();
						BackupRestore.folder_name = selectedDirectory;
						backup.setText(getResources().getString(R.string.ex_imp0_title)
								.replace("*", selectedDirectory));

					} catch (Exception e) {
					}
					// A persistable grant keeps access to the tree after the process ends; if the
					// grant was not offered the call throws, and the outer catch swallows that
					// after the preferences are already written.
					context.getContentResolver().takePersistableUriPermission(
							treeUri_data,
							(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

				} catch (Exception e) {

				}

			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_backuprestore, menu);
	}

	@SuppressLint({ "SimpleDateFormat", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_export_import,
				container, false);
		backupfailed = false;
		setHasOptionsMenu(true);
		context = getActivity();
		// With the empty default, the label and the backup message show "*" replaced by nothing
		// until a folder is picked.
		folder_name = PreferenceManager.getDefaultSharedPreferences(getActivity())
				.getString("folder_namedata", "");
		errormesaj = "";
		Date date = new Date();
		// Only the first ten characters, the dd.MM.yyyy part, are kept; substrings 0–2, 3–5 and 6
		// onward give day, month and year, which are joined as year+month+day and parsed into a
		// long, so later dates give larger numbers.
		String atime = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss")
				.format(date).substring(0, 10);

		String gun = atime.substring(0, 2);
		String ay = atime.substring(3, 5);
		String yil = atime.substring(6);
		backup_min = new Long(yil + ay + gun).longValue();

		Button backup_btn = (Button) rootView.findViewById(R.id.btn_backup);
		Button geri_al_btn = (Button) rootView.findViewById(R.id.btn_geri_al);
		backup = (TextView) rootView.findViewById(R.id.txt_backup);
		backup.setText(getResources().getString(R.string.ex_imp0_title)
				.replace("*", folder_name));

		backup_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both buttons use the same check, so neither backup nor restore starts without
				// access to the folder stored under the "data" preference.
				if (!AppHelper.hasFolderAccess(getActivity(),
						AppHelper.getPreference(getActivity(), "data"))) {

					folderDialog(BackupRestore.this);
					return;
				}
				showBackupRestoreDialog(0);
			}
		});

		geri_al_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!AppHelper.hasFolderAccess(getActivity(),
						AppHelper.getPreference(getActivity(), "data"))) {

					folderDialog(BackupRestore.this);
					return;
				}
				showBackupRestoreDialog(1);
			}
		});

		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle item selection
		switch (item.getItemId()) {
		case R.id.ayarlar:
			// Opens the system folder picker, whose result arrives in onActivityResult with code
			// 135; this case falls into default, so every item returns true.
			Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
			startActivityForResult(intent, 135);
		default:
			return true;

		}

	}

	// Static, and given the fragment explicitly so the OK and show listeners receive that
	// fragment.
	public static void folderDialog(BackupRestore restore) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				restore.getActivity(),
				R.style.MyDialogTheme1);
		String message = restore
				.getResources()
				.getString(R.string.dialog_data_folder_mesaj);
		builder.setMessage(message);
		builder.setPositiveButton(restore.getResources()
				.getString(R.string.alert_ok),
				new ShowFolderOkListener(restore));
		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new ShowFolderDialogListener(restore, dialog));
		dialog.show();
	}

	public void showBackupRestoreDialog(final int mode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				R.style.MyDialogTheme1);

		builder.setTitle(context.getResources().getString(R.string.menu_yedek));

		// Mode 0 confirms a backup and names the folder, mode 1 a restore; any other value leaves
		// the dialog without a message, and OK then only dismisses it.
		if (mode == 0) {
			String message = context.getResources()
					.getString(R.string.backup_mesaj)
					.replace("*", folder_name);
			builder.setMessage(message);
		}
		if (mode == 1) {
			String message = context.getResources()
					.getString(R.string.restore_mesaj);
			builder.setMessage(message);
		}

		builder.setPositiveButton(context.getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						if (mode == 0) {

							new BackupTask().execute();

						} else if (mode == 1) {
							// Before leaving for Restore, MainActivity.finishing is set and any
							// interstitial ad is destroyed and cleared; an error while destroying
							// it is ignored so the restore screen still opens.
							MainActivity.finishing = true;
							if (MainActivity.interstitialAd != null)
								try {

									MainActivity.interstitialAd.destroy();
									MainActivity.interstitialAd = null;
								} catch (Exception e) {

								}
							Intent intent = new Intent(context, Restore.class);
							startActivity(intent);
						}
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(context.getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		final AlertDialog dialog = builder.create();
		// getButton returns the buttons only once the dialog is shown, so the bold styling is
		// applied in onShow.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
	        @Override
	        public void onShow(DialogInterface dialogInterface) {
	            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null,
	                            Typeface.BOLD);
	            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(null,
	                            Typeface.BOLD);
	        }
	    });
		dialog.show();
	}

	public class BackupTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Built when the task object is constructed, so onCreateView must already have set
		 * context.
		 */
		public ProgressDialog progressDialog = new ProgressDialog(context);

		@Override
		public void onPreExecute() {
			progressDialog
					.setMessage(context.getResources().getString(
							R.string.bekleyiniz));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		public Void doInBackground(Void... params) {
			backupfailed = false;
			errormesaj = "";
			FileInputStream inputStream_data = null;
			OutputStream toDb = null;
			try {
				DocumentFile file = null;
				// Names look like data<yyyyMMdd>_<epoch millis>.db; the millisecond part keeps two
				// backups made on the same day distinct.
				String filename = "data" + String.valueOf(backup_min) + "_"
						+ new Date().getTime() + ".db";
				Uri treedata_uri = Uri
						.parse(AppHelper.getPreference(context,
								"data"));

				DocumentFile targetFolder = DocumentFile.fromTreeUri(context, treedata_uri);
				// A failure here goes on to the outer catch, which reports its message.
				Uri createdUri = DocumentsContract.createDocument(context.getContentResolver(), targetFolder.getUri(), "*/*", filename);
				// When createDocument returns null, file stays null and the getUri call below
				// throws into the catch.
				file = createdUri != null ?
						DocumentFile.fromSingleUri(context, createdUri)
						: null;

				// Copies the database file named harita byte for byte in 1024-byte chunks; read
				// returns -1 at the end of the stream, which ends the loop.
				File fromData = context.getDatabasePath("harita");
				inputStream_data = new FileInputStream(fromData);
				toDb = context.getContentResolver().openOutputStream(file.getUri(), "rw");
				
				byte[] buffer_data = new byte[1024];
				int read_data;
				while ((read_data = inputStream_data.read(buffer_data)) > 0) {
					toDb.write(buffer_data, 0, read_data);
				}
				// The streams are closed here only on success; the catch handles failures.
				toDb.flush();
				toDb.close();
				inputStream_data.close();

			} catch (Exception e) {
				// The message is the failure text plus the exception's message, which prints as
				// "null" when the exception has none.
				errormesaj = context
						.getResources()
						.getString(
								R.string.yedekleme_basarisiz)
						+ " " + e.getMessage();
				backupfailed = true;
				// Streams opened before the failure are closed.
				AppUtils.closeQuietly(toDb, inputStream_data);
			}

			return null;
		}

		@Override
		public void onPostExecute(Void v) {
			// Runs on the main thread and reads the flags written by doInBackground; the progress
			// dialog is dismissed in both cases.
			if (backupfailed) {
				AppUtils.showToastWithLength(MainActivity.rootLayout, errormesaj, 2);
			} else {
				AppUtils.showToastWithLength(MainActivity.rootLayout, context.getResources().getString(
						 R.string.yedekleme_basarili), 0);
			}
			progressDialog.dismiss();
		}

	}
}
