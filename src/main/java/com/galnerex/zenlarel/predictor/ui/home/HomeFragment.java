/*
 * Lists the casinos of the location chosen in a location spinner that this class does not declare.
 * onStart builds parallel key and name arrays from resources, adds an extra "Online" entry keyed
 * 100, and fills the spinner and the list adapter. The chosen spinner position is saved in
 * PrefsStore under "selected_location_position". The selection listener, onResume,
 * onActivityResult and the add dialog all read it back to find the key to query in GameDatabase.
 * Pressing back twice within two seconds finishes the activity.
 */
package com.galnerex.zenlarel.predictor.ui.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.zenlarel.predictor2.R;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import app.binding.DialogBinding;
import app.casino.main.CasinoAdapter;
import app.casino.main.CasinoFragment;
import app.casino.main.LocationSaveListener;
import app.main.GameDatabase;
import app.net.BaseUpdateActivity;
import app.prefs.PrefsStore;

public class HomeFragment extends CasinoFragment {

    public View introLayout;
    public RecyclerView recyclerView;
    /**
     * Ordered by numeric key, not by spinner position; the add dialog uses it to turn a key back
     * into a display name.
     */
    public Map<Long,String> locationNames;
    public CasinoAdapter adapter;
    public LinearLayoutManager layoutManager;
    public GameDatabase repository = GameDatabase.getInstance();
    /**
     * Index-aligned with the spinner positions; each entry is a decimal string parsed with
     * Long.parseLong before any database query.
     */
    public String[] locationKeys;
    /**
     * Starting at 0 means the first back press always shows the toast, because the current time
     * minus 0 is far above 2000.
     */
    public long lastBackPressTime = 0;
    public ArrayAdapter<String> spinnerAdapter = null;
    public OnItemSelectedListener locationSelectedListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Stored as a string and read back with Integer.parseInt, so the position survives
            // leaving and re-entering the screen.
            PrefsStore.putString("selected_location_position", Integer.toString(position));

            // An empty result shows the intro layout instead of the list. A non-empty result
            // queries the repository a second time to fill the adapter.
            if (repository.getCasinosByLocation(
                    Long.parseLong(locationKeys[position])).size() == 0) {
                introLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                introLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.items =
                        repository.getCasinosByLocation(
                                Long.parseLong(locationKeys[position]));
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    public OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            long currentTime = System.currentTimeMillis();
            // Example: last press at 0 and a press at 10000 shows the toast and records 10000. A
            // press at 11500 (1500 apart) finishes the activity. A press at 13000 (3000 apart)
            // shows the toast again.
            if (currentTime - lastBackPressTime  >  2000) {
                lastBackPressTime = currentTime;
                Toast.makeText(getContext(),
                        getString(R.string.exit_title),
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                requireActivity().finish();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add menu items without overriding methods in the Activity
        setHasOptionsMenu(true);
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the intro layout, list and homepage image are looked up here; the adapters and
        // spinner wiring are created in onStart, once per start.
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        introLayout = root.findViewById(R.id.linearLayoutIntro);
        recyclerView = root.findViewById(R.id.recyclerViewCasino);
        ImageView imageViewHomepage = root.findViewById(R.id.imageViewHomepage);

        imageViewHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.vendor.example"));
                startActivity(intent);
            }
        });

        return root;
    }

    /**
     * Intentionally empty; all view setup happens in onCreateView and onStart.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();

        locationKeys = getResources().getStringArray(R.array.location_key);
        // Both arrays grow by one, so the extra entry shares the last index. Example: three
        // resource keys give a length of four, with index 3 holding key 100 and the name "Online".
        locationKeys = Arrays.copyOf(locationKeys, locationKeys.length + 1);
        locationKeys[locationKeys.length - 1] = "100";
        String[] locationNameList = getResources().getStringArray(R.array.location_value);
        locationNameList = Arrays.copyOf(locationNameList, locationNameList.length + 1);
        locationNameList[locationNameList.length - 1] = "Online";

        locationNames = new TreeMap<Long, String>();

        // Map each location key to its display name
        for (int i = 0; i < locationNameList.length; i ++) {
            String key = locationKeys[i];
            String value = locationNameList[i];
            locationNames.put(Long.parseLong(key), value);
        }

        // Load the available locations in the spinner
        locationSpinner.setOnItemSelectedListener(locationSelectedListener);
        spinnerAdapter = new ArrayAdapter<String>(
                getContext(),
                R.layout.simple_spinner_item,
                locationNameList);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(spinnerAdapter);

        // Load the casinos card view
        adapter = new CasinoAdapter(0);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Only the add item is handled here. Returning false for anything else lets other menu
        // handlers receive it.
        if (id == R.id.menu_add) {
            // Launch the casino details dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setTitle(R.string.casino_add_title);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            DialogBinding dialogView = DialogBinding.inflate(inflater);
            // The binding's transformer view acts as the location label, and its context member is
            // used as the dialog's content view.
            TextView textViewLocation = (TextView) dialogView.transformer;
            // A missing preference defaults to "0", so the first location is shown until the user
            // picks another.
            int locationPosition =
                    Integer.parseInt(PrefsStore.getString("selected_location_position", "0"));
            textViewLocation.setText(locationNames.get(Long.parseLong(locationKeys[locationPosition])));

            builder.setView((View) dialogView.context);
            // The save listener gets the saved position, so a new casino is stored under the
            // location currently selected in the spinner.
            builder.setPositiveButton(android.R.string.ok,
                    new LocationSaveListener(HomeFragment.this, dialogView, locationPosition));
            // A null listener means the negative button only dismisses the dialog.
            builder.setNegativeButton(android.R.string.no, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide TextView for title
        titleText.setVisibility(View.GONE);
        locationSpinner.setVisibility(View.VISIBLE);
        tableSpinner.setVisibility(View.GONE);
        startTimeSpinner.setVisibility(View.GONE);

        int locationPosition =
                Integer.parseInt(PrefsStore.getString("selected_location_position", "0"));
        // Restores the saved position. Because locationKeys and the adapter are built in onStart,
        // which runs before onResume, they are ready here.
        locationSpinner.setSelection(locationPosition);
        ((BaseUpdateActivity) requireActivity()).onProceed();
        // Reloads the list directly, so the list stays current even when setSelection does not
        // change the position and the listener does not fire.
        adapter.items =
                repository.getCasinosByLocation(
                        Long.parseLong(locationKeys[locationPosition]));
        adapter.notifyDataSetChanged();

        // Unlock the side navigation menu
        DrawerLayout drawer = requireActivity().findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reload the casinos of the selected location.
        int locationPosition =
                Integer.parseInt(PrefsStore.getString("selected_location_position", "0"));
        // Runs when a launched activity returns, so changes it made show up under the saved
        // location.
        adapter.items =
                repository.getCasinosByLocation(
                        Long.parseLong(locationKeys[locationPosition]));
        adapter.notifyDataSetChanged();
    }

}
