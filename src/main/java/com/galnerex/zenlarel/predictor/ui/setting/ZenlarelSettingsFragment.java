/*
 * Wraps the shared settings screen for this app. When its view is created it finds the activity's
 * title text view, three spinners and toolbar, and gives the toolbar a back-arrow navigation icon.
 * On every resume it shows the settings title and hides the location, table and start time
 * spinners, because those spinners belong to the activity and only the home screen shows them.
 */
package com.galnerex.zenlarel.predictor.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galnerex.zenlarel.predictor2.R;

import com.galnerex.casino.ui.SettingsFragment;

public class ZenlarelSettingsFragment extends SettingsFragment {

    public TextView titleView;
    public Spinner startTimeSpinner, tableSpinner, locationSpinner;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        titleView = requireActivity().findViewById(R.id.textViewActivitTitle);

        startTimeSpinner = requireActivity().findViewById(R.id.spinner_start_time);

        tableSpinner = requireActivity().findViewById(R.id.spinner_table);

        locationSpinner = requireActivity().findViewById(R.id.spinner_location);

        Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
        // Set each time the view is created, so the toolbar shows a back arrow while this
        // destination is displayed.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting the title on every resume matters because another screen may have changed the
        // shared title view in the meantime.
        titleView.setText(R.string.action_settings);
        titleView.setVisibility(View.VISIBLE);
        locationSpinner.setVisibility(View.GONE);
        tableSpinner.setVisibility(View.GONE);
        startTimeSpinner.setVisibility(View.GONE);
    }

}
