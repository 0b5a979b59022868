/*
 * Shows one free-text survey question and turns the typed text into the survey answer. newInstance
 * stores the question as JSON in the fragment arguments; the base class decodes it in onCreate and
 * takes the SurveyActivity in onAttach, both before onCreateView inflates the layout and runs
 * init. Every text change rebuilds the answer from the full text and enables the continue button
 * only while the text is non-empty. The keyboard's action key hides the keyboard and tells the
 * activity to finish the question.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.SurveyAnswer;
import io.bridarel.preview.project.module.survey.SurveyObject;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class OpenResponseQuestionFragment extends SurveyQuestionFragment {

    /**
     * Inflated layout; init looks up every view through it, so it must be set before init runs.
     */
    private View rootView;

    public OpenResponseQuestionFragment() {
    }

    private void init() {
        // Colors come from the activity's survey object, so surveyActivity must already be
        // attached.
        SurveyObject surveyObject = surveyActivity.surveyObject;

        TextView tv_question = (TextView)rootView.findViewById(R.id.tv_question);
        TextView tv_hint = (TextView)rootView.findViewById(R.id.tv_hint);
        final MaterialEditText met_open_response = (MaterialEditText)rootView.findViewById(R.id.met_open_response);

        //typeface manipulation
        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        Typeface tf_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);
        tv_question.setTypeface(tf_medium);
        met_open_response.setTypeface(tf_regular);
        tv_hint.setTypeface(tf_light);

        //color manipulation
        tv_question.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 87)));
        // The hint uses the same survey text color at 54% alpha, lighter than the 87% used for the
        // question and the input.
        tv_hint.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 54)));
        met_open_response.setBaseColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 87)));
        met_open_response.setMetTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 87)));

        //set text
        tv_question.setText(surveyQuestion.getArg1());
        tv_hint.setText("Type out your response.");

        //create listener for edittext
        met_open_response.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text rather than the callback arguments; deleting the
                // last character gives length 0 and disables continue.
                int currentLength = met_open_response.getText().toString().length();
                if (currentLength >= 1) {
                    surveyActivity.setContinueButtonState(surveyActivity.STATE_ENABLED);
                } else {
                    surveyActivity.setContinueButtonState(surveyActivity.STATE_DISABLED);
                }

                //write out the data
                SurveyAnswer surveyAnswer = new SurveyAnswer();
                // A new answer replaces the previous one on each change, so the stored answer
                // always holds the whole current text, including an empty string after clearing.
                surveyAnswer.setPmsqhId(surveyQuestion.getPmsqhId());
                surveyAnswer.setPmsqdId(surveyQuestion.getId());
                surveyAnswer.setArg1(met_open_response.getText().toString());
                setSurveyAnswer(surveyAnswer);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        //keyboard action for edittext
        met_open_response.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Identifier of the action. This will be either the identifier you supplied,
                // or EditorInfo.IME_NULL if being called due to the enter key
                // being pressed.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any editor action, Submit or Enter, hides the keyboard and ends the question,
                // whether or not text was entered.
                imm.hideSoftInputFromWindow(met_open_response.getWindowToken(), 0);
                surveyActivity.finishQuestion();
                return true;
            }
        });

        //manipulate imeoptions
        met_open_response.setImeActionLabel("Submit", KeyEvent.KEYCODE_ENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_survey_question_open_response, container, false);
        // init runs only after rootView is assigned because it finds its views through it.
        init();
        return rootView;
    }

    public static OpenResponseQuestionFragment newInstance(SurveyQuestion surveyQuestion) {
        OpenResponseQuestionFragment fragment = new OpenResponseQuestionFragment();
        Bundle args = new Bundle();

        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            // Pretty-printed JSON of the question goes under the key that
            // SurveyQuestionFragment.onCreate reads back.
            String surveyQuestionString = ow.writeValueAsString(surveyQuestion);

            args.putString("surveyQuestionString", surveyQuestionString);
        } catch (Exception e) {
            // On failure only a toast reports it; the arguments are still attached, just without
            // the question.
            MyLog.quickToast("Failed to parse SurveyQuestion object.");
        }

        fragment.setArguments(args);
        return fragment;
    }
}
