/*
 * Click handler that closes the AddCab activity by calling its finish() whenever the view it is
 * attached to is tapped.
 */
package app.cab.listeners;

import android.view.View;

import app.num.lockated_pms.visitor.cab.activity.AddCab;

public class AddCabFinishClickListener implements View.OnClickListener {
  public final AddCab addCab;

  public AddCabFinishClickListener(AddCab addCab) {
    this.addCab = addCab;
  }

  @Override public void onClick(View view) {
    addCab.finish();
  }
}
