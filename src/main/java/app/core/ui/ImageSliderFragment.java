/*
 * Shows a list of attachments as swipeable pages in a dialog, with a row of dots that marks the
 * current page and buttons to close and download. onCreateView reads one document list from the
 * arguments, flattens it into parallel URL and MIME type lists, hands both to ImageAdapter and
 * builds one dot per page. ImageAdapter shows JPEG and PNG entries in a zoomable image view and
 * every other type in a WebView. onPageSelected keeps currentImageUrl and the marked dot in step
 * with the visible page, and onClick downloads currentImageUrl.
 */
package app.core.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.request.model.Attachment;
import app.core.model.document.DocumentFile;
import app.complaint.ComplaintDocument;
import app.notice.Document;
import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;
import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.ZoomableImageView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Full-screen slider over one list of attachments. The first matching key in getArguments() picks the source
 * list. imageUrls and mimeTypes are filled in step, so index i in one always matches index i in
 * the other.
 */
public class ImageSliderFragment extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static final int DEFAULT_ITEM_POSITION = 0;
    public ViewPager viewPager;
    public ImageView closeButton;
    /**
     * Holds one dot per page, with index i matching page i; the selected page uses the bullet
     * drawable and the others use circle_128.
     */
    public ImageView[] dotViews;
    public LinearLayout dotsLayout;
    /**
     * Page URLs in display order. The visitor branch replaces this list outright; every other
     * branch fills it from the chosen document list.
     */
    public ArrayList<String> imageUrls;
    public ArrayList<String> mimeTypes;
    /**
     * Page count, taken from imageUrls.size() after the lists are filled; zero skips every dot
     * update.
     */
    public int imageCount;
    public ArrayList<DocumentFile> fileDocuments;
    public ArrayList<Document> noticeDocuments;
    public ArrayList<ComplaintDocument> helpdeskDocuments;
    public ArrayList<Attachment> accountDocuments;
    public ImageAdapter adapter;
    /**
     * Starting page from the "item_position" argument. Bundle.getInt returns 0 when the key is
     * missing, so the first page is the default.
     */
    public int itemPosition;
    public String documentType;
    /**
     * Address the download button acts on; it is set from the starting item and then on each page
     * selection.
     */
    public String currentImageUrl;
    public LinearLayout attachmentLayout;
    public LinearLayout downloadLayout;
    public LinearLayout shareLayout;

    /**
     * Checks and requests external storage access before a download on API levels above Lollipop.
     */
    public PermissionHelper storagePermissionHelper;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Turns off the title bar, so the inflated layout fills the whole dialog.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup screen, Bundle state) {
        View decorView = inflater.inflate(R.layout.fragment_show_image_slider, screen, false);
        closeButton = decorView.findViewById(R.id.mClose);
        viewPager = decorView.findViewById(R.id.mViewPager);
        dotsLayout = decorView.findViewById(R.id.viewPagerCountDots);

        // Creates fresh lists each time the view is built, so a rebuilt view does not append to
        // pages left from an earlier one.
        imageUrls = new ArrayList<>();
        mimeTypes = new ArrayList<>();

        new SecureRandom();
        new AppPreferences(getActivity());
        storagePermissionHelper = new PermissionHelper(getActivity());
        closeButton = decorView.findViewById(R.id.mClose);

        attachmentLayout = decorView.findViewById(R.id.mAttachmentLayout);
        downloadLayout = decorView.findViewById(R.id.mDownloadImage);
        shareLayout = decorView.findViewById(R.id.mShareImage);

        LinearLayout linear = decorView.findViewById(R.id.slidingImageBackGround);

        ApiClient.getInstance(getActivity()).getRequestQueue();


        // Keys are tried in a fixed order: FILE, NOTICE, HELPDESK, ACCOUNT, then VISITOR. Only the
        // first match is used. If getArguments() is null, no adapter is set and the pager stays empty.
        if(getArguments() != null) {
            if (getArguments().containsKey("FILE_DOCUMENT")) {
                documentType = "FileDocument";
                fileDocuments = getArguments().getParcelableArrayList("FILE_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                int sectionPosition = getArguments().getInt("section_position");
                // The start item's URL is stored here because setCurrentItem runs before the page
                // listener is added, so onPageSelected does not fire for the first page. An
                // item_position past the end of the list throws here.
                currentImageUrl = fileDocuments.get(itemPosition).getDocument();
                if (fileDocuments != null) {

                    if (imageUrls.size() > 0) {
                        imageUrls.clear();
                    }
                    // For example, three file documents give imageUrls [u0, u1, u2] and mimeTypes
                    // [t0, t1, t2], so page 1 shows u1 as type t1.
                    for (int i = 0; i < fileDocuments.size(); i++) {
                        imageUrls.add(fileDocuments.get(i).getDocument());
                        mimeTypes.add(fileDocuments.get(i).getDoctype());
                    }
                }
            } else if (getArguments().containsKey("NOTICE_DOCUMENT")) {
                documentType = "NoticeDocument";
                noticeDocuments = getArguments().getParcelableArrayList("NOTICE_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                // Follows the same pattern as the file branch: the start URL first, then the
                // parallel lists in document order.
                currentImageUrl = noticeDocuments.get(itemPosition).getDocument();
                if(noticeDocuments != null)
                {

                    if(imageUrls.size()>0)
                    {
                        imageUrls.clear();
                    }
                    for (int i = 0; i < noticeDocuments.size(); i++)
                    {
                        imageUrls.add(noticeDocuments.get(i).getDocument());
                        mimeTypes.add(noticeDocuments.get(i).getDoctype());
                    }
                }

            }
            else if (getArguments().containsKey("HELPDESK_DOCUMENT")) {
                documentType = "HelpdeskDocument";
                helpdeskDocuments = getArguments().getParcelableArrayList("HELPDESK_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                currentImageUrl = helpdeskDocuments.get(itemPosition).getDocument();
                if(helpdeskDocuments != null)
                {

                    if(imageUrls.size()>0)
                    {
                        imageUrls.clear();
                    }
                    for (int i = 0; i < helpdeskDocuments.size(); i++)
                    {
                        imageUrls.add(helpdeskDocuments.get(i).getDocument());
                        mimeTypes.add(helpdeskDocuments.get(i).getDoctype());
                    }
                }

            }
            else if (getArguments().containsKey("ACCOUNT_DOCUMENT")) {
                documentType = "HelpdeskDocument";
                accountDocuments = getArguments().getParcelableArrayList("ACCOUNT_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                currentImageUrl = accountDocuments.get(itemPosition).getDocument();
                if(accountDocuments != null)
                {

                    if(imageUrls.size()>0)
                    {
                        imageUrls.clear();
                    }
                    for (int i = 0; i < accountDocuments.size(); i++)
                    {
                        imageUrls.add(accountDocuments.get(i).getDocument());
                        mimeTypes.add(accountDocuments.get(i).getDoctype());
                    }
                }

            }

            else if (getArguments().containsKey("VISITOR_DOCUMENT")) {
                itemPosition = getArguments().getInt("item_position");
                // The bundle's string list replaces imageUrls itself, so the adapter and the dots
                // use that list rather than the empty one made above.
                imageUrls = getArguments().getStringArrayList("VISITOR_DOCUMENT");

                // Each visitor entry is typed image/jpeg, which sends every page down the
                // adapter's zoomable image path; four URLs give four "image/jpeg" entries.
                for (int i = 0; i < imageUrls.size(); i++)
                {
                    mimeTypes.add("image/jpeg");
                }

                // Visitor pages hide the attachment layout. This branch sets neither
                // currentImageUrl nor documentType.
                attachmentLayout.setVisibility(View.GONE);

            }
            else {

                // With no known key both lists stay empty, so the pager gets an adapter with no
                // pages and no dots are built.
                attachmentLayout.setVisibility(View.VISIBLE);

            }
            // The adapter holds these same list objects, so a later change to them has to be
            // reported to the adapter through PagerAdapter.notifyDataSetChanged.
            adapter = new ImageAdapter(getActivity(), imageUrls, mimeTypes,documentType);
            viewPager.setAdapter(adapter);
            // Removes dots left from an earlier pass before one dot per page is added.
            dotsLayout.removeAllViews();


            imageCount = imageUrls.size();
            int selectedPosition = itemPosition;
            dotViews = new ImageView[imageCount];
            for (int i = 0; i < imageCount; i++) {
                dotViews[i] = new ImageView(getActivity());
                dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
                // Sizes are raw pixels: each dot is 15 px wide with 3 px on each side, so five
                // dots take 105 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        15, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(3, 0, 3, 0);
                dotsLayout.addView(dotViews[i], params);
            }

            // Guards the marking step, because dotViews is empty when there are no pages. Both
            // branches mark the dot at itemPosition; for example, item_position 2 with five pages
            // marks dotViews[2] and leaves 0, 1, 3 and 4 as circles.
            if (imageCount > 0) {
                if (selectedPosition != 0) {
                    dotViews[selectedPosition].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
                } else {
                    dotViews[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
                }
            }


        }
        // Runs even without arguments, when the pager has no adapter. The listener is attached
        // after this call so that the first jump does not reach onPageSelected.
        viewPager.setCurrentItem(itemPosition);
        viewPager.addOnPageChangeListener(this);
        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        return decorView;
    }

    @Override
    public void onClick(View view) {
        // Download acts on currentImageUrl, which onPageSelected keeps pointing at the page in view.
        switch (view.getId()) {


            case R.id.mClose:
                // Closes the dialog that this DialogFragment owns.
                getDialog().dismiss();
                break;
            case R.id.mDownloadImage:


                // Above Lollipop the storage permission is checked first. If it is missing, only
                // the request is shown and nothing is downloaded, so the user has to tap again
                // after granting it.
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (!storagePermissionHelper.hasExternalStoragePermission())
                    {
                        storagePermissionHelper.requestStorageAccess();

                    }
                    else
                    {
                        ToastUtils.downloadFile(getActivity(),currentImageUrl);
                    }

                } else {
                    // On Lollipop and older releases no runtime check is made and the download
                    // starts at once.
                    ToastUtils.downloadFile(getActivity(),currentImageUrl);



                }

                break;

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        viewPager.setCurrentItem(position);

        // Points the download button at the page now in view, using the same index that keys both
        // parallel lists.
        currentImageUrl = imageUrls.get(position);
        String file_type = mimeTypes.get(position);

        // Every dot is reset to circle_128 before the selected one gets the bullet, so exactly one
        // dot is marked. For example, moving from page 0 to page 1 of three clears dot 0 and marks
        // dot 1.
        if (imageCount != 0) {
            for (int i = 0; i < imageCount; i++) {
                dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }

            dotViews[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Dim the background and stretch the dialog to the full width
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The dim settings are written into the window's live attributes first and only then
        // copied into params. setAttributes below therefore keeps them along with the new width
        // and height.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.dimAmount = 0.9F;
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.copyFrom(getDialog().getWindow().getAttributes());
        // Removing the window background leaves only the layout's own background around the pages.
        getDialog().getWindow().setBackgroundDrawable(null);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        // A tap outside the dialog does not close it, but the back key still does.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(true);
    }


    /**
     * Builds one page per URL and picks its view from the MIME type at the same index. The view
     * fields are overwritten by each instantiateItem call, so they refer to the page inflated most
     * recently, which is not always the one on screen.
     */
    public class ImageAdapter extends PagerAdapter {



        public Context context;
        public ArrayList<String> urls;
        public ArrayList<String> mimeTypes;
        public TextView nameTextView;
        public WebView webView;
        public ZoomableImageView zoomImageView;
        public FrameLayout frameContainer;
        public ImageView imageView;
        public ProgressBar progressBar;
        public LinearLayout linearImageContainer;
        public LayoutInflater inflater;

        /**
         * Stores the references it is given for urls and mimeTypes; they are the fragment's own
         * lists, not copies.
         */
        public ImageAdapter(Context context, ArrayList urls, ArrayList mimeTypes, String documentType) {
            this.context = context;
            this.urls = urls;
            this.mimeTypes=mimeTypes;

            ApiClient.getInstance(getActivity()).getRequestQueue();

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The page count follows urls, so mimeTypes must be at least as long for every index
            // to resolve.
            return urls.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageGalleryItem = inflater.inflate(R.layout.document_image_view, container, false);


            linearImageContainer = imageGalleryItem.findViewById(R.id.mLinearImageView);
            frameContainer = imageGalleryItem.findViewById(R.id.frameLayout);
            webView = imageGalleryItem.findViewById(R.id.mWebView);



            nameTextView = imageGalleryItem.findViewById(R.id.imageNameEvent);
            imageView = imageGalleryItem.findViewById(R.id.displayimage);
            zoomImageView = imageGalleryItem.findViewById(R.id.displayimageZoom);
            progressBar = imageGalleryItem.findViewById(R.id.mProgressBarView);
            webView.setNestedScrollingEnabled(true);


            if (urls.size() != 0) {
                String currentImageUrl = urls.get(position);
                // The File is used only to take the last path segment as a display name; a URL
                // ending in /docs/report.pdf shows "report.pdf".
                Uri uri = Uri.parse(currentImageUrl);
                File file = new File(uri.getPath());


                  // JPEG, JPG and PNG types use the zoomable image view. A null type or any other
                  // type falls to the WebView branch.
                  if(mimeTypes.get(position) !=null && (mimeTypes.get(position).equals("image/jpeg") || mimeTypes.get(position).equals("image/jpg") || ImageSliderFragment.this.mimeTypes.get(position).equals("image/png")))
                  {

                      linearImageContainer.setVisibility(View.VISIBLE);
                      frameContainer.setVisibility(View.GONE);
                      webView.setVisibility(View.GONE);
                      progressBar.setVisibility(View.GONE);
                      nameTextView.setVisibility(View.GONE);
                      imageView.setVisibility(View.GONE);
                      zoomImageView.setVisibility(View.VISIBLE);

                      zoomImageView.setImageUrl(currentImageUrl);

                  }
                  else
                  {

                      linearImageContainer.setVisibility(View.GONE);
                      frameContainer.setVisibility(View.VISIBLE);
                      webView.setVisibility(View.VISIBLE);

                      // A final local copy lets the callback hide this page's own progress bar;
                      // the progressBar field points at a later page's bar once another page is
                      // inflated.
                      final ProgressBar pageProgressBar = progressBar;
                      webView.setWebViewClient(new WebViewClient() {
                          @Override
                          public void onPageFinished(WebView view, String url) {
                              super.onPageFinished(view, url);
                              pageProgressBar.setVisibility(View.GONE);
                          }
                      });
                      // An initial scale of 1, together with overview mode and a wide viewport,
                      // zooms the loaded page out to fit the view's width.
                      webView.setInitialScale(1);
                      webView.getSettings().setJavaScriptEnabled(true);
                      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                      webView.setWebChromeClient(new WebChromeClient());
                      webView.setVerticalScrollBarEnabled(true);
                      webView.setScrollbarFadingEnabled(false);


                      webView.getSettings().setLoadWithOverviewMode(true);
                      webView.getSettings().setUseWideViewPort(true);
                      webView.getSettings().setBuiltInZoomControls(true);

                      // Non-image documents are shown through the online document viewer
                      webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(currentImageUrl));



                      // PDF, Word, PowerPoint and Excel OpenXML types make the name label visible
                      // and set it to the file name.
                      if(mimeTypes.get(position) !=null && mimeTypes.get(position).equals("application/pdf"))
                      {
                          nameTextView.setVisibility(View.VISIBLE);
                          nameTextView.setText(file.getName());


                      }
                      else if(mimeTypes.get(position) !=null && mimeTypes.get(position).equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document"))
                      {
                          nameTextView.setVisibility(View.VISIBLE);
                          nameTextView.setText(file.getName());

                      }
                      else if(mimeTypes.get(position) !=null && mimeTypes.get(position).equals("application/vnd.openxmlformats-officedocument.presentationml.presentation"))
                      {
                          nameTextView.setVisibility(View.VISIBLE);
                          nameTextView.setText(file.getName());

                      }
                      else if(mimeTypes.get(position) !=null && mimeTypes.get(position).equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
                      {
                          nameTextView.setVisibility(View.VISIBLE);
                          nameTextView.setText(file.getName());

                      }
                      else
                      {

                          // Any other type sets the name without changing the label's visibility
                          // and loads a generic file icon into imageView through Glide.
                          nameTextView.setText(file.getName());
                          Glide.with(this.context).load(R.drawable.file_icon).into(imageView);

                      }

                  }

            }

            // The page has to be added to the container here, because ViewPager expects
            // instantiateItem to do it.
            container.addView(imageGalleryItem);


            return imageGalleryItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast expects the root of document_image_view to be a RelativeLayout; any other
            // root type throws ClassCastException.
            container.removeView((RelativeLayout) object);
        }
    }



}
