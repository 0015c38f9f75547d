/*
 * Handles the buttons of a dialog on the payment web view. The positive button only closes the
 * dialog. The negative button leaves the payment screen, and how it does so depends on the
 * activity's requestType.
 */
package app.payment.webview;

import android.content.DialogInterface;
import android.content.Intent;

import app.facility.fragment.FacilityTabsFragment;
import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

public class WebViewDialogClickListener implements DialogInterface.OnClickListener
{
    public final WebViewActivity activity;

    public WebViewDialogClickListener(WebViewActivity ccAvenueWebViewActivity)
    {
        this.activity = ccAvenueWebViewActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_NEGATIVE:
                // An unknown requestType leaves both the dialog and the activity open.
                switch (activity.requestType)
                {
                    case "FACILITY":
                        FacilityTabsFragment.myBookingsPending = true;
                        activity.finish();
                        dialog.dismiss();
                        break;
                    case "INVOICE":
                        activity.finish();
                        dialog.dismiss();
                        break;
                    case "FOODORDER":
                        dialog.dismiss();
                        Intent intent = new Intent(activity, FoodAndBeveragesMainActivity.class);
                        // CLEAR_TOP closes the activities above an existing
                        // FoodAndBeveragesMainActivity in the task, this one included, rather than
                        // stacking a new copy; this case never calls finish itself.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                }
                break;

            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;
        }
    }
}
