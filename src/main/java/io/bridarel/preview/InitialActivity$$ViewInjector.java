/*
 * Binds eight views from InitialActivity's layout to the target's fields through a ButterKnife
 * Finder, and clears them again. inject looks up each id in source, failing if the view is absent,
 * then casts it to the type of the field it fills. reset nulls the same eight fields so the
 * activity no longer holds the views. inject therefore needs the layout already present in source.
 */
package io.bridarel.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class InitialActivity$$ViewInjector<T extends InitialActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup. Each find and cast pair must use the same id, and
        // the quoted field name appears in the error raised when the view is missing or has the
        // wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.iv_backdrop, "field 'iv_backdrop'");
        target.iv_backdrop = finder.castView(view, R.id.iv_backdrop, "field 'iv_backdrop'");
        view = finder.findRequiredView(source, R.id.iv_brand, "field 'iv_brand'");
        target.iv_brand = finder.castView(view, R.id.iv_brand, "field 'iv_brand'");
        view = finder.findRequiredView(source, R.id.tv_brand_title, "field 'tv_brand_title'");
        target.tv_brand_title = finder.castView(view, R.id.tv_brand_title, "field 'tv_brand_title'");
        view = finder.findRequiredView(source, R.id.tv_blurb, "field 'tv_blurb'");
        target.tv_blurb = finder.castView(view, R.id.tv_blurb, "field 'tv_blurb'");
        view = finder.findRequiredView(source, R.id.tv_loading_messages, "field 'tv_loading_messages'");
        target.tv_loading_messages = finder.castView(view, R.id.tv_loading_messages, "field 'tv_loading_messages'");
        view = finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
        target.cpb_loading = finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
        view = finder.findRequiredView(source, R.id.b_action, "field 'b_action'");
        target.b_action = finder.castView(view, R.id.b_action, "field 'b_action'");
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
        target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    }

    /**
     * Clears exactly the fields inject assigns. A field added to one method must be added to the
     * other, or a stale view reference is kept.
     */
    @Override
    public void reset(T target) {
        target.iv_backdrop = null;
        target.iv_brand = null;
        target.tv_brand_title = null;
        target.tv_blurb = null;
        target.tv_loading_messages = null;
        target.cpb_loading = null;
        target.b_action = null;
        target.rl_root = null;
    }
}
