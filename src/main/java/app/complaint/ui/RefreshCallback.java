package app.complaint.ui;

import app.num.lockated_pms.crm.Helpdesk.Fragments.HelpDeskUserFragment;

import app.tutorial.callback.ModuleCallback;

public class RefreshCallback implements ModuleCallback {

    public final HelpDeskUserFragment fragment;

    public RefreshCallback(HelpDeskUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModuleChosen() {
        fragment.showTutorial();
    }
}
