package ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mitetec.whereami.R;

import app.restore.FavoriteUpdateTask;

/** The click of a button; `kind` picks what it does (2: FavoriTab's delete-all). */
public final class ActionListener implements View.OnClickListener {
    public final int kind;

    public ActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                // Asks first; then every favourite becomes a plain record again.
                new AlertDialog.Builder(view.getContext(), R.style.MyDialogTheme)
                        .setMessage(R.string.fav_hepsi_sil_mesaj)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (dialog, which) ->
                                new FavoriteUpdateTask().execute(new String[]{"0", "0", "1", "0"}))
                        .show();
                break;
        }
    }
}
