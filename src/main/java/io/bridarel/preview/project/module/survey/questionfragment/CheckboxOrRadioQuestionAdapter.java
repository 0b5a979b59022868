/*
 * Shows a survey question's answer choices as a scrolling list of rows. Each row has a checkbox or
 * a radio button, depending on the owning fragment's radio flag. The adapter reads up to fourteen
 * choices from the question's arguments 2 through 15 and keeps the selected positions in one list
 * shared by all rows. Each click updates that list, enables the fragment's continue button and
 * stores a fresh SurveyAnswer on the fragment: the clicked text for radio, or the checked texts
 * joined with pipes for checkboxes. Rows fade in, staggered by position, until
 * stopAssigningAnimations is called.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.SurveyAnswer;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;

public class CheckboxOrRadioQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fourteen choice texts, one per question argument, in argument order; row positions index
     * straight into this array.
     */
    String[] answers;
    private SurveyQuestion surveyQuestion;
    private CheckboxOrRadioQuestionFragment checkboxOrRadioQuestionFragment;
    /**
     * Radio button of the row last selected in radio mode, so the next selection can uncheck it;
     * null until one is chosen.
     */
    RadioButton currentlyCheckedRadioButton = null;
    /**
     * Selected row positions in the order they were checked; in radio mode it holds at most one
     * entry.
     */
    ArrayList<Integer> currentlyCheckedPositions = new ArrayList<>();
    /**
     * Cleared by stopAssigningAnimations so later binds skip the fade-in.
     */
    Boolean assignAnimations = true;

    //for animations
    private int lastPosition = -1;

    public CheckboxOrRadioQuestionAdapter(SurveyQuestion surveyQuestion, CheckboxOrRadioQuestionFragment checkboxOrRadioQuestionFragment) {
        this.surveyQuestion = surveyQuestion;
        this.checkboxOrRadioQuestionFragment = checkboxOrRadioQuestionFragment;

        // The array always has fourteen slots, one per argument getter, whether or not a choice is
        // filled in.
        String[] answers = {
                surveyQuestion.getArg2(),
                surveyQuestion.getArg3(),
                surveyQuestion.getArg4(),
                surveyQuestion.getArg5(),
                surveyQuestion.getArg6(),
                surveyQuestion.getArg7(),
                surveyQuestion.getArg8(),
                surveyQuestion.getArg9(),
                surveyQuestion.getArg10(),
                surveyQuestion.getArg11(),
                surveyQuestion.getArg12(),
                surveyQuestion.getArg13(),
                surveyQuestion.getArg14(),
                surveyQuestion.getArg15(),
        };
        this.answers = answers;
    }

    @Override
    public int getItemCount() {
        // Counts non-empty choices only, so the list shows N rows for N filled slots; binding
        // reads answers[position] directly, which relies on the filled choices coming before the
        // empty ones.
        int num = 0;
        for (String answer : answers) {
            if (!answer.isEmpty()) num += 1;
        }
        return num;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.misc_survey_answer_checkbox_or_radio_row, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        //manipulate view if radio
        if (checkboxOrRadioQuestionFragment.radio) {
            // In radio mode the radio button is shown and the checkbox removed from layout;
            // otherwise both keep the visibility set in the row layout.
            viewHolder.rb_radio.setVisibility(View.VISIBLE);
            viewHolder.cb_checkbox.setVisibility(View.GONE);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, final int position) {
        final String answer = answers[position];
        final ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        viewHolder.tv_answer.setText(answer);

        //a reused row shows the state of its own answer
        boolean checked = currentlyCheckedPositions.contains(position);
        // Rows are recycled, so the checked state is reset from the shared position list rather
        // than kept from whatever answer the row showed before.
        viewHolder.cb_checkbox.setChecked(checked);
        viewHolder.rb_radio.setChecked(checked);
        if (checked && checkboxOrRadioQuestionFragment.radio) {
            // Rebinding the selected radio row points the tracked button at the view now showing
            // it, so a later click unchecks the right one.
            currentlyCheckedRadioButton = viewHolder.rb_radio;
        }

        //determine whether we check the radiobutton or the checkbox and store that in a variable
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared by the checkbox and the radio button; it runs after the button has
                // already toggled its own checked state.
                if (checkboxOrRadioQuestionFragment.radio) {
                    //radio button stuff
                    //keep track of currently selected radio view
                    if (currentlyCheckedRadioButton != null) {
                        //a radio was previously selected (not the current view)
                        if (viewHolder.rb_radio != currentlyCheckedRadioButton) {
                            //uncheck the previous radio button
                            currentlyCheckedRadioButton.setChecked(false);
                        }
                    }
                    // Example: with row 1 selected, clicking row 3 unchecks row 1's button, then
                    // the list becomes [3].
                    currentlyCheckedRadioButton = viewHolder.rb_radio;
                    currentlyCheckedPositions.clear();
                    currentlyCheckedPositions.add(position);
                } else {
                    //checkbox stuff
                    if (viewHolder.cb_checkbox.isChecked()) {
                        //turned on
                        if (!currentlyCheckedPositions.contains(position)) {
                            currentlyCheckedPositions.add(position);
                        }
                    } else {
                        //turned off
                        int index = currentlyCheckedPositions.indexOf(position);
                        // indexOf then remove by index is needed because remove(position) with an
                        // int would drop the entry at that index instead of the entry equal to
                        // position.
                        if (index != -1) {
                            currentlyCheckedPositions.remove(index);
                        }
                    }
                }

                //activate the continue button
                checkboxOrRadioQuestionFragment.activateContinueButton();

                //build the answer from the question ids and the selection
                SurveyAnswer surveyAnswer = new SurveyAnswer();
                // Each click builds a new answer tied to the question's ids and replaces the
                // fragment's previous one.
                surveyAnswer.setPmsqhId(surveyQuestion.getPmsqhId());
                surveyAnswer.setPmsqdId(surveyQuestion.getId());
                if (checkboxOrRadioQuestionFragment.radio) {
                    // Radio answers carry only the clicked row's text, captured when the row was
                    // bound.
                    surveyAnswer.setArg1(answer);
                } else {
                    // Checked texts are joined in click order: checking "Blue" at position 2 then
                    // "Red" at position 0 gives "Blue|Red|", trimmed to "Blue|Red". With nothing
                    // checked the string stays empty and the trim is skipped.
                    String pipeSeparatedAnswers = "";
                    for (int checkedPosition : currentlyCheckedPositions) {
                        pipeSeparatedAnswers += answers[checkedPosition] + "|";
                    }
                    if (pipeSeparatedAnswers.length() >= 1) {
                        //make sure we don't kill a 0 length string
                        pipeSeparatedAnswers = pipeSeparatedAnswers.substring(0, pipeSeparatedAnswers.length() - 1);
                    }
                    surveyAnswer.setArg1(pipeSeparatedAnswers);
                }
                // Written straight to the fragment's field, so getSurveyAnswer returns the latest
                // selection.
                checkboxOrRadioQuestionFragment.surveyAnswer = surveyAnswer;
            }
        };

        viewHolder.cb_checkbox.setOnClickListener(l);
        viewHolder.rb_radio.setOnClickListener(l);
        // Tapping the answer text forwards to the visible button, whose performClick toggles it
        // and then runs the shared listener.
        viewHolder.tv_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View selectableView;
                if (checkboxOrRadioQuestionFragment.radio) {
                    selectableView = viewHolder.rb_radio;
                } else {
                    selectableView = viewHolder.cb_checkbox;
                }
                selectableView.performClick();
            }
        });

        if (assignAnimations) {
            setAnimation(viewHolder.rl_container, position);
        }
    }

    /**
     * Turns off fade-ins for rows bound from now on; rows already animating keep going.
     */
    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    //function for animation
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(checkboxOrRadioQuestionFragment.getActivity(), R.anim.anim_fade_in);
            // Staggers rows by 100 ms each: position 3 starts 300 ms after its bind.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            // Raising lastPosition means scrolling back up to lower rows doesn't animate them
            // again.
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewHolder myHolder = (ViewHolder) holder;
        // Clearing here stops a fade from carrying over when the detached row is reused for
        // another position.
        myHolder.rl_container.clearAnimation();
    }

    /**
     * Holds one row's views, looked up once per inflated row; the answer text gets the content
     * typeface and black at 87% alpha.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        TextView tv_answer;
        RadioButton rb_radio;
        CheckBox cb_checkbox;

        public ViewHolder(View v) {
            super(v);
            rl_container = (RelativeLayout) v.findViewById(R.id.rl_container);
            tv_answer = (TextView) v.findViewById(R.id.tv_answer);
            rb_radio = (RadioButton) v.findViewById(R.id.rb_radio);
            cb_checkbox = (CheckBox) v.findViewById(R.id.cb_checkbox);

            //manipulate typefaces
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            tv_answer.setTypeface(tf_regular);

            //set text color with 87% alpha
            tv_answer.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
        }
    }
}
