/*
 * Builds the check-in screen for one module: it shows the toolbar with a loading indicator, then
 * posts the module's pmId to the check-in endpoint. The reply is parsed into a CheckInSystem,
 * wrapped in a CheckInModule and passed to start, which applies its colors and picks a frame by
 * location count. With one location a CheckInLocationView is added, whose click posts the location
 * id with the device's last known coordinates and marks view and model checked in when the server
 * answers 1. newInstance stores the module header as JSON in the arguments.
 */
package io.bridarel.preview.project.module.checkin;

import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.LocationHelper;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CheckInFragment extends ModuleFragment {
	private View rootView;

	Toolbar toolbar;

	/**
	 * Set only once the first request is parsed; the location card and its click handler are
	 * created after that, so they can read it.
	 */
	private CheckInModule checkInModule;

	@InjectView(R.id.rl_root)
	RelativeLayout rl_root;

	@InjectView(R.id.rl_frame_check_in)
	RelativeLayout rl_frame_check_in;
	@InjectView(R.id.rl_frame_unsupported)
	RelativeLayout rl_frame_unsupported;
	/**
	 * Keys for setFrame; each shows one of the two frames and hides the other.
	 */
	public static final int KEY_FRAME_SINGLE_CHECK_IN = 1;
	public static final int KEY_FRAME_UNSUPPORTED = 3;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_check_in, container, false);
		init();
		return rootView;
	}

	/**
	 * Order matters: the views and toolbar must exist before the request, because its callback
	 * writes to rl_root, tv_frame_unsupported and toolbar.
	 */
	private void init() {
		setInitialScreen();
		sendRequest();
	}

	@InjectView(R.id.tv_frame_unsupported) TextView tv_frame_unsupported;

	/**
	 * Injects the views, starts the loading indicator and sets up the toolbar.
	 */
	private void setInitialScreen() {
		// Set global view injector
		ButterKnife.inject(this, rootView);

		// Set the loading icon in the toolbar
		projectActivity.startLoading(0);

		// Set the toolbar.
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_check_in);
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setTitle(moduleHeader.getName());
		projectActivity.setToolbar(toolbar);
	}

	private void sendRequest() {
		Map<String, String> postPairs = new HashMap<String, String>();
		postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

		MyRequestHelper myRequestHelper = new MyRequestHelper();
		myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CHECK_IN))
				.setPostPairs(postPairs)
				.request(new MyRequestCallback() {

					@Override
					public void onFailure(MyResponse myResponse, IOException e) {
						// On network failure the indicator stops with a message and start never
						// runs, so both frames keep their layout state.
						projectActivity.stopLoading("Something went wrong.");
					}

					@Override
					public void onSuccess(MyResponse myResponse,
							String responseString) {

						MyJSONParse.asyncParse(responseString, CheckInSystem.class,
								new MyJSONParseCallback() {
									@Override
									public void onParseFinished(Object obj) {
										// RECEIVE the parsed object and use it
										CheckInSystem checkInSystem = (CheckInSystem) obj;

										checkInModule = new CheckInModule();
										checkInModule.setCheckInSystem(checkInSystem);
										start(checkInModule);
									}
								});
						
						// Runs right after the parse is started, not inside onParseFinished, so
						// the indicator can stop before the card is built.
						projectActivity.stopLoading();
					}
				});
	}

	/**
	 * bgColor and textColor are strings for Color.parseColor, such as "#RRGGBB"; one it can't
	 * parse throws IllegalArgumentException. Two or more locations show the unsupported frame,
	 * exactly one builds the card, and an empty list sets no frame.
	 */
	private void start(CheckInModule checkInModule) {
		// Colors and text
		CheckInSystem c = checkInModule.getCheckInSystem();
		rl_root.setBackgroundColor(Color.parseColor(c.getBgColor()));
		tv_frame_unsupported.setTextColor(Color.parseColor(c.getTextColor()));
		toolbar.setBackgroundColor(Color.parseColor(c.getBgColor()));
		toolbar.setTitleTextColor(Color.parseColor(c.getTextColor()));
		Typeface tf_content_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
		tv_frame_unsupported.setTypeface(tf_content_medium);
		tv_frame_unsupported.setText("Functionality for more than 2 check-in locations "
				+ "is not yet supported. Contact ACME "
				+ "if you don't understand why you're seeing this screen.");
		
		// Display ONLY if there's only ONE check in location
		if (c.getCheckInLocations().size() >= 2) {
			setFrame(KEY_FRAME_UNSUPPORTED);
		} else if (c.getCheckInLocations().size() == 1) {
			setSingleCheckInLocation(c.getCheckInLocations().get(0));
		}
	}
	
	/**
	 * Shows the single-check-in frame, then adds a card whose listener performs the check-in
	 * request.
	 */
	private void setSingleCheckInLocation(CheckInLocation c) {
		setFrame(KEY_FRAME_SINGLE_CHECK_IN);
		CheckInLocationView checkInLocationView = new CheckInLocationView(c,
			checkInModule.getCheckInSystem(), new OnCheckInClickedListener() {
				@Override
				public void onClick(final CheckInLocation checkInLocation,
						final CheckInLocationView locationView) {
					// A location already marked 1 only gets a toast; any other value starts a
					// request with the button showing its spinner.
					if (checkInLocation.getCheckedIn() != 1) {
						locationView.setLoading(true);
							
						// Coordinates come from the last known fix rather than a fresh one and are
						// sent as decimal strings, e.g. 51.5 becomes "51.5".
						Location location = LocationHelper.getLastKnownLocation();
						Map<String, String> postPairs = new HashMap<>();
						postPairs.put("pmcilId", Integer.toString(checkInLocation.getId()));
						postPairs.put("lat", Double.toString(location.getLatitude()));
						postPairs.put("long", Double.toString(location.getLongitude()));
						MyRequestHelper myRequestHelper = new MyRequestHelper();
						myRequestHelper
								.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.CHECK_IN))
								.setPostPairs(postPairs)
								.request(new MyRequestCallback() {
									@Override
									public void onFailure(MyResponse myResponse,
											IOException e) {
										locationView.setLoading(false);
										MyLog.quickToast("Something went wrong checking in.");
									}

									@Override
									public void onSuccess(MyResponse myResponse,
											String responseString) {
										// The spinner hides as soon as a reply arrives, before its
										// body is parsed.
										locationView.setLoading(false);
										MyJSONParse.asyncParse(responseString, Integer.class,
												new MyJSONParseCallback() {
													@Override
													public void onParseFinished(Object obj) {
														// Only a parsed value of 1 counts as success; any
														// other value shows the wrong-location toast.
														int success = (int) obj;
														if (success == 1) {
															locationView.setCheckedIn();
															// Updating the model as well as the view makes a
															// second click take the already-checked-in branch
															// instead of posting again.
															checkInLocation.setCheckedIn(1);
														} else {
															MyLog.quickToast("Failed to check in. "
																	+ "Are you at the right location?");
														}
													}
												}
										);
									}
								}
						);
					} else {
						MyLog.quickToast("You've already checked in to this location.");
					}
				}
		});
		
		rl_frame_check_in.addView(checkInLocationView);
	}
	
	/**
	 * Keys other than the two constants match no case and leave both frames unchanged.
	 */
	private void setFrame(int key) {
		switch (key) {
			case KEY_FRAME_SINGLE_CHECK_IN:
				rl_frame_check_in.setVisibility(View.VISIBLE);
				rl_frame_unsupported.setVisibility(View.GONE);
				break;
			case KEY_FRAME_UNSUPPORTED:
				rl_frame_check_in.setVisibility(View.GONE);
				rl_frame_unsupported.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * Creates the fragment with the module header stored as JSON in its arguments.
	 */
	public static CheckInFragment newInstance(
			ModuleHeader moduleHeader) {
		CheckInFragment fragment = new CheckInFragment();

		Bundle args = new Bundle();
		// Jackson writes the header as pretty-printed JSON stored under "moduleHeaderString".
		try {
			ObjectWriter ow = new ObjectMapper().writer()
					.withDefaultPrettyPrinter();
			String moduleHeaderString = ow.writeValueAsString(moduleHeader);
			args.putString("moduleHeaderString",
					moduleHeaderString);
		} catch (Exception e) {
			// If writing fails the error is only logged and the fragment is returned with
			// arguments lacking that key.
			Log.e("JSON Parsing Error 1", e.toString());
		}

		fragment.setArguments(args);
		return fragment;
	}
}
