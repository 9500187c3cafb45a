package callbacks;

import android.content.DialogInterface;

/** A dialog button that only closes the dialog: kind 4 cancel, kind 5 OK. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 4:
            case 5:
                dialog.dismiss();
                break;
        }
    }
}
