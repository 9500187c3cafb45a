package listener;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.appcompat.app.AlertDialog;

import com.mitetec.fragment.BackupRestore;

/** Makes the OK button of the older BackupRestore's folder dialog bold when it shows. */
public final class ShowFolderDialogListener implements DialogInterface.OnShowListener {
    public final BackupRestore fragment;
    public final AlertDialog dialog;

    public ShowFolderDialogListener(BackupRestore fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
    }
}
