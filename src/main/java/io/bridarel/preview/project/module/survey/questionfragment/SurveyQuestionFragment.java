/*
 * Base for survey question screens: it requires a SurveyActivity host, rebuilds the question from
 * the JSON argument that subclass factories store, and holds the answer the subclass produces.
 * onAttach runs before onCreate, so the activity is set by the time the question is decoded.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.app.Activity;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseFragment;
import io.bridarel.preview.project.module.survey.SurveyActivity;
import io.bridarel.preview.project.module.survey.SurveyAnswer;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyLog;

public class SurveyQuestionFragment extends BaseFragment {
    protected SurveyActivity surveyActivity;
    protected SurveyQuestion surveyQuestion;
    /**
     * Stays null until a subclass records a response.
     */
    protected SurveyAnswer surveyAnswer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the JSON written by a subclass factory such as
            // OpenResponseQuestionFragment.newInstance; a decoding error is only logged, leaving
            // surveyQuestion unset.
            String surveyQuestionString = getArguments().getString("surveyQuestionString");
            try {
                ObjectMapper mapper = new ObjectMapper();
                SurveyQuestion surveyQuestion = mapper.readValue(surveyQuestionString, SurveyQuestion.class);
                setSurveyQuestion(surveyQuestion);
            } catch (Exception e) {
                MyLog.quickLog(e.toString());
            }
        }
    }

    public void activateContinueButton() {
        // Works only after onAttach has run, since it uses the attached activity.
        surveyActivity.setContinueButtonState(surveyActivity.STATE_ENABLED);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SurveyActivity) {
            surveyActivity = (SurveyActivity)activity;
        } else {
            // Failing here reports a wrong host at attach time rather than through a later cast
            // error.
            throw new RuntimeException("SurveyQuestionFragment assumes attachment to SurveyActivity");
        }
    }

    public SurveyAnswer getSurveyAnswer() {
        return this.surveyAnswer;
    }

    public void setSurveyAnswer(SurveyAnswer surveyAnswer) {
        this.surveyAnswer = surveyAnswer;
    }

    public SurveyQuestion getSurveyQuestion() {
        return this.surveyQuestion;
    }

    public void setSurveyQuestion(SurveyQuestion surveyQuestion) {
        this.surveyQuestion = surveyQuestion;
    }
}
