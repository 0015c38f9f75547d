/*
 * Draws a row of page dots under a horizontal RecyclerView, one per adapter item. A green dot
 * tracks the first visible item and slides toward the next as that item scrolls out.
 * getItemOffsets reserves the bottom strip that onDrawOver paints into, and all sizes are fixed dp
 * values scaled by system density.
 */
package c.a.a.f.questionnaire;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DotIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * System display density, read once when the class loads; at density 2 the dots are 8 px wide
     * and 16 px apart, and the strip is 32 px tall.
     */
    public static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;
    public final int bottomOffset;
    public final float dotSpacing;
    public final float dotSize;
    public final Paint paint;
    public final Interpolator scrollInterpolator;
    public final float strokeWidth;

    public DotIndicatorDecoration() {
        this.bottomOffset = (int) (displayDensity * 16.0f);
        this.strokeWidth = displayDensity * 4.0f;
        this.dotSize = this.strokeWidth;
        this.dotSpacing = displayDensity * 8.0f;
        this.scrollInterpolator = new AccelerateDecelerateInterpolator();
        this.paint = new Paint();
        this.paint.setStrokeWidth(this.dotSize);
        // The stroke is as wide as dotSize around a circle of radius dotSize/2, so it reaches the
        // centre and each dot shows solid.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        outRect.set(0, 0, 0, 0);
        outRect.bottom = this.bottomOffset;
    }

    // Draws one dot per item and highlights the dot of the first visible item.
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getAdapter().getItemCount();
        float totalLength = this.dotSize * childCount;
        float totalSeparatorLength = this.dotSpacing * Math.max(0, childCount - 1);
        float indicatorTotalWidth = totalLength + totalSeparatorLength;
        // This centres the row: with 3 items at density 2 the row is 3×8 + 2×16 = 56 px, so in a
        // 1080 px list the dot centres fall at 512, 536 and 560.
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2.0f;
        float indicatorPosY = parent.getHeight() - (this.bottomOffset / 2.0f);
        // The paint is shared by both passes, so its colour is set before each one.
        this.paint.setColor(855638016);
        float itemWidth = this.dotSize + this.dotSpacing;
        float start = indicatorStartX;
        for (int i = 0; i < childCount; i++) {
            canvas.drawCircle(start, indicatorPosY, this.dotSize / 2.0f, this.paint);
            start += itemWidth;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        // With no visible item there is no active position, so only the plain dots are drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }
        View activeChild = layoutManager.findViewByPosition(activePosition);
        activeChild.getRight();
        // This is how far the first visible item has moved off the left edge: left −270 on a 1080
        // px item gives 0.25, eased to about 0.15, so the green dot sits about 3.5 px (0.15 × 24)
        // past its resting place.
        float scrollFraction = this.scrollInterpolator.getInterpolation(((float) (activeChild.getLeft() * -1)) / ((float) activeChild.getWidth()));
        this.paint.setColor(Color.GREEN);
        float dotWidth = this.dotSize + this.dotSpacing;
        if (scrollFraction == 0.0f) {
            canvas.drawCircle((activePosition * dotWidth) + indicatorStartX, indicatorPosY, this.dotSize / 2.0f, this.paint);
        } else {
            canvas.drawCircle((this.dotSpacing * scrollFraction) + (this.dotSize * scrollFraction) + ((activePosition * dotWidth) + indicatorStartX), indicatorPosY, this.dotSize / 2.0f, this.paint);
        }
    }
}
