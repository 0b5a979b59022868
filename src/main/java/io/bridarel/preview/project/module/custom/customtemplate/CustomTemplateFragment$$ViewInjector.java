/*
 * Binds the two views of the custom template layout to a CustomTemplateFragment through
 * ButterKnife. inject finds and casts each required id under the source, and reset nulls the same
 * fields.
 */
package io.bridarel.preview.project.module.custom.customtemplate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class CustomTemplateFragment$$ViewInjector<T extends CustomTemplateFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
        target.rl_main = finder.castView(view, R.id.rl_main, "field 'rl_main'");
        view = finder.findRequiredView(source, R.id.tv_test, "field 'tv_test'");
        target.tv_test = finder.castView(view, R.id.tv_test, "field 'tv_test'");
    }

    /**
     * Clears both fields, so any later use of rl_main or tv_test before another inject fails with
     * a null reference.
     */
    @Override public void reset(T target) {
        target.rl_main = null;
        target.tv_test = null;
    }
}
