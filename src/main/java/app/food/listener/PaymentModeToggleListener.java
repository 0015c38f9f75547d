/*
 * Links the pay-online switch to the cash-on-delivery checkbox so that one of them is always
 * checked. It also sets the payment activity's showThankYou and payOnlineEnabled flags to match
 * the chosen mode.
 */
package app.food.listener;

import android.widget.CompoundButton;

import app.num.lockated_pms.crm.food_and_beverages.activity.OrderFoodPaymentActivity;

public class PaymentModeToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final OrderFoodPaymentActivity activity;

	public PaymentModeToggleListener(OrderFoodPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// When online payment is checked, cash on delivery is cleared and showThankYou is false.
		// When it is unchecked, the reverse happens.
		if (isChecked) {
			activity.cashOnDeliveryCheckBox.setChecked(false);
			activity.showThankYou = false;
		} else {
			activity.cashOnDeliveryCheckBox.setChecked(true);
			activity.showThankYou = true;
		}

		// payOnlineEnabled always equals the switch state.
		activity.payOnlineEnabled = isChecked;
	}
}
