/*
 * Wraps the shared login screen for this app. Before the base view is built, it looks up the
 * activity's title text view and its three spinners. On every resume it shows a combined
 * register/login title and hides the location, table and start time spinners, because those
 * spinners belong to the activity and only the home screen shows them.
 */
package com.galnerex.zenlarel.predictor.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnerex.zenlarel.predictor2.R;

import com.galnerex.casino.ui.LoginFragment;

public class ZenlarelLoginFragment extends LoginFragment {

    public TextView titleView;
    public Spinner startTimeSpinner, tableSpinner, locationSpinner;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // These lookups search the activity's layout, not this fragment's view, so they work
        // before super.onCreateView inflates anything.
        titleView = requireActivity().findViewById(R.id.textViewActivitTitle);

        startTimeSpinner = requireActivity().findViewById(R.id.spinner_start_time);

        tableSpinner = requireActivity().findViewById(R.id.spinner_table);

        locationSpinner = requireActivity().findViewById(R.id.spinner_location);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title joins two string resources with " / " in between, giving a single "register /
        // login" heading.
        titleView.setText(getString(R.string.title_register) + " / " + getString(R.string.title_login));
        titleView.setVisibility(View.VISIBLE);
        locationSpinner.setVisibility(View.GONE);
        tableSpinner.setVisibility(View.GONE);
        startTimeSpinner.setVisibility(View.GONE);
    }

}
