/*
 * Cancels the order shown on the order detail screen. It first checks connectivity, then builds a
 * URL from the order id and the session token, and sends a PUT through the ApiClient manager. The
 * activity is passed as both of the last two arguments of request.
 */
package app.food.listener;

import android.view.View;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.food_and_beverages.activity.MyOrderDetailActivity;

import app.core.ui.ToastUtils;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.network.ApiClient;
import com.android.volley.Request;

public class CancelOrderClickListener implements View.OnClickListener {
	public final MyOrderDetailActivity activity;

	public CancelOrderClickListener(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When offline, it shows the connection error string and sends nothing.
		if (!NetworkUtils.isConnected(activity)){
			ToastUtils.show(activity, activity.getResources().getString(R.string.internet_connection_error));
			return;
		}
		// The path is the base, then myOrderId, then "/cancelled.json?token=". After that,
		// AppUtils.appendSessionToken adds the token from activity.session.
		String requestUrl = AppUtils.appendSessionToken(activity.session, AppUtils.createBuilder("https://app.example/pms/food_orders/").append(activity.myOrderId).append("/cancelled.json?token="));
		activity.apiManager = ApiClient.getApiManager(activity);
		// The PUT is sent with a null body under the tag "cancelOrderRequest".
		activity.apiManager.request( "cancelOrderRequest", Request.Method.PUT, requestUrl, null, activity, activity);
	}
}
