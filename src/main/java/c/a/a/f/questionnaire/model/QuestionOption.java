/*
 * One answer choice: optionId is posted as quest_option_id, and text is shown.
 */
package c.a.a.f.questionnaire.model;

public class QuestionOption {
    public int optionId;
    public String text;
}
