/*
 * Shows a full-width form without a title for adding one member to a facility booking: name,
 * contact, member type and charge. Choosing a type fills the charge from the facility's member or
 * guest price. Submit runs the checks, hands a BookingMember to presenter and closes; the close
 * icon only dismisses. presenter and the "data" Facility argument are both used without null
 * checks, so they must be supplied before the user interacts.
 */
package app.facility.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.core.ui.ToastUtils;
import app.facility.adapter.FacilityMemberListener;
import app.facility.model.BookingMember;
import app.facility.model.Facility;
import app.num.lockated_pms.R;

/**
 * Dialog fragment used for adding a member to a facility booking.
 * Displays a form to select member and charges, then handles submission.
 */
public class AddMemberDialogFragment extends DialogFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    public Spinner mSpinnerMemberType;
    public ImageView mClose;
    public EditText mEditMemberName;
    public EditText mEditMemberContact;
    public EditText mEditMemberCharge;
    public TextView mSubmit;
    public FacilityMemberListener presenter;
    public Facility facilityData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar; theme 0 keeps the default theme for that
        // style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Copying the window's current attributes first keeps every setting except the size. The
        // window becomes full width and as tall as its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getDialog().getWindow().getAttributes());
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_member, container);
        mClose = (ImageView) view.findViewById(R.id.mclose);
        mEditMemberName = (EditText) view.findViewById(R.id.mEditMemberName);
        mEditMemberContact = (EditText) view.findViewById(R.id.mEditMemberContact);
        mEditMemberCharge = (EditText) view.findViewById(R.id.mEditMemberCharge);
        mSpinnerMemberType = (Spinner) view.findViewById(R.id.mSpinnerMemberType);
        mSubmit = (TextView) view.findViewById(R.id.mSubmit);
        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.mLinearButtonLayout);

        Bundle arguments = getArguments();
        if (arguments != null) {

            // This Facility supplies the prices read in onItemSelected; without arguments it stays
            // null.
            facilityData = (Facility) arguments.getParcelable("data");
            facilityData.getFacilityType();
        }
        mSpinnerMemberType.setOnItemSelectedListener(this);
        mSubmit.setOnClickListener(this);
        mClose.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mSubmit:
                validate();
                break;

            case R.id.mclose:
                dismiss();
                break;
        }
    }

    /**
     * Checks run in order. The first failure shows one toast and stops. Only when every check
     * passes is the member sent and the dialog dismissed. The result is false on every path, and
     * onClick ignores it.
     */
    private boolean validate() {
        String memberName = mEditMemberName.getText().toString();
        String memberContact = mEditMemberContact.getText().toString();
        String memberCharge = mEditMemberCharge.getText().toString();
        if (TextUtils.isEmpty(memberName)) {
            ToastUtils.showToast(getActivity(), "Please Enter Name");
            return false;
        }
        // Only the length is checked, so any ten characters pass: "12345abcde" is accepted, while
        // a 9- or 11-digit number is refused.
        if (TextUtils.isEmpty(memberContact) || memberContact.length() != 10) {
            ToastUtils.showToast(getActivity(), "Please Enter Mobile Number");
            return false;
        }
        // Position 0 is treated as the unselected placeholder, so a type counts as chosen only
        // from position 1 onward.
        if (mSpinnerMemberType.getSelectedItemPosition() == 0) {
            ToastUtils.showToast(getActivity(), "Please Select Member Type");
            return false;
        }
        // The charge is not checked, so an empty field reaches the presenter as an empty string.
        // The type is the selected item turned into text.
        BookingMember bookingRequest = new BookingMember(memberName, memberContact, "" + mSpinnerMemberType.getSelectedItem(), memberCharge);
        presenter.onMemberSelected(bookingRequest);
        dismiss();
        return false;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Picking position 0 leaves the charge as it is. For any other item, only an item equal to
        // the string Member gets the member price; every other item gets the guest price. The user
        // can still edit the charge before submitting.
        if (position != 0) {
            if (parent.getSelectedItem().equals("Member")) {
                mEditMemberCharge.setText("" + facilityData.getMemberPrice());
            } else {
                mEditMemberCharge.setText("" + facilityData.getGuestPrice());
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
