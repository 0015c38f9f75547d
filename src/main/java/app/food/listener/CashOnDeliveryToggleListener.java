/*
 * Keeps cash on delivery and online payment opposite each other on the payment screen. It flips
 * the online checkbox and its payOnlineEnabled flag to the reverse of this box.
 */
package app.food.listener;

import android.widget.CompoundButton;

import app.num.lockated_pms.crm.food_and_beverages.activity.OrderFoodPaymentActivity;

/**
 * Mirrors the online toggle: checking cash on delivery unchecks online payment and sets
 * showThankYou.
 */
public class CashOnDeliveryToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final OrderFoodPaymentActivity activity;

	public CashOnDeliveryToggleListener(OrderFoodPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.payOnlineCheckBox.setChecked(false);
			activity.payOnlineEnabled = false;
		} else {
			activity.payOnlineCheckBox.setChecked(true);
			activity.payOnlineEnabled = true;
		}

		// Example: unchecking cash turns online on and sets showThankYou to false.
		activity.showThankYou = isChecked;
	}
}
