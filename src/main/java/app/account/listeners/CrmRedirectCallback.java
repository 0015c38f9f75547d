/*
 * Switches to CRMActivity once a module is chosen, using the fragment kept from construction for
 * the context and for navigation.
 */
package app.account.listeners;

import android.content.Intent;

import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;
import app.num.lockated_pms.Home.activity.CRMActivity;

import app.tutorial.callback.ModuleCallback;

public class CrmRedirectCallback implements ModuleCallback {


    public final PersonalInfoFragment fragment;

    public CrmRedirectCallback(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModuleChosen() {
        Intent intent = new Intent(fragment.getContext(), CRMActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        // Finishing the host activity after starting CRMActivity takes it off the back stack, so
        // Back does not return here.
        fragment.getActivity().finish();
    }

}
