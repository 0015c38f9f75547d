/*
 * Turns a plain tap into a long press on the fragment's vehicle tip icon, so the icon's long-click
 * behaviour also runs on click.
 */
package app.form.listeners;

import android.view.View;

public class LongPressClickListener implements View.OnClickListener {

  public final CreateVisitorFragment fragment;
  public LongPressClickListener(CreateVisitorFragment fragment) {
  this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.vehicleTipIcon.performLongClick();
  }
}
