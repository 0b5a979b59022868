/*
 * Shows one survey question whose answers are picked from a list, either as single-choice radio
 * buttons or as multi-select checkboxes. newInstance packs the question as pretty-printed JSON
 * into the fragment arguments. onCreateView inflates the layout, sets the radio flag from the
 * question's pmsqhId, then calls init(). init() styles the question and hint text from the
 * survey's text color and theme typefaces, and attaches a CheckboxOrRadioQuestionAdapter to the
 * answers RecyclerView. The radio flag must be set before init() runs.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.SurveyObject;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class CheckboxOrRadioQuestionFragment extends SurveyQuestionFragment {
    private View rootView;
    /**
     * Starts false; onCreateView sets it true only for pmsqhId 1 and never sets it back to false.
     */
    public Boolean radio = false;

    public CheckboxOrRadioQuestionFragment() {
    }

    private void init() {
        SurveyObject surveyObject = surveyActivity.surveyObject;

        TextView tv_question = (TextView)rootView.findViewById(R.id.tv_question);
        TextView tv_hint = (TextView)rootView.findViewById(R.id.tv_hint);

        //typeface manipulation
        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface tf_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);
        tv_question.setTypeface(tf_medium);
        tv_hint.setTypeface(tf_light);

        //color manipulation
        tv_question.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 87)));
        tv_hint.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 54)));

        //set text
        tv_question.setText(surveyQuestion.getArg1());
        // The checkbox hint is set first and replaced when radio is true, so this relies on
        // onCreateView having already decided radio.
        tv_hint.setText("Select all that apply.");
        if (radio) tv_hint.setText("Select an answer.");

        //construct the recycler view for the answers
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_answers_checkbox);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets this fragment as well as the question, and is final so the scroll
        // listener below can reach it.
        final CheckboxOrRadioQuestionAdapter adapter = new CheckboxOrRadioQuestionAdapter(surveyQuestion, this);
        mRecyclerView.setAdapter(adapter);

        //for animation
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                adapter.stopAssigningAnimations();
            }
        });

        //manipulate background
        mRecyclerView.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.WHITE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_survey_question_checkbox, container, false);

        //determine into radio or checkbox
        if (surveyQuestion.getPmsqhId() == 1) radio = true;

        init();
        return rootView;
    }

    public static CheckboxOrRadioQuestionFragment newInstance(SurveyQuestion surveyQuestion) {
        CheckboxOrRadioQuestionFragment fragment = new CheckboxOrRadioQuestionFragment();
        Bundle args = new Bundle();

        // If serialization throws, only a toast is shown. setArguments still runs, so the fragment
        // is returned with a bundle that lacks surveyQuestionString.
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
