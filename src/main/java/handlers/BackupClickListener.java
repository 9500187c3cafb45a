package handlers;

import android.view.View;

import com.mitetec.fragment.BackupRestoreFragment;

import helper.AppHelper;

/**
 * The Backup place's buttons, kind 0 backup and kind 1 restore: without access to the chosen
 * folder they show the folder dialog, else the confirm dialog of that kind.
 */
public final class BackupClickListener implements View.OnClickListener {
    public final BackupRestoreFragment fragment;
    public final int kind;

    public BackupClickListener(BackupRestoreFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (!AppHelper.hasFolderAccess(fragment.activity, AppHelper.getPreference(fragment.activity, "data"))) {
            BackupRestoreFragment.showFolderDialog(fragment);
            return;
        }
        fragment.showConfirmDialog(kind);
    }
}
