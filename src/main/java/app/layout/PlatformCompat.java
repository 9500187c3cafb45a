package app.layout;

import android.app.Notification;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.mitetec.whereami.R;

/// Thin wrappers around platform builder and view methods, so each call sits
/// in one named place.
public abstract class PlatformCompat {

    /// Sets the system gesture insets on `builder`.
    public static void applySystemGestureInsets(
            WindowInsets.Builder builder, Insets insets) {
        // Sets the system gesture insets, kept apart from the system window and stable insets set
        // further down. The platform method must exist at run time, so any level check belongs
        // with the caller.
        builder.setSystemGestureInsets(insets);
    }

    /// Marks the notification action as not contextual.
    public static void clearContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    /// Removes any bubble metadata from the notification.
    public static void clearBubbleMetadata(Notification.Builder builder) {
        // Passing null drops any bubble metadata set earlier on this builder.
        builder.setBubbleMetadata(null);
    }

    /// Sets whether the system may add generated contextual actions.
    public static void applyAllowSystemGeneratedContextualActions(
            Notification.Builder builder, boolean allowed) {
        // Only switches the system's generated contextual actions on or off; actions added by the
        // app stay.
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    /// Sets the audio capture policy on `builder`.
    public static void applyAllowedCapturePolicy(
            AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }

    /// Sets the system window insets on `builder`.
    public static void applySystemWindowInsets(
            WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    /// Sets the stable insets on `builder`.
    public static void applyStableInsets(
            WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    /// Saves the styleable attribute data on `coordinator`, using the
    /// coordinator's default widget style.
    public static void saveDefaultStyleableData(CoordinatorLayout coordinator,
                                                Context context, int[] set,
                                                AttributeSet attrs,
                                                TypedArray a) {
        // Default style attribute 0 and default style resource the coordinator widget style, so
        // unset attributes come from that style.
        coordinator.saveAttributeDataForStyleable(context, set, attrs, a, 0,
                R.style.Widget_Support_CoordinatorLayout);
    }

    /// Saves the styleable attribute data on `coordinator` for the given
    /// default style attribute.
    public static void saveStyleableData(CoordinatorLayout coordinator,
                                         Context context, int[] set,
                                         AttributeSet attrs,
                                         TypedArray a, int defStyleAttr) {
        // Takes the given default style attribute with no default style resource, the reverse of
        // the coordinator default above.
        coordinator.saveAttributeDataForStyleable(context, set, attrs, a,
                defStyleAttr, 0);
    }

    /// Saves the styleable attribute data on `pager`, without default style.
    public static void savePagerStyleableData(ViewPager2 pager, Context context,
                                              int[] set,
                                              AttributeSet attrs,
                                              TypedArray a) {
        // Both defaults are 0, so only `attrs` and the theme supply values.
        pager.saveAttributeDataForStyleable(context, set, attrs, a, 0, 0);
    }
}
