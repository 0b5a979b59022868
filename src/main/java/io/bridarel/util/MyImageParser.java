/*
 * Puts an image named by a string into an ImageView, a view background, a map marker, a floor plan
 * view or a callback. Each entry point first asks loadLocalImageResource for a bundled drawable of
 * that name and uses it at once. Otherwise it resolves the string to a full address with
 * _convertToHttp and loads it through Picasso. Loads that deliver to an anonymous Target add it to
 * the shared targets set in onPrepareLoad and remove it on success or failure. The
 * String-returning methods report the source: "local", "empty" (nothing loaded) or "server"
 * (download started but not finished).
 */
package io.bridarel.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.felipecsl.asymmetricgridview.library.Utils;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.floorplan.MyFloorPlanView;
import io.bridarel.util.internet.MyUrlConfig;

import java.util.HashSet;
import java.util.Set;

public class MyImageParser {

    // Picasso holds a Target weakly: each load under way keeps its target here (from onPrepareLoad) until it ends
    private static final Set<Target> targets = new HashSet<>();

    /**
     * Picasso takes the ImageView directly, so no Target or targets entry is needed here, and the
     * placeholder shows until the download lands. An empty string with no matching drawable leaves
     * the view untouched and returns "empty".
     */
    public static String urlToImageView(String url, final ImageView iv) {
        Context appContext = BaseApplication.getAppContext();
        int thisResourceId = MyImageParser.loadLocalImageResource(url);
        String loadedFromString = "";
        if (thisResourceId!=0) {
            iv.setImageResource(thisResourceId);
            loadedFromString = "local";
        } else {
            if (url.isEmpty()) {
                loadedFromString = "empty";
            } else {
                String fullUrl = _convertToHttp(url);
                Picasso.with(appContext)
                        .load(fullUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(iv);
                loadedFromString = "server";
            }
        }
        return loadedFromString;
    }

    /**
     * Resolves the string the same way as urlToImageView. A View background has no Picasso setter,
     * so an anonymous Target receives the bitmap and wraps it in a BitmapDrawable.
     */
    public static String urlToBackground(String url, final View view) {
        Context appContext = BaseApplication.getAppContext();
        int thisResourceId = MyImageParser.loadLocalImageResource(url);
        String loadedFromString = "";
        if (thisResourceId!=0) {
            view.setBackgroundResource(thisResourceId);
            loadedFromString = "local";
        } else {
            if (url.isEmpty()) {
                loadedFromString = "empty";
            } else {
                String fullUrl = _convertToHttp(url);
                Picasso.with(BaseApplication.getAppContext())
                        .load(fullUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(new Target() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                targets.remove(this);
                                // setBackground exists only from API 16, so older releases fall
                                // back to setBackgroundDrawable and the BitmapDrawable constructor
                                // that takes no Resources.
                                if (android.os.Build.VERSION.SDK_INT < 16) {
                                    view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                } else {
                                    view.setBackground(new BitmapDrawable(BaseApplication.getAppContext().getResources(), bitmap));
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                targets.remove(this);
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                targets.add(this);
                            }
                        });
                loadedFromString = "server";
            }
        }
        return loadedFromString;
    }


    /**
     * Nothing here sets a placeholder, so the marker keeps its current icon until the download
     * arrives.
     */
    public static void urlToMarker(String url, final Marker marker) {
        Context appContext = BaseApplication.getAppContext();
        int thisResourceId = MyImageParser.loadLocalImageResource(url);
        if (thisResourceId!=0) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(thisResourceId));
        } else {
            String fullUrl = _convertToHttp(url);
            Picasso.with(appContext)
                    .load(fullUrl)
                    .into(new Target() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            targets.remove(this);
                            // Both sides get the same dpToPx(50) value, so a non-square image is
                            // squeezed into a square. The filter flag is false, so no smoothing is
                            // applied when scaling.
                            Bitmap miniBitmap = Bitmap.createScaledBitmap(bitmap, Utils.dpToPx(BaseApplication.getAppContext(), 50), Utils.dpToPx(BaseApplication.getAppContext(), 50), false);
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(miniBitmap));
                        }
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            targets.remove(this);
                        }
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            targets.add(this);
                        }
                    });
        }
    }

    /**
     * Cuts the string at its last period and looks up a drawable of that name in the app package.
     * For example, "logo.png" looks up drawable/logo and "a.b.png" looks up drawable/a.b.
     * getIdentifier returns 0 when no such drawable exists, and every caller treats 0 as "load
     * remotely".
     */
    public static int loadLocalImageResource(String url) {
        Context appContext = BaseApplication.getAppContext();
        if (url.contains(".")) {
            int indexOfPeriod = url.lastIndexOf('.');
            url = url.substring(0, indexOfPeriod);
        }
        return appContext.getResources().getIdentifier("drawable/" + url, null, appContext.getPackageName());
    }

    public static String _convertToHttp(String url) {
        if (!(url.contains("http://") || url.contains("https://"))) {
            if (url.contains("public://")) {
                //PUBLIC_ASSET_ROOT
                url = url.replace("public://", MyUrlConfig.getMyURL(MyUrlConfig.PUBLIC_ASSET_ROOT).getUrl());
            } else {
                //PROJECT_CONTAINER_ASSET_ROOT
                if (url.isEmpty()) {
                    // An empty input comes back as the literal "empty" instead of a bare asset
                    // root.
                    url = "empty";
                } else {
                    url = MyUrlConfig.getMyURL(MyUrlConfig.PROJECT_CONTAINER_ASSET_ROOT).getUrl() + url;
                }
            }
        }
        return url;
    }

    /**
     * Feeds a MyFloorPlanView through ImageSource values. The Target sits in a local variable only
     * so it can be passed to into; the targets set is what keeps it reachable during the load.
     */
    public static String urlToMyFloorPlan(String url, final MyFloorPlanView myFloorPlanView) {
        Context appContext = BaseApplication.getAppContext();
        int thisResourceId = MyImageParser.loadLocalImageResource(url);
        String loadedFromString = "";
        if (thisResourceId!=0) {
            myFloorPlanView.setImage(ImageSource.resource(thisResourceId));
            loadedFromString = "local";
        } else {
            if (url.isEmpty()) {
                loadedFromString = "empty";
            } else {
                String fullUrl = _convertToHttp(url);
                Target myTarget = new Target() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        targets.remove(this);
                        myFloorPlanView.setImage(ImageSource.bitmap(bitmap));
                        // invalidate asks the view to redraw with the new source.
                        myFloorPlanView.invalidate();
                    }
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        targets.remove(this);
                        // A failed download shows the close icon in place of the plan, so the view
                        // does not stay on the placeholder.
                        myFloorPlanView.setImage(ImageSource.resource(R.drawable.ic_close_white_24dp));
                        myFloorPlanView.invalidate();
                    }
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        targets.add(this);
                        // The view is not an ImageView, so Picasso's placeholder cannot reach it;
                        // the same drawable is set through ImageSource here instead.
                        myFloorPlanView.setImage(ImageSource.resource(R.drawable.placeholder));
                    }
                };
                Picasso.with(appContext)
                        .load(fullUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(myTarget);
                loadedFromString = "server";
            }
        }
        return loadedFromString;
    }

    /**
     * Hands a bitmap to the callback. A bundled drawable is decoded synchronously and reported
     * before this method returns, and an empty string fails at once. Anything else is reported
     * later from Picasso's Target callbacks, as one of onBitmapLoaded or onBitmapFailed.
     */
    public static void urlToBitmap(String url, final MyImageParserCallback mipc) {
        Context appContext = BaseApplication.getAppContext();
        int thisResourceId = MyImageParser.loadLocalImageResource(url);
        if (thisResourceId!=0) {
            Bitmap iconBitmap = BitmapFactory.decodeResource(appContext.getResources(), thisResourceId);
            mipc.onBitmapLoaded(iconBitmap);
        } else {
            if (url.isEmpty()) {
                mipc.onBitmapFailed();
                return;
            }
            String fullUrl = _convertToHttp(url);
            Picasso.with(BaseApplication.getAppContext())
                    .load(fullUrl)
                    .placeholder(R.drawable.placeholder)
                    .into(new Target() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            targets.remove(this);
                           mipc.onBitmapLoaded(bitmap);
                        }
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            targets.remove(this);
                            mipc.onBitmapFailed();
                        }
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            targets.add(this);
                        }
                    });
        }
    }

}
