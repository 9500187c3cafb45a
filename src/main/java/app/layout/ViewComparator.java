/*
 * Holds one Comparator whose ordering rule is chosen by kind, covering views, item positions, int
 * arrays, byte arrays, recycler item states, restore items and sortable items. Each case casts
 * both arguments to the type it expects, so callers must pass objects that match the kind. Case 8
 * and the default case sort names with a Collator built from the language and country strings in
 * the app's resources.
 */
package app.layout;

import adapter.ItemPosition;

import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetec.whereami.R;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import recycler.RecyclerItemState;

import places.RestoreItem;
import places.SortableItem;

import app.restore.AppState;

public final class ViewComparator implements Comparator {

    public final int kind;

    public ViewComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                View view1 = (View) a;
                View view2 = (View) b;
                int sdk = Build.VERSION.SDK_INT;
                // Before Lollipop z is taken as 0 for both views, so every pair compares equal.
                float z1 = sdk >= Build.VERSION_CODES.LOLLIPOP ? ViewCompat.getZ(view1) : 0.0F;
                float z2 = sdk >= Build.VERSION_CODES.LOLLIPOP ? ViewCompat.getZ(view2) : 0.0F;
                // Higher z sorts first: z 4 against 2 gives -1, so the raised view leads.
                if (z1 > z2) {
                    return -1;
                }
                if (z1 < z2) {
                    return 1;
                }
                return 0;
            }
            case 1: {
                // Sorts by position, ascending
                ItemPosition lp = (ItemPosition) a;
                ItemPosition rp = (ItemPosition) b;
                // Ascending by difference, e.g. positions 3 and 7 give -4.
                return lp.position - rp.position;

            }
            case 2: {
                int[] lhs = (int[]) a;
                int[] rhs = (int[]) b;

                // Only the first element decides the order, so arrays sharing index 0 compare
                // equal; each array needs at least one element.
                return lhs[0] - rhs[0];
            }
            case 3: {
                byte[] lb = (byte[]) a;
                byte[] rb = (byte[]) b;
                // Shorter arrays sort first.
                return lb.length - rb.length;
            }
            case 4: {
                RecyclerItemState lhs = (RecyclerItemState) a;
                RecyclerItemState rhs = (RecyclerItemState) b;
                RecyclerView lhsView = lhs.recyclerView;
                // Items that have a RecyclerView sort ahead of those without one; among the rest,
                // immediate items come first.
                if (lhsView == null ^ rhs.recyclerView == null) {
                    return (lhsView != null) ? -1 : 1;
                }
                if (lhs.immediate != rhs.immediate) {
                    return (lhs.immediate) ? -1 : 1;
                }
                // Larger distance sorts first: lhs 2 and rhs 5 give 3, placing rhs ahead; equal
                // distances fall back to ascending position.
                int distanceDiff = rhs.distance - lhs.distance;
                if (distanceDiff != 0) {
                    return distanceDiff;
                }
                return lhs.position - rhs.position;
            }
            case 5:
                // This case never returns a value; it throws ClassCastException, and when both
                // arguments are null the getClass call throws NullPointerException instead.
                if (a == null) {
                    b.getClass();
                    throw new ClassCastException();
                }
                throw new ClassCastException();
            case 6: {
                /**
                 * Sort descending.
                 */
                RestoreItem lhs = (RestoreItem) a;
                RestoreItem rhs = (RestoreItem) b;
                if (rhs.timestamp < lhs.timestamp)
                    return -1;
                if (rhs.timestamp > lhs.timestamp)
                    return 1;
                return 0;
            }
            case 7: {
                View lv = (View) a;
                View rv = (View) b;
                // Views with a smaller top, higher in their parent, sort first.
                return lv.getTop() - rv.getTop();
            }
            case 8: {
                SortableItem lhs = (SortableItem) a;
                SortableItem rhs = (SortableItem) b;

                int result = 0;

                try {
                    Locale locale;
                    locale = new Locale(
                            AppState.appContext.getResources().getString(R.string.language),
                            AppState.appContext.getResources().getString(R.string.country));
                    Collator collator = Collator.getInstance(locale);
                    // PRIMARY strength compares base letters only, so accent differences count as
                    // equal; upper-casing also removes case differences.
                    collator.setStrength(Collator.PRIMARY);
                    result = collator
                            .compare(lhs.name.toUpperCase(), rhs.name.toUpperCase());
                } catch (Exception e) {
                }

                // Any exception thrown above, such as a null name, leaves the result at 0, so the
                // pair counts as equal.
                return result;
            }
            case 9: {
                // low to high
                SortableItem lhs = (SortableItem) a;
                SortableItem rhs = (SortableItem) b;

                if (rhs.rank > lhs.rank)
                    return -1;
                if (rhs.rank < lhs.rank)
                    return 1;
                return 0;
            }
            case 10: {
                // high to low
                SortableItem lhs = (SortableItem) a;
                SortableItem rhs = (SortableItem) b;

                if (rhs.rank < lhs.rank)
                    return -1;
                if (rhs.rank > lhs.rank)
                    return 1;
                return 0;
            }
            default: {
                // names in reverse order
                SortableItem lhs = (SortableItem) a;
                SortableItem rhs = (SortableItem) b;

                int result = 0;

                try {
                    Locale locale;
                    locale = new Locale(
                            AppState.appContext.getResources().getString(R.string.language),
                            AppState.appContext.getResources().getString(R.string.country));
                    Collator collator = Collator.getInstance(locale);
                    collator.setStrength(Collator.PRIMARY);
                    // Arguments are swapped relative to case 8, giving Z to A order under the same
                    // collation rules.
                    result = collator
                            .compare(rhs.name.toUpperCase(), lhs.name.toUpperCase());
                } catch (Exception e) {
                }

                return result;
            }
        }
    }

}
