/*
 * Runs a loading screen that styles and fills the brand views from resources, posts the project
 * container id through the base class's sendRequest(Map), and then offers one floating action
 * button depending on the outcome. On success the button continues to the project container; on
 * failure it becomes a refresh button that runs the request again. The button is shared state:
 * startSendingRequest checks whether it is showing to decide whether to animate it away first. The
 * button is made unclickable while it animates so it cannot be tapped twice.
 */
package io.bridarel.preview;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyTheme;

import java.util.HashMap;
import java.util.Map;

public class InitialActivity extends BaseInitialActivity {

    @InjectView(R.id.iv_backdrop)
    ImageView iv_backdrop;
    @InjectView(R.id.iv_brand)
    ImageView iv_brand;
    @InjectView(R.id.tv_brand_title)
    TextView tv_brand_title;
    @InjectView(R.id.tv_blurb)
    TextView tv_blurb;
    @InjectView(R.id.tv_loading_messages)
    TextView tv_loading_messages;
    @InjectView(R.id.cpb_loading)
    CircularProgressBar cpb_loading;
    @InjectView(R.id.b_action)
    FloatingActionButton b_action;
    @InjectView(R.id.rl_root)
    RelativeLayout rl_root;

    /**
     * Marker values that _setButton compares by equals to choose between the continue and refresh
     * looks for the action button.
     */
    private String KEY_BUTTON_CONTINUE = "KEY_BUTTON_CONTINUE";
    private String KEY_BUTTON_REFRESH = "KEY_BUTTON_REFRESH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);
        // The views are bound here, so any method that touches the injected fields must run after
        // this line.
        ButterKnife.inject(this);
        init();

    }

    /**
     * Typefaces are applied before the text is set, so the first request starts only once the
     * screen is fully styled.
     */
    public void init() {
        Typeface header = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        Typeface content_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface content_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

        tv_brand_title.setTypeface(header);
        tv_loading_messages.setTypeface(content_light);
        tv_blurb.setTypeface(content_light);

        _setInitialContent();

        startSendingRequest();
    }

    private void _setInitialContent() {

        tv_loading_messages.setText(getApplicationContext().getResources().getString(R.string.loading_message));
        tv_brand_title.setText(getApplicationContext().getResources().getString(R.string.brand_name));
        tv_blurb.setText(getApplicationContext().getResources().getString(R.string.brand_blurb));

        // The title and blurb are made visible only when their resource strings give them text, so
        // a brand can leave either one blank.
        if (!tv_brand_title.getText().equals("")) {
            tv_brand_title.setVisibility(View.VISIBLE);
        }

        if (!tv_blurb.getText().equals("")) {
            tv_blurb.setVisibility(View.VISIBLE);
        }

        String brandImageLocalUri = getApplicationContext().getResources().getString(R.string.brand_image_name);
        // An empty brand image name leaves iv_brand in the state the layout gives it, with no
        // image resource set.
        if (!brandImageLocalUri.isEmpty()) {
            int imageResource = MyImageParser.loadLocalImageResource(brandImageLocalUri);
            iv_brand.setImageResource(imageResource);
            iv_brand.setVisibility(View.VISIBLE);
        }

        String backgroundType = getApplicationContext().getResources().getString(R.string.background_type);

        // Only the values "image" and "color" change the root background. Any other value keeps
        // the layout's own background.
        if (backgroundType.equals("image")) {
            String backgroundImageLocalUri = getApplicationContext().getResources().getString(R.string.background_image_name);
            int imageResource = MyImageParser.loadLocalImageResource(backgroundImageLocalUri);
            rl_root.setBackgroundResource(imageResource);
        }
        //TODO: Implement gradient background
        else if (backgroundType.equals("color")) {
            rl_root.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.background_color));
        }

    }

    /**
     * Called for the first request and again from the refresh button. If the button is showing, it
     * shrinks away first, and the request is sent only when that animation ends. Otherwise the
     * request is sent at once.
     */
    public void startSendingRequest() {
        if (b_action.isVisible()) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_shrink_to_center);
            // Clicks are blocked during the shrink so the request cannot be started twice. Clicks
            // come back once the button is hidden.
            b_action.setClickable(false);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    b_action.setVisibility(View.INVISIBLE);
                    b_action.setClickable(true);
                    sendRequest();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            b_action.startAnimation(anim);
        } else {
            sendRequest();
        }
    }

    /**
     * The request carries one parameter, "idOrCode", read from the project_container_id string
     * resource.
     */
    private void sendRequest(){

        // Setup parameters and send a request to the server
        Map<String, String> postPairs = new HashMap<>();
        postPairs.put("idOrCode", getApplicationContext().getResources().getString(R.string.project_container_id));
        sendRequest(postPairs);
    }

    /**
     * Overrides the base class's success hook. It reports success and shows the continue button.
     * The message argument is not used.
     */
    @Override
    public void requestSuccess(String message) {
        tv_loading_messages.setText(getApplicationContext().getResources().getString(R.string.loading_success_message));
        _setButton(KEY_BUTTON_CONTINUE);
    }

    @Override
    public void requestFailed(String message, int failureType) {

        // Failure type 1 shows the general loading failure text. Type 2 and every other value show
        // the JSON failure text, and all of them then show the refresh button.
        if (failureType == 1)
            tv_loading_messages.setText(getApplicationContext().getResources().getString(R.string.loading_failure_message));
        else if (failureType == 2)
            tv_loading_messages.setText(getApplicationContext().getResources().getString(R.string.loading_json_failure_message));
        else {
            tv_loading_messages.setText(getApplicationContext().getResources().getString(R.string.loading_json_failure_message));
        }
        _setButton(KEY_BUTTON_REFRESH);
    }

    /**
     * Shows the button with a grow animation, then sets its colours, icon, description and click
     * target from the key. Any key other than KEY_BUTTON_CONTINUE gives the refresh look.
     */
    private void _setButton(String key) {
        b_action.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_grow_from_center);
        // The button stays unclickable until the grow animation ends, but the new click listener
        // below is set at once.
        b_action.setClickable(false);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                b_action.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        b_action.startAnimation(anim);
        if (key.equals(KEY_BUTTON_CONTINUE)) {
            b_action.setColorNormalResId(R.color.initial_activity_button_normal_color);
            b_action.setColorPressedResId(R.color.initial_activity_button_pressed_color);
            b_action.setColorRippleResId(R.color.initial_activity_button_ripple_color);
            b_action.setImageResource(R.drawable.ic_arrow_forward_white_36dp);
            b_action.setContentDescription(getString(R.string.button_continue));
            b_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _proceed();
                }
            });
        } else {
            b_action.setColorNormalResId(R.color.initial_activity_refresh_button_normal_color);
            b_action.setColorPressedResId(R.color.initial_activity_refresh_button_pressed_color);
            b_action.setColorRippleResId(R.color.initial_activity_refresh_button_ripple_color);
            b_action.setImageResource(R.drawable.ic_refresh_white_36dp);
            b_action.setContentDescription(getString(R.string.button_try_again));
            b_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A refresh tap goes back through startSendingRequest, so the visible button
                    // shrinks away before the request is sent again.
                    startSendingRequest();
                }
            });
        }
    }

    /**
     * A thin wrapper, so the continue button's listener reaches the base class's
     * proceedWithProjectContainer.
     */
    private void _proceed() {

        proceedWithProjectContainer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_initial, menu);
        // Returning true lets the inflated menu_initial items show.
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
            // The settings item is consumed here with no further action, so the base class never
            // sees it.
            return true;
        }

        // Every other item, including Home/Up, is passed on to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
