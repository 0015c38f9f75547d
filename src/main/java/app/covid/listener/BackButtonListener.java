/*
 * Click listener that hands any tap on its view to the activity's back-press handling, the same
 * path a system Back press takes.
 */
package app.covid.listener;

import android.view.View;

import app.num.lockated_pms.covid_care.activity.CovidCareActivity;

public class BackButtonListener implements View.OnClickListener {

	public final CovidCareActivity activity;

	public BackButtonListener(CovidCareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
