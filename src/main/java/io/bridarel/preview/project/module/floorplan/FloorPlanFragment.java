/*
 * Shows a single floor plan. The FloorPlanObject travels as a Gson JSON string in the fragment
 * arguments, and onCreate rebuilds it. onCreateView then binds it to a MyFloorPlanView with its
 * background image and to a name and description panel. Selecting an item through
 * floorPlanItemClicked or selectFloorPlanItem fills the panel and reveals a button that follows
 * the item's link. When a linked screen returns a new favorite status, the tags of the matching
 * items are rewritten and the pins redrawn.
 */
package io.bridarel.preview.project.module.floorplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.picasso.Target;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;
import io.bridarel.util.link.MyLinkHelper;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class FloorPlanFragment extends Fragment {

    private FloorPlanObject floorPlanObject;
    private View rootView;

    MyFloorPlanView mfpv_floorplan;
    private TextView tv_name;
    private TextView tv_short_description;
    private FloatingActionButton fab_goto;

    final Set<Target> protectedFromGarbageCollectorTargets = new HashSet<Target>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must come from newInstance. The object is rebuilt here so it is ready
        // before onCreateView binds it.
        String floorPlanObjectString = getArguments().getString("floorPlanObjectString");
        Gson gson = new Gson();
        floorPlanObject = gson.fromJson(floorPlanObjectString, FloorPlanObject.class);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only KEY_GENERIC_RESULT is handled; any other request code does nothing beyond the super
        // call.
        switch(requestCode) {
            case MyLinkHelper.KEY_GENERIC_RESULT:
                if(resultCode == Activity.RESULT_OK){
                    String newFavoriteStatus = data.getStringExtra(CustomListRowActivity.KEY_NEW_ITEM_FAVORITE_STATUS);
                    String clrhId = data.getStringExtra(CustomListRowActivity.KEY_CLRHID);

                    // Every item whose link points at the returned row id is updated, so several
                    // pins linking to the same row all change together.
                    for(FloorPlanItem floorPlanItem : floorPlanObject.getItems()){
                        String goToLink = floorPlanItem.getGotoLink();
                        if(goToLink != null && goToLink.startsWith("internal://")){
                            String thisClrhId = goToLink.substring(goToLink.lastIndexOf("/") + 1);
                            if(thisClrhId.equals(clrhId)){
                                Boolean favoritedTagFound = false;
                                String tags = floorPlanItem.getTags();
                                if(!tags.isEmpty()){
                                    String[] tagsArray = tags.split(",");

                                    // The loop walks the array as it was when the loop began, so
                                    // reassigning tagsArray to a shorter copy does not disturb the
                                    // loop. The match ignores case, while removeElement drops the
                                    // first entry equal to that exact spelling.
                                    for(String tagInTagsArray : tagsArray){
                                        if(tagInTagsArray.toLowerCase().equals("favorited")){
                                            favoritedTagFound = true;
                                            if(newFavoriteStatus.equals("0")){ //remove this tag
                                                tagsArray = ArrayUtils.removeElement(tagsArray, tagInTagsArray);
                                            }
                                        }
                                    }
                                    // With status "1", tags "new,sale" become
                                    // "new,sale,favorited". With status "0", tags "new,Favorited"
                                    // become "new".
                                    if(!favoritedTagFound && newFavoriteStatus.equals("1")){ //add this tag
                                        tagsArray = ArrayUtils.add(tagsArray, "favorited");
                                    }

                                    tags = StringUtils.join(tagsArray, ",");
                                    floorPlanItem.setTags(tags);
                                }else{
                                    // With no tags, status "1" sets the single tag "favorited" and
                                    // status "0" leaves them empty.
                                    if(newFavoriteStatus.equals("1")){
                                        floorPlanItem.setTags("favorited");
                                    }
                                }
                            }
                        }
                    }

                    // Redraws the pins so the changed tags are reflected immediately.
                    mfpv_floorplan.invalidatePins();
                }
            break;
        }
    }



    /**
     * Serializes with Gson into "floorPlanObjectString", the key onCreate reads back.
     */
    public static FloorPlanFragment newInstance(FloorPlanObject floorPlanObject) {
        FloorPlanFragment fragment = new FloorPlanFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String floorPlanObjectString = gson.toJson(floorPlanObject, FloorPlanObject.class);
        args.putString("floorPlanObjectString", floorPlanObjectString);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_floor_plan, container, false);


        mfpv_floorplan = (MyFloorPlanView) rootView.findViewById(R.id.mpfv_floorplan);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_short_description = (TextView) rootView.findViewById(R.id.tv_short_description);
        fab_goto = (FloatingActionButton) rootView.findViewById(R.id.fab_goto);

        Typeface tf_header = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);

        tv_name.setTypeface(tf_header);
        tv_short_description.setTypeface(tf_content);

        tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
        tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));


        MyImageParser.urlToMyFloorPlan(floorPlanObject.getBgImage(), mfpv_floorplan);
        // The color string is ARGB, which gives black at alpha 0x88.
        mfpv_floorplan.setBackgroundColor(Color.parseColor("#88000000"));

        mfpv_floorplan.setFloorPlan(floorPlanObject);

        // Gives the view a reference back to this fragment.
        mfpv_floorplan.setFloorPlanFragment(this);

        tv_name.setText(floorPlanObject.getName());
        // Placeholder text; floorPlanItemClicked replaces both texts once an item is selected.
        tv_short_description.setText("Select a location and details will appear here.");

        return rootView;
    }

    public void floorPlanItemClicked(final FloorPlanItem floorPlanItem) {
        // The button slides up only on its first reveal. Later selections find it already visible
        // and skip the animation.
        if(fab_goto.getVisibility() == View.GONE){
            Animation expand = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_up);
            MaterialInterpolator materialInterpolator = new MaterialInterpolator();
            expand.setInterpolator(materialInterpolator);
            fab_goto.setVisibility(View.VISIBLE);
            fab_goto.startAnimation(expand);
        }

        // The listener is replaced on every selection, so the button always opens the link of the
        // most recently selected item. This fragment is passed along as the caller.
        fab_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLinkHelper.goToLink(floorPlanItem.getGotoLink(), FloorPlanFragment.this);
            }
        });

        tv_name.setText(floorPlanItem.getName());
        tv_short_description.setText(floorPlanItem.getShortDescription());
    }

    /**
     * Does everything a click does and also asks the view to highlight the item.
     */
    public void selectFloorPlanItem(FloorPlanItem floorPlanItem){
        floorPlanItemClicked(floorPlanItem);
        mfpv_floorplan.highlightFloorPlanItem(floorPlanItem);
    }
}
