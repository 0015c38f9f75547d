/*
 * Keeps the main screen's ViewPager in step with its TabLayout by moving the pager to the selected
 * tab's position. Tab index n shows page n, so tabs and pages must be listed in the same order.
 */
package app.food.listener;

import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;

import com.google.android.material.tabs.TabLayout;

public class FoodAndBeveragesTabListener implements TabLayout.OnTabSelectedListener {
	public final FoodAndBeveragesMainActivity activity;

	public FoodAndBeveragesTabListener(FoodAndBeveragesMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		activity.viewPager.setCurrentItem(tab.getPosition());
	}
	
	@Override
	public void onTabUnselected(TabLayout.Tab tab) {}
	
	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		// Reselecting a tab moves to the same position again.
		activity.viewPager.setCurrentItem(tab.getPosition());
	}
}
