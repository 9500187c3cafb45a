package ui;

import com.mitetec.fragment.BenNeredeyimFragment;

/** Measures home's views once they are laid out: 0 the arrow for arrowOffset, 1 the details for contentsHeight. */
public final class LayoutListener implements Runnable {
    public final BenNeredeyimFragment fragment;
    public final int kind;

    public LayoutListener(BenNeredeyimFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                fragment.arrowOffset = fragment.arrowView.getHeight() / 2;
                break;
            case 1:
                fragment.contentsHeight = fragment.contentsLayout.getHeight();
                break;
        }
    }
}
