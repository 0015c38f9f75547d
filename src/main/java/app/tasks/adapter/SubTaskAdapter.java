/*
 * Lists checklist questions in a RecyclerView, one sub_task_list row each, and shows the response
 * at the same index under each question. sections sets the row count; answers is read by position
 * alongside it, and the answer text is hidden when there are no answers at all.
 */
package app.tasks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checklist.model.ChecklistQuestion;
import app.checklist.model.ChecklistResponse;
import app.num.lockated_pms.R;

import java.util.ArrayList;

public class SubTaskAdapter extends RecyclerView.Adapter
{
    public ArrayList<ChecklistQuestion> sections;
    public Context context;
    public ArrayList<ChecklistResponse> answers;

    public SubTaskAdapter(Context context,ArrayList<ChecklistQuestion> sections, ArrayList<ChecklistResponse> answers) {
        this.context = context;
        this.sections = sections;
        this.answers = answers;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubTaskViewHolder viewHolder = (SubTaskViewHolder) holder;
        if(sections.size() > 0)
        {
            viewHolder.question.setText(sections.get(position).getLabel());
                // A null or empty answers list hides the answer view instead of showing text.
                if(answers != null && answers.size() > 0){
                    try {
                        // Shows the first user-data entry of the response at this row's index, so
                        // answers needs one entry per question and each entry a non-empty
                        // user-data list.
                        viewHolder.answer.setText(answers.get(position).getUserData().get(0));
                    }
                    catch (Exception e)
                    {
                        viewHolder.answer.setText(answers.get(position).getUserData().get(0));
                    }
                }
            else
                {
                    viewHolder.answer.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.sub_task_list,parent,false);
        return new SubTaskViewHolder(view);
    }

    public class SubTaskViewHolder extends RecyclerView.ViewHolder
    {
        public TextView question, answer;
        public SubTaskViewHolder(View itemView)
        {
            super(itemView);

            question = itemView.findViewById(R.id.mTaskQuestions);
            answer = itemView.findViewById(R.id.mTaskAnswers);
        }
    }
}
