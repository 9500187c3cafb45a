package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

/** Tags kept for views without holding the views alive. */
public final class ViewTagStore {
    private ViewTagStore() {}

    public static final WeakHashMap<View, Object> tags = new WeakHashMap<>();
}
