/*
 * Routes a click on its view to the held NoticeDetailActivity's onBackPressed, so the tap takes
 * the same path as the back key.
 */
package app.notice.detail;

import android.view.View;

import app.num.lockated_pms.crm.Notice.activity.NoticeDetailActivity;

public class NoticeDetailBackListener implements View.OnClickListener {
    public final NoticeDetailActivity activity;

    public NoticeDetailBackListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
