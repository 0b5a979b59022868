/*
 * Lets a survey step collect one profile picture, taken with the camera or picked from content,
 * and store where it lives on the server as the profile detail's value. A chosen image goes from
 * onActivityResult into CompressAsyncTask for resizing, then _bitmapToFile writes it to a fixed
 * PNG file, then _upload posts that file. On success, setUploadedPicture records the returned
 * location and shows the picture. _setUploadLoadingStatus and setUploadedPicture both toggle the
 * same four panels, so exactly one of button, spinner or picture-with-remove shows at a time.
 * newInstance packs the inherited profileSystem and profileDetail as JSON strings into the
 * fragment arguments.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyFileManager;
import io.bridarel.util.MyGenericCallback;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUploadableObject;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Views, colours and the detail value are shared across the dialog, result, compression and upload
 * callbacks, so each callback's visibility change overrides the previous one.
 */
public class ProfileSurveyDetailImageFragment extends ProfileSurveyDetailFragment {
    @InjectView(R.id.tv_header)TextView tv_header;
    @InjectView(R.id.tv_subheader)TextView tv_subheader;
    @InjectView(R.id.fab_continue)FloatingActionButton fab_continue;
    @InjectView(R.id.rl_image_frame)RelativeLayout rl_image_frame;

    @InjectView(R.id.riv_uploaded_image)RoundedImageView riv_uploaded_image;
    @InjectView(R.id.rl_upload_image_button)RelativeLayout rl_upload_image_button;
    @InjectView(R.id.iv_plus)ImageView iv_plus;
    @InjectView(R.id.tv_tap_here)TextView tv_tap_here;

    @InjectView(R.id.rl_uploading_progressbar_container)RelativeLayout rl_uploading_progressbar_container;
    @InjectView(R.id.cpb_uploading)CircularProgressBar cpb_uploading;
    @InjectView(R.id.tv_uploading_message)TextView tv_uploading_message;

    @InjectView(R.id.rl_remove_picture)RelativeLayout rl_remove_picture;
    @InjectView(R.id.iv_remove_picture)ImageView iv_remove_picture;
    @InjectView(R.id.tv_remove_picture)TextView tv_remove_picture;

    /**
     * Used as switch case labels in _setUploadLoadingStatus, which works because final int fields
     * with constant initializers are compile-time constants; the three values must stay distinct.
     */
    final int KEY_UPLOADING = 1;
    final int KEY_UPLOADING_SUCCESS = 2;
    final int KEY_UPLOADING_FAILURE = 3;

    /**
     * Parsed once in init from the profile system's config strings and then reused for the button
     * and the remove-picture background.
     */
    int accentColor;
    int textColor;
    int backgroundColor;

    /**
     * Matched against requestCode in onActivityResult, so the two values must differ.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_IMAGE_PICK = 2;

    // Android File Uploading
    String uploadPath;
    /**
     * Both are reassigned on every _upload call; relativeUploadPath is sent as the upload_path
     * form field, and uploadPath is the prefix joined to the server's reply in onSuccess.
     */
    String relativeUploadPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be assigned before init, because init injects views from it.
        rootView = inflater.inflate(R.layout.fragment_profile_survey_detail_image, container, false);
        init();
        return rootView;
    }

    private void init() {
        // All @InjectView fields stay null until this call, so it must precede every view access
        // below.
        ButterKnife.inject(this, rootView);

        String textColorString = profileSystem.getConfigValue("text_color");
        String accentColorString = profileSystem.getConfigValue("accent_color");
        String backgroundColorString = profileSystem.getConfigValue("background_color");

        // The value "default" falls back to the app configuration, but text_color has no such
        // fallback and must already be a colour string Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        if (accentColorString.equalsIgnoreCase("default")) {
            accentColorString = new MyConfig().get(R.string.ck_secondary_color);
        }
        if (backgroundColorString.equalsIgnoreCase("default")) {
            backgroundColorString = new MyConfig().get(R.string.ck_primary_color);
        }

        textColor = Color.parseColor(textColorString);
        accentColor = Color.parseColor(accentColorString);
        backgroundColor = Color.parseColor(backgroundColorString);

        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        tv_remove_picture.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE));
        tv_uploading_message.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_tap_here.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));

        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));
        tv_remove_picture.setTextColor(MyMiscUtil.getColorWithAlpha(backgroundColorString, 87));
        tv_uploading_message.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
        tv_tap_here.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 24));

        tv_remove_picture.setAllCaps(true);
        tv_tap_here.setAllCaps(true);

        // The remove button is filled with the text colour while its label uses the background
        // colour, giving it the inverse of the page colours.
        GradientDrawable gd = MyMiscUtil.getRoundedRectangleWithColor(textColor);
        rl_remove_picture.setBackgroundDrawable(gd);

        fab_continue.setColorNormal(accentColor);
        // Pressed and ripple shades are derived from the accent colour with factors 0.9 and 1.1
        // rather than configured separately.
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, 0.9F));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 1.1F));

        if (getMode() == KEY_EDIT_MODE) {
            fab_continue.setImageResource(R.drawable.ic_done);
        }


        tv_header.setText(profileDetail.getArg1());
        tv_uploading_message.setText("Uploading...");
        tv_remove_picture.setText("Remove this picture");
        tv_tap_here.setText("Tap Here");

        // arg4 must not be null, since isEmpty is called on it; the subheader is only made visible
        // when it has text.
        String arg4 = profileDetail.getArg4();
        tv_subheader.setText(arg4);
        if (!arg4.isEmpty()) {
            tv_subheader.setVisibility(View.VISIBLE);
        }

        // Restores an existing value, so a detail that already holds a server location opens with
        // its picture shown instead of the upload button.
        if (profileDetail.getValue() != null && !profileDetail.getValue().isEmpty()) {
            setUploadedPicture(profileDetail.getValue());
        }

        rl_upload_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item order defines the switch indices below: index 0 opens the camera, index
                // 1 opens a content picker.
                final CharSequence[] items = {
                        "Take a picture",
                        "Choose a picture"
                };

                AlertDialog.Builder builder = new AlertDialog.Builder (getActivity());
                builder.setTitle("Upload an Image");
                builder.setItems(items,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                switch (which) {

                                    // Take Picture
                                    case 0:
                                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // When no installed app can handle the capture intent, the
                                        // tap does nothing.
                                        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                        }
                                        break;

                                    // Choose Picture
                                    case 1:
                                        // GET_CONTENT with an image MIME type lets any content
                                        // provider return a URI, which onActivityResult later
                                        // opens through the ContentResolver.
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                        startActivityForResult(intent, REQUEST_IMAGE_PICK);

                                        break;
                                }
                            }
                        });
                builder.show();
            }
        });

        rl_remove_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the value and passing it to setUploadedPicture shows the upload button
                // again; no server request is made here.
                profileDetail.setValue("");
                setUploadedPicture(profileDetail.getValue());
            }
        });

        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptToGoToNextPage();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No EXTRA_OUTPUT is given to the capture intent, so the camera returns its image as a
        // Bitmap in the "data" extra of the result intent, and data is dereferenced without a null
        // check.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            _setUploadLoadingStatus(KEY_UPLOADING);
            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");

            new CompressAsyncTask(imageBitmap, new MyGenericCallback() {
                @Override
                public void onCallback(Object object) {
                    // Both result paths write to the same fixed file name, so each new image
                    // overwrites the previous one before it is uploaded.
                    String saveLocation = MyFileManager.getExternalDirFile().getAbsolutePath() + "/profile_picture.png";
                    _bitmapToFile((Bitmap)object, saveLocation);
                    _upload(new MyUploadableObject(new File(saveLocation)));
                }
            }).execute("");

        }

        else if (requestCode == REQUEST_IMAGE_PICK && resultCode == Activity.RESULT_OK) {
            // A pick result can arrive without data; it is only logged, and the view keeps its
            // current state.
            if (data == null) {
                MyLog.quickLog("onActivityResult: Intent data was null after REQUEST_IMAGE_PICK.");
                return;
            }
            _setUploadLoadingStatus(KEY_UPLOADING);

            try {
                // Get the file uri.
                Uri uri = data.getData();

                // Get the InputStream for network uploading.
                InputStream imageStream = getActivity().getContentResolver().openInputStream(uri);
                // A stream that does not decode to a bitmap becomes an IOException, so it takes
                // the same failure path as an unreadable URI.
                Bitmap imageBitmap = MyMiscUtil.inputStreamToBitmap(imageStream);
                if (imageBitmap == null) {
                    throw new IOException("The picked file is not an image.");
                }

                new CompressAsyncTask(imageBitmap, new MyGenericCallback() {
                    @Override
                    public void onCallback(Object object) {
                        String saveLocation = MyFileManager.getExternalDirFile().getAbsolutePath() + "/profile_picture.png";
                        _bitmapToFile((Bitmap)object, saveLocation);
                        _upload(new MyUploadableObject(new File(saveLocation)));
                    }
                }).execute("");
            } catch (Exception e) {
                // Any exception from opening or decoding switches the panel to the failure state,
                // which also shows the failure toast.
                MyLog.quickLog("Exception in uploading image from REQUEST_IMAGE_PICK: "+e.toString());
                _setUploadLoadingStatus(KEY_UPLOADING_FAILURE);
            }
        }
    }

    /**
     * Reads the stream to its end in 8192-byte chunks; for a 20000-byte stream the reads return
     * 8192, 8192 and 3616, then -1 ends the loop. The input stream is not closed here, so the
     * caller keeps ownership of it.
     */
    private byte[] _getByteArray(InputStream input) throws IOException {
        int bufferSize = 8192;
        byte[] buffer = new byte[bufferSize];

        // Show we don't have to close this ByteArrayOutputStream.
        // From the Javadoc: Closing a ByteArrayOutputStream has no effect. The methods in this class can be called after the stream has been closed without generating an IOException.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * The quality argument is ignored for PNG, which is lossless. Exceptions are only printed, so
     * the caller goes on to upload whatever the file then holds.
     */
    private void _bitmapToFile(Bitmap bmp, String filename) {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(filename);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                if (out != null) {
                    out.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so state travels in
     * the arguments built by newInstance rather than through constructor parameters.
     */
    public ProfileSurveyDetailImageFragment() {

    }

    /**
     * Covers only the in-flight and outcome states; the empty and loaded states are set by
     * setUploadedPicture. A key outside the three constants changes nothing.
     */
    private void _setUploadLoadingStatus(int uploadStatus) {
        switch (uploadStatus) {
            case KEY_UPLOADING:
                rl_uploading_progressbar_container.setVisibility(View.VISIBLE);
                rl_upload_image_button.setVisibility(View.GONE);
                riv_uploaded_image.setVisibility(View.GONE);
                rl_remove_picture.setVisibility(View.GONE);
                break;

            case KEY_UPLOADING_SUCCESS:
                riv_uploaded_image.setVisibility(View.VISIBLE);
                rl_remove_picture.setVisibility(View.VISIBLE);
                rl_uploading_progressbar_container.setVisibility(View.GONE);
                rl_upload_image_button.setVisibility(View.GONE);
                break;

            case KEY_UPLOADING_FAILURE:
                rl_upload_image_button.setVisibility(View.VISIBLE);
                rl_uploading_progressbar_container.setVisibility(View.GONE);
                riv_uploaded_image.setVisibility(View.GONE);
                rl_remove_picture.setVisibility(View.GONE);

                MyLog.quickToast("Failed to upload image.");
                break;
        }
    }

    private void _upload(MyUploadableObject myUploadableObject) {
        // Keeps the spinner visible even when _upload is reached without going through
        // onActivityResult's own status call.
        _setUploadLoadingStatus(KEY_UPLOADING);

        Map<String, MyUploadableObject> postUploadableObjectPairs = new HashMap<String, MyUploadableObject>();
        // The key gets Date.toString appended, so it changes with each upload made at a different
        // second.
        postUploadableObjectPairs.put("profile_picture" + new Date().toString(), myUploadableObject);

        // This scheme prefix is not sent to the server; it is only prepended locally to the
        // returned name to form the stored value.
        uploadPath = "public://";

        Map<String, String> postPairs = new HashMap<>();
        relativeUploadPath = ("core/profile/");
        postPairs.put("upload_path", relativeUploadPath);

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.UPLOAD))
                .setPostUploadableObjectPairs(postUploadableObjectPairs)
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        _setUploadLoadingStatus(KEY_UPLOADING_FAILURE);
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        _setUploadLoadingStatus(KEY_UPLOADING_SUCCESS);
                        String response = new Gson().fromJson(responseString, String.class);
                        setUploadedPicture(uploadPath+response);
                    }
                });
    }

    /**
     * Writes the detail value and picks the panel set from it: an empty string shows the upload
     * button, and anything else shows and loads the picture with the remove button.
     */
    private void setUploadedPicture(String locationOnServer) {
        profileDetail.setValue(locationOnServer);

        if (locationOnServer.isEmpty()) {
            rl_upload_image_button.setVisibility(View.VISIBLE);
            rl_uploading_progressbar_container.setVisibility(View.GONE);
            riv_uploaded_image.setVisibility(View.GONE);
            rl_remove_picture.setVisibility(View.GONE);
        } else {
            riv_uploaded_image.setVisibility(View.VISIBLE);
            rl_remove_picture.setVisibility(View.VISIBLE);
            rl_uploading_progressbar_container.setVisibility(View.GONE);
            rl_upload_image_button.setVisibility(View.GONE);

            MyImageParser.urlToImageView(locationOnServer, riv_uploaded_image);
        }
    }

    /**
     * Resizes off the main thread; onPostExecute then runs on the UI thread and hands the resized
     * bitmap to the callback, which writes and uploads it. The String parameter and result carry
     * no data.
     */
    private class CompressAsyncTask extends AsyncTask<String, Integer, String> {
        private Bitmap bitmap;
        private MyGenericCallback myGenericCallback;

        public CompressAsyncTask(Bitmap bitmap, MyGenericCallback myGenericCallback) {
            this.bitmap = bitmap;
            this.myGenericCallback = myGenericCallback;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            myGenericCallback.onCallback(bitmap);
        }

        @Override
        protected String doInBackground(String... params) {
            // Replaces the field, so onPostExecute delivers the resized bitmap rather than the
            // original.
            bitmap = MyMiscUtil.getResizedBitmap(bitmap, 1000);
            return "done";
        }
    }

    /**
     * Blocks leaving the step while the value is empty and resets the button's loading state. In
     * edit mode, the spinner is shown while the inherited commit runs.
     */
    private void attemptToGoToNextPage() {
        if (profileDetail.getValue().isEmpty()) {
            MyLog.quickToast("You must take or choose an image before proceeding.");
            stopLoading(fab_continue);
        } else {
            if (getMode() == KEY_EDIT_MODE) {
                _setUploadLoadingStatus(KEY_UPLOADING);
            }
            commitProfileDetail(profileDetail);
        }
    }

    /**
     * Serializes both objects to JSON strings in the argument bundle. If serialization throws, the
     * error is only logged, and the fragment is still returned with whichever strings were stored
     * before the failure.
     */
    public static ProfileSurveyDetailImageFragment newInstance(ProfileSystem profileSystem, ProfileDetail profileDetail){
        ProfileSurveyDetailImageFragment fragment = new ProfileSurveyDetailImageFragment();
        Bundle args = new Bundle();

        try {
            // One writer is reused for both objects, so they share the same pretty-printed format.
            ObjectWriter objectWriter = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String profileSystemString = objectWriter.writeValueAsString(profileSystem);
            args.putString("profileSystemString", profileSystemString);
            String profileDetailString = objectWriter.writeValueAsString(profileDetail);
            args.putString("profileDetailString", profileDetailString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);
        return fragment;
    }
}
