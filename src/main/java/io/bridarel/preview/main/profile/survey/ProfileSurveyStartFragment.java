/*
 * Builds the opening page of a profile survey, which shows a styled header and a list previewing
 * the profile items that will be asked for. newInstance serializes a ProfileSystem and a
 * ProfileDetail list to JSON strings in the fragment arguments, and onCreate parses them back into
 * fields. onCreateView then inflates the layout and calls init, which binds the views, colours
 * them from the profile system's config, and wires the list adapter and the continue button. The
 * calls must run in that order, because init reads the fields that onCreate fills.
 */
package io.bridarel.preview.main.profile.survey;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class ProfileSurveyStartFragment extends ProfileSurveyFragment {
    /**
     * Filled only by onCreate from the "profileSystemString" argument; init dereferences it and
     * supplies it to the adapter, so it must have been parsed by then.
     */
    private ProfileSystem profileSystem;

    /**
     * Parsed from the "profileDetailsString" argument and handed to the adapter as the rows to
     * preview.
     */
    private ArrayList<ProfileDetail> profileDetails;

    private View rootView;

    @InjectView(R.id.fab_continue)
    FloatingActionButton fab_continue;

    @InjectView(R.id.tv_header)
    TextView tv_header;
    @InjectView(R.id.tv_subheader)
    TextView tv_subheader;

    @InjectView(R.id.rv_list_profile_items)
    RecyclerView rv_list_profile_items;

    int textColor;
    int accentColor;

    ProfileItemPreviewAdapter pipa;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept in a field because init binds views against it.
        rootView = inflater.inflate(R.layout.fragment_profile_survey_start, container, false);
        init();
        return rootView;
    }

    private void init() {
        // Injection must come before any annotated view field is touched below.
        ButterKnife.inject(this, rootView);

        String textColorString = profileSystem.getConfigValue("text_color");
        String accentColorString = profileSystem.getConfigValue("accent_color");
        // The literal config value "default" means the colour comes from the app config's
        // secondary colour key instead of the profile system.
        if (accentColorString.equalsIgnoreCase("default")) {
            accentColorString = new MyConfig().get(R.string.ck_secondary_color);
        }

        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so both
        // config values must be colour strings such as "#RRGGBB".
        textColor = Color.parseColor(textColorString);
        accentColor = Color.parseColor(accentColorString);

        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));

        fab_continue.setColorNormal(accentColor);
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, 0.9f));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 1.1f));

        tv_header.setText("Create your Profile");
        tv_subheader.setText("We'll be asking you for the following things:");

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list_profile_items.setLayoutManager(layoutManager);
        rv_list_profile_items.setHasFixedSize(true);

        // The adapter receives this fragment as well as the parsed data.
        pipa = new ProfileItemPreviewAdapter(profileSystem, profileDetails, this);
        rv_list_profile_items.setAdapter(pipa);

        // Any scroll event, even one of zero distance, tells the adapter to stop assigning
        // animations.
        rv_list_profile_items.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                pipa.stopAssigningAnimations();
            }
        });

        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only advances the survey when the inherited activity is a
                // ProfileSurveyActivity; otherwise a click does nothing.
                if (activity instanceof ProfileSurveyActivity) {
                    ((ProfileSurveyActivity) activity).nextPage();

                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, both fields stay null.
        if (getArguments() != null) {
            String profileDetailsString = getArguments().getString("profileDetailsString");
            String profileSystemString = getArguments().getString("profileSystemString");
            try {
                ObjectMapper mapper = new ObjectMapper();
                profileSystem = mapper.readValue(profileSystemString, ProfileSystem.class);
                // The collection type is built explicitly so Jackson yields ProfileDetail objects
                // rather than generic maps.
                profileDetails = mapper.readValue(profileDetailsString, mapper.getTypeFactory().constructCollectionType(ArrayList.class, ProfileDetail.class));
            } catch (Exception e) {
                // A parse failure is only logged; fields not yet assigned stay null.
                Log.e("JSON Parsing Error 2", e.toString());
            }
        }
    }

    /**
     * Use this factory rather than the constructor, since onCreate reads its data only from the
     * arguments written here.
     */
    public static ProfileSurveyStartFragment newInstance(ProfileSystem profileSystem,
                                                         ArrayList<ProfileDetail> profileDetails) {
        ProfileSurveyStartFragment fragment = new ProfileSurveyStartFragment();
        Bundle args = new Bundle();
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String profileSystemString = ow.writeValueAsString(profileSystem);
            // These argument keys must match the ones onCreate reads.
            args.putString("profileSystemString", profileSystemString);

            String profileDetailsString = ow.writeValueAsString(profileDetails);
            args.putString("profileDetailsString", profileDetailsString);
        } catch (Exception e) {
            // A serialization failure is logged, and the fragment still gets whatever arguments
            // were stored before it.
            Log.e("JSON Parsing Error 1", e.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }
}
