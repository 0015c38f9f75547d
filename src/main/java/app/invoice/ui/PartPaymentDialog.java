/*
 * Lets the user pay an invoice in full or in part and shows the convenience charge and total
 * before paying. onCreateDialog reads "isFullPayment" and the Invoice under "data" from the
 * arguments, binds the views, registers this dialog for clicks, radio changes and amount edits,
 * and reads the invoice module's fee type and rate from ModuleManager. When that read throws, a
 * request chain fetches role permissions, then active modules, and onResponse stores the fee.
 * Radio and text events feed refreshCharges and updateCharges, which price the amount, and the pay
 * button passes the mode and amount to the listener's fetchActivePg before closing.
 */
package app.invoice.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.BIllPayment.activity.InvoiceDetailActivity;

import androidx.fragment.app.DialogFragment;

import app.invoice.contract.InvoiceDataListener;
import app.fee.Fee;
import app.fee.FeeSchedule;
import app.billing.Invoice;
import app.module.AppModule;
import app.module.ModuleManager;
import app.module.RoleManager;
import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;
import app.selection.UserProfileCache;
import app.core.ui.ToastUtils;

import com.google.gson.Gson;

import app.util.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class PartPaymentDialog extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextWatcher, Response.Listener, Response.ErrorListener {

    public AppPreferences prefManager;
    public Invoice invoice;
    public RadioGroup paymentModeGroup;
    public RadioButton outstandingRadio;
    public RadioButton partPaymentRadio;
    public TextView payButton;
    public TextView netPayableText;
    public EditText amountEdit;
    /**
     * Once a mode is chosen exactly one of these two flags is true; both false means none chosen
     * yet, which onClick rejects.
     */
    public boolean fullPaymentSelected = false;
    public boolean partPaymentSelected = false;
    /**
     * Copied from the arguments; when true the part-payment option and the amount and total rows
     * are hidden.
     */
    public boolean isFullPayment = false;
    public LinearLayout paymentLayout;
    public LinearLayout totalAmountLayout;
    public TextView convenienceChargeText;
    public TextView totalAmountText;
    public ApiClient apiRequest;
    public Window window;

    /**
     * onClick casts this to InvoiceDetailActivity, so the object stored here has to be one.
     */
    public InvoiceDataListener listener;

    /**
     * A flat amount or a percentage depending on feeType; 0 means no charge either way.
     */
    public float feeValue;
    /**
     * Only the value "fixed" selects a flat fee; null or any other value is priced as a
     * percentage.
     */
    public String feeType;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_invoice_part_payment, new LinearLayout(getActivity()), false);
        // The arguments must carry "isFullPayment" and an Invoice under "data"; invoice is read a
        // few lines below for the net payable text.
        isFullPayment = getArguments().getBoolean("isFullPayment");
        invoice = getArguments().getParcelable("data");
        prefManager = new AppPreferences(getActivity());
        UserProfileCache.getInstance();
        paymentLayout = view.findViewById(R.id.llPayment);
        totalAmountLayout = view.findViewById(R.id.llTotalAmount);
        paymentModeGroup = view.findViewById(R.id.mRadioGroupPaymentMode);
        outstandingRadio = view.findViewById(R.id.mOutStandingRadioButton);
        partPaymentRadio = view.findViewById(R.id.mPartPaymentRadioButton);
        payButton = view.findViewById(R.id.txtPayButton);
        netPayableText = view.findViewById(R.id.txtNetPayable);
        amountEdit = view.findViewById(R.id.edtAmountPaid);
        convenienceChargeText = view.findViewById(R.id.mTxtConvenienceCharge);
        totalAmountText = view.findViewById(R.id.mTxtTotalAmount);
        // setChecked runs before the change listener is registered below, so onCheckedChanged does
        // not fire for it and the flags are set by hand here.
        if (isFullPayment) {
            outstandingRadio.setChecked(true);
            partPaymentRadio.setVisibility(View.GONE);
            paymentLayout.setVisibility(View.GONE);
            totalAmountLayout.setVisibility(View.GONE);
            fullPaymentSelected = true;
            partPaymentSelected = false;
        }
        else {
            partPaymentRadio.setVisibility(View.VISIBLE);
            paymentLayout.setVisibility(View.VISIBLE);
            totalAmountLayout.setVisibility(View.VISIBLE);
        }
        // For example, an amount due of 1500.0 shows the rupee symbol followed by " 1500.0".
        String rupee = getActivity().getResources().getString(R.string.rupees_symbol);
        rupee += " " + invoice.getAmountDue();
        netPayableText.setText(rupee);
        // Listeners are attached only after the initial state is set, so the setup above triggers
        // no pricing.
        payButton.setOnClickListener(this);
        paymentModeGroup.setOnCheckedChangeListener(this);
        amountEdit.addTextChangedListener(this);

        // Any exception while reading the fee starts a chain: role permissions, then active
        // modules, then feeType and feeValue are set in onResponse. Until then feeType is null and feeValue
        // is 0, so the charge shows 0 and the total equals the amount.
        try {
            final ModuleManager moduleManager = ModuleManager.getInstance();
            Fee moduleFee = moduleManager.getModuleFee(AppModule.INVOICE);
            moduleFee.getCcaSubAccount();
            feeType = moduleFee.getFeeType();
            feeValue = moduleFee.getRate();
        } catch (Exception e) {
            // Fee configuration not loaded yet: fetch the role permissions first
            if (NetworkUtils.isNetworkConnected(getContext())) {
                // The first step uses a fresh ApiClient and sendRequest with an extra true flag,
                // while fetchActiveModules uses the shared instance.
                apiRequest = new ApiClient(getContext());
                String getRolesPermissionsUrl = "https://api.service.example/role_permissions.json?";
                apiRequest.sendRequest("GET_ROLES_TAG", Request.Method.GET, getRolesPermissionsUrl, null, this, this, true);
            } else {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.internet_connection_error));
            }
        }

        // The width is widened by copying the current window attributes and changing only width
        // and height, which are applied after show().
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A tap outside does not close the dialog; onClick closes it once a payment has been
        // handed on.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(Object response) {

        // Both requests in the chain reply here and are told apart by keys, not by tag: a role
        // reply has "name" and "permissions", a module reply a non-empty "lock_fees" array; any
        // other reply is ignored.
        JSONObject jsonResponse = (JSONObject) response;
        try {

            if (jsonResponse.has("name") && jsonResponse.has("permissions")) {
                RoleManager.getInstance().loadRoles(getContext(), response.toString());
                // Roles are loaded before the module request is sent, which keeps the order the
                // chain depends on.
                fetchActiveModules();
            }
            else if (jsonResponse.has("lock_fees") && jsonResponse.getJSONArray("lock_fees").length() > 0) {
                Gson gson = new Gson();
                FeeSchedule feeSchedule = gson.fromJson(jsonResponse.toString(), FeeSchedule.class);
                // ModuleManager is initialised with the schedule before getModuleFee is asked for
                // the invoice fee, so the getInstance call below sees the loaded state.
                ModuleManager.getInstance().init(getContext(), feeSchedule);
                final ModuleManager moduleManager = ModuleManager.getInstance();
                Fee moduleFee = moduleManager.getModuleFee(AppModule.INVOICE);
                moduleFee.getCcaSubAccount();
                feeType = moduleFee.getFeeType();
                // Charges already on screen are not recomputed here; the new fee applies from the
                // next radio or text event.
                feeValue = moduleFee.getRate();
                jsonResponse.toString();
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Second step of the chain, run only after roles are loaded; the address carries the stored
     * token and society id, and the reply returns to onResponse with "lock_fees".
     */
    public final void fetchActiveModules()
    {
        if (NetworkUtils.isNetworkConnected(getContext())) {
            String url = AppUtils.createBuilder("https://api.service.example/active_society_modules.json?token=")
                    .append(prefManager.getToken())
                    .append("&society_id=")
                    .append(prefManager.getSocietyId()).toString();
            apiRequest = ApiClient.getInstance(getContext());
            apiRequest.request("GET_MODULE_TAG", Request.Method.GET, url, null, this, this);
        } else {
            ToastUtils.showToast(getContext(), getResources().getString(R.string.internet_connection_error));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateDialog, so the transparent background set here replaces the white one
        // set there, and the screen behind is dimmed to 0.75.
        window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.75F;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.mRadioGroupPaymentMode) {
            if (checkedId == R.id.mOutStandingRadioButton) {
                fullPaymentSelected = true;
                partPaymentSelected = false;
                // Full payment disables the amount field and prices the whole amount due, e.g.
                // 1000 due with a 2 percent fee shows 20.0 and 1020.0.
                amountEdit.setEnabled(false);
                updateCharges(invoice.getAmountDue());
            }
            else if (checkedId == R.id.mPartPaymentRadioButton) {
                partPaymentSelected = true;
                fullPaymentSelected = false;
                amountEdit.setEnabled(true);
                // Part payment re-prices whatever is already typed; an empty field shows zeros and
                // a toast.
                refreshCharges();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtPayButton) {
            // Both flags are false only before any radio button has been checked.
            if(!fullPaymentSelected && !partPaymentSelected) {
                ToastUtils.showToast(getActivity(), "Please Select Payment Mode");
            }
            else {
                // Full payment sends "full" with the amount due as text.
                if(fullPaymentSelected && !partPaymentSelected) {
                    ((InvoiceDetailActivity) listener).fetchActivePg("full", AppUtils.createBuilder("").append(invoice.getAmountDue()).toString());
                    getDialog().dismiss();
                } else if(partPaymentSelected) {
                    try {
                        // Strict less-than: with 1000 due, 999.5 is accepted but 1000 is rejected
                        // as exceeding the due amount.
                        if(Float.parseFloat(amountEdit.getText().toString()) < invoice.getAmountDue()) {
                            ((InvoiceDetailActivity) listener).fetchActivePg("part", amountEdit.getText().toString());
                            // The dialog closes only when the amount was accepted
                            getDialog().dismiss();
                        } else {
                            ToastUtils.showToast(getActivity(), "Payment Exceeds Due Amount");
                        }
                    } catch (NumberFormatException e) {
                        // Float.parseFloat("") fails with the message "empty String", so only a
                        // blank field gets an error mark; other unparsable text leaves the dialog
                        // open with no message.
                        if (e.getMessage().trim().equalsIgnoreCase("empty String")) {
                            amountEdit.setError("Field cannot be left blank.");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke re-prices, so the charge and total follow the field as it is typed.
        refreshCharges();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * An empty amount shows a zero charge and a zero total. Otherwise the typed text is parsed and
     * priced; text that cannot be parsed shows zeros.
     */
    public final void refreshCharges() {
        float updatedAmount;
        // The empty check runs before parsing, so the toast appears each time the field is
        // cleared.
        if(TextUtils.isEmpty(amountEdit.getText().toString())) {
            ToastUtils.showToast(getContext(), "Please Enter Amount");

            String chargeString = getString(R.string.rupees_symbol) + " 0.0/-";
            convenienceChargeText.setText(chargeString);
            String totalString = getString(R.string.rupees_symbol) + "  0.0/-";
            totalAmountText.setText(totalString);
        }
        else {
            try {
                updatedAmount = Float.parseFloat(amountEdit.getText().toString());
            } catch (NumberFormatException e) {
                // Unparsable text such as "." becomes 0, and updateCharges then shows zeros.
                updatedAmount = 0;
            }
            updateCharges(updatedAmount);
        }
    }

    public final void updateCharges(float payableAmount) {
        String rupee = getString(R.string.rupees_symbol);
        // Exactly 0 skips pricing and shows zeros; any other value, negative ones included, is
        // priced.
        if(payableAmount != 0.0) {
            payableAmount = Float.parseFloat(String.valueOf(payableAmount));
            String chargeString;
            String totalString;
            // Flat fee: feeValue 25 on 500 gives a charge of 25.0 and a total of 525.0, whatever
            // the amount.
            if(feeType!=null && feeType.equals("fixed")){
                float convenienceCharges = 0;
                float totalAmountPayable = payableAmount + 0;
                // feeValue 0 leaves the charge at 0 and the total equal to the amount, in this
                // branch and the next.
                if (feeValue != 0) {
                    convenienceCharges = feeValue;
                    totalAmountPayable = payableAmount + convenienceCharges;
                }
                chargeString = rupee + " " + convenienceCharges + "/-";
                convenienceChargeText.setText(chargeString);
                totalString = rupee + " " + totalAmountPayable + "/-";
                totalAmountText.setText(totalString);
            }else{
                float convenienceCharges = 0;
                float totalAmountPayable = payableAmount + 0;
                if (feeValue != 0) {
                    // Percentage: feeValue 2 on 500 gives 500 * 2 / 100 = 10.0 and a total of
                    // 510.0.
                    convenienceCharges = payableAmount * feeValue / 100;
                    totalAmountPayable = payableAmount + convenienceCharges;
                }
                chargeString = rupee + " " + convenienceCharges + "/-";
                convenienceChargeText.setText(chargeString);
                totalString = rupee + " " + totalAmountPayable + "/-";
                totalAmountText.setText(totalString);
            }

        }
        else {
            String chargeString = getString(R.string.rupees_symbol) + " 0.0/-";
            convenienceChargeText.setText(chargeString);
            String totalString = getString(R.string.rupees_symbol) + "  0.0/-";
            totalAmountText.setText(totalString);
        }
    }
}
