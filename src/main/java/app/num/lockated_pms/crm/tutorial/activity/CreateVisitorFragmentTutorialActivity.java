/*
 * Runs a guided tour over a copy of the visitor-creation form, highlighting one field at a time
 * with guide tooltips. onCreate inflates the form, keeps the views the tour needs as fields and
 * starts the tour on the mobile number field. Every showGuide call passes this activity as its
 * TooltipListener. onTooltipAction receives the text of the guide just acted on and shows the next
 * one, so the steps form a chain keyed on exact message text. After the last step the activity
 * records setTutorialFromBack(true) in AppPreferences and finishes.
 */
package app.num.lockated_pms.crm.tutorial.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.num.lockated_pms.R;

import app.core.ui.ToastUtils;
import app.guide.config.GuideScope;
import app.tutorial.visitor.VehicleTooltipClickListener;
import c.a.a.typeadapters.AppPreferences;
import app.guide.listener.TooltipListener;

import java.util.ArrayList;

public class CreateVisitorFragmentTutorialActivity extends AppCompatActivity implements TooltipListener {

    /**
     * These views are fields because onTooltipAction anchors guides on them after onCreate has
     * returned; views used only during setup stay local.
     */
    public EditText guestFromField;
    public EditText visitorNameField;
    public EditText mobileNumberField;
    /**
     * Created empty in onCreate and used as the data list of categoryAdapter.
     */
    public ArrayList<String> categories;
    public EditText additionalMemberField;
    /**
     * Gets a tooltip text and a click listener in onCreate, so it responds to long press as well
     * as to taps.
     */
    public ImageView vehicleToolTip;
    /**
     * Written only in the final step of the tour.
     */
    public AppPreferences userSession;
    /**
     * Anchor for the step that asks for the purpose of the visit.
     */
    public Spinner categorySpinner;
    /**
     * Anchor for the last guide, the one whose action ends the tour.
     */
    public TextView submitButton;
    /**
     * The expected date and time rows are anchored as whole layouts, so each guide covers the row
     * rather than a single text view.
     */
    public RelativeLayout expectedDateLayout;
    public RelativeLayout expectedTimeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_visitor_fragment_tutorial);
        userSession = new AppPreferences(CreateVisitorFragmentTutorialActivity.this);
        ArrayList<String> units = new ArrayList<String>();
        ArrayList<String> wings = new ArrayList<String>();
        ArrayList<String> floors = new ArrayList<String>();
        categories = new ArrayList<String>();
        ArrayList<String> categoriesId = new ArrayList<String>();
        ArrayList<String> vehicleTypes = new ArrayList<String>();
        ViewPager viewPager = (ViewPager) findViewById(R.id.mImageViewCategoryItem);
        LinearLayout viewPagerCountDots = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        LinearLayout pagerIndicatorLayout = (LinearLayout) findViewById(R.id.pagerIndicatoRelative);
        AutoCompleteTextView flatNumberField = (AutoCompleteTextView) findViewById(R.id.mEditFlatNumber);
        EditText purposeField = (EditText) findViewById(R.id.mEditTextPurpose);
        visitorNameField = (EditText) findViewById(R.id.mEditVisitorName);
        mobileNumberField = (EditText) findViewById(R.id.mEditTextMobileNumber);
        guestFromField = (EditText) findViewById(R.id.mEditGuestFrom);
        TextView guestFromText = (TextView) findViewById(R.id.mTXTGuestFrom);
        EditText vehicleParaOne = (EditText) findViewById(R.id.mEditVehicleParaOne);
        EditText vehicleParaTwo = (EditText) findViewById(R.id.mEditVehicleParaTwo);
        EditText vehicleParaThree = (EditText) findViewById(R.id.mEditVehicleParaThree);
        EditText vehicleParaFour = (EditText) findViewById(R.id.mEditVehicleParaFour);
        EditText notesField = (EditText) findViewById(R.id.mEditNotes);
        additionalMemberField = (EditText) findViewById(R.id.mEditAdditionalMember);
        EditText numberOfItemListField = (EditText) findViewById(R.id.mEditNumberofItemList);
        EditText numberOfItemField = (EditText) findViewById(R.id.mEditNumberofItem);
        EditText memberNameField = (EditText) findViewById(R.id.mEditMemberName);
        categorySpinner = (Spinner) findViewById(R.id.mSpinnerCategory);
        ImageView imageView = (ImageView) findViewById(R.id.mImageView);
        TextView mTextVisitorName = (TextView) findViewById(R.id.mTextViewMemberName);
        TextView mTxtFlatNumber = (TextView) findViewById(R.id.mTextFlatNumber);
        TextView mTextViewName = (TextView) findViewById(R.id.mTextViewName);
        TextView mVehicleNumber = (TextView) findViewById(R.id.mVehicleNumber);
        TextView mTextNotes = (TextView) findViewById(R.id.mTextNotes);
        TextView mTextViewMobileNumber = (TextView) findViewById(R.id.mTextViewMobileNumber);
        submitButton = (TextView) findViewById(R.id.mSubmit);
        TextView mTextExpectedDate = (TextView) findViewById(R.id.mTextExpectedDate);
        vehicleToolTip = (ImageView) findViewById(R.id.ivVehicalToolTip);
        expectedDateLayout = (RelativeLayout) findViewById(R.id.rlExpectedDate);
        expectedTimeLayout = (RelativeLayout) findViewById(R.id.rlExpectedTime);
        TextView mTextExpectedTime = (TextView) findViewById(R.id.mTextExpectedTime);
        TextView mTextAdditionalMember = (TextView) findViewById(R.id.mTextAdditionalMember);
        TextView uploadImage = (TextView) findViewById(R.id.uploadImage);
        ImageView mImageDate = (ImageView) findViewById(R.id.mImageDate);
        ImageView mImageExpectedTime = (ImageView) findViewById(R.id.mImageExpectedTime);
        LinearLayout moveInOutLayout = (LinearLayout) findViewById(R.id.moveInOutLayout);
        CheckBox checkBoxInOut = (CheckBox) findViewById(R.id.checkBoxInOut);
        CheckBox checkBoxOut = (CheckBox) findViewById(R.id.checkBoxOut);
        CheckBox mCheckSupervisorApproval = (CheckBox) findViewById(R.id.mCheckSupervisorApproval);
        ImageView mImagepickContact = (ImageView) findViewById(R.id.mImagepickContact);
        // Gives a sample vehicle number format, shown on long press or hover by TooltipCompat,
        // separate from the click listener set next.
        androidx.appcompat.widget.TooltipCompat.setTooltipText(vehicleToolTip, "For Eg. AP 34 CG 5555");
        vehicleToolTip.setOnClickListener(new VehicleTooltipClickListener(this));
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(CreateVisitorFragmentTutorialActivity.this, android.R.layout.simple_spinner_item, categories);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // First step of the chain. This message must match the first branch of onTooltipAction
        // exactly, or the tutorial stops here.
        ToastUtils.showGuide(CreateVisitorFragmentTutorialActivity.this, mobileNumberField, "Enter the mobile number of the visitor.", "Enter the mobile number of the visitor.", GuideScope.ALL, this);

    }


    @Override
    public void onTooltipAction(final String message) {
        // Every step uses GuideScope.ALL, the same scope as the opening guide in onCreate.
        GuideScope scope = GuideScope.ALL;
        // Steps run in this order: mobile number, visitor name, additional visitors, guest origin,
        // vehicle, expected date, expected time, purpose, submit. Each branch passes its text
        // twice; since both arguments are equal, the next comparison matches whichever one is
        // reported back. message is dereferenced here, so a null message throws, and text matching
        // no branch shows no further guide.
        if (message.equals("Enter the mobile number of the visitor.")) {
            ToastUtils.showGuide(CreateVisitorFragmentTutorialActivity.this, visitorNameField, "Enter visitor's name.", "Enter visitor's name.", scope, this);
        } else if (message.equals("Enter visitor's name.")) {
            ToastUtils.showGuide(CreateVisitorFragmentTutorialActivity.this, additionalMemberField, "Update the count of Additional Visitors.", "Update the count of Additional Visitors.", scope, this);
        } else if (message.equals("Update the count of Additional Visitors.")) {
            ToastUtils.showGuide(CreateVisitorFragmentTutorialActivity.this, guestFromField, "Enter the location Visitor's coming from.", "Enter the location Visitor's coming from.", scope, this);
        } else if (message.equals("Enter the location Visitor's coming from.")) {
            // The vehicle row is not kept as a field, so its container is looked up by id when
            // this step runs.
            ToastUtils.showGuide(CreateVisitorFragmentTutorialActivity.this, findViewById(R.id.llVehicle), "Enter the Visitor's Vehicle number.", "Enter the Visitor's Vehicle number.", scope, this);
        } else if (message.equals("Enter the Visitor's Vehicle number.")) {
            ToastUtils.showGuide(CreateVisitorFragmentTutorialActivity.this, expectedDateLayout, "Update the Expected Date.", "Update the Expected Date.", scope, this);
        } else if (message.equals("Update the Expected Date.")) {
            ToastUtils.showGuide(CreateVisitorFragmentTutorialActivity.this, expectedTimeLayout, "Update the Expected Time.", "Update the Expected Time.", scope, this);
        } else if (message.equals("Update the Expected Time.")) {
            ToastUtils.showGuide(CreateVisitorFragmentTutorialActivity.this, categorySpinner, "Select the purpose of visiting.", "Select the purpose of visiting.", scope, this);
        } else if (message.equals("Select the purpose of visiting.")) {
            // This text must match the final branch exactly, escaped quotes included, or the tour
            // never reaches the finishing step.
            ToastUtils.showGuide(CreateVisitorFragmentTutorialActivity.this, submitButton, "Tap on \"SUBMIT\" Button to create a visitor.", "Tap on \"SUBMIT\" Button to create a visitor.", scope, this);
        } else if (message.equals("Tap on \"SUBMIT\" Button to create a visitor.")) {
            // Only the final step writes this preference, so it is set only after the user has
            // gone through every guide in order.
            userSession.setTutorialFromBack(true);
            finish();
        }
    }
}
