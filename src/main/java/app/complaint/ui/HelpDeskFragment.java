/*
 * Shows the help desk ticket screen, choosing its layout by the stored PMS user type, and drives
 * the helpdesk tutorial's chain of tooltips. All view lookup and setup happen in a task posted one
 * second after the view is created, so userSession, tabLayout, addButton and the static pager stay
 * null until then. Technicians and the three admin types get a tab strip kept in step with a
 * ViewPager in both directions, while occupants get a TicketListFragment placed in the user layout
 * instead. Each dismissed tooltip reports back through onTooltipAction, which picks the next hint
 * by its text.
 */
package app.complaint.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Helpdesk.HelpDeskActivity;

import app.core.ui.ToastUtils;
import app.guide.listener.TooltipListener;
import app.guide.config.GuideScope;
import c.a.a.typeadapters.AppPreferences;
import app.helpdesk.adapter.HelpdeskPagerAdapter;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;

public class HelpDeskFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener, TooltipListener {

    public FloatingActionButton addButton;
    public LinearLayoutManager layoutManager;
    public RelativeLayout userLayout;
    public LinearLayout technicianLayout;
    public TabLayout tabLayout;
    public AppCompatActivity activity;
    public AppPreferences userSession;
    /**
     * Static so that AdminTabListener and TechnicianTabListener can reach it without a fragment
     * reference; it holds the pager of the fragment whose delayed setup ran last.
     */
    public static ViewPager pager;
    public String[] tabTitles;
    /**
     * Runs the delayed setup and the tutorial's delayed tooltips; what it still holds is removed when
     * the view is destroyed.
     */
    public Handler handler = new Handler();

    /**
     * These texts are also the keys that onTooltipAction matches, so editing one changes which
     * step follows it.
     */
    public String addTicketHint = "Tap on the \"Add Button\" to create a new Ticket.";
    public String myTicketsHint = "Tickets that you created.";
    public String accountableTicketsHint = "Tickets you are accountable for.";
    public String newTicketHint = "Your ticket will be displayed on the top of the list.Tap anywhere on the card to view the detail screen.";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, since this cast throws otherwise; the stored
        // activity is later used for preferences, intents and the fragment manager.
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help_desk, container, false);
        return root;
    }

    @Override
    public void onViewCreated(final View root, Bundle savedInstanceState) {
        // Because of this one-second delay, code in onResume or onTooltipAction that runs before
        // the task still sees the fields it assigns as null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userSession = new AppPreferences(activity);

                layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                addButton = root.findViewById(R.id.fab);
                userLayout = root.findViewById(R.id.rlUser);
                LinearLayout userHelpDesk = root.findViewById(R.id.mHelpdeskUser);
                tabLayout = root.findViewById(R.id.tab_layout);
                pager = root.findViewById(R.id.mHelpdeskPager);
                technicianLayout = root.findViewById(R.id.llTechnician);
                userSession.getPmsUserType();
                // Tab titles by user type: technicians get two tabs, the three admin types get
                // two, and occupants get one; for any other non-null type tabTitles stays unset
                // and none of the layout branches below apply.
                if (userSession.getPmsUserType() != null && userSession.getPmsUserType().equalsIgnoreCase("pms_technician")) {
                    tabTitles = new String[]{"My Tickets", "Assigned Tickets"};
                } else if (userSession.getPmsUserType().equalsIgnoreCase("pms_admin") ||
                        userSession.getPmsUserType().equalsIgnoreCase("pms_occupant_admin") || userSession.getPmsUserType().equalsIgnoreCase("pms_organization_admin")) {
                    tabTitles = new String[]{"My Tickets", "All Tickets"};
                } else if (userSession.getPmsUserType().equalsIgnoreCase("pms_occupant")) {
                    tabTitles = new String[]{"My Tickets"};
                }

                // The listener is set for every user type, though the occupant branch then hides
                // the button.
                addButton.setOnClickListener(HelpDeskFragment.this);

                if (userSession.getPmsUserType() != null && userSession.getPmsUserType().equalsIgnoreCase("pms_technician")) {
                    userLayout.setVisibility(View.VISIBLE);
                    technicianLayout.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.VISIBLE);
                    // One tab per title, so tabLayout.getTabCount() is 2 here, and that count is
                    // what the adapter receives.
                    for (String tab_name : tabTitles) {
                        tabLayout.addTab(tabLayout.newTab().setText(tab_name));
                    }
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    pager.setAdapter(new HelpdeskPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), 0, tabTitles, activity));
                    pager.setCurrentItem(0);
                    // Two-way sync: this listener moves the tab indicator when a page is swiped,
                    // and TechnicianTabListener moves the pager when a tab is tapped or tapped
                    // again.
                    pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                    tabLayout.addOnTabSelectedListener(new TechnicianTabListener(HelpDeskFragment.this));
                } else if (userSession.getPmsUserType() != null && (userSession.getPmsUserType().equalsIgnoreCase("pms_admin") ||
                        userSession.getPmsUserType().equalsIgnoreCase("pms_occupant_admin") || userSession.getPmsUserType().equalsIgnoreCase("pms_organization_admin"))) {
                    userLayout.setVisibility(View.VISIBLE);
                    technicianLayout.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.VISIBLE);
                    for (String tab_name : tabTitles) {
                        tabLayout.addTab(tabLayout.newTab().setText(tab_name));
                    }
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    pager.setAdapter(new HelpdeskPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), 0, tabTitles, activity));
                    pager.setCurrentItem(0);
                    pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                    // Same wiring as the technician branch, with AdminTabListener making the same
                    // pager moves.
                    tabLayout.addOnTabSelectedListener(new AdminTabListener(HelpDeskFragment.this));
                } else if (userSession.getPmsUserType() != null && userSession.getPmsUserType().equalsIgnoreCase("pms_occupant")) {

                    // Occupants get no tabs: the activity's fragment manager puts a
                    // TicketListFragment into the rlUser container, so tabLayout keeps zero tabs
                    // and the tutorial steps that need a second tab are skipped.
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = new TicketListFragment();
                    fragmentTransaction.replace(R.id.rlUser, fragment);
                    fragmentTransaction.commit();

                    userLayout.setVisibility(View.VISIBLE);
                    technicianLayout.setVisibility(View.GONE);
                    addButton.setVisibility(View.GONE);
                }

                // Start the helpdesk tutorial when it is the selected one
                ModuleSelection module = userSession.getSelectedTutorial();
                // Calling intValue on both sides compares the numbers rather than the boxed
                // objects.
                if (module != null && module.isSelected && module.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_HELPDESK.intValue()) {
                    View myTicketsAnchorView = pager.getChildAt(0);
                    // The hint is passed as both the text and the key, which is what lets
                    // onTooltipAction recognise it when it is dismissed.
                    ToastUtils.showTooltip(getActivity(), myTicketsAnchorView, myTicketsHint, myTicketsHint, GuideScope.ALL, HelpDeskFragment.this);
                }
            }
        }, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending setup or tooltip task so that none of them touches the root view or
        // getActivity() after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    // Shows the next tutorial hint once the current one is dismissed
    @Override
    public void onTooltipAction(String message) {
        // Last step of the first pass: dismissing the add-ticket hint opens HelpDeskActivity, just
        // as tapping the button would.
        if (message.equals(addTicketHint)) {
            startActivity(new Intent(activity, HelpDeskActivity.class));
        } else if (message.equals(myTicketsHint)) {
            if (tabLayout.getTabCount() > 1) {
                View allTicketsAnchorView = pager.getChildAt(1);
                tabLayout.getTabAt(1).select();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTooltip(getActivity(), allTicketsAnchorView, accountableTicketsHint, accountableTicketsHint, GuideScope.ALL, HelpDeskFragment.this);
                    }
                }, 500);
            }
        } else if (message.equals(accountableTicketsHint)) {
            // Second step to third: the hint now points at the add button.
            ToastUtils.showTooltip(getActivity(), addButton, addTicketHint, addTicketHint, GuideScope.ALL, this);
        } else if (message.equals(newTicketHint)) {
            // This hint is shown only from onResume, so its dismissal ends the tutorial's second
            // pass.
            ToastUtils.completeTutorial(getContext());
        }
    }

    @Override
    public void onClick(View view) {
        // While the tutorial sets skipClicks, taps are ignored; otherwise only a view with the fab
        // id opens HelpDeskActivity.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            int i = view.getId();
            if (i == R.id.fab) {
                startActivity(new Intent(activity, HelpDeskActivity.class));
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(Object response) {
        JSONObject jo = (JSONObject) response;
        onTicketsLoaded();
    }

    public void onTicketsLoaded() {
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The try covers the first resume, which comes before the delayed setup has assigned
            // userSession, tabLayout and pager; the exception is printed and the tooltip step is
            // skipped.
            ToastUtils.trackScreen(activity, "Helpdesk List");
            // Second pass of the tutorial, on returning to this screen with the tutorial flag set:
            // it selects tab 1 and shows the new-ticket hint on the pager's second child 500 ms
            // later.
            if (userSession.isTutorialFromBack() && tabLayout.getTabCount() > 1) {
                View everyoneTicketsAnchorView = pager.getChildAt(1);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pager.getLayoutParams();
                // Adds 100 pixels to the pager's top margin in place each time this branch runs,
                // so every such return pushes the pager another 100 pixels down.
                lp.topMargin += 100;
                tabLayout.getTabAt(1).select();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    ToastUtils.showTooltip(getActivity(), everyoneTicketsAnchorView, newTicketHint, newTicketHint, GuideScope.ALL, HelpDeskFragment.this);
                    }
                }, 500);

            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
