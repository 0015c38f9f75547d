package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DetailFormBinding {

    public final LinearLayout firstSection;

    public final LinearLayout secondSection;

    public final EditText fourthInput;

    public final EditText firstInput;

    public final ImageView firstIcon;

    public final EditText thirdInput;

    public final ImageView secondIcon;

    public final LinearLayout root;

    public final TextView subtitleText;

    public final EditText secondInput;

    public final TextView valueText;
    public final TextView titleText;

    /**
     * Arguments map to fields by position, and the names do not line up. The first LinearLayout
     * becomes secondSection, the thirteenth root and the last firstSection. firstActionEditText
     * becomes secondInput and editText4 becomes firstInput. Views must be passed in exactly this
     * order.
     */
    public DetailFormBinding(LinearLayout linearLayout,
                             TextView textView,
                             TextView textView2,
                             TextView textView3,
                             EditText firstActionEditText, EditText secondActionEditText,
                             EditText firstInputEditText,
                             EditText editText4, ImageView logoImageView,
                             ImageView actionImageView, TextView textView4,
                             TextView textView5, LinearLayout linearLayout2,
                             LinearLayout linearLayout3) {
        this.secondSection = linearLayout;
        this.subtitleText = textView;
        this.titleText = textView2;
        this.valueText = textView3;
        this.secondInput = firstActionEditText;
        this.thirdInput = secondActionEditText;
        this.fourthInput = firstInputEditText;
        this.firstInput = editText4;
        this.firstIcon = logoImageView;
        this.secondIcon = actionImageView;
        this.root = linearLayout2;
        this.firstSection = linearLayout3;
    }

}
