/*
 * Reserves a gap after each row and paints it as a divider. getItemOffsets makes room below each
 * child in a vertical list, or to its right in a horizontal one, and onDraw fills that same strip
 * before the rows are drawn.
 */
package recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetec.whereami.R;

/** Draws a line of the given thickness (px) between the rows of a vertical or horizontal list. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    public final int orientation, thickness;
    public final Paint paint = new Paint();

    public DividerDecoration(Context context, int orientation, int thickness) {
        this.orientation = orientation;
        this.thickness = thickness;
        // The colour is resolved once from the divider resource, and every drawRect reuses this
        // paint.
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, thickness);
        } else {
            outRect.set(0, 0, thickness, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts at the child's bottom edge, so bottom 120 with thickness 1
                // fills 120 to 121, exactly the offset reserved in getItemOffsets.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + thickness, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + thickness, child.getBottom(), paint);
            }
        }
    }
}
