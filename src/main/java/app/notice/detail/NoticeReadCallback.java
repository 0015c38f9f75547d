/*
 * A Volley listener that casts each response it receives to JSONObject; a response of any other
 * type throws ClassCastException.
 */
package app.notice.detail;

import app.num.lockated_pms.crm.Notice.activity.NoticeDetailActivity;

import com.android.volley.Response;

import org.json.JSONObject;

public class NoticeReadCallback implements Response.Listener {

    public NoticeReadCallback(NoticeDetailActivity activity) {
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jObject = (JSONObject)response;
    }
}
