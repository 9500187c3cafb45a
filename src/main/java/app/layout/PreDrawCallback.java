/*
 * Runs one of three pre-draw tasks picked by kind and always returns true, so the frame being
 * drawn is never cancelled. Kind 0 makes a CoordinatorLayout re-run its child-change pass before
 * each draw, kind 1 reports rotation changes of a tracked view, and any other kind ends a pending
 * view transition held on the target. The target must be of the type its kind expects, or the cast
 * throws ClassCastException.
 */
package app.layout;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

import viewcompat.ViewHelper;
import viewcompat.ViewTagStore;

import fab.RotationTracker;

import transition.ViewTransitionHolder;

/**
 * Pre-draw listener whose work is chosen by {@code kind}; {@code target} is the
 * object it acts on.
 */
public final class PreDrawCallback implements ViewTreeObserver.OnPreDrawListener {

    public final int kind;
    public final Object target;

    public PreDrawCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        switch (kind) {
            case 0: {
                CoordinatorLayout coordinator = (CoordinatorLayout) target;
                coordinator.onChildViewsChanged(CoordinatorLayout.EVENT_PRE_DRAW);
                return true;
            }
            case 1: {
                RotationTracker tracker = (RotationTracker) target;
                float newRotation = tracker.view.getRotation();
                // Compares against the last rotation seen, so onRotationChanged runs only when the
                // value moved, e.g. from 0 to 90 degrees, not on every frame.
                if (tracker.rotation != newRotation) {
                    tracker.rotation = newRotation;
                    tracker.onRotationChanged();
                }
                return true;
            }
            default: {
                ViewTransitionHolder holder = (ViewTransitionHolder) target;
                // Reading the shared map makes sure its class is initialised.
                WeakHashMap tags = ViewTagStore.tags;
                ViewHelper.invalidateOnAnimation(holder);

                ViewGroup parent = holder.transitionParent;

                // Both fields must be set; they are cleared after the transition ends, so later
                // pre-draw calls skip this block.
                if (parent != null && holder.transitionView != null) {

                    parent.endViewTransition(holder.transitionView);
                    ViewHelper.invalidateOnAnimation(holder.transitionParent);

                    holder.transitionParent = null;
                    holder.transitionView = null;
                }
                return true;
            }
        }
    }

}
