/*
 * Acts only when the confirm dialog's OK fires it. It reads the fragment's activity and backupDate
 * at that moment, not when it was built.
 */
package handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.mitetec.activty.MainActivity;
import com.mitetec.activty.Restore;
import com.mitetec.fragment.BackupRestore;
import com.mitetec.fragment.BackupRestoreFragment;

/**
 * The confirm dialog's OK of the Backup place: kind 0 backs the database up into the chosen folder
 * (with BackupRestore.BackupTask), kind 1 clears the interstitial ad and starts Restore.
 */
public final class RestoreConfirmListener implements DialogInterface.OnClickListener {
    public final BackupRestoreFragment fragment;
    public final int kind;

    public RestoreConfirmListener(BackupRestoreFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                BackupRestore backup = new BackupRestore();
                // BackupTask is an inner class, so the outer instance's fields are set before the
                // task is created and run.
                backup.context = fragment.activity;
                backup.backup_min = fragment.backupDate;
                backup.new BackupTask().execute();
                break;
            case 1:
                // Set before Restore starts, so the flag is already up when the new screen begins.
                MainActivity.finishing = true;
                if (MainActivity.interstitialAd != null) {
                    // Nulling after destroy keeps later code from reaching the destroyed ad.
                    MainActivity.interstitialAd.destroy();
                    MainActivity.interstitialAd = null;
                }
                // Started from the fragment; the current activity is not finished and stays behind
                // Restore.
                fragment.startActivity(new Intent(fragment.activity, Restore.class));
                break;
        }
    }
}
