/*
 * Opens NoticeDetailActivity for the notice at the captured position, passing its id as a string
 * extra named notice_id and starting the activity from the adapter's context.
 */
package app.notice.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.Notice.activity.NoticeDetailActivity;

public class NoticeItemClickListener implements View.OnClickListener {
    public final NoticeAdapter adapter;
    public final int position;

    public NoticeItemClickListener(NoticeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The notice is looked up when the click happens, so the id comes from whatever the
        // adapter's list holds at that index at that moment.
        Context context = adapter.context;
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        adapter.notices.get(position).getId();
        intent.putExtra("notice_id", String.valueOf(adapter.notices.get(position).getId()));
        context.startActivity(intent);
    }
}
