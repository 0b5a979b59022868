/*
 * Hosts a Twitter feed module, made of a toolbar and a tabbed pager with one tab per configured
 * feed. onCreateView inflates the layout and calls init, which binds views, shows the loading
 * state and installs the toolbar, then posts the module's pmId to the twitter-feed endpoint. On
 * success the response is parsed asynchronously into a TwitterFeedContainer and wrapped with the
 * module header into a TwitterFeedModule. That module is passed to start, which colors the bars,
 * sets the title and attaches the pager adapter and tab strip. Each failure path in sendRequest
 * ends the loading state with the same generic message.
 */
package io.bridarel.preview.project.module.twitterfeed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TwitterFeedFragment extends ModuleFragment {
	private View rootView;
	
	private TwitterFeedModule twitterFeedModule;
	
	/**
	 * The last layered backgrounds applied to the action bar and the tab strip, kept so that the
	 * next color change can cross-fade from them; null means no color has been applied yet.
	 */
	private Drawable oldBackground = null;
	private Drawable oldBackground2 = null;
	
	@InjectView(R.id.toolbar_twitter_feed)             Toolbar                                          toolbar_twitter_feed;
	@InjectView(R.id.psts_main)             		   PagerSlidingTabStrip                              psts_main;
	@InjectView(R.id.vp_main)                          ViewPager                                         vp_main;
	@InjectView(R.id.rl_top_container)                 RelativeLayout                                    rl_top_container;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
		//is called when the view is created
		rootView = inflater.inflate(R.layout.fragment_twitter_feed, container, false);
		
		this.init();
		
		return rootView;
	}
	
	private void init() {
		// Views are bound and loading is started before the request goes out, because the request
		// callbacks stop that same loading state on projectActivity.
		this.setInitialScreen();
		
		this.sendRequest();
	}
	
	private void start(TwitterFeedModule twitterFeedModule){
		if (!isAdded()) return; // left (another module chosen) before the answer came
		// The container's background color string must be parseable by Color.parseColor; it tints
		// both the action bar and the tab strip.
		this._changeColor(Color.parseColor(twitterFeedModule.getTwitterFeedContainer().getBgColor()));
		
		projectActivity.getSupportActionBar().setTitle(twitterFeedModule.getTwitterFeedContainer().getName());
		
		ViewPager vp_main = (ViewPager) rootView.findViewById(R.id.vp_main);

		// The child fragment manager is used because the feed pages are nested inside this
		// fragment; the tab strip is attached after the adapter so it can read the page count and
		// titles from it.
		vp_main.setAdapter(new TwitterFeedFragmentAdapter(getChildFragmentManager(), twitterFeedModule));
		
    	PagerSlidingTabStrip psts_main = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);

    	psts_main.setViewPager(vp_main);
	}
	
	private void setInitialScreen(){
		ButterKnife.inject(this, rootView);
		
		// The loading state started here is stopped by the request callbacks in sendRequest, on
		// failure, on a finished parse, or when starting the parse throws.
		projectActivity.startLoading(0);
		
		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_twitter_feed);
		
		toolbar.setTitleTextColor(Color.WHITE);
		
		// The title starts as the module header's name and is replaced in start by the container's
		// name once the data arrives.
		toolbar.setTitle(moduleHeader.getName());
		
		projectActivity.setToolbar(toolbar);
	}
	
	private void sendRequest(){
		Map<String, String> postPairs = new HashMap<String, String>();
		// The module is identified to the server by its pmId, sent as a string form field.
		postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
		
    	final MyRequestHelper getTwitterFeedRequestHelper = new MyRequestHelper();
    	getTwitterFeedRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_TWITTER_FEED)).
                            setPostPairs(postPairs).
    			                    request(new MyRequestCallback() {
			@Override
			public void onFailure(MyResponse myResponse, IOException requestException) {
				projectActivity.stopLoading("Something went wrong.");
			}

			@Override
			public void onSuccess(MyResponse myResponse, String responseString) {
				try{
            		MyJSONParse.asyncParse(responseString, TwitterFeedContainer.class, new MyJSONParseCallback(){

            			@Override
            			public void onParseFinished(Object object){
            				TwitterFeedContainer twitterFeedContainer = (TwitterFeedContainer) object;
            				
            				// A fresh module object is built on each successful parse, replacing
            				// any earlier one held in twitterFeedModule.
            				twitterFeedModule = new TwitterFeedModule();
            				
            		    	twitterFeedModule.setHeader(TwitterFeedFragment.this.moduleHeader);
            				            				
            		        twitterFeedModule.setTwitterFeedContainer(twitterFeedContainer);
            		        
            		        TwitterFeedFragment.this.start(twitterFeedModule);
            		        
            		        projectActivity.stopLoading();
            			}
            		});
            	}
            	catch(Exception e){
            		// Reached when starting the asynchronous parse throws; it reports the same
            		// generic error as a network failure.
            		projectActivity.stopLoading("Something went wrong.");
            	}
			}
    	});
	}
    
    private void _changeColor(int newColor) {
		
    	PagerSlidingTabStrip psts_main = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);
    	
    	Drawable actionBarColorDrawable = new ColorDrawable(newColor);
		Drawable actionBarBottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
		// The action bar and the tab strip each get their own pair of layers, with the solid color
		// at the bottom and a transparent layer drawn on top of it.
		LayerDrawable actionBarLayers = new LayerDrawable(new Drawable[] { actionBarColorDrawable, actionBarBottomDrawable });
		
		Drawable pstsColorDrawable = new ColorDrawable(newColor);
		Drawable pstsBottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
		LayerDrawable pstsLayers = new LayerDrawable(new Drawable[] { pstsColorDrawable, pstsBottomDrawable });

		// On the first call the layers are set directly; on later calls each background becomes a
		// TransitionDrawable from the previous layers to the new ones, cross-faded over 200 ms.
		if (oldBackground == null) {
			projectActivity.getSupportActionBar().setBackgroundDrawable(actionBarLayers);
			
			psts_main.setBackgroundDrawable(pstsLayers);
		} else {
			TransitionDrawable actionBarTransition = new TransitionDrawable(new Drawable[] { oldBackground, actionBarLayers });
			
			TransitionDrawable pstsTransition = new TransitionDrawable(new Drawable[] { oldBackground2, pstsLayers });

			projectActivity.getSupportActionBar().setBackgroundDrawable(actionBarTransition);
			
			psts_main.setBackgroundDrawable(pstsTransition);

			actionBarTransition.startTransition(200);
			pstsTransition.startTransition(200);
		}
		// Saved for the next call, so repeated changes fade from whatever color is currently
		// showing.
		oldBackground = actionBarLayers;
		oldBackground2 = pstsLayers;

	}
	
	public static TwitterFeedFragment newInstance(ModuleHeader moduleHeader) {
	    
		TwitterFeedFragment fragment = new TwitterFeedFragment();
	    
	    Bundle args = new Bundle();
	    try {
			// Serializes the module header with Jackson into the arguments under
			// "moduleHeaderString"; if serialization fails the error is only logged, and the
			// fragment is returned without that entry.
			ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
			String moduleHeaderString = ow.writeValueAsString(moduleHeader);
			args.putString("moduleHeaderString", moduleHeaderString);
		} catch (Exception e) {
			Log.e("JSON Parsing Error 1", e.toString());
		}
	    
	    fragment.setArguments(args);
	    
	    return fragment;
	}
}
