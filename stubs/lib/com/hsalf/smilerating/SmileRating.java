// Stand-in for com.github.sujithkanna:smileyrating's SmileRating (not served by the registry): a
// row of five faces, Terrible to Great. A tap selects one, keeps it as the rating (1 to 5) and
// tells both listeners, as the library does.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The faces here are plain text labels in a row of TextViews, and the chosen one gets an amber
 * background; the library draws its smiley faces itself instead.
 */
public class SmileRating extends LinearLayout {

    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    private OnSmileySelectionListener smileySelectionListener;
    private OnRatingSelectedListener ratingSelectedListener;
    private int selectedSmile = NONE;
    private final TextView[] faces = new TextView[NAMES.length];

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NAMES.length; i++) {
            final int smiley = i;
            faces[i] = new TextView(context);
            faces[i].setText(NAMES[i]);
            faces[i].setGravity(Gravity.CENTER);
            faces[i].setPadding(8, 16, 8, 16);
            faces[i].setOnClickListener(v -> setSelectedSmile(smiley));
            addView(faces[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        paint();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        smileySelectionListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        ratingSelectedListener = listener;
    }

    public void setSelectedSmile(int smiley) {
        boolean reselected = smiley == selectedSmile;
        selectedSmile = smiley;
        paint();
        if (smileySelectionListener != null) {
            smileySelectionListener.onSmileySelected(smiley, reselected);
        }
        if (ratingSelectedListener != null) {
            ratingSelectedListener.onRatingSelected(getRating(), reselected);
        }
    }

    public int getSelectedSmile() {
        return selectedSmile;
    }

    /** 1 (Terrible) to 5 (Great), 0 while nothing is chosen. */
    public int getRating() {
        return selectedSmile + 1;
    }

    private void paint() {
        for (int i = 0; i < faces.length; i++) {
            faces[i].setBackgroundColor(i == selectedSmile ? Color.parseColor("#FFC107") : Color.TRANSPARENT);
        }
    }
}
