/*
 * Shows one Twitter search feed as a scrolling tweet list, with an optional floating button that
 * opens the tweet composer. newInstance writes the feed settings as JSON into the arguments
 * bundle, and onCreate reads them back with Gson. onCreateView then inflates the layout and calls
 * init, which binds the views, connects the search timeline adapter to the list and styles the
 * empty-state text. The compose button is set up only when the feed's flag equals 1.
 */
package io.bridarel.preview.project.module.twitterfeed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class TwitterFeedFeedFragment extends Fragment {
	private View rootView;
	
	private TwitterFeedObject twitterFeed;
	
	@InjectView(R.id.lv_twitter_feed)                   ListView                                          lv_twitter_feed;
	@InjectView(R.id.tv_empty_twitter_feed)             TextView                                          tv_empty_twitter_feed;	
	@InjectView(R.id.fab_compose_tweet)             	FloatingActionButton                              fab_compose_tweet;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// The key must match the one written by newInstance; a fragment created without
		// newInstance has no arguments bundle, so getArguments returns null here.
		String twitterFeedObjectString = this.getArguments().getString("twitterFeedObject");
		Gson gson = new Gson();
		twitterFeed = gson.fromJson(twitterFeedObjectString, TwitterFeedObject.class);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
		//is called when the view is created
		rootView = inflater.inflate(R.layout.fragment_twitter_feed_feed, container, false);
		
		init();
		
		return rootView;
	}
	
	private void init(){
		// Binds the annotated view fields; this must run before any of them is used below, so init
		// is only called once rootView has been inflated.
		ButterKnife.inject(this, rootView);
		
        // The feed's query string drives the Twitter search, and the adapter loads results from
        // that timeline into the list.
        SearchTimeline searchTimeline = new SearchTimeline.Builder().query(twitterFeed.getQuery()).build();
        
        final TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(this.getActivity()).setTimeline(searchTimeline).build();
        
        lv_twitter_feed.setAdapter(adapter);
        
        // While the adapter holds no tweets, the list hides itself and shows this text view
        // instead.
        lv_twitter_feed.setEmptyView(tv_empty_twitter_feed);
        
        // Any value other than 1 leaves the floating button as the layout declares it, with no
        // color, icon or click handler set.
        if(twitterFeed.getComposeButtonExists() == 1){
        	this._setComposeButton();
        }
        
        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_empty_twitter_feed.setTypeface(tf_medium);
        tv_empty_twitter_feed.setAllCaps(true);
		tv_empty_twitter_feed.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 24));
	}
	
	private void _setComposeButton(){
		// Ties the button to the list's scrolling so it can hide and show as the user scrolls.
		fab_compose_tweet.attachToListView(lv_twitter_feed);
		
		// Fallback color used when the feed sets no background color; a non-empty value replaces
		// it and must be in a format Color.parseColor accepts, otherwise it throws
		// IllegalArgumentException.
		int fabBgColor  = Color.parseColor("#55acee");
		
    	if(!twitterFeed.getComposeButtonBgColor().isEmpty()){
    		fabBgColor = Color.parseColor(twitterFeed.getComposeButtonBgColor());
    	}
    	
    	fab_compose_tweet.setColorNormal(fabBgColor);	
        // The pressed and ripple shades are both derived from the same base color, with factors
        // 0.9 and 1.1.
        fab_compose_tweet.setColorPressed(MyMiscUtil.getLighterColor(fabBgColor, 0.9F));
        fab_compose_tweet.setColorRipple(MyMiscUtil.getLighterColor(fabBgColor, 1.1F));
        
        if(!twitterFeed.getComposeButtonIcon().isEmpty()){
        	MyImageParser.urlToImageView(twitterFeed.getComposeButtonIcon(), fab_compose_tweet);
        }
        else{
        	MyImageParser.urlToImageView("ic_create_white_24dp.png", fab_compose_tweet);
        }
        
        // The prefilled composer text falls back to the feed's name when no default text is
        // configured.
        String defaultText = twitterFeed.getName();
    	if(!twitterFeed.getComposeButtonDefaultText().isEmpty()){
    		defaultText = twitterFeed.getComposeButtonDefaultText();
    	}
    	
    	// The anonymous listener can only capture a final local, so the chosen text is copied
    	// here.
    	final String composeDefaultText = defaultText;
    	
        fab_compose_tweet.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				TweetComposer.Builder builder = new TweetComposer.Builder(TwitterFeedFeedFragment.this.getActivity()).text(composeDefaultText);
				
				builder.show();
			}
        });     
	}
	
	public static TwitterFeedFeedFragment newInstance(TwitterFeedObject twitterFeedObject){
	    
	    TwitterFeedFeedFragment fragment = new TwitterFeedFeedFragment();
	    
	    Bundle args = new Bundle();
	    
		Gson gson = new Gson();
		
		// Serializes the feed with Gson so it survives in the arguments bundle; onCreate reverses
		// this using the same key.
		String twitterFeedObjectString = gson.toJson(twitterFeedObject, TwitterFeedObject.class);
	    
	    args.putString("twitterFeedObject", twitterFeedObjectString);
	    
	    fragment.setArguments(args);
	    
	    return fragment;
	}
}
