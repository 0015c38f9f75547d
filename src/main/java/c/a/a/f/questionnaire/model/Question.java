package c.a.a.f.questionnaire.model;

import java.util.List;

/**
 * questionId is posted as question_id; each option gets one view, in list order.
 */
public class Question {
    public int questionId;
    public List<QuestionOption> options;
}
