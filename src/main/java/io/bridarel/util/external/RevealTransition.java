package io.bridarel.util.external;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/**
 * A Visibility transition that reveals appearing views with a circle growing from the epicenter
 * (startRadius to endRadius) and hides disappearing views with the circle shrinking back.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RevealTransition extends Visibility {
    private final Point epicenter;
    private final int startRadius;
    private final int endRadius;
    private final long duration;

    /**
     * @param epicenter centre of the circle in the target view's coordinates (the view's centre when null)
     */
    public RevealTransition(Point epicenter, int startRadius, int endRadius, long duration) {
        this.epicenter = epicenter;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.duration = duration;
        setDuration(duration);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return _createReveal(view, startRadius, endRadius);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return _createReveal(view, endRadius, startRadius);
    }

    private Animator _createReveal(View view, int fromRadius, int toRadius) {
        int centerX = epicenter != null ? epicenter.x : view.getWidth() / 2;
        int centerY = epicenter != null ? epicenter.y : view.getHeight() / 2;
        Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, fromRadius, toRadius);
        animator.setDuration(duration);
        return animator;
    }
}
