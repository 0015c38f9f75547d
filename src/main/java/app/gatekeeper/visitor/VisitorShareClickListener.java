/*
 * Builds an invitation card for one visitor and shares it as an image together with a text
 * message. On API 23 and up, onClick shares only when both storage permissions are granted;
 * otherwise it requests them and stops, so the user has to tap again after granting. share() fills
 * static views held by VisitorCornerFragment, renders shareImageLayout to a bitmap saved through
 * NetworkUtils, and opens a chooser for an ACTION_SEND intent. All visitor and session data is
 * read from the adapter's public fields at tap time.
 */
package app.gatekeeper.visitor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.tutorial.module.ModuleSelectionDialogFragment;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;
import app.form.listeners.VisitorCornerFragment;

import java.lang.reflect.Method;
import app.util.NetworkUtils;

public class VisitorShareClickListener implements View.OnClickListener{
    /**
     * This is fixed when the adapter binds the row, so a tap shares whatever pass is at this index
     * in the adapter's list at that moment.
     */
    public final int position;
    public final VisitorListAdapter adapter;
    public VisitorShareClickListener(VisitorListAdapter visitorListAdapter, int position) {
        this.adapter=visitorListAdapter;
        this.position = position;
    }

    public final void share() {
        // Replaces the adapter's session so the inviter and site names below are read fresh.
        adapter.session = new AppPreferences(adapter.context);
        String locationUrl = adapter.visitors.get(position).getLocationUrl();

        String qrCodeText = "";
        // The QR part is added only when a QR URL exists; otherwise the message carries an empty
        // string.
        if (adapter.visitors.get(position).getQrCodeUrl()!=null) {
            qrCodeText = " Qr code link:- "+ adapter.visitors.get(position).getQrCodeUrl();
        }
        String timeStamp = "";

        String dateString= "";
        String timeString = "";
        // Expected-at text "null" gives "No Time". Any exception leaves the date and time empty,
        // and an empty date still takes the invitation wording below.
        try {
            timeStamp = adapter.visitors.get(position).getExpectedAt();
            dateString = ToastUtils.formatDate(timeStamp);

            if (timeStamp.equals("null")){
                timeString = "No Time";
            }else {
                timeString = ToastUtils.formatTime( timeStamp );
            }

        } catch (Exception e) {
        }

        String name = "";
        try {
            name = adapter.session.getLastName();
        }catch (Exception e){
            String Nexeption = ""+e;
        }


        String fullnameText = " Dear <b><font color='black'>" + adapter.visitors.get(position).getGuestName() + ",</font><b>";
        VisitorCornerFragment.shareTextOne.setText(Html.fromHtml(fullnameText), TextView.BufferType.SPANNABLE);

        // A "No Date" result from formatDate selects the welcome wording with the site name and an
        // empty fourth line. Any other date gives the invitation wording with the inviter's full
        // name, the site, the date and the time.
        if (dateString.equals("No Date")){
            String timeText = "<b><font color='black'>" +adapter.session.getPmsSiteName()+"." ;
            VisitorCornerFragment.shareTextTwo.setText(Html.fromHtml("Welcome to"), TextView.BufferType.SPANNABLE);
            VisitorCornerFragment.shareTextThree.setText(Html.fromHtml(timeText), TextView.BufferType.SPANNABLE);
            VisitorCornerFragment.shareTextFour.setText("");
            VisitorCornerFragment.shareTextFive.setText(Html.fromHtml("<b><font color='black'>Please use this OTP at gate </font></b>"), TextView.BufferType.SPANNABLE);

        }else {
            String dateText = "<b><font color='black'>" + adapter.session.getFirstName() + " "+adapter.session.getLastName() + "</font> </b>has invited you to";
            String timeText = "<b><font color='black'>" + adapter.session.getPmsSiteName()+"</font></b> on <b><font color='black'>" +dateString +"</font></b>";
            String timeTextTwo = "<b><font color='black'>" + "at "+timeString +"</font></b> ";

            VisitorCornerFragment.shareTextTwo.setText(Html.fromHtml(dateText), TextView.BufferType.SPANNABLE);
            VisitorCornerFragment.shareTextThree.setText(Html.fromHtml(timeText), TextView.BufferType.SPANNABLE);
            VisitorCornerFragment.shareTextFour.setText(Html.fromHtml(timeTextTwo), TextView.BufferType.SPANNABLE);
            VisitorCornerFragment.shareTextFive.setText(Html.fromHtml("<b><font color='black'>OTP to be used on arrival at gate</font></b>"), TextView.BufferType.SPANNABLE);

        }
        // The OTP is set on the card before the card is rendered to a bitmap just below.
        VisitorCornerFragment.otpText.setText(adapter.visitors.get(position).getOtpString());

        Uri bmpUri = null;
        // The card is rendered from its current on-screen state. If this fails, the exception is
        // shown as a toast, the layout is made visible and sharing goes on with text only.
        try {
            bmpUri =
                    NetworkUtils.saveBitmapToDownloads(NetworkUtils.viewToBitmap(VisitorCornerFragment.shareImageLayout), "name");
        }catch (Exception e){
            Toast.makeText(adapter.context, ""+e, Toast.LENGTH_SHORT).show();
            VisitorCornerFragment.shareImageLayout.setVisibility(View.VISIBLE);
            try {
                bmpUri = null;
            }catch (Exception ex){
                ex.printStackTrace();
                return;
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Permit a file URI in the share intent on API 24+
                try {
                    // Looked up by reflection. If the lookup or call fails, the trace is printed
                    // and sharing continues.
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intent intent =new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // String concatenation turns a null location URL into the text "null" here.
            intent.putExtra(Intent.EXTRA_TEXT,"Visit the following URL to reach on your destination. Location "+locationUrl+"\n\n"+qrCodeText);
            if (bmpUri!=null) {
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            }
            // NEW_TASK is set on the share intent, and the read and write grants apply to the
            // attached image URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            adapter.activity.startActivity(Intent.createChooser(intent, "Share Image"));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick( View view ) {
        if (!ModuleSelectionDialogFragment.skipClicks) {

            // Below API 23, permissions are granted at install, so sharing starts right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(adapter.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(adapter.context, Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                    share();
                } else {


                    adapter.activity.requestPermissions(new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            11);


                }
            } else {
                share();
            }

        }
    }
}
