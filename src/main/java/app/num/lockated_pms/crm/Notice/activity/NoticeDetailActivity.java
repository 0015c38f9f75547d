/*
 * Shows one notice, identified by the "notice_id" extra. onCreate binds the views, sends a GET for
 * that notice and then a POST recording that the current user read it. The GET's reply is turned
 * by Gson into the notice field, which fills the heading, share status, linkified description,
 * dates and attachment list. The attachment adapter calls back into onVisibilityChanged, either to
 * download a document through DownloadManager or to preview it as a video or in an image slider.
 * The back key and the toolbar up arrow both go through onBackPressed, which returns to
 * CRMActivity when the activity was opened from the admin side.
 */
package app.num.lockated_pms.crm.Notice.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.ShowVideoDialogActivity;

import app.util.NetworkUtils;

import app.core.ui.ImageSliderFragment;
import app.core.ui.VideoFragment;
import app.core.ui.ToastUtils;
import app.core.ui.DocumentAdapter;
import app.notice.Notice;
import app.notice.Document;
import app.notice.detail.NoticeDetailBackListener;
import app.notice.detail.NoticeReadCallback;
import app.callback.view.ViewVisibilityListener;
import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import com.ui.list.decoration.ListDividerDecoration;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, ViewVisibilityListener {
    public DocumentAdapter attachmentAdapter;
    public RecyclerView attachmentList;
    public LinearLayoutManager layoutManager;
    /**
     * Attachments of the loaded notice. onVisibilityChanged indexes into this list by the adapter
     * row position.
     */
    public ArrayList<Document> documents;
    public RelativeLayout attachmentLayout;
    public TextView shareStatusText;
    public TextView subjectText;
    public TextView descriptionText;
    public TextView attachmentText;
    public ImageView titleLogo;
    public ProgressBar progressBar;
    /**
     * The id as read from the intent. It is joined into the GET URL as is and parsed to an int for
     * the read-receipt body.
     */
    public  String noticeId;
    public ApiClient apiClient;
    public String fileName;
    /**
     * Null until the GET succeeds. onErrorResponse checks it to tell whether the notice has loaded
     * yet.
     */
    public  Notice notice;
    public TextView createdDateText;
    public TextView endDateText;
    /**
     * Adapter position of the document most recently chosen for download.
     */
    public int selectedPosition;
    public TextView closeButton;
    /**
     * Read from the "admin_end" extra. Bundle.getBoolean gives false when the key is absent, so
     * the default is a plain finish on back.
     */
    public boolean fromAdmin;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Once the notice is shown, errors are ignored, so a failed read receipt does not show a
        // toast over the loaded content.
        if (notice == null) {
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            ToastUtils.showToast(this, "Unable to load notice");
        }
    }

    @Override
    public void onResponse(Object resp) {
        JSONObject response = (JSONObject)resp;
        // A null or empty object leaves the spinner visible and every view unfilled.
        if (response != null && response.length() > 0){
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            Gson gson = new Gson();
            notice = gson.fromJson(response.toString(), Notice.class);
            try {
                if (notice.getNoticeHeading() != null)
                    subjectText.setText(notice.getNoticeHeading());
                else
                    subjectText.setText("No Data");



                // A share flag of 0 shows "General"; any other value shows "Shared".
                if (notice.getShared() == 0)
                    shareStatusText.setText("General");
                else
                    shareStatusText.setText("Shared");


                if (notice.getNoticeText() != null){
                    CharSequence text;
                    // URLs are wrapped in anchors first, and CRLF pairs then become <br/>, because
                    // HTML rendering ignores raw line breaks. The two-argument fromHtml needs API
                    // 24, so older devices use the one-argument form.
                    String linkifiedDescription = linkify(notice.getNoticeText());
                    String desData = linkifiedDescription.replaceAll("\r\n", "<br/>");
                    if(Build.VERSION.SDK_INT >= 24) {
                        text = Html.fromHtml(desData, Html.FROM_HTML_MODE_COMPACT);
                        descriptionText.setText(text);
                    } else {
                        descriptionText.setText(Html.fromHtml(desData));
                    }

                     }else
                    descriptionText.setText("No data");

                // The expire time can arrive as a real null or as the literal text "null"; both
                // show " No Date".
                if((notice.getExpireTime() != null) && !(notice.getExpireTime().equals("null")))
                    endDateText.setText(ToastUtils.formatDateTime(notice.getExpireTime()));
                else
                    endDateText.setText(" No Date");
                // The output of formatDate is parsed back with the dd/MM/yyyy pattern, so it must
                // come in that shape. Otherwise ParseException is caught here and the created date
                // stays blank. A parsed date is shown as a two-digit day, the full month name, a
                // comma and a four-digit year.
                SimpleDateFormat source = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                try {
                    String formatDate = ToastUtils.formatDate(notice.getCreatedAt());
                    Date date = source.parse(formatDate);
                    String day          = (String) android.text.format.DateFormat.format("dd",   date);
                    String monthString  = (String) android.text.format.DateFormat.format("MMMM",  date);
                    String year         = (String) android.text.format.DateFormat.format("yyyy", date);
                    createdDateText.setText(day+ " "+monthString + ", "+ year);
                } catch (ParseException e) {
                    e.printStackTrace();

                }
                documents = notice.getDocuments();
                // With no attachments, the list area is hidden and attachmentText is shown in its
                // place.
                if(!documents.isEmpty()) {
                    // Passing this as the listener routes the adapter's row clicks to
                    // onVisibilityChanged.
                    attachmentAdapter = new DocumentAdapter(NoticeDetailActivity.this, documents,this);
                    attachmentList.setAdapter(attachmentAdapter);
                } else {
                    attachmentLayout.setVisibility(View.GONE);
                    attachmentText.setVisibility(View.VISIBLE);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }


    // Wraps every URL found in the text in an HTML anchor
    public final String linkify(String data) {
        // Matches are collected first and de-duplicated, so each distinct URL is replaced once.
        // String.replace then wraps every occurrence of it; a URL that appears twice gives one
        // list entry, and both places become anchors.
        ArrayList<String> links = new ArrayList<>();
        // Matches a scheme from http, https, ftp, gopher, telnet or file, then a colon, one or
        // more "//" or "\\" pairs, and a run of URL-like characters. Case is ignored through the
        // flag below.
        String regex = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";

        Pattern p = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(data);
        while(m.find()) {
            String urlStr = m.group();
            if (!links.contains(urlStr))
                links.add(urlStr);

        }

        if(!links.isEmpty()) {

            for(int i = 0; i < links.size(); i++) {
                String links1 = links.get(i);
                String url = "<a href='"+links1+"'>"+links1+"</a>";
                data = data.replace(links.get(i), url);
            }

        }
        return data;
    }

    @Override
    public void onBackPressed() {
        // From the admin side, FLAG_ACTIVITY_CLEAR_TOP brings an existing CRMActivity forward by
        // finishing the activities above it. This activity then finishes as well; otherwise it
        // just closes.
        if(fromAdmin){
            Intent intent = new Intent(this, CRMActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_detail_activity);
        documents = new ArrayList<>();
        attachmentLayout = (RelativeLayout)findViewById(R.id.mAttachmentLayout);
        new AppPreferences(this);
        progressBar = (ProgressBar)findViewById(R.id.mProgressBarView);
        subjectText = (TextView)findViewById(R.id.mSubject);
        shareStatusText = (TextView)findViewById(R.id.mShareStatusLayout);
        createdDateText = (TextView)findViewById(R.id.createdDateText);
        endDateText = (TextView)findViewById(R.id.mEndDateTime);
        ScrollView mScrollView = (ScrollView)findViewById(R.id.scrollview);

        descriptionText = (TextView)findViewById(R.id.mDescription);
        attachmentText = (TextView)findViewById(R.id.mTextAttachment);
        ImageView attachmentImage = (ImageView)findViewById(R.id.mImageAttachment);
        closeButton = (TextView)findViewById(R.id.mClose);
        titleLogo = (ImageView)findViewById(R.id.ivTitleLogo);
        titleLogo.setVisibility(View.GONE);
        attachmentList = (RecyclerView)findViewById(R.id.mImageViewCategoryItem);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        attachmentList.setLayoutManager(layoutManager);
        attachmentList.addItemDecoration(new ListDividerDecoration(this, 1));
        closeButton.setOnClickListener(new NoticeDetailBackListener(this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Communication");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);

        // Without a "notice_id" extra, nothing is fetched and apiClient stays null, so the read
        // receipt below is skipped too.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("notice_id")) {
            noticeId = getIntent().getExtras().getString("notice_id");
            getIntent().getExtras().getString("from");
            fromAdmin = getIntent().getExtras().getBoolean("admin_end");
            String tag_json_obj = "GET_TAG";
            String url = "https://portal.example/pms/noticeboards/"+noticeId+".json?";
            // When offline, only a toast is shown: the spinner stays hidden and apiClient stays
            // null, so no read receipt is sent either.
            if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                if (progressBar != null && progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                apiClient = ApiClient.getInstance(this);
                apiClient.request(tag_json_obj, Request.Method.GET, url, null, this, this, true);
            }else{
                ToastUtils.showToast(getApplicationContext(),getApplicationContext().getResources().getString(R.string.internet_connection_error));
            }
        }
        // The body has the shape {"notice_read":{"noticeboard_id":n,"user_id":m}}, and both ids
        // must parse as ints. The outer put runs last, so a failed parse leaves jsonObject as {};
        // that empty body is still posted whenever apiClient exists.
        JSONObject jsonObject = new JSONObject();
        JSONObject userJsonObject = new JSONObject();
        try {
            userJsonObject.put("noticeboard_id", Integer.parseInt(noticeId));
            AppPreferences appPreferences1 = new AppPreferences(this);
            userJsonObject.put("user_id", Integer.parseInt(appPreferences1.getUserId()));
            jsonObject.put("notice_read",userJsonObject);

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        new AppPreferences(this).getUserId();
        String noticeUrl = "https://portal.example//notice_reads.json?";
        String tag = "REQUEST_TAG";
        // The client only exists once the notice request was sent
        if (apiClient != null) {
            // Success goes to NoticeReadCallback, while failures reach this activity's
            // onErrorResponse, which only acts while the notice itself has not loaded.
            apiClient.request(tag, Request.Method.POST, noticeUrl, jsonObject,new NoticeReadCallback(NoticeDetailActivity.this), this, true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow goes through onBackPressed, so it follows the same admin routing as
        // the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            ToastUtils.trackScreen(this, "Notice Detail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChanged(View view, int position, boolean isVisible){
        // Called by DocumentAdapter with the clicked view and its row position; the view id
        // selects download or preview.
        switch(view.getId()) {
            case R.id.documentDownload:
                selectedPosition = position;
                ToastUtils.showToast(this, "File is Downloading...");
                // The URL is read from the loaded notice, so this path assumes the GET has already
                // succeeded.
                String url = notice.getDocuments().get(selectedPosition).getDocument();
                fileName = URLUtil.guessFileName(url, null, null);
                ToastUtils.waitFor(10);
                // The public Downloads directory is created if it is missing, before
                // DownloadManager writes the file there under the guessed name. With
                // VISIBILITY_VISIBLE_NOTIFY_COMPLETED, the notification shows while the download
                // runs and after it completes.
                File direct = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!direct.exists()) {
                    direct.mkdirs();
                }
                DownloadManager mgr = (DownloadManager) getApplication().getSystemService(this.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(
                        downloadUri);
                request.setTitle(fileName)
                        .setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_DOWNLOADS, fileName)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                mgr.enqueue(request);
                break;
            case R.id.showDetailsView:
                ArrayList<Document> documentList = documents;
                // Only a doctype of exactly "video/mp4" opens the video activity, passing the URL
                // under "video_url". Anything else, including a null doctype, opens the image
                // slider with the whole document list rather than just the tapped item.
                if(documentList.get(position).getDoctype() != null && documentList.get(position).getDoctype().equals("video/mp4")){
                    new VideoFragment();
                    Bundle extra = new Bundle();
                    extra.putString("video_url", documentList.get(position).getDocument());
                    Intent intent = new Intent(this, ShowVideoDialogActivity.class);
                    intent.putExtras(extra);
                    startActivity(intent);
                }else {
                    ImageSliderFragment showImageFragment = new ImageSliderFragment();
                    Bundle dcoument = new Bundle();
                    dcoument.putParcelableArrayList("NOTICE_DOCUMENT", documentList);
                    showImageFragment.setArguments(dcoument);
                    showImageFragment.show(getSupportFragmentManager(), "PreviewDialog");
                }
                break;
            default:
                break;
        }
    }

}
