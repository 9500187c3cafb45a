/*
 * Shows a backup and restore screen for a folder chosen by the user. onCreateView loads the saved
 * folder name from default shared preferences and stores today's date as a yyyyMMdd number in
 * backupDate. It hands the backup and restore buttons to BackupClickListener with codes 0 and 1. A
 * result for request code 135 saves the folder's URI and name back to those preferences and keeps
 * read and write access to it. The static folderName feeds the label and both dialogs.
 */
package com.mitetec.fragment;

import callbacks.DialogClickListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;

import com.mitetec.whereami.R;

import listeners.DialogShowListener;

import handlers.BackupClickListener;
import handlers.RestoreConfirmListener;
import handlers.SettingsMenuListener;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("DefaultLocale")
public class BackupRestoreFragment extends Fragment {

    public long backupDate = 0;
    public TextView backupText;
    public boolean busy = false;
    /**
     * Static, so it is shared across instances; it is reloaded in each onCreateView and replaced
     * when a new folder result arrives.
     */
    public static String folderName;
    public FragmentActivity activity;
    public String lastFolder = "";

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        menu.clear();

        menuInflater.inflate(R.menu.menu_backuprestore, menu);

        MenuItem ayarlarItem = menu.findItem(R.id.ayarlar);
        ayarlarItem.setOnMenuItemClickListener(new SettingsMenuListener(0, this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstance) {

        View view = layoutInflater.inflate(R.layout.fragment_export_import, container, false);

        busy = false;

        activity = requireActivity();

        // With no saved folder this is empty, so the label shows the title with its '*' simply
        // removed.
        folderName = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("folder_namedata", "");
        lastFolder = "";

        setHasOptionsMenu(true);

        // Reordering dd.MM.yyyy into yyyyMMdd makes the number grow with calendar order, so later
        // days give larger values; the fixed substrings rely on two-digit day and month and a
        // four-digit year.
        String tarih = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss").format(new Date());
        tarih = tarih.substring(0,10); // gün.ay.yıl
        tarih = tarih.substring(6)+tarih.substring(3,5)+tarih.substring(0,2); // yıl - ay - gün
        backupDate = Long.parseLong(tarih);

        Button backupButton = view.findViewById(R.id.btn_backup);
        Button restoreButton = view.findViewById(R.id.btn_geri_al);
        backupText = view.findViewById(R.id.txt_backup);
        backupText.setText(requireActivity().getResources().getString(R.string.ex_imp0_title).replace("*",folderName));

        backupButton.setOnClickListener(new BackupClickListener(this, 0));
        restoreButton.setOnClickListener(new BackupClickListener(this, 1));

        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing happens when data is null, whatever resultCode is.
        if(requestCode == 135) {
            if (data != null) {
                try {
                    Uri folderUri = data.getData();
                    // commit() writes synchronously. If getData() returns null, toString() throws
                    // and the outer catch skips both the name update and the permission.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("folder_uridata", folderUri.toString()).commit();

                    try {
                        // The display name is the text after the ':' of the last path segment.
                        // For example, "/x/y:Backups" gives "Backups"; with no ':' it is the whole
                        // segment. The permission below is taken in any case.
                        String temp[] = folderUri.getLastPathSegment().trim().split(":");
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("folder_namedata", temp[temp.length - 1]).commit();
                        folderName = temp[temp.length - 1];
                        backupText.setText(requireActivity().getResources().getString(R.string.ex_imp0_title).replace("*",folderName));
                    }
                    catch (Exception ex) {  }

                    // A persistable permission keeps read and write access to this URI across app
                    // restarts, not just for the current grant.
                    activity.getContentResolver().takePersistableUriPermission(folderUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                catch (Exception ex) {  }
            }
        }
    }

    public final void showConfirmDialog(int value) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
        dialog.setTitle(activity.getResources().getString(R.string.menu_yedek));

        // Value 0 shows the backup message with '*' replaced by the folder name and 1 shows the
        // restore message; any other value leaves only the title.
        if(value == 0) dialog.setMessage(activity.getResources().getString(R.string.backup_mesaj).replace("*",folderName));
        if(value == 1) dialog.setMessage(activity.getResources().getString(R.string.restore_mesaj));

        dialog.setPositiveButton(activity.getString(android.R.string.ok), new RestoreConfirmListener(this, value));
        dialog.setNegativeButton(activity.getString(android.R.string.cancel), new DialogClickListener(4));

        AlertDialog alert = dialog.create();
        alert.setOnShowListener(new DialogShowListener(alert, 3));

        alert.show();
    }

    public static void showFolderDialog(BackupRestoreFragment fragment) {

        // Being static, it takes the fragment as a parameter and calls requireActivity(), which
        // throws if the fragment is not attached, instead of using the activity field.
        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.requireActivity(), R.style.MyDialogTheme);

        String text = fragment.requireActivity().getResources().getString(R.string.dialog_data_folder_mesaj);
        dialog.setMessage(text);

        dialog.setPositiveButton(fragment.requireActivity().getResources().getString(R.string.alert_ok), new DialogClickListener(5));

        AlertDialog alert = dialog.create();

        alert.setOnShowListener(new DialogShowListener(alert, 4));

        alert.show();
    }

}
