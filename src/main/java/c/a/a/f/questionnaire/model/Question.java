package c.a.a.f.questionnaire.model;

import java.util.List;

/**
 * questionId is posted as question_id; text is shown above the options; each option gets one
 * view, in list order.
 */
public class Question {
    public int questionId;
    public String text;
    public List<QuestionOption> options;
}
