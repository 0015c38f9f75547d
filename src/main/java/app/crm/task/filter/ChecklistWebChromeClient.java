/*
 * Drives the checklist WebView for its activity. It hides the activity's progress bar once loading
 * reaches 100, pulls the page HTML out through a JavaScript interface, and replaces the web file
 * chooser with an attachment dialog. The chooser callback and the dialog are stored on the
 * activity, where the camera, gallery and cancel listeners find them to dismiss the dialog and
 * answer the page.
 */
package app.crm.task.filter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmTask.Activity.ChecklistWebViewActivity;


public class ChecklistWebChromeClient
  extends WebChromeClient
{
  public final ChecklistWebViewActivity activity;
  
  public ChecklistWebChromeClient(ChecklistWebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage)
  {
    consoleMessage.message();
    consoleMessage.lineNumber();
    consoleMessage.sourceId();
    return super.onConsoleMessage(consoleMessage);
  }
  
  @Override
  public void onProgressChanged(WebView webView, int progress)
  {
    // The script is injected on every progress update, not only at 100, so the interface can
    // receive the HTML of a partly loaded page several times.
    try
    {
      // Earlier progress values leave the bar untouched; at 100 it is set and then hidden.
      if (progress == 100)
      {
        activity.progressBar.setProgress(progress);
        if (activity.progressBar.getProgress() == 100) {
          activity.progressBar.setVisibility(View.GONE);
        }
      }
      // Hands the page's HTML to the HTMLOUT JavaScript interface
      webView.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
      super.onProgressChanged(webView, progress);
      return;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
  {
    // Keeping the callback lets a listener answer it later. Returning true below tells the WebView
    // this client owns the request, which must then be answered, even with null, before another
    // chooser can open.
    activity.uploadMessage = filePathCallback;
    View dialogView = LayoutInflater.from(activity).inflate(R.layout.helpdesk_attachment_dialog_new, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setCancelable(false);
    builder.setView(dialogView);
    TextView openCamera = (TextView)dialogView.findViewById(R.id.openCamera);
    TextView openGallery = (TextView)dialogView.findViewById(R.id.openGallery);
    TextView openFileExplorer = (TextView)dialogView.findViewById(R.id.openFileExplorer);
    TextView cancelFile = (TextView)dialogView.findViewById(R.id.cancelFile);
    cancelFile.setVisibility(View.VISIBLE);
    // With the file explorer hidden, only camera, gallery and cancel are offered.
    openFileExplorer.setVisibility(View.GONE);
    openCamera.setOnClickListener(new CameraOptionClickListener(activity));
    openGallery.setOnClickListener(new GalleryOptionClickListener(activity));
    cancelFile.setOnClickListener(new FileChooserCancelListener(activity));
    AlertDialog dialog = builder.show();
    dialog.setCanceledOnTouchOutside(false);
    activity.helper = dialog;
    return true;
  }
}
