/*
 * Shows a map built from a MapObject passed in as Gson JSON, with one button per map frame that
 * moves the camera and one half-transparent marker per map item. The object is encoded by
 * newInstance into the fragment arguments and decoded in onCreate. onCreateView then finds the
 * views and builds the map, buttons and markers. Clicking a marker fills the two labels,
 * highlights that marker and reveals two FABs: one starts Google Maps navigation to the item, and
 * the other opens MapItemActivity with the item and the whole object as Jackson JSON. The MapView
 * gets its lifecycle calls forwarded from this fragment.
 */
package io.bridarel.preview.project.module.map;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapMapFragment extends Fragment {
	
	private TextView tv_name;
	private TextView tv_short_description;

	// Kept for MapView.onCreate() in initMap()
	private Bundle savedInstanceState;
	/**
	 * Decoded in onCreate; its first frame sets the starting camera, and its frames and items feed
	 * the buttons and markers.
	 */
	private MapObject mapObject;
	
	// MapView stuff
	MapView mapView;
	/**
	 * Taken from mapView in initMap, so it is null until onCreateView has run.
	 */
	GoogleMap googleMap;
	
	// Views
	private LinearLayout ll_map_frame_buttons;
	private FloatingActionButton fab_navigate;
	private FloatingActionButton fab_info;
	private View rootView;
	
	// Data
	ArrayList<Marker> markers = new ArrayList<Marker>();
	
	/**
	 * getArguments() is filled only by newInstance, so the fragment must be created through it or
	 * this line fails.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		String mapObjectString = getArguments().getString("mapObject");
		Gson gson = new Gson();
		mapObject = gson.fromJson(mapObjectString, MapObject.class);
	}

	/**
	 * init must run before initMap, because initMap adds buttons to ll_map_frame_buttons and its
	 * listeners write to the labels and FABs that init finds.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_map_map, container, false);
		init();
		initMap();
		return rootView;
	}

	private void init() {
		// Find views
		tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		tv_short_description = (TextView) rootView.findViewById(R.id.tv_short_description);
		fab_navigate = (FloatingActionButton) rootView.findViewById(R.id.fab_navigate);
		fab_info = (FloatingActionButton) rootView.findViewById(R.id.fab_info);
		ll_map_frame_buttons = (LinearLayout) rootView.findViewById(R.id.ll_map_frame_buttons);
		
		// Initialize Typefaces
		Typeface tf_header = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
		Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
		
		// Apply fonts to views
		tv_name.setTypeface(tf_header);
		tv_short_description.setTypeface(tf_content);
		
		// Apply colors to views
		tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
		tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));
		// Placeholder text until a marker click replaces it with that marker's title and snippet.
		tv_name.setText("Select a location.");
		tv_short_description.setText("Details will appear here.");
	}
	
	private void initMap() {
		
		// Gets to GoogleMap from the MapView and does initialization stuff
		mapView = (MapView) rootView.findViewById(R.id.mapview);
		// Uses the bundle kept from onCreate, because this runs inside onCreateView.
		mapView.onCreate(savedInstanceState);
		googleMap = mapView.getMap();
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.setMyLocationEnabled(true);

		// Needs to call MapsInitializer before doing any CameraUpdateFactory calls
		try {
			MapsInitializer.initialize(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.quickToast(e.toString());
		}
			
		// Updates the location and zoom of the MapView
		MapFrame mapFrame = mapObject.getMapFrames().get(0);	
		// Requires at least one map frame, because get(0) on an empty list throws.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mapFrame.getLat(), mapFrame.getLongi()), (float) mapFrame.getZoom());
		googleMap.animateCamera(cameraUpdate); 
		
		// For each map frame, create a button
		for(final MapFrame buttonFrame : mapObject.getMapFrames()) {
			Button button = new Button(getActivity());
			button.setText(buttonFrame.getName());
			button.setTextSize(10);
			button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			button.setMinWidth(0);
			button.setMinHeight(0);
			button.setAlpha(0.5f);
			// Each listener captures its own loop's buttonFrame, so a button always moves the
			// camera to the frame it is labelled with.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MapFrame frame = mapObject.getMapFrames().get(0);	
					CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(buttonFrame.getLat(), buttonFrame.getLongi()), (float) buttonFrame.getZoom());
					googleMap.animateCamera(cameraUpdate); 
				}
			});
			ll_map_frame_buttons.addView(button);
		}
		
		// Plot the markers down
		// We also make a mapping from markerId to mapItem so we can find exact mapitem info easily
	    final Map<String, MapItem> markerIdToMapItem =new HashMap<String, MapItem>();
		// Markers start at alpha 0.5 so that the selected one can stand out at 1.0.
		for (MapItem mapItem : mapObject.getMapItems()) {
			MarkerOptions markerOptions = new MarkerOptions()
					.title(mapItem.getName())
					.snippet(mapItem.getShortDescription())
				    .alpha(0.5f)
					.position(new LatLng(mapItem.getLat(), mapItem.getLongi()));
			Marker marker = googleMap.addMarker(markerOptions);
			// Items with an empty icon URL keep the default marker image.
			if (!mapItem.getIconUrl().isEmpty()) {
				MyImageParser.urlToMarker(mapItem.getIconUrl(), marker);
			}
			markers.add(marker);
			// Maps marker id to item so the click listener can recover the item, which the Marker
			// itself does not carry.
			markerIdToMapItem.put(marker.getId(), mapItem);
		}
		
		// Click listener for markers
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			// Recomputes the whole selection on every click: it dims all markers, looks up the
			// item, reveals and rebinds the FABs, and finally raises the clicked marker.
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Update labels
				tv_name.setText(marker.getTitle());
				tv_short_description.setText(marker.getSnippet());
				
				// Reset markers to low alpha
				for (Marker m : markers) {
					// Dims the previously selected marker; the clicked one is raised again at the
					// end of this method.
					m.setAlpha(0.5f);
				}
				
				// Get the MapItem that belongs to the current Marker
				final MapItem mapItem = markerIdToMapItem.get(marker.getId());
				
				// Animate the FABs
				if (fab_info.getVisibility() == View.GONE) {
					// The slide-up animation runs only while the FABs are GONE, so later clicks
					// leave them visible and only rebind their listeners.
					Animation anim;
					anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_up);
				    anim.setInterpolator(new MaterialInterpolator()); 
				    fab_info.setVisibility(View.VISIBLE);
				    fab_navigate.setVisibility(View.VISIBLE);
				    fab_info.startAnimation(anim);
				    fab_navigate.startAnimation(anim);
				}

				// Set click listeners for FABs
				fab_navigate.setOnClickListener(new View.OnClickListener() {
					// Rebinding on each marker click makes the FAB navigate to the item selected
					// most recently.
					@Override public void onClick(View v) {
						// For lat 48.5 and longi 2.25 this builds "google.navigation:q=48.5,2.25",
						// which the Google Maps package set below handles.
						Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Float.toString(mapItem.getLat()) + "," + Float.toString(mapItem.getLongi()));
						Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
						mapIntent.setPackage("com.google.android.apps.maps");
						startActivity(mapIntent);
					}
				});
				// Like the navigate FAB, this is rebound on each click, so it captures the current
				// mapItem.
				fab_info.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						Intent intent = new Intent(getActivity(), MapItemActivity.class);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							int [] coor = new int [2];
							fab_info.getLocationInWindow(coor);
							// Uses the centre of the FAB in window coordinates, e.g. an origin of
							// (900, 1600) and a 56×56 size give (928, 1628).
							Point epicenter = new Point(coor[0] + fab_info.getMeasuredWidth()/2, coor[1] + fab_info.getMeasuredHeight()/2);
							intent.putExtra(MapItemActivity.EXTRA_EPICENTER, epicenter);
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							// If serialization fails, the error is only logged and the activity
							// still starts, without one or both JSON extras.
							ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
							String mapItemString = ow.writeValueAsString(mapItem);
							intent.putExtra("mapItemString", mapItemString);
							String mapObjectString = ow.writeValueAsString(mapObject);
							intent.putExtra("mapObjectString", mapObjectString);
						} catch(Exception e) {
							Log.e("JSON Error MapItem", e.toString());
						}
						getActivity().startActivity(intent);
					}
				});
				
				// Make the current marker stand out
				marker.setAlpha(1.0f);
				// Returning true consumes the click, so the map skips its default camera move and
				// info window.
				return true;
			}
		});
	}
	
	@Override
	public void onResume() {
		// MapView needs its lifecycle calls forwarded. It is resumed before super here and paused,
		// destroyed and trimmed after super in the methods below.
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	/**
	 * Stores the object as Gson JSON under "mapObject", the key onCreate reads back.
	 */
	public static MapMapFragment newInstance(MapObject mapObject) {
		MapMapFragment mapMapFragment = new MapMapFragment();
		Bundle args = new Bundle();
		Gson gson = new Gson();
		String mapObjectString = gson.toJson(mapObject, MapObject.class);
		args.putString("mapObject", mapObjectString);
		mapMapFragment.setArguments(args);
		return mapMapFragment;
	}

}
