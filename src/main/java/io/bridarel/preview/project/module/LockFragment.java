/*
 * Shows a locked screen: a toolbar, a title and a message, coloured from two colour strings.
 * newInstance packs all five strings into the argument Bundle, onCreate copies them back into
 * fields, and onCreateView injects the views and applies the values. The toolbar is then handed to
 * the hosting ProjectActivity, which ModuleFragment.onAttach has stored earlier in the lifecycle.
 */
package io.bridarel.preview.project.module;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.preview.R;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

/**
 * The Lock Fragment
 - Displays a screen with a toolbar, a title and a message in the given colors
 - Toolbar title must be passed into newInstance
 */
public class LockFragment extends ModuleFragment {

    String toolbarTitle;
    String title;
    String message;
    String bgColorString;
    String textColorString;
    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.tv_title) TextView tv_title;
    @InjectView(R.id.tv_message) TextView tv_message;
    @InjectView(R.id.toolbar_lock) Toolbar toolbar_lock;


    /**
     * Relies on onCreate having already filled the string fields from the arguments; the same
     * background string colours both the toolbar and the root layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_lock, container, false);
        // Must come before the view setup below, because it is what fills rl_root, tv_title,
        // tv_message and toolbar_lock.
        ButterKnife.inject(this, view);

        /* Toolbar */
        toolbar_lock.setBackgroundColor(Color.parseColor(bgColorString));
        toolbar_lock.setTitleTextColor(Color.parseColor(textColorString));
        toolbar_lock.setTitle(toolbarTitle);
        // Replaces the null toolbar that resetToolbar gave the activity during onAttach.
        projectActivity.setToolbar(toolbar_lock);

        /* Layout */
        rl_root.setBackgroundColor(Color.parseColor(bgColorString));

        /* Title */
        Typeface tf_title = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_title.setTypeface(tf_title);
        tv_title.setText(title);
        // The title passes 87 and the message passes 54 to getColorWithAlpha with the same text
        // colour, so the two texts differ only in that argument.
        tv_title.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));

        /* Message */
        Typeface tf_message = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        tv_message.setTypeface(tf_message);
        tv_message.setText(message);
        tv_message.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay null, because nothing else sets them.
        if (getArguments() != null) {
            toolbarTitle = getArguments().getString("toolbarTitle");
            title = getArguments().getString("title");
            message = getArguments().getString("message");
            textColorString = getArguments().getString("textColorString");
            bgColorString = getArguments().getString("bgColorString");
        }
    }

    /**
     * The parameter order differs from the Bundle key order, but each value is stored under its
     * own key, so onCreate reads it back by name.
     */
    public static LockFragment newInstance(String title, String message, String toolbarTitle, String bgColorString, String textColorString) {
        LockFragment fragment = new LockFragment();
        Bundle args = new Bundle();

        args.putString("title", title);
        args.putString("message", message);
        args.putString("toolbarTitle", toolbarTitle);
        args.putString("textColorString", textColorString);
        args.putString("bgColorString", bgColorString);
        fragment.setArguments(args);

        return fragment;
    }


}
