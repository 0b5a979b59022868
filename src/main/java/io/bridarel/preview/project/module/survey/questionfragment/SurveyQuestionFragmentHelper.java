/*
 * Chooses which question fragment to show from a question's pmsqhId. Ids 1 and 2 both yield a
 * CheckboxOrRadioQuestionFragment, which re-reads the id itself to pick radio mode. Id 3 yields an
 * OpenResponseQuestionFragment, and any other id returns null, so callers must handle a null
 * fragment.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import io.bridarel.preview.project.module.survey.SurveyQuestion;

public class SurveyQuestionFragmentHelper {
    private static final int TYPE_RADIO_BUTTONS = 1;
    private static final int TYPE_CHECKBOXES = 2;
    private static final int TYPE_OPEN_RESPONSE = 3;

    public static SurveyQuestionFragment getFragmentForQuestion(SurveyQuestion surveyQuestion) {
        SurveyQuestionFragment fragment;
        int questionType = surveyQuestion.getPmsqhId();
        switch(questionType) {
            case TYPE_RADIO_BUTTONS:
                fragment = CheckboxOrRadioQuestionFragment.newInstance(surveyQuestion);
                break;
            case TYPE_CHECKBOXES:
                fragment = CheckboxOrRadioQuestionFragment.newInstance(surveyQuestion);
                break;
            case TYPE_OPEN_RESPONSE:
                fragment = OpenResponseQuestionFragment.newInstance(surveyQuestion);
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }
}
