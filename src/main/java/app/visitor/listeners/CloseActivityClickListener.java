/*
 * Closes the visitor-creation screen when the attached view is tapped, by calling finish on the
 * CreateVisitor it was built with.
 */
package app.visitor.listeners;

import android.view.View;

import app.num.lockated_pms.visitor.activity.CreateVisitor;

public class CloseActivityClickListener implements View.OnClickListener {

    public final CreateVisitor
            visitor;

    public CloseActivityClickListener(CreateVisitor createVisitor) {
        this.visitor = createVisitor;
    }

    public void onClick(View view) {
        this.visitor.finish();
    }
}
