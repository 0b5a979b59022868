// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps is not served here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A marker icon: a drawable resource or a bitmap (made by BitmapDescriptorFactory).
 */
public final class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    void applyTo(ImageView imageView) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(resourceId);
        }
    }
}
