package listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.mitetec.fragment.BackupRestore;

/** The folder dialog's OK in the older BackupRestore: opens the system folder picker (request 135). */
public final class ShowFolderOkListener implements DialogInterface.OnClickListener {
    public final BackupRestore fragment;

    public ShowFolderOkListener(BackupRestore fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 135);
    }
}
