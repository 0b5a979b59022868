/*
 * Callback contract that the hosting activity must implement; ModuleFragment.onAttach casts its
 * activity to this type.
 */
package io.bridarel.preview.project.module;

import android.net.Uri;

public interface ModuleFragmentListener {

    public void onFragmentInteraction(Uri uri);

}
