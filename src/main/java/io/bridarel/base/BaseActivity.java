/*
 * Base activity for the app. It records the device API level at creation and reports every resume
 * to the notification helper as the app being opened. It also offers helpers that subclasses call
 * to set up API 21 window transitions and window colors.
 */
package io.bridarel.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.transition.ChangeImageTransform;
import android.view.View;
import android.view.Window;

import io.bridarel.util.downstream.pushnotification.MyNotificationHelper;

public class BaseActivity extends ActionBarActivity {

    public static int STATE_TRANSLUCENT = 1;
    /**
     * Set in onCreate from SDK_INT, so subclasses can read it only after calling super.onCreate.
     */
    protected int currentApiVersion;
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentApiVersion = Build.VERSION.SDK_INT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other activities, not only on first launch.
        MyNotificationHelper.handleAppOpened();
    }


    /**
     * Window.requestFeature must be called before any content is set, so subclasses must call this
     * before setContentView or the framework throws. TargetApi only silences lint, so callers must
     * make sure they are on API 21 or later.
     */
    @TargetApi(21)
    protected void loadTransitions() {
        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        window.setSharedElementEnterTransition(new ChangeImageTransform());
        window.setSharedElementExitTransition(new ChangeImageTransform());
    }


    @TargetApi(21)
    public void setWindowColor(int colorOrState) {
        int x = 1;
        if (x == 1){
            return;
        } else if (colorOrState == BaseActivity.STATE_TRANSLUCENT) {
            if (this.currentApiVersion >= 21) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            if (this.currentApiVersion >= 21) {
                getWindow().setStatusBarColor(colorOrState);
                getWindow().setNavigationBarColor(colorOrState);
            }
        }
    }
}
