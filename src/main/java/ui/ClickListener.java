/*
 * Dispatches home's buttons by kind through one fragment. The search button switches the bottom
 * navigation, and the save button writes the current coordinates and address as a new record. The
 * arrow toggles the details panel between zero height and the measured contentsHeight, animating
 * the expand over 200 ms.
 */
package ui;

import android.view.View;
import android.view.ViewGroup;
import android.animation.ValueAnimator;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitetec.fragment.BenNeredeyimFragment;
import com.mitetec.whereami.R;

import storage.MapDatabase;

/**
 * The home screen's buttons: 0 the search opens the Address place, 1 saves the shown place as a
 * record, 2 the arrow collapses the details or expands them back.
 */
public final class ClickListener implements View.OnClickListener {
    public final BenNeredeyimFragment fragment;
    public final int kind;

    public ClickListener(BenNeredeyimFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Selecting the item on the BottomNavigationView runs its own selection handling, as a
            // user tap would.
            case 0:
                ((BottomNavigationView) fragment.requireActivity().findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_address);
                break;
            case 1:
                // The shown coordinates stay empty until the first location arrives.
                if (BenNeredeyimFragment.latitudeView.getText().length() == 0) {
                    Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.konum_mesaj), Toast.LENGTH_SHORT).show();
                    break;
                }
                // The saved place comes from the static latitude and longitude, not the text
                // fields, and the address is trimmed of surrounding whitespace.
                MapDatabase.savePlace(fragment.requireActivity(), BenNeredeyimFragment.latitude, BenNeredeyimFragment.longitude,
                        BenNeredeyimFragment.addressView.getText().toString().trim());
                Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.kayit_eklendi), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                ViewGroup.LayoutParams params = fragment.contentsLayout.getLayoutParams();
                // A non-zero height means the details are open, so hideContents collapses them;
                // zero means collapsed, so they are grown back.
                if (params.height != 0) {
                    fragment.hideContents();
                } else {
                    // The expand runs from 0 to contentsHeight, the height LayoutListener kind 1
                    // measured once the layout was done.
                    ValueAnimator animator = ValueAnimator.ofInt(0, fragment.contentsHeight);
                    animator.setDuration(200);
                    animator.addUpdateListener(new HeightAnimationListener(fragment, 1));
                    animator.start();
                }
                break;
        }
    }
}
