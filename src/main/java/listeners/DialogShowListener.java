/*
 * Button styling waits for onShow because AlertDialog.getButton returns the buttons only once the
 * dialog has been shown. The listener holds the dialog itself, so the callback's own argument goes
 * unused.
 */
package listeners;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.appcompat.app.AlertDialog;

/** When the dialog shows: kind 3 makes both buttons bold, kind 4 the positive one. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final int kind;

    public DialogShowListener(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Any kind other than 3 or 4 leaves the buttons as they are.
        switch (kind) {
            case 3:
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                break;
            case 4:
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                break;
        }
    }
}
