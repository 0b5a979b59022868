/*
 * Runs a survey preview in three frames: an intro, one question at a time, then a thank-you
 * screen. The survey and its container arrive as JSON strings in the intent extras; Jackson parses
 * them, and init() styles every frame from the survey's colours. Each answered question is
 * appended to surveyAnswers, written through UserInputWrite, and advances currentIndex until the
 * final frame shows. setFrame fades out every visible frame and fades in the chosen one after a
 * delay.
 */
package io.bridarel.preview.project.module.survey;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseActivity;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.questionfragment.SurveyQuestionFragment;
import io.bridarel.preview.project.module.survey.questionfragment.SurveyQuestionFragmentHelper;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;
import io.bridarel.util.userinput.UserInputWrite;

import java.util.ArrayList;

public class SurveyActivity extends BaseActivity {
	
	public SurveyObject surveyObject;
	public SurveyContainerObject surveyContainerObject;
	
	/**
	 * Set only by _setQuestionFragment; finishQuestion reads it on each Continue tap, so it must
	 * point at the fragment now shown in fl_questions.
	 */
	SurveyQuestionFragment currentSurveyQuestionFragment;
	/**
	 * Answers accepted by finishQuestion, in the order they were given; the code here only appends
	 * to it.
	 */
	ArrayList<SurveyAnswer> surveyAnswers = new ArrayList<SurveyAnswer>();
	
	@InjectView(R.id.rl_initial_frame)
	RelativeLayout rl_initial_frame;
	@InjectView(R.id.rl_survey_frame)
	RelativeLayout rl_survey_frame;
	@InjectView(R.id.rl_final_frame)
	RelativeLayout rl_final_frame;
	
	@InjectView(R.id.rl_main_container)
	RelativeLayout rl_main_container;
	@InjectView(R.id.tv_name)
	TextView tv_name;
	@InjectView(R.id.tv_description)
	TextView tv_description;
	@InjectView(R.id.tv_preview_info)
	TextView tv_preview_info;
	@InjectView(R.id.b_start)
	TextView b_start;
	
	@InjectView(R.id.tv_progress)
	TextView tv_progress;
	@InjectView(R.id.rcpb_progress)
	RoundCornerProgressBar rcpb_progress;
	@InjectView(R.id.b_continue)
	TextView b_continue;
	
	@InjectView(R.id.tv_thank_you)
	TextView tv_thank_you;
	@InjectView(R.id.tv_ending_message)
	TextView tv_ending_message;
	@InjectView(R.id.b_finish)
	Button b_finish;
	
	/**
	 * Values accepted by setContinueButtonState; any other int leaves the button as it is.
	 */
	public final int STATE_DISABLED = 0;
	public final int STATE_ENABLED = 1;
	
	/**
	 * Matched against SurveyAnswer.getPmsqhId() in storeSurveyAnswer to pick the UserInputWrite
	 * call.
	 */
	final int QUESTION_RADIO = 1;
	final int QUESTION_CHECKBOX = 2;
	final int QUESTION_OPEN_RESPONSE = 3;
	
	/**
	 * Zero-based index into surveyObject.getQuestions(). When it reaches the list size, the survey
	 * is over and nextQuestion shows the final frame.
	 */
	int currentIndex = 0;
	
	/**
	 * Keys for setFrame, which maps each one to rl_initial_frame, rl_survey_frame or
	 * rl_final_frame.
	 */
	private final int FRAME_INITIAL = 1;
	private final int FRAME_SURVEY = 2;
	private final int FRAME_FINAL = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey);
		ButterKnife.inject(this);
		
		// Both extras hold JSON. If parsing fails, only a toast appears and init() still runs,
		// reading surveyObject straight away.
		Bundle extras = this.getIntent().getExtras();
		String surveyContainerObjectString = extras.getString("surveyContainerObjectString");
		String surveyObjectString = extras.getString("surveyObjectString");
		try {
			ObjectMapper mapper = new ObjectMapper();
			this.surveyObject = mapper.readValue(surveyObjectString, SurveyObject.class);
			surveyContainerObject = mapper.readValue(surveyContainerObjectString, SurveyContainerObject.class);
		} catch (Exception e) {
			MyLog.quickToast("JSON Parse Error in SurveyActivity, onCreate()");
		}
		
		init();
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void init() {
		// Status and navigation bar colours can only be set from API 21, so older devices skip
		// this step; @TargetApi keeps lint from flagging those calls.
		if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP){
		    getWindow().setStatusBarColor(Color.parseColor(surveyObject.getDarkBgColor()));
		    getWindow().setNavigationBarColor(Color.parseColor(surveyObject.getDarkBgColor()));
		}
		
		rl_main_container.setBackgroundColor(Color.parseColor(surveyObject.getBgColor()));
		
		tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 87)));
		tv_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 54)));
		tv_preview_info.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 24)));
		b_start.setTextColor(Color.parseColor(surveyObject.getTextColor()));
		b_start.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(surveyObject.getAccentColor())));
		
		Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
		Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
		Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
		
		tv_name.setTypeface(tf_medium);
		tv_description.setTypeface(tf_regular);
		tv_preview_info.setTypeface(tf_regular);
		b_start.setTypeface(tf_medium);
		
		tv_name.setText(surveyObject.getName());
		tv_description.setText(surveyObject.getDescription());
		tv_preview_info.setText(Integer.toString(surveyObject.getQuestions().size()) + " questions total");
		b_start.setText("Start");
		b_start.setAllCaps(true);

		// An empty question list goes straight to the thank-you frame, because updateQuestion was
		// never run to fill fl_questions.
		b_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	setFrame(surveyObject.getQuestions().isEmpty() ? FRAME_FINAL : FRAME_SURVEY);
            }
        });
		
		Typeface tf_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);
		
		tv_progress.setTypeface(tf_light);
		b_continue.setTypeface(tf_medium);

		tv_progress.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 54)));
		rcpb_progress.setProgressColor(Color.parseColor(surveyObject.getAccentColor()));
		b_continue.setTextColor(Color.parseColor(surveyObject.getTextColor()));
		b_continue.setBackground(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(surveyObject.getAccentColor())));
		
		tv_progress.setText("Question x out of y");
		b_continue.setText("Continue");
		b_continue.setAllCaps(true);
		
		// The bar's max is the question count, and updateQuestion animates progress to
		// currentIndex. With 5 questions, question 3 (index 2) shows "Question 3 of 5" and
		// animates the bar to 2 of 5.
		rcpb_progress.setMax(surveyObject.getQuestions().size());
		rcpb_progress.setProgress(0.3f);

		b_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finishQuestion();
            }
        });

		// updateQuestion calls questions.get(currentIndex), so it runs only when at least one
		// question exists. This loads the first fragment before the survey frame is shown.
		currentIndex = 0;
		if (!surveyObject.getQuestions().isEmpty()) {
			updateQuestion();
		}

		tv_thank_you.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getEndTextColor(), 87)));
		tv_ending_message.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getEndTextColor(), 54)));		
		b_finish.setTextColor(Color.parseColor(surveyObject.getEndBgColor()));		
		b_finish.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(surveyObject.getEndTextColor())));		
		rl_final_frame.setBackgroundColor(Color.parseColor(surveyObject.getEndBgColor()));
		
		tv_thank_you.setTypeface(tf_bold);
		tv_ending_message.setTypeface(tf_regular);
		b_finish.setTypeface(tf_medium);
		
		tv_thank_you.setText("Thank you.");
		tv_ending_message.setText(surveyObject.getEndMessage());
		b_finish.setText("Finish");
		b_finish.setAllCaps(true);
		
		// Records that this survey was completed, keyed by the container's pm id and the survey
		// id, then leaves the screen through the back action.
		b_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	UserInputWrite.surveyFinished(surveyContainerObject.getPmId(), surveyObject.getId());
            	onBackPressed();
            }
        });
		
		// The survey frame stays hidden until Start is tapped.
		setFrame(FRAME_INITIAL);
	}
	
	/**
	 * Disabled means the accent colour drawn at alpha 24 and not clickable. Enabled restores the
	 * full accent colour and clickability.
	 */
	public void setContinueButtonState (int state) {
		switch (state) {
		case STATE_DISABLED:
			b_continue.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getAccentColor(), 24))));
			b_continue.setClickable(false);
			break;
			
		case STATE_ENABLED:
			b_continue.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(surveyObject.getAccentColor())));
			b_continue.setClickable(true);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * A null answer keeps the user on the same question with a toast. Otherwise the answer is
	 * stored in the list and through UserInputWrite before the index advances.
	 */
	public void finishQuestion () {
		if (currentSurveyQuestionFragment.getSurveyAnswer() == null) {
			MyLog.quickToast("Please select an answer to continue.");
		} else {
			surveyAnswers.add(currentSurveyQuestionFragment.getSurveyAnswer());
			storeSurveyAnswer(currentSurveyQuestionFragment.getSurveyAnswer());
			
			nextQuestion(); 
		}
	}
	
	// The question header id tells which kind of question was answered
	public void storeSurveyAnswer(SurveyAnswer surveyAnswer) {
		// Answers whose header id matches none of the three constants are still kept in
		// surveyAnswers, but nothing is written for them.
		switch (surveyAnswer.getPmsqhId()) {
        case QUESTION_RADIO:
        	UserInputWrite.surveyRadioAnswer(surveyContainerObject.getPmId(), surveyAnswer.getPmsqdId(), surveyAnswer.getArg1());
            break;
        case QUESTION_CHECKBOX:
        	UserInputWrite.surveyCheckboxAnswer(surveyContainerObject.getPmId(), surveyAnswer.getPmsqdId(), surveyAnswer.getArg1());
            break;
        case QUESTION_OPEN_RESPONSE:
        	UserInputWrite.surveyOpenResponseAnswer(surveyContainerObject.getPmId(), surveyAnswer.getPmsqdId(), surveyAnswer.getArg1());
            break; 
        default:
            break;
		}
	}
	
	/**
	 * The button is disabled first so the next question starts locked. With 3 questions, finishing
	 * index 2 makes currentIndex 3, and 3 > 2 selects the final frame.
	 */
	private void nextQuestion () {
		setContinueButtonState(STATE_DISABLED);
		
		incrementQuestionIndex();
		ArrayList<SurveyQuestion> questions = this.surveyObject.getQuestions();
		if (currentIndex > (questions.size() - 1)) {
			setFrame(FRAME_FINAL);
		} else {
			updateQuestion();
		}		
	}
	
	private void incrementQuestionIndex () {
		this.currentIndex++;
	}
	
	/**
	 * Callers must keep currentIndex within the question list; init and nextQuestion both check
	 * this before calling.
	 */
	private void updateQuestion () {
		ArrayList<SurveyQuestion> questions = this.surveyObject.getQuestions();
		SurveyQuestion surveyQuestion = questions.get(this.currentIndex);
		int indexToShow = this.currentIndex + 1;
		tv_progress.setText("Question " + Integer.toString(indexToShow) + " of " + Integer.toString(questions.size()));
		
		// ObjectAnimator needs API 11. It animates the bar's "progress" property through its float
		// setter, so older devices keep the bar's value from init().
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ObjectAnimator animation = ObjectAnimator.ofFloat(rcpb_progress, "progress", this.currentIndex);
			animation.setDuration(500);
			animation.setInterpolator(new MaterialInterpolator());
			animation.start();
		}
		
		setContinueButtonState(STATE_DISABLED);
		
		// The helper picks the fragment type for this question, and it replaces the previous one
		// in fl_questions.
		SurveyQuestionFragment surveyQuestionFragment = SurveyQuestionFragmentHelper.getFragmentForQuestion(surveyQuestion);
		_setQuestionFragment(surveyQuestionFragment);
	}
	
	private void _setQuestionFragment (SurveyQuestionFragment surveyQuestionFragment) {
		currentSurveyQuestionFragment = surveyQuestionFragment;
		FragmentManager fragmentManager = getSupportFragmentManager();
		// executePendingTransactions runs the replace at once, so the new fragment is attached
		// before this method returns.
		fragmentManager.beginTransaction().replace(R.id.fl_questions, surveyQuestionFragment).commit();
		fragmentManager.executePendingTransactions();
		
	}
	
	/**
	 * An unknown key leaves frameViewToSet null, so only the three FRAME_ constants may be passed.
	 */
	private void setFrame (int frameToSet) {
		View frameViewToSet = null;
		
		switch (frameToSet) {
		case FRAME_INITIAL: frameViewToSet = rl_initial_frame;
			break;
		case FRAME_SURVEY: frameViewToSet = rl_survey_frame;
			break;
		case FRAME_FINAL: frameViewToSet = rl_final_frame;
			break;
		}

		// startOffset stays 0 when no frame is visible, so the new frame fades in at once. If any
		// frame was visible, it becomes 500, and the fade-in waits for the 500 ms fade-out to end.
		int startOffset = 0;
		View[] frameViewsToHide = {rl_initial_frame, rl_survey_frame, rl_final_frame}; 
		for (final View frameViewI: frameViewsToHide) {
			// Visibility changes to GONE only in onAnimationEnd, so the old frame stays in the
			// layout until its fade-out ends.
			if (frameViewI.getVisibility() == View.VISIBLE) { // need to animate visible objects to gone state
				Animation fadeOut = AnimationUtils.loadAnimation (getApplicationContext(), R.anim.anim_fade_out);
				startOffset = 500;
				fadeOut.setInterpolator(new MaterialInterpolator());
				fadeOut.setDuration(startOffset);
			    fadeOut.setAnimationListener(new Animation.AnimationListener()// hide off screen after animation
			    {

			        @Override
			        public void onAnimationEnd(Animation animation)
			        {
			        	frameViewI.setVisibility(View.GONE);
			        }

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationStart(Animation animation) {
						
					}
			    });

				frameViewI.startAnimation(fadeOut);
			}
		}
		
		Animation fadeIn = AnimationUtils.loadAnimation (getApplicationContext(), R.anim.anim_fade_in);
		fadeIn.setInterpolator(new MaterialInterpolator());
		fadeIn.setStartOffset(startOffset);
		
		// The target is made visible before its animation starts, so its fade-in is actually
		// drawn; during the offset it overlaps the frames fading out.
		frameViewToSet.setVisibility(View.VISIBLE);
		frameViewToSet.startAnimation(fadeIn);
	}
}
