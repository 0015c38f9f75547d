/*
 * Shows the details of one facility passed in the launching intent: its name, timings, type,
 * deposit, booking lead window, description, an image carousel with dot indicators, and a shared
 * text area showing either its cancellation policy or its terms. onCreate binds the views, reads
 * the "from" and "data" extras and fills every field, and the later callbacks depend on that
 * state. onClick swaps the shared text and label styling, or opens the booking screen, and
 * onPageSelected keeps the dots in step with the pager. When the bookings tutorial is selected,
 * onResume starts a chain of tooltips that onTooltipAction advances by matching each dismissed
 * message. The inner adapter builds one carousel page per document and loads its image URL with
 * Picasso.
 */
package app.num.lockated_pms.crm.Facility.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;

import app.facility.model.DocumentItem;
import app.facility.model.Facility;
import app.facility.fragment.FacilityTabsFragment;
import app.facility.occupancy.ImagePreviewClickListener;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import app.guide.listener.TooltipListener;
import app.guide.config.GuideScope;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * Acts as its own pager listener, click listener and tooltip listener. The fields below are filled
 * in onCreate and then read by those callbacks.
 */
public class FacilityListDetailActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, TooltipListener {

    /**
     * The policy and terms headers work like tabs, and descriptionText shows the content of
     * whichever one was chosen last.
     */
    public TextView cancellationPolicyView, cancellationRulesView, termsView,
            descriptionText, timeText, typeText,
            nameText;

    /**
     * Holds the "from" extra. The value "Admin_Facility", compared case-insensitively, hides the
     * book button; a missing extra is normalised to "".
     */
    public String fromScreen = "";
    public TextView aboutText, daysText, daysLabel, refundableText;
    public TextView bookButton;
    public ImageView attachmentImage, cameraImage, logoImage;
    public LinearLayout dotsLayout, daysLayout, refundableLayout;
    /**
     * Set to the document count when the carousel is built. It stays 0 when there are no
     * documents, which makes onPageSelected do nothing.
     */
    public int dotCount;
    public ImageView[] dots;
    public Facility facility;
    public ViewPager viewPager;
    public TextView imageCountText;

    /**
     * Marks the cancellation policy as the active tab: its label is underlined in black through
     * HTML, and the terms label is reset to plain resource text. The terms branch of onClick does
     * the mirror image of this.
     */
    public final void setupLinks() {
        String stringCancellation = "<u><font color='black'>" + getResources().getString(R.string.cancellation_policy) + "</font></u>";


        cancellationPolicyView.setText(Html.fromHtml(stringCancellation), TextView.BufferType.SPANNABLE);
        cancellationPolicyView.setBackgroundColor(getResources().getColor(R.color.white));

        termsView.setText(getResources().getText(R.string.terms_amp_conditions));
        termsView.setBackgroundColor(getResources().getColor(R.color.white));


    }

    // Guided tour: the text of the tooltip just dismissed decides the next step.
    @Override
    public void onTooltipAction(String value) {
        GuideScope guideScope = GuideScope.ALL;
        // The dismissed tooltip's text is compared with exact literals, including the one sent
        // from onResume. Changing any message means changing both the sender and the matching
        // branch, or the tour stops. Order of steps: operating hours, then the policy and terms
        // links, then the book button, then opening the booking screen.
        if (value.equals("Provides operating hours of the facility.")) {
            String msg = "You can view the Terms of Use and Cancellation Policy by clicking on the link below.";
            ToastUtils.showTooltip(this, findViewById(R.id.llCancellationPolicyAndTermsAndConditions), msg, msg, guideScope, this);
        } else if (value.equals("You can view the Terms of Use and Cancellation Policy by clicking on the link below.")) {
            String msg = "Tap on \"BOOK FACILITY\" to proceed.";
            ToastUtils.showTooltip(this, bookButton, msg, msg, guideScope, this);
        } else if (value.equals("Tap on \"BOOK FACILITY\" to proceed.")) {
            // The last step opens the booking screen the same way the book button does, passing
            // the facility under "data".
            Intent intent = new Intent(this, CreateFacilityActivity.class);
            intent.putExtra("data", facility);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Reached from the toolbar home button and also from onResume when a pending bookings flag
        // is set.
        super.onBackPressed();
        if (fromScreen != null && fromScreen.equalsIgnoreCase("Admin_Facility")) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // While the tutorial dialog's static skipClicks flag is set, every tap on this screen is
        // ignored.
        if (ModuleSelectionDialogFragment.skipClicks)
            return;
        switch (v.getId()) {

            // Restores the policy tab styling, then shows the policy text, or "No data" when it is
            // null or empty.
            case R.id.mFacilityCancelletionPolicy: {
                setupLinks();
                if (facility.getCancellationPolicy() != null && !facility.getCancellationPolicy().equals(""))
                    descriptionText.setText(new StringBuilder("")
                            .append(facility.getCancellationPolicy()).toString());
                else
                    descriptionText.setText("No data");
                break;
            }
            // Clears the shared text and changes no label styling.
            case R.id.mFacilityCancelletionRules: {
                descriptionText.setText("");
                break;
            }
            case R.id.mFacilityTermsCondition: {

                // The mirror of setupLinks: terms is underlined and policy is reset, then the
                // terms text is shown, or "No data" when it is null or empty.
                String stringTermsCondition = "<u><font color='black'>" + getResources().getString(R.string.terms_amp_conditions) + "</font></u>";


                termsView.setText(Html.fromHtml(stringTermsCondition), TextView.BufferType.SPANNABLE);
                termsView.setBackgroundColor(getResources().getColor(R.color.white));

                cancellationPolicyView.setText(getResources().getText(R.string.cancellation_policy));
                cancellationPolicyView.setBackgroundColor(getResources().getColor(R.color.white));

                if (facility.getTerms() != null && !facility.getTerms().equals(""))
                    descriptionText.setText(new StringBuilder("")
                            .append(facility.getTerms())
                            .toString());
                else
                    descriptionText.setText("No data");

                break;
            }
            case R.id.mFacilityBook: {
                // Forwards the facility under the same "data" key this screen reads. Finishing
                // here means backing out of booking does not return to this screen.
                Intent intent = new Intent(this, CreateFacilityActivity.class);
                intent.putExtra("data", facility);
                startActivity(intent);
                finish();
                break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_list_detail);

        viewPager = (ViewPager) findViewById(R.id.mFacilityMainScreen);
        imageCountText = findViewById(R.id.mImgFacilityCount);
        nameText = (TextView) findViewById(R.id.mFaciltiyName);
        timeText = (TextView) findViewById(R.id.mFacilityTime);
        typeText = (TextView) findViewById(R.id.mFacilityType);
        LinearLayout personView = (LinearLayout) findViewById(R.id.mFacilityPersonView);
        refundableLayout = (LinearLayout) findViewById(R.id.mFacilityRefundableView);
        daysLayout = (LinearLayout) findViewById(R.id.mFacilityDaysView);

        TextView personText = (TextView) findViewById(R.id.mFacilitPersonCount);
        refundableText = (TextView) findViewById(R.id.mFacilitRefundableCount);
        daysText = (TextView) findViewById(R.id.mFacilitDaysView);
        daysLabel = (TextView) findViewById(R.id.mFacilitDaysText);
        aboutText = (TextView) findViewById(R.id.mFacilityAboutText);
        TextView aboutDescription = (TextView) findViewById(R.id.mFacilityAboutHallDescription);
        cancellationPolicyView = (TextView) findViewById(R.id.mFacilityCancelletionPolicy);
        cancellationRulesView = (TextView) findViewById(R.id.mFacilityCancelletionRules);
        termsView = (TextView) findViewById(R.id.mFacilityTermsCondition);
        descriptionText = (TextView) findViewById(R.id.mTxtDescription);
        descriptionText = (TextView) findViewById(R.id.mTxtDescription);

        bookButton = (TextView) findViewById(R.id.mFacilityBook);
        final ProgressBar pb = (ProgressBar) findViewById(R.id.progressbar);
        attachmentImage = (ImageView) findViewById(R.id.mImageAttachment);
        cameraImage = (ImageView) findViewById(R.id.imgCamera);
        dotsLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        logoImage = (ImageView) findViewById(R.id.ivTitleLogo);
        logoImage.setVisibility(View.GONE);

        // Counts how many of days, hours and minutes in the booking window are non-zero; the
        // display branch below depends on this count.
        int count = 0;


        // Styles the policy tab as active by default, which matches the policy text put into
        // descriptionText further down.
        setupLinks();

        cancellationPolicyView.setOnClickListener(this);
        cancellationRulesView.setOnClickListener(this);
        termsView.setOnClickListener(this);
        bookButton.setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);
        // With no extras nothing is filled in and facility stays null.
        if (getIntent().getExtras() != null) {
            fromScreen = getIntent().getExtras().getString("from");
            facility = (Facility) getIntent().getExtras().getParcelable("data");
            String title = facility.getFacilityName();
            // The toolbar title is the facility name, and its home arrow reaches onBackPressed
            // through onOptionsItemSelected.
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);

            nameText.setText(facility.getFacilityName());
            timeText.setText(facility.getTimings());

            // The type is uppercased only when present; otherwise the layout's default text
            // remains.
            if (facility.getFacilityType() != null && !facility.getFacilityType().equals("")) {
                typeText.setText(facility.getFacilityType().toUpperCase());
            }

            // A zero deposit hides the refundable row. Otherwise the row shows the rupees_symbol
            // string, a space and the amount, so a deposit of 500 shows the symbol followed by "
            // 500".
            if (facility.getDeposit() != 0) {
                refundableText.setText(getString(R.string.rupees_symbol) + " " + facility.getDeposit());
            } else {
                refundableLayout.setVisibility(View.GONE);
            }

            if (facility.getCancellationPolicy() != null && !facility.getCancellationPolicy().equals(""))
                descriptionText.setText(new StringBuilder("").append
                        (facility.getCancellationPolicy()).toString());
            else
                descriptionText.setText("No data");

            // These stay 0 for any unit that is not set, so the combined text further down prints
            // a 0 in those slots.
            int days = 0, hours = 0, mins = 0;

            // A single non-zero unit is shown alone; several are combined as Day:Hour:Min.
            if (facility.getBookAfterWindow().getDays() != 0) {
                days = facility.getBookAfterWindow().getDays();
                count++;
                daysText.setText("" + days);
                daysLabel.setText("Days");
            }
            if (facility.getBookAfterWindow().getHours() != 0) {
                hours = facility.getBookAfterWindow().getHours();
                count++;
                daysText.setText("" + hours);
                daysLabel.setText("Hours");
            }
            if (facility.getBookAfterWindow().getMinutes() != 0) {
                mins = facility.getBookAfterWindow().getMinutes();
                count++;
                daysLabel.setText("Mins");
                daysText.setText("" + mins);
            }
            // Example: days 2, hours 0, minutes 30 gives count 2, so the row shows "2:0:30"
            // labelled "Day:Hour:Min". Hours 5 alone shows "5" with "Hours". When all three are 0
            // the row is hidden.
            if (count > 1) {
                daysText.setText(days + ":" + hours + ":" + mins);
                daysLabel.setText("Day:Hour:Min");
            } else if (count == 0) {
                daysLayout.setVisibility(View.GONE);
            }

            aboutText.setText(facility.getDescription());
            // Documents drive the carousel: the pager and dots are shown and the static attachment
            // image is hidden.
            if (facility.getDocuments().size() != 0) {
                dotsLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                attachmentImage.setVisibility(View.GONE);
                androidx.viewpager.widget.PagerAdapter pagerAdapter = new FacilityImagePagerAdapter(FacilityListDetailActivity.this, facility.getDocuments());
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                // Any old dots are cleared, and exactly one dot is added per document so that the
                // dot indices match the pager positions.
                dotsLayout.removeAllViews();
                imageCountText.setText("" + facility.getDocuments().size());
                dotCount = facility.getDocuments().size();
                dots = new ImageView[dotCount];
                for (int i = 0; i < dotCount; i++) {
                    dots[i] = new ImageView(this);
                    dots[i].setImageDrawable(getResources().getDrawable(
                            R.drawable.circle_128));
                    // Each dot is 15 pixels wide with 1-pixel side margins, since LayoutParams
                    // sizes are in pixels.
                    LinearLayout.LayoutParams slayoutParams = new LinearLayout.LayoutParams(
                            15, LinearLayout.LayoutParams.WRAP_CONTENT);
                    slayoutParams.setMargins(1, 0, 1, 0);

                    dotsLayout.addView(dots[i], slayoutParams);
                }

                // The pager opens on page 0, so the first dot starts highlighted.
                dots[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
            } else {
                // With no documents only the placeholder attachment image is visible, and the
                // count and camera icons are hidden.
                dotsLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                attachmentImage.setVisibility(View.VISIBLE);
                imageCountText.setVisibility(View.GONE);
                cameraImage.setVisibility(View.GONE);
            }
        }
        // getString returns null for a missing key, so the value is normalised before the admin
        // check decides whether the book button is shown.
        if (fromScreen == null) fromScreen = "";
        if (fromScreen != null && fromScreen.equalsIgnoreCase("Admin_Facility")) {
            bookButton.setVisibility(View.GONE);
        } else {
            bookButton.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow behaves like the system back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A Flurry event is logged on every resume, not just the first.
        FlurryAgent.logEvent("Facility Details");
        // When the static myBookingsPending flag is set, this screen closes as soon as it resumes.
        if (FacilityTabsFragment.myBookingsPending) {
            onBackPressed();
        }

        AppPreferences appPreferences = new AppPreferences(FacilityListDetailActivity.this);
        ModuleSelection moduleSelection = appPreferences.getSelectedTutorial();
        // The tour starts only when a tutorial is selected and its module is bookings. The first
        // tooltip is anchored to the operating hours row, and its message is the key
        // onTooltipAction looks for.
        if (moduleSelection != null && moduleSelection.isSelected && moduleSelection.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_BOOKINGS.intValue()) {
            ToastUtils.showTooltip(this, findViewById(R.id.llOperatingHours), "Provides operating hours of the facility.", "Provides operating hours of the facility.", GuideScope.ALL, FacilityListDetailActivity.this);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    // Highlights the dot of the selected page.
    @Override
    public void onPageSelected(int i) {

        // Every dot is reset to the plain circle before the selected one is set to the bullet, so
        // only one dot is ever highlighted. The index i is in range because the pager count and
        // dotCount both equal the document count.
        if (dotCount != 0) {
            for (int idx = 0; idx < dotCount; idx++)
                dots[idx].setImageDrawable(getResources().getDrawable(
                        R.drawable.circle_128));
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Builds one page per DocumentItem, and each page's inflated view also serves as its page key.
     */
    public class FacilityImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public final Context context;
        public final LayoutInflater inflater;
        public final ArrayList<DocumentItem> images;


        public FacilityImagePagerAdapter(Context context, ArrayList<DocumentItem> eventDocuments) {
            images = eventDocuments;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the inflated view itself, so identity comparison matches a
            // page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without being attached because instantiateItem adds it to the
            // container itself a few lines below.
            View view = inflater.inflate(R.layout.adapter_image_layout, container,
                    false);

            ImageView imageView = (ImageView) view.findViewById(R.id.mImageEdit);

            String imagepath = images.get(position).getUrl();
            Uri.parse(imagepath);

            // Picasso loads the document URL asynchronously into the page's image view. The
            // loading drawable shows until it finishes, with no fade-in and no callback.
            RequestCreator request = Picasso.get().load(imagepath);
            request.noFade();
            request.placeholder(R.drawable.loading);
            request.into(imageView, null);

            container.addView(view);
            // The page position is stored as the image's tag before the preview click listener,
            // built with this adapter, is attached.
            imageView.setTag(position);
            imageView.setOnClickListener(new ImagePreviewClickListener(this));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is cast to LinearLayout, so the root of adapter_image_layout must be a
            // LinearLayout, or removing the page throws ClassCastException.
            container.removeView((LinearLayout) object);
        }
    }


}
