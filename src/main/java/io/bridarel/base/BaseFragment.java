package io.bridarel.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{


    public BaseFragment() {
        // Required empty public constructor
    }
}
