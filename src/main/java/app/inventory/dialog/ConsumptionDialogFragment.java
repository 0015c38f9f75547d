/*
 * Shows a dialog that loads one inventory item and lets the user record stock added to it or
 * consumed from it. onAttach keeps the host activity, and onCreateDialog builds the view, wires
 * the click, radio and text listeners and, when given an "id" argument, fetches the item.
 * onResponse then fills in the name and stock and keeps the id and stock that later submissions
 * use. SubmitClickListener calls postConsumption; a successful POST or any failed request
 * dismisses the dialog, and each dismissal is forwarded to the static dismissListener when one is
 * set. The helper listeners read and write this fragment's public fields directly.
 */
package app.inventory.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;

import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;

import c.a.a.typeadapters.AppPreferences;
import app.network.ApiClient;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.inventory.InventoryItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class ConsumptionDialogFragment extends DialogFragment implements Response.ErrorListener, Response.Listener {
    public Activity activity;
    public Dialog dialog;
    public Window window;
    public View dialogView;
    public EditText commentEditText, quantityEditText;
    public RadioGroup consumeTypeGroup;
    public RadioButton addRadioButton;
    /**
     * False means add mode, which matches the add button checked in onCreateDialog.
     * ConsumeTypeListener changes this flag, and postConsumption and SubmitClickListener read it.
     */
    public boolean isConsume = false;
    /**
     * Counts posted submissions; SubmitClickListener only sends a request while this is 0.
     */
    public int submitCount = 0;
    public ImageView closeButton;
    public TextView itemNameText, stockText, updateButton;
    public Spinner reasonSpinner;
    public CardView consumptionCard;
    /**
     * Quantity of the loaded item, which stays 0 until the GET response arrives. Before then, a
     * consume of 0 passes the stock check and a consume of 0.5 is refused.
     */
    public float stock;
    /**
     * Id of the loaded item, sent as resource_id; it is 0 until the GET response sets it.
     */
    public int resourceId;
    /**
     * Because this is static, one listener is shared by every instance of this dialog and stays
     * set after an instance is gone.
     */
    public static DialogInterface.OnDismissListener dismissListener;
    public ProgressBar progressBar;
    public ApiClient apiRequester;
    public LinearLayout consumeLayout;

    /**
     * Runs for a failure of either the GET or the POST, since no tag is checked here. It hides the
     * progress bar, dismisses the dialog (which also runs onDismiss) and shows an alert over the
     * host activity.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            progressBar.setVisibility(View.GONE);
            dialog.dismiss();
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(true);
            alertDialog.setIcon(R.drawable.error_timeout);
            alertDialog.setMessage("Not Found \nQr Code Not Exist Or Valid");
            alertDialog.show();
            error.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The throwaway RelativeLayout gives the inflater a parent for layout parameters without
        // attaching the view to it.
        dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_inventory_dialog, new RelativeLayout(activity), false);
        new AppPreferences(activity);
        apiRequester = new ApiClient(activity);
        ImageView increaseButton = dialogView.findViewById(R.id.increaseConsumption);
        ImageView decreaseButton = dialogView.findViewById(R.id.decreaseConsumption);
        commentEditText = dialogView.findViewById(R.id.edtComment);
        quantityEditText = dialogView.findViewById(R.id.mTXTConsumptionText);
        consumeTypeGroup = dialogView.findViewById(R.id.rdGrpAddConsume);
        addRadioButton = dialogView.findViewById(R.id.rdBtnAdd);
        itemNameText = dialogView.findViewById(R.id.mTXTItemName);
        stockText = dialogView.findViewById(R.id.mTXTStock);
        updateButton = dialogView.findViewById(R.id.mUpdateConsumption);
        closeButton = dialogView.findViewById(R.id.closeConsumption);
        progressBar = dialogView.findViewById(R.id.mProgressBarView);
        consumptionCard = dialogView.findViewById(R.id.consumpTionCard);
        consumeLayout = dialogView.findViewById(R.id.llConsumption);
        reasonSpinner = dialogView.findViewById(R.id.spnConsumption);
        // The add button is checked before ConsumeTypeListener is attached below, so this initial
        // state does not run the listener and isConsume stays false.
        addRadioButton.setChecked(true);



        closeButton.setOnClickListener(new DismissClickListener(ConsumptionDialogFragment.this));
        updateButton.setOnClickListener(new SubmitClickListener(ConsumptionDialogFragment.this));
        consumeTypeGroup.setOnCheckedChangeListener(new ConsumeTypeListener(ConsumptionDialogFragment.this));
        quantityEditText.addTextChangedListener(new QuantityTextWatcher(ConsumptionDialogFragment.this));


        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String str = bundle.getString("id");
            // The id is the text after the last slash once matches of ".json" are removed:
            // "inventories/42.json" becomes "inventories/42" and then "42". With no slash,
            // lastIndexOf gives -1 and the whole string is kept.
            String replace = str.replaceAll(".json", "");
            String id = replace.substring(replace.lastIndexOf("/") + 1);


            if (NetworkUtils.isNetworkConnected(activity)) {
                // The progress bar stays visible until onResponse or onErrorResponse hides it.
                progressBar.setVisibility(View.VISIBLE);
                final String url = "https://api.example/pms/inventories/" + id + ".json";
                // This tag must match the one tested in onResponse, which reads the tag of the last request
                // sent through apiRequester.
                apiRequester.sendRequest("GET_CONSUMPTION", Request.Method.GET, url, null, ConsumptionDialogFragment.this, ConsumptionDialogFragment.this, true);

            } else {
                // When offline, nothing is fetched, so resourceId and stock stay 0 and the item
                // card is not made visible here.
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
            }
        }

        dialog = new Dialog(activity);

        // A window feature must be requested before content is set, which is why this call comes
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The dialog window spans the full width and takes the height of its content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.y = -10;
        layoutParams.x = -10;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Touches outside the dialog do not close it; it is closed by the close button, a finished
        // POST or a failed request.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The attributes are applied after show(), the content view is set last, and the dialog is
        // returned for the fragment to manage.
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(dialogView);

        return dialog;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity kept here is used for inflation, the ApiClient, toasts and alerts. onAttach
        // runs before onCreateDialog, so the field is set by then.
        activity = (Activity) context;
    }
    public final void postConsumption(float difference) {
        // The body is nested as {"pms_consumption": {...}} and holds the item id, a fixed resource
        // type, the difference and the comment text as the wastage reason.
        JSONObject mainJSONObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("resource_id", resourceId);
            jsonObject.put("resource_type", "Pms::Inventory");
            jsonObject.put("difference", difference);
            jsonObject.put("inventory_wastage_reason", commentEditText.getText().toString());

            // Add mode sends only move_type "plus", while consume mode sends "minus" along with a
            // wastage type.
            if (!isConsume) {
                jsonObject.put("move_type", "plus");

            } else {
                jsonObject.put("move_type", "minus");
                // The spinner position indexes a fixed list of four labels, so position 0 sends
                // "Consume" and position 2 sends "Spillage".
                int selectedPosition = reasonSpinner.getSelectedItemPosition();
                ArrayList < String > spinnerItems = new ArrayList <> ();

                spinnerItems.add("Consume");
                spinnerItems.add("Breakage");
                spinnerItems.add("Spillage");
                spinnerItems.add("Lost");

                jsonObject.put("inventory_wastage_type", spinnerItems.get(selectedPosition));
            }

            mainJSONObject.put("pms_consumption", jsonObject);

            // The "POST_CONSUMPTION" tag is what onResponse checks before dismissing the dialog
            // once the post succeeds.
            apiRequester.sendRequest("POST_CONSUMPTION", Request.Method.POST, "https://api.example/pms/consumptions.json", mainJSONObject, ConsumptionDialogFragment.this, ConsumptionDialogFragment.this, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResponse(Object response) {
        // The cast assumes a JSON object response for both request tags.
        JSONObject res = (JSONObject) response;
        res.toString();
        progressBar.setVisibility(View.GONE);
        try {
            // Only a GET reply that contains "id" fills the card; a reply without it leaves the
            // card and the cached values as they were.
            if (apiRequester.request.tag.equals("GET_CONSUMPTION")) {
                if (res.has("id")) {
                    consumptionCard.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    // Gson maps the reply onto InventoryItem, and its id and quantity are kept for
                    // postConsumption and for the stock check in SubmitClickListener.
                    InventoryItem item = gson.fromJson(res.toString(), InventoryItem.class);
                    resourceId = item.getId();
                    itemNameText.setText(item.getName());
                    stockText.setText(String.valueOf(item.getQuantity()));
                    stock = item.getQuantity() ;
                }
            }
            else if (apiRequester.request.tag.equals("POST_CONSUMPTION")) {
                // Dismissing here runs onDismiss, which passes the event on to dismissListener.
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // With no listener set, the dismissal is handled only by the base class.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onResume() {
        // Marks the lifecycle callback as handled without calling super
        super.onResume();
        // A failure while setting the action bar title is logged, and the dialog carries on.
        try {
            ToastUtils.setActionBarTitle(activity, "Update Inventory");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns the Dialog built in onCreateDialog. Dimming at half strength with a
        // transparent window background lets the activity show dimly around the layout's own
        // content.
        window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
