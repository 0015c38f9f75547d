/*
 * Shows the health questionnaire as a RecyclerView, one item per question, with that question's
 * options built as child views at bind time. Each option gets an AnswerClickListener that reads
 * and changes this adapter's public state. That state is the questions, dialog, list, preferences,
 * API client, disclaimer flag and the five closing-dialog texts. The adapter sends nothing itself.
 */
package c.a.a.f.questionnaire;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.network.ApiClient;

import c.a.a.f.questionnaire.model.Question;
import c.a.a.f.questionnaire.model.QuestionOption;

import c.a.a.typeadapters.AppPreferences;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;
import app.util.AppUtils;

public class HealthQuestionnaireAdapter extends RecyclerView.Adapter{


    public List<Question> questions;
    public Context context;
    public RecyclerView recyclerView;
    public Dialog dialog;
    public AppPreferences prefs;
    public ApiClient apiClient;
    /**
     * Starts true; AnswerClickListener clears it after an answer and nothing here sets it back, so
     * items bound later hide the disclaimer.
     */
    public boolean showDisclaimer = true;

    /**
     * These are unused here and are handed to the closing dialog once the last question is
     * answered.
     */
    public String titleText;
    public String subtitleText;
    public String buttonText;
    public String messageText;
    public String footerText;

    public HealthQuestionnaireAdapter(Context context,
                                      List<Question> questions,
                                      RecyclerView recyclerView,
                                      Dialog dialog, String titleText, String subtitleText, String buttonText, String messageText, String footerText) {
        this.questions = questions;
        this.context = context;
        this.recyclerView = recyclerView;
        this.dialog = dialog;
        // Built once per adapter from the given context and shared by every option listener.
        this.prefs = new AppPreferences(context);
        this.apiClient = ApiClient.getInstance(context);

        this.titleText = titleText;
        this.buttonText = buttonText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.footerText = footerText;
    }


    @Override
    public int getItemCount() {
        // One item per question, so an empty list shows nothing.
        return questions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;

        List<QuestionOption> options = questions.get(position).options;
        questionViewHolder.questionView.setText(questions.get(position).text);
        // Holders are recycled, so old option views are removed before this question's options are
        // added.
        questionViewHolder.optionsHolder.removeAllViews();
        // A question with no options shows only its text.
        if( !options.isEmpty()){
            for(int i=0; i< options.size(); i++){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout optionItemLayout =
                        (LinearLayout) inflater.inflate(R.layout.health_questionaire_option_item, null);

                MaterialTextView optionView = optionItemLayout.findViewById(R.id.tvAnswerOption);
                optionView.setText(options.get(i).text);
                // Position and index are captured at bind time: with 3 options on question 1 the
                // listeners get (1,0), (1,1) and (1,2).
                optionView.setOnClickListener(new AnswerClickListener(this, optionView, position, options, i));
                questionViewHolder.optionsHolder.addView(optionItemLayout);
            }

        }
        if(showDisclaimer){
            questionViewHolder.disclaimerView.setVisibility(View.VISIBLE);
        } else {
            questionViewHolder.disclaimerView.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is not used.
        return new QuestionViewHolder(AppUtils.inflate(parent, R.layout.ll_health_questionaire, parent,false));
    }

    /**
     * Holds the question text, the disclaimer and the container that the option views are added
     * to.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder{

        public MaterialTextView questionView;
        public MaterialTextView disclaimerView;
        public LinearLayout optionsHolder;


        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.tvQuestion);
            disclaimerView = itemView.findViewById(R.id.tvDisclaimer);
            optionsHolder = itemView.findViewById(R.id.llOptionsholder);
        }

    }
}
