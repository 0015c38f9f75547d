/*
 * Decides paging from one boolean that both touch hooks check on every event. setPagingEnabled can
 * flip it at any time, and the next gesture follows the new value.
 */
package app.num.lockated_pms.Home.bi_reports.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose touch paging can be switched on and off; paging is off until enabled.
 */
public class BiReportsViewPager extends ViewPager {

    public boolean pagingEnabled;

    public BiReportsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        // Returning false without calling the superclass means the pager never claims the gesture,
        // so child views keep receiving it.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }
}
