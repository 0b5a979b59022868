/*
 * Follows the same lifecycle as the other question fragments. newInstance stores the question as
 * pretty-printed JSON under surveyQuestionString. onCreateView inflates the checkbox-question
 * layout, then calls init(), which does nothing, so the layout is shown without any text or list
 * content filled in.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyLog;

public class TemplateQuestionFragment extends SurveyQuestionFragment {

    private View rootView;

    public TemplateQuestionFragment() {
    }

    private void init() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_survey_question_checkbox, container, false);
        init();
        return rootView;
    }

    public static TemplateQuestionFragment newInstance(SurveyQuestion surveyQuestion) {
        TemplateQuestionFragment fragment = new TemplateQuestionFragment();
        Bundle args = new Bundle();

        // A serialization failure only shows a toast; the fragment is still returned, with
        // arguments that lack the question.
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String surveyQuestionString = ow.writeValueAsString(surveyQuestion);

            args.putString("surveyQuestionString", surveyQuestionString);
        } catch (Exception e) {
            MyLog.quickToast("Failed to parse SurveyQuestion object.");
        }

        fragment.setArguments(args);
        return fragment;
    }
}
