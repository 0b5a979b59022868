/*
 * Callback that reports whether a Bitmap was loaded or failed.
 */
package io.bridarel.util;

import android.graphics.Bitmap;

public interface MyImageParserCallback {
   public abstract void onBitmapLoaded(Bitmap bitmap);
   public abstract void onBitmapFailed();
}
