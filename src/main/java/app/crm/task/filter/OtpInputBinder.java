package app.crm.task.filter;

import android.content.Context;

import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;

import com.mukesh.OtpView;
import com.mukesh.OnOtpCompletionListener;

/**
 * Keeps the context, OTP view and the caller's StringBuilder; the activity argument is not stored.
 */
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
   * Nothing happens on completion; the code is read from the OTP view when it is submitted.
   */
  @Override
  public void onOtpCompleted(String otp)
  {
  }
}
