package app.notice.detail;

import app.num.lockated_pms.crm.Notice.activity.NoticeDetailActivity;

import d.a.b.q_2;

import org.json.JSONObject;

public class NoticeDetailCallback implements q_2.b_2 {

    public NoticeDetailCallback(NoticeDetailActivity activity) {
    }

    @Override
    public void n(Object response) {
        // Throws ClassCastException if the response is not a JSONObject.
        JSONObject jObject = (JSONObject)response;
    }
}
