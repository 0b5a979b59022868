/*
 * Fallback module page that builds no layout: its view is a single centered TextView showing the
 * module_not_available string, and the inflater, container and saved state are ignored.
 */
package io.bridarel.preview.project.module;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;

/**
 * The Dead End Fragment
 - Shown for a module this app does not know, or a custom module that failed to load
 */
public class DeadEndFragment extends ModuleFragment {

    /**
     * Both parameters are ignored; the fragment gets an empty arguments Bundle.
     */
    public static DeadEndFragment newInstance(String param1, String param2) {
        DeadEndFragment fragment = new DeadEndFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * A throwaway ModuleFragment is built through its own factory only so that its arguments, made
     * from moduleHeader, can be copied onto this page.
     */
    public static DeadEndFragment newInstance(ModuleHeader moduleHeader) {
        DeadEndFragment fragment = new DeadEndFragment();
        fragment.setArguments(ModuleFragment.newInstance(moduleHeader).getArguments());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState
    ) {
        // A new TextView is made on each call, using the host activity as its context.
        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setText(R.string.module_not_available);
        return tv;
    }
}
