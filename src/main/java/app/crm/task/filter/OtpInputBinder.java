/*
 * Listens for a completed code in an OtpView and writes it into a StringBuilder owned by the
 * caller, so the code is available without a return value.
 */
package app.crm.task.filter;

import android.content.Context;

import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;

import com.mukesh.OtpView;
import com.mukesh.OnOtpCompletionListener;

public class OtpInputBinder
  implements OnOtpCompletionListener
{
  public final Context context;
  public final OtpView otpView;
  public final StringBuilder otpText;
  
  public OtpInputBinder(TaskDetailsActivity activity, Context context, OtpView otpView, StringBuilder otpText)
  {
    this.context = context;
    this.otpView = otpView;
    this.otpText = otpText;
  }

  /**
   * Keeps the completed code in the caller's StringBuilder, where the verify button reads it.
   */
  @Override
  public void onOtpCompleted(String otp)
  {
    // Clearing first leaves only the latest code: "1234" and then "5678" gives "5678", not
    // "12345678".
    otpText.setLength(0);
    otpText.append(otp);
  }
}
