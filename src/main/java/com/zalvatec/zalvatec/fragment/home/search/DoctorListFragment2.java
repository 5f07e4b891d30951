/*
 * Displays the doctor-list layout in a fragment, inflating it once and returning that same cached
 * view on every later view request.
 */
package com.zalvatec.zalvatec.fragment.home.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseFragment2;

public class DoctorListFragment2 extends BaseFragment2{

    private View rootView;


    public DoctorListFragment2() {
        // Required empty public constructor
    }


    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Passing false leaves attaching to the fragment framework, which adds the returned
            // view itself.
            rootView = inflater.inflate(R.layout.fragment_doctor_list, container, false);
        }
        return rootView;
    }

}
