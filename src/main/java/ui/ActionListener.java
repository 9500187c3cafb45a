package ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mitetec.fragment.BenNeredeyimFragment;
import com.mitetec.whereami.R;

import app.restore.FavoriteUpdateTask;
import util.AppUtils;

/**
 * The click of a button; `kind` picks what it does (0: home's copy of its location link and
 * address, 1: home's share of them, 2: FavoriTab's delete-all).
 */
public final class ActionListener implements View.OnClickListener {
    public final int kind;

    public ActionListener(int kind) {
        this.kind = kind;
    }

    /** The location link and address home shows. */
    private static String homeText(Context context) {
        return AppUtils.placeText(context, BenNeredeyimFragment.latitude, BenNeredeyimFragment.longitude,
                BenNeredeyimFragment.addressView.getText().toString());
    }

    @Override
    public void onClick(View view) {
        Context context = BenNeredeyimFragment.activity;
        switch (kind) {
            case 0:
                AppUtils.copyText(context, homeText(context));
                Toast.makeText(context, context.getString(R.string.kopyalandi), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                AppUtils.shareText(context, homeText(context));
                break;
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
