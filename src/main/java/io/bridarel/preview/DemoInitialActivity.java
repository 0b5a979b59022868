/*
 * Passcode entry screen built on BaseInitialActivity. After the layout is set, views are injected,
 * styled and wired so that the button or the keyboard action validates the code. A code of five or
 * more characters is posted as idOrCode through sendRequest while a progress circle spins. The
 * success and failure hooks show green or red feedback. Success also runs the circle's final
 * animation, and the project container launches only when that animation ends.
 */
package io.bridarel.preview;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.github.jorgecastilloprz.listeners.FABProgressListener;
import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.util.MyTheme;

import java.util.HashMap;
import java.util.Map;

public class DemoInitialActivity extends BaseInitialActivity
    implements FABProgressListener {

  /**
   * The injected fields are package-private because the generated injector assigns them directly.
   */
  @InjectView(R.id.tv_instructions)
  TextView tv_instructions;
  @InjectView(R.id.met_code_input)
  MaterialEditText met_code_input;
  @InjectView(R.id.tv_feedback)
  TextView tv_feedback;
  @InjectView(R.id.tv_confirm)
  TextView tv_confirm;
  @InjectView(R.id.tv_project_name)
  TextView tv_project_name;

  @InjectView(R.id.fpc_continue)
  FABProgressCircle fpc_continue;
  @InjectView(R.id.fab_continue)
  FloatingActionButton fab_continue;


  /* Initializers */
  private void init() {
    // This must run after setContentView, because injection looks up views in the inflated layout.
    ButterKnife.inject(this);

    Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
    Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
    Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
    Typeface tf_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

    tv_instructions.setTypeface(tf_regular);
    tv_feedback.setTypeface(tf_regular);
    met_code_input.setTypeface(tf_medium);

    // STRINGS
    tv_instructions.setText("Enter your BRIDAREL demo passcode below.");
    tv_feedback.setText("Click the below button to proceed.");

    // EVENTS
    fab_continue.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        _validateCode();
      }
    });
    // Registering this activity means onFABProgressAnimationEnd is called when the final animation
    // finishes.
    fpc_continue.attachListener(this);

    // Every editor action hides the keyboard and validates the code; returning true marks the
    // action as handled.
    met_code_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(met_code_input.getWindowToken(), 0);

        _validateCode();
        return true;
      }
    });
    met_code_input.setImeActionLabel("Submit", KeyEvent.KEYCODE_ENTER);
  }

  /* Override Methods */
  @Override
  public void requestSuccess(String text) {
    // The launch is deferred until this animation ends and onFABProgressAnimationEnd runs.
    fpc_continue.beginFinalAnimation();
    _feedbackMessage(text, Color.parseColor("#4CAF50"));
  }

  @Override
  public void requestFailed(String text, int status) {
    // Hides the spinner that _sendRequest showed, so another attempt can start.
    fpc_continue.hide();

    // Strips one leading and one trailing double quote, so a response body "\"Invalid code\"" is
    // shown as Invalid code.
    text = text.replaceAll("^\"|\"$", "");
    _feedbackMessage(text, Color.parseColor("#f44336"));
  }

  @Override
  public void onFABProgressAnimationEnd() {
    // This is reached only after the final animation, which only requestSuccess starts.
    proceedWithProjectContainer();
  }


  /* Private Methods */
  private void _validateCode() {
    String code = met_code_input.getText().toString();

    // For example, "abcd" (4 characters) is rejected here without any request, while "abcde" is
    // sent.
    if (code.length() < 5) {
      _feedbackMessage("Passcodes must be at least 5 characters.", Color.parseColor("#f44336"));
    } else {
      _sendRequest();
    }
  }

  private void _sendRequest() {
    // The spinner is shown before the request and is hidden again only on failure.
    fpc_continue.show();

    String code = met_code_input.getText().toString();
    Map<String, String> postPairs = new HashMap<String, String>();
    postPairs.put("idOrCode", code);

    sendRequest(postPairs);
  }

  private void _feedbackMessage(String text, int color) {
    tv_feedback.setText(text);
    tv_feedback.setTextColor(color);
  }


  /* Native Android Lifecycle Methods */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before init, because init injects views from it.
    setContentView(R.layout.activity_demo_initial);

    init();
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_demo_initial, menu);
    return true;
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here. The action bar will
    // automatically handle clicks on the Home/Up button, so long
    // as you specify a parent activity in AndroidManifest.xml.
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.action_settings) {
      // The settings item is consumed with no further action.
      return true;
    }

    return super.onOptionsItemSelected(item);
  }


  @Override
  protected void onResume() {
    // This only calls super, which reports the app as opened on each resume.
    super.onResume();
  }
}
