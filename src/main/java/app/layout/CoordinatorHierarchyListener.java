package app.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * {@link ViewGroup.OnHierarchyChangeListener} bound to one {@link CoordinatorLayout}.
 * Both callbacks pass on to the layout's own listener, if one is set; a removed
 * child first makes the layout re-run its child-change pass.
 */
public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final CoordinatorLayout layout;

    public CoordinatorHierarchyListener(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        // The layout's own listener may be null; then there is nothing to pass on. An added child
        // does not re-run the pass.
        ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
        if (listener != null) listener.onChildViewAdded(parent, child);
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        // Runs before the listener is called, so that listener sees the layout already updated for
        // the removal.
        layout.onChildViewsChanged(CoordinatorLayout.EVENT_VIEW_REMOVED);
        ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
        if (listener != null) listener.onChildViewRemoved(parent, child);
    }
}
