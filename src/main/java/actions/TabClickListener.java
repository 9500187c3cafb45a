package actions;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mitetec.fragment.FavoriTab;
import com.mitetec.whereami.R;

import java.util.Collections;

import app.layout.ViewComparator;
import app.restore.AppState;
import ui.ListTabFragment;

/** The click of one of FavoriTab's header buttons; `kind` picks what it does (11: customise the order). */
public final class TabClickListener implements View.OnClickListener {
    public final int kind;
    public final FavoriTab tab;

    public TabClickListener(int kind, FavoriTab tab) {
        this.kind = kind;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 11:
                // The ViewComparator kinds of the choices of R.array.siralama, in that order.
                int[] orders = {8, 11, 9, 10};
                new AlertDialog.Builder(tab.requireContext(), R.style.MyDialogTheme)
                        .setItems(R.array.siralama, (dialog, which) -> {
                            Collections.sort(AppState.favorites, new ViewComparator(orders[which]));
                            ListTabFragment.favoritesAdapter.notifyDataSetChanged();
                        })
                        .show();
                break;
        }
    }
}
