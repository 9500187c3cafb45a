/*
 * Applies each animated integer to home's details layout as its height, so an animator running
 * from 0 to contentsHeight grows the panel frame by frame.
 */
package ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.mitetec.fragment.BenNeredeyimFragment;

/** Follows a height animation: 1 gives home's details the animated height. */
public final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BenNeredeyimFragment fragment;
    public final int kind;

    public HeightAnimationListener(BenNeredeyimFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 1:
                ViewGroup.LayoutParams params = fragment.contentsLayout.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                // The params are set back on the view so the new height triggers a fresh layout.
                fragment.contentsLayout.setLayoutParams(params);
                break;
        }
    }
}
