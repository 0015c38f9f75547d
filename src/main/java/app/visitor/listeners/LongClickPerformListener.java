/*
 * Lets a plain tap on the attached view run the long-click handling of CreateVisitor's vehicle
 * tooltip icon, by calling performLongClick on it.
 */
package app.visitor.listeners;

import android.view.View;

import app.num.lockated_pms.visitor.activity.CreateVisitor;

public class LongClickPerformListener implements View.OnClickListener {

    public final CreateVisitor
            visitor;

    public LongClickPerformListener(CreateVisitor createVisitor) {
        this.visitor = createVisitor;
    }

    public void onClick(View view) {
        this.visitor.vehicleToolTipIcon.performLongClick();
    }
}
