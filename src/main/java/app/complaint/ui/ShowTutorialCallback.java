/*
 * Passes the tutorial's module-chosen event back to the help-desk screen, which then shows its
 * tutorial.
 */
package app.complaint.ui;

import app.num.lockated_pms.crm.Helpdesk.Fragments.HelpDeskUserFragment;

import app.tutorial.callback.ModuleCallback;

public class ShowTutorialCallback implements ModuleCallback {

    public final HelpDeskUserFragment fragment;

    public ShowTutorialCallback(HelpDeskUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModuleChosen() {
        fragment.showTutorial();
    }
}
