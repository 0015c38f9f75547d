/*
 * Records one answer in the health questionnaire. A tap colours the option and turns off the
 * adapter's disclaimer flag. It saves a tag built from user id, today's date and question index,
 * then posts the question and option ids. On success it scrolls the list to the next question, or
 * after the last one closes the dialog and shows a closing dialog built from the adapter's five
 * texts.
 */
package c.a.a.f.questionnaire;

import android.graphics.Color;
import android.view.View;

import c.a.a.f.questionnaire.model.QuestionOption;

import com.google.android.material.textview.MaterialTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.core.network.ErrorHandler;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.AppUtils;
import app.util.NetworkUtils;

public class AnswerClickListener implements View.OnClickListener {
    /**
     * A listener is built per option at bind time, so questionPosition and optionPosition stay
     * fixed to the question and option it was attached to.
     */
    public final HealthQuestionnaireAdapter adapter;
    public final int questionPosition;
    /**
     * A raw list of QuestionOption; each entry is cast when its id is read.
     */
    public final List options;
    public final int optionPosition;
    public final MaterialTextView optionView;

    public AnswerClickListener(HealthQuestionnaireAdapter adapter,
                               MaterialTextView optionView,
                               int questionPosition,
                               List options,
                               int optionPosition) {
        this.adapter = adapter;
        this.optionView = optionView;
        this.questionPosition = questionPosition;
        this.options = options;
        this.optionPosition = optionPosition;
    }

    @Override
    public void onClick(View v) {
        // highlight selected option
        optionView.setBackgroundColor(Color.parseColor("#C1E5CB"));

        // hide disclaimer
        adapter.showDisclaimer = false;

        // build user-specific answer tag
        String userId = adapter.prefs.getUserId();
        // The date is in ddMMyyyy form, so answering question 2 gives a tag made from the user id,
        // that day's eight digits and "2".
        String todaysDate = AppUtils.formatToday(new SimpleDateFormat("ddMMyyyy"));
        String ansTag = AppUtils.concat(
                userId,
                todaysDate,
                String.valueOf(questionPosition)
        );

        // persist user-specific tag
        adapter.prefs.editor.putString("SELF_ASSESSMENT_ANSWERED_POSITION_TAG", ansTag).commit();

        // prepare request payload
        JSONObject jsonObject = new JSONObject();
        // Payload: {"snag_answers": [{"question_id": q, "quest_option_id": o}]}, one entry per
        // tap.
        JSONArray snagsJsonArray = new JSONArray();
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("question_id", adapter.questions.get(questionPosition).questionId);
            bodyJson.put("quest_option_id", ((QuestionOption) options.get(optionPosition)).optionId);
            snagsJsonArray.put(bodyJson);
            jsonObject.put("snag_answers", snagsJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // call API to save answer
        adapter.apiClient.request(
                "PostAnswer",
                Request.Method.POST,
                "https://api.example/health_answers.json",
                jsonObject,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject json = (JSONObject) response;
                        // if last question answered -> show completion dialog
                        if (questionPosition == (adapter.questions.size() - 1)) {
                            adapter.dialog.dismiss();
                            NetworkUtils.showTemperatureDialog(
                                    adapter.context,
                                    adapter.titleText,
                                    adapter.subtitleText,
                                    adapter.buttonText,
                                    adapter.messageText,
                                    adapter.footerText
                            );
                        } else {
                            // else scroll to next question
                            adapter.recyclerView.scrollToPosition(questionPosition + 1);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Exceptions from the handler are caught so a failed post does not crash,
                        // and the user stays on the same question.
                        try {
                            ErrorHandler.handleError(adapter.context, error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                true
        );
    }
}
