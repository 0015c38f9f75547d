/*
 * Builds a dialog in which the user picks one of four tutorial modules. onCreateDialog inflates
 * the layout, wires each card through bindModuleCard with its module number, and hands Close and
 * Start Video to SkipClickListener and ContinueClickListener, which read this fragment's fields
 * and dismiss it. Tapping a card runs clearSelection, which restyles every card as unselected and
 * hides the chosen name, then highlights the tapped card and stores its number. onResume clears
 * the selection again, and onStart dims what lies behind the window.
 */
package app.tutorial.module;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.core.ui.ToastUtils;

import app.num.lockated_pms.R;

import app.tutorial.callback.ModuleCallback;

public class ModuleSelectionDialogFragment extends DialogFragment {

    /**
     * Static, so it is shared by every instance and read without one, as
     * VehicleTooltipClickListener does.
     */
    public static boolean skipClicks = false;

    /**
     * Module numbers stored in selectedModule and saved by ContinueClickListener as the selected
     * module ID; they start at 1 because 0 is NO_MODULE.
     */
    public final static Integer
            MODULE_HELPDESK = 1,
            MODULE_VISITOR = 2,
            MODULE_SPACE = 3,
            MODULE_BOOKINGS = 4;

    public View rootView;
    public LinearLayout helpdeskCard,
            bookingsCard,
            spaceManagementCard,
            visitorCard;
    public TextView helpdeskSrNoView,
            helpdeskModuleNameView,
            spaceSrNoView,
            spaceModuleNameView,
            visitorModuleNameView,
            visitorSrNoView,
            bookingsModuleNameView,
            bookingsSrNoView,
            closeButton,
            titleView,
            selectedModuleNameView,
            startVideoButton;

    public final Integer NO_MODULE = 0;

    public boolean showCommonTitle = false;

    /**
     * Starts at NO_MODULE; only a card click sets it to a module number, and clearSelection resets
     * it.
     */
    public Integer selectedModule = NO_MODULE;

    public Dialog dialog;
    public Window dialogWindow;

    public ModuleCallback moduleCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The new LinearLayout only supplies layout params for the inflated root; attachToRoot
        // false keeps the view free so setContentView can place it in the dialog.
        rootView = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_tutorial,
                new LinearLayout(getActivity()),
                false);

        Bundle args = getArguments();
        if (args != null) {
            // Read only when arguments exist; getBoolean gives false when the key is missing.
            showCommonTitle = args.getBoolean("showCommonTitle");
        }

        selectedModuleNameView = rootView.findViewById(R.id.tvSelectedModuleName);
        closeButton = rootView.findViewById(R.id.tvClose);
        titleView = rootView.findViewById(R.id.tvTitle);
        startVideoButton = rootView.findViewById(R.id.tvStartVideo);

        helpdeskCard = rootView.findViewById(R.id.llHelpdeskHolder);
        helpdeskSrNoView = rootView.findViewById(R.id.tvHelpdeskSrNo);
        helpdeskModuleNameView = rootView.findViewById(R.id.tvHelpdeskModuleName);

        visitorCard = rootView.findViewById(R.id.llVisitorManagementHolder);
        visitorSrNoView = rootView.findViewById(R.id.tvVisitorManagementSrNo);
        visitorModuleNameView = rootView.findViewById(R.id.tvVisitorManagementModuleName);

        spaceManagementCard = rootView.findViewById(R.id.llSpaceManagementHolder);
        spaceSrNoView = rootView.findViewById(R.id.tvSpaceManagementSrNo);
        spaceModuleNameView = rootView.findViewById(R.id.tvSpaceManagementModuleName);

        bookingsCard = rootView.findViewById(R.id.llBookingsHolder);
        bookingsSrNoView = rootView.findViewById(R.id.tvBookingsSrNo);
        bookingsModuleNameView = rootView.findViewById(R.id.tvBookingsModuleName);

        if (showCommonTitle) {
            titleView.setText("Select a module");
        }

        // Each card is bound with its own number, and its click handler captures that card, its
        // two text views and the number.
        bindModuleCard(helpdeskCard, helpdeskSrNoView, helpdeskModuleNameView, MODULE_HELPDESK);
        bindModuleCard(visitorCard, visitorSrNoView, visitorModuleNameView, MODULE_VISITOR);
        bindModuleCard(spaceManagementCard, spaceSrNoView, spaceModuleNameView, MODULE_SPACE);
        bindModuleCard(bookingsCard, bookingsSrNoView, bookingsModuleNameView, MODULE_BOOKINGS);

        closeButton.setOnClickListener(new SkipClickListener(this));

        startVideoButton.setOnClickListener(new ContinueClickListener(this));

        // The fragment shows the Dialog returned from this method, so this instance is what the
        // user sees.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // This MATCH_PARENT width is overwritten below by 80% of the screen width; for a screen
        // 1080 pixels wide, 1080 × 0.8 gives 864.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);

        lp.width = width;

        dialog.setCanceledOnTouchOutside(false);

        // The width and the content view are applied after show(), to the window that show() has
        // already put on screen.
        dialog.show();

        dialog.getWindow().setAttributes(lp);

        dialog.setContentView(rootView);

        return dialog;
    }


    /**
     * On a click, clearSelection first resets all four cards and sets selectedModule to NO_MODULE;
     * this card then takes the selected colors, and its name is copied into
     * selectedModuleNameView. type is assigned last, so after a click selectedModule equals this
     * card's number.
     */
    public final void bindModuleCard(LinearLayout card, TextView srNoView, TextView moduleNameView, int type) {
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();
                card.setBackgroundResource(R.color.tutorial_selected_module_bg_color);
                srNoView.setTextColor(getResources().getColor(R.color.tutorial_selected_module_text_color));
                srNoView.setBackground(getResources().getDrawable(R.drawable.tutorial_module_selected_sr_no_bg, null));
                moduleNameView.setTextColor(getResources().getColor(R.color.tutorial_selected_module_text_color));
                selectedModuleNameView.setText(moduleNameView.getText().toString());
                selectedModuleNameView.setVisibility(View.VISIBLE);
                selectedModule = type;
            }
        });
    }

    /**
     * Called by card clicks and by onResume. Because it sets selectedModule to NO_MODULE, Continue
     * shows only a toast until a card is tapped again.
     */
    public final void clearSelection(){

        selectedModule = NO_MODULE;

        styleUnselectedCard(helpdeskCard, helpdeskSrNoView, helpdeskModuleNameView);
        styleUnselectedCard(visitorCard, visitorSrNoView, visitorModuleNameView);
        styleUnselectedCard(spaceManagementCard, spaceSrNoView, spaceModuleNameView);
        styleUnselectedCard(bookingsCard, bookingsSrNoView, bookingsModuleNameView);

        selectedModuleNameView.setVisibility(View.GONE);
    }

    /**
     * Restores the unselected look: a white card background and the unselected text colors and
     * serial-number background.
     */
    public final void styleUnselectedCard(LinearLayout card, TextView srNoView, TextView moduleNameView){
        card.setBackgroundResource(R.color.white);
        srNoView.setTextColor(getResources().getColor(R.color.tutorial_unselected_module_text_color));
        srNoView.setBackground(getResources().getDrawable(R.drawable.tutorial_module_unselected_sr_no_bg, null));
        moduleNameView.setTextColor(getResources().getColor(R.color.tutorial_unselected_module_text_color));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Logging, the title reset and the clearing run inside the try, so an exception in any
            // of them is only printed and the later steps are skipped.
            ToastUtils.logScreen(getActivity(), "Tutorial");
            // If a module was picked before the pause, the title is set to "Select a module";
            // clearSelection then drops the choice, so every resume requires the user to pick
            // again.
            if (! selectedModule.equals(NO_MODULE))
                titleView.setText("Select a module");
            clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dims what lies behind the window taken from getDialog() and keeps the window background transparent.
     */
    @Override
    public void onStart() {
        super.onStart();

        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // dimAmount only takes effect because FLAG_DIM_BEHIND is added to the flags on the next
        // line.
        p.dimAmount = 0.75f;

        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(p);

        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
