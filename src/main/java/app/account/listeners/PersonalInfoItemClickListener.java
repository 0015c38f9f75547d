/*
 * Handles a tap in the user list. It stores the item's id on the fragment, then either opens the
 * add-face dialog or closes the dialog and starts a camera pick.
 */
package app.account.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;

import app.core.ui.ImagePicker;

public class PersonalInfoItemClickListener implements AdapterView.OnItemClickListener {

    public final PersonalInfoFragment fragment;

    public PersonalInfoItemClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        boolean shouldUpdateFace = fragment.userAdapter.getItem(position).isEnabled();
        String userName = fragment.userAdapter.getItem(position).getTitle();
        fragment.userId = String.valueOf(fragment.userAdapter.getItem(position).getId());

        String crmName = fragment.userAdapter.getItem(position).getSuffix();

        // A non-blank suffix is stripped from the title along with its dash, and the item is
        // renamed in place: title "Block A-East" with suffix "East" becomes "Block A".
        if (crmName != null && !crmName.trim().equalsIgnoreCase("")) {
            userName = userName.replace("-" + crmName, "");
            fragment.userAdapter.getItem(position).setTitle(userName);
        }

        // The item's enabled flag alone picks the branch, and the face dialog gets the stripped
        // name.
        if (shouldUpdateFace) {
            fragment.showAddFaceDialog(userName);
        } else {
            fragment.dialog.dismiss();
            ImagePicker.startPickerFromFragment(fragment, "Pic Image From Camera", 105, false, false, true);
        }
    }
}
