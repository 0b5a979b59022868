/*
 * Base fragment for modules hosted in ProjectActivity. newInstance serialises a ModuleHeader to
 * JSON in the arguments, and onCreate parses it back into moduleHeader. onAttach clears the
 * activity's toolbar and keeps the activity both as listener and as ProjectActivity for
 * subclasses. Subclasses such as LockFragment override onCreateView; the default only shows a
 * placeholder text.
 */
package io.bridarel.preview.project.module;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.base.BaseFragment;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.ProjectActivity;

/**
 * General Purpose Module Fragment
 * Prob nothing here.
 */
public class ModuleFragment extends BaseFragment {

    protected ModuleHeader moduleHeader;
    protected ProjectActivity projectActivity;
    protected ModuleFragmentListener mListener;


    public static  ModuleFragment newInstance(ModuleHeader moduleHeader) {
        ModuleFragment fragment = new ModuleFragment();
        Bundle args = new Bundle();

        // If writing fails, the error is logged and the key is never put, so onCreate finds no
        // string and moduleHeader stays null.
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error", e.toString());
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState
    ) {
        TextView tv = new TextView(getActivity());
        tv.setText("Vanilla Module Fragment. Try overriding onCreateView().");
        return tv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String moduleHeaderString = getArguments().getString("moduleHeaderString");
            // Skipping the parse when the key is missing keeps moduleHeader null instead of
            // raising a parse error.
            if (moduleHeaderString != null) {
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    moduleHeader = objectMapper.readValue(moduleHeaderString, ModuleHeader.class);
                } catch (Exception e) {
                    Log.e("JSON Parsing Error 2", e.toString());
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs before the casts, so a subclass's onCreateView can later install its own toolbar on
        // a toolbar that starts empty.
        resetToolbar();
        try {
            mListener = (ModuleFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ModuleFragmentListener");
        }
        try {
            // Stored so subclasses can call ProjectActivity methods directly, as LockFragment does
            // with setToolbar.
            projectActivity = (ProjectActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                + " ModuleFragments can only be hosted in ProjectActivity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the callback so a detached fragment no longer calls into its former activity.
        mListener = null;
    }

    protected void resetToolbar() {
        ((ProjectActivity) getActivity()).setToolbar(null);
    }

    public String EXTRA_EPICENTER = "epicenter_circular_reveal";

}
