/*
 * Shows the member points screen. onCreateView inflates the layout, checks that every required
 * view is present and builds a PointBinding. onViewCreated then fills the amount spinner and wires
 * the use-points and referrer buttons. Each onResume resets the inherited toolbar, rebuilds the
 * list adapter and layout, and calls loadPoints, which posts the user's identity to the point list
 * endpoint. The reply arrives through pointListReply. The click, task and reply fields each hold
 * this fragment and an integer code, and one instance of each is kept for the fragment's whole
 * life.
 */
package com.galnerex.casino.ui;

import app.prefs.PrefsStore;

import app.casino.main.BasePurchaseFragment;
import app.casino.main.CasinoAdapter;
import app.casino.main.PointClickHandler;
import app.casino.main.PointResponseHandler;
import app.casino.main.PointTaskRunnable;

import app.api.ApiClient;

import app.dispatch.ApiRequest;
import app.net.AppUtils;

import app.viewbinding.PointBinding;

import android.graphics.drawable.Drawable;
import android.icu.util.TimeZone;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.R;
import com.google.android.gms.internal.play_billing.M_2;

import java.util.Locale;
import java.util.TreeMap;

public class PointFragment extends BasePurchaseFragment {

    public long lastBackPressTime = 0;
    public PointBinding binding;
    public LinearLayoutManager layoutManager;
    public CasinoAdapter adapter;
    public String pendingMessage = null;

    /**
     * Registered in onCreate with this fragment as lifecycle owner, so the dispatcher calls it
     * only while the fragment is at least started and removes it when the fragment is destroyed.
     */
    public final DoubleBackCallback backPressedPoint = new DoubleBackCallback(this, true, 4);
    /**
     * Set as the listener of each new adapter in onResume.
     */
    public final PointResponseHandler clickEvent = new PointResponseHandler(this, 2);
    public final PointClickHandler referrerClick = new PointClickHandler(this, 0);

    /**
     * The runnables and reply handlers share classes and differ only by the integer passed with
     * this fragment, so the code argument, not the field name, is what tells them apart.
     */
    public final PointTaskRunnable addReferrerTask = new PointTaskRunnable(this, 0);
    public final PointResponseHandler addReferrerReply = new PointResponseHandler(this, 3);
    public final PointTaskRunnable removeReferrerTask = new PointTaskRunnable(this, 1);
    public final PointResponseHandler removeReferrerReply = new PointResponseHandler(this, 4);
    public final PointClickHandler usePointsClick = new PointClickHandler(this, 1);
    public final PointTaskRunnable usePointsTask = new PointTaskRunnable(this, 2);
    /**
     * The callback that loadPoints sets on its request.
     */
    public final PointResponseHandler pointListReply = new PointResponseHandler(this, 0);
    public final PointResponseHandler usePointsReply = new PointResponseHandler(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedPoint);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_point, container, false);

        // Each lookup updates missingId first, so the exception below names the first missing view.
        int missingId = R.id.addButton;
        Button addButton = (Button) M_2.findInChildren(view, R.id.addButton);
        if (addButton != null) {
            missingId = R.id.refreshButton;
            final Button refreshButton = (Button) M_2.findInChildren(view, R.id.refreshButton);
            if (refreshButton != null) {
                missingId = R.id.linear_manual_entry_id;
                final ConstraintLayout manualEntryLayout = (ConstraintLayout) M_2.findInChildren(view, R.id.linear_manual_entry_id);
                if (manualEntryLayout != null) {
                    missingId = R.id.memberEdit;
                    final EditText memberEdit = (EditText) M_2.findInChildren(view, R.id.memberEdit);
                    if (memberEdit != null) {
                        missingId = R.id.search_btn;
                        final ImageView searchButton = (ImageView) M_2.findInChildren(view, R.id.search_btn);
                        if (searchButton != null) {
                            missingId = R.id.sortLayout;
                            final LinearLayout sortLayout = (LinearLayout) M_2.findInChildren(view, R.id.sortLayout);
                            if (sortLayout != null) {
                                missingId = R.id.filterByName;
                                final LinearLayout filterByName = (LinearLayout) M_2.findInChildren(view, R.id.filterByName);
                                if (filterByName != null) {
                                    missingId = R.id.filterByPlayer;
                                    final LinearLayout filterByPlayer = (LinearLayout) M_2.findInChildren(view, R.id.filterByPlayer);
                                    if (filterByPlayer != null) {
                                        missingId = R.id.recycler_view_id;
                                        final RecyclerView recyclerView = (RecyclerView) M_2.findInChildren(view, R.id.recycler_view_id);
                                        if (recyclerView != null) {
                                            missingId = R.id.spinner;
                                            final Spinner spinner = (Spinner) M_2.findInChildren(view, R.id.spinner);
                                            if (spinner != null) {
                                                missingId = R.id.titleTextView;
                                                final TextView titleTextView = (TextView) M_2.findInChildren(view, R.id.titleTextView);
                                                if (titleTextView != null) {
                                                    missingId = R.id.textView1;
                                                    final TextView textView1 = (TextView) M_2.findInChildren(view, R.id.textView1);
                                                    if (textView1 != null) {
                                                        missingId = R.id.textView2;
                                                        final TextView textView2 = (TextView) M_2.findInChildren(view, R.id.textView2);
                                                        if (textView2 != null) {
                                                            missingId = R.id.textView3;
                                                            final TextView textView3 = (TextView) M_2.findInChildren(view, R.id.textView3);
                                                            if (textView3 != null) {
                                                                missingId = R.id.tv_col_member;
                                                                final TextView memberColumn = (TextView) M_2.findInChildren(view, R.id.tv_col_member);
                                                                if (memberColumn != null) {
                                                                    missingId = R.id.tv_col_number;
                                                                    final TextView numberColumn = (TextView) M_2.findInChildren(view, R.id.tv_col_number);
                                                                    if (numberColumn != null) {
                                                                        missingId = R.id.tv_col_points;
                                                                        final TextView pointsColumn = (TextView) M_2.findInChildren(view, R.id.tv_col_points);
                                                                        if (pointsColumn != null) {
                                                                            missingId = R.id.textView7;
                                                                            final TextView textView7 = (TextView) M_2.findInChildren(view, R.id.textView7);
                                                                            if (textView7 != null) {
                                                                                // The layout root must be a ConstraintLayout; any
                                                                                // other root type makes this cast throw
                                                                                // ClassCastException.
                                                                                final ConstraintLayout root = (ConstraintLayout) view;
                                                                                // Every view checked above goes into the binding,
                                                                                // and the argument order must follow PointBinding's
                                                                                // constructor.
                                                                                binding = new PointBinding(root, addButton, refreshButton, manualEntryLayout, memberEdit, searchButton,
                                                                                        sortLayout, filterByName, filterByPlayer,
                                                                                        recyclerView, spinner, textView1,
                                                                                        textView2, textView3, memberColumn, numberColumn, pointsColumn, textView7);

                                                                                // root is the same object as the inflated view, only
                                                                                // cast.
                                                                                return root;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName returns the full "package:id/entry" form. If refreshButton were missing,
        // the message would end with "com.galnerex.casino:id/refreshButton".
        String resourceName = view.getResources().getResourceName(missingId);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup,
     * Bundle)} has returned, but before any saved state has been restored in to the view.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup,
     *                           Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // onResume later uses the inherited titleText, spinners and drawer; bindViews runs here,
        // and onViewCreated always comes before the first onResume.
        bindViews();

        // The spinner holds Integer objects 1 to 5, so its selected item is an Integer rather than
        // a String.
        final Integer[] items = new Integer[]{1, 2, 3, 4, 5};
        final ArrayAdapter<Integer> arrayAdapter = new ArrayAdapter<>(this.requireContext(), android.R.layout.simple_spinner_item, items);
        // Closed spinners use the simple item layout, while the open list uses the dropdown
        // layout.
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) binding.amountSpinner).setAdapter(arrayAdapter);

        ((Button) binding.useButton).setOnClickListener(usePointsClick);
        ((Button) binding.referrerButton).setOnClickListener(referrerClick);
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to the Fragment's host Activity being visible to the user.
     */
    @Override
    public final void onResume() {

        // Everything below runs again each time the fragment returns to the foreground, not just
        // the first time.
        super.onResume();

        // The toolbar spinners and title belong to the base fragment and other screens change
        // them, so each resume sets them again.
        this.locationSpinner.setVisibility(View.GONE);
        this.tableSpinner.setVisibility(View.GONE);
        this.startTimeSpinner.setVisibility(View.GONE);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(R.string.page_subtitle_2);

        // Locked closed, the drawer can't be swiped open on this screen.
        this.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Each resume makes a new adapter, so rows shown before are dropped until loadPoints'
        // reply fills the list again.
        this.adapter = new CasinoAdapter(1);
        // The listener is set before setAdapter, so rows that bind at once already have it.
        this.adapter.listener = clickEvent;

        this.layoutManager = new LinearLayoutManager(this.requireContext());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(((RecyclerView) binding.pointList).getContext(), DividerItemDecoration.VERTICAL);

        Drawable drawable = ContextCompat.getDrawable(this.requireContext(), android.R.drawable.divider_horizontal_textfield);

        // If the framework divider can't be loaded, onResume throws rather than attach a divider
        // without a drawable.
        if (drawable == null) {

            throw new IllegalArgumentException("Drawable cannot be null.");
        }

        dividerItemDecoration.setDrawable(drawable);

        // The view is kept across resumes, so its one divider is added only once.
        if (((RecyclerView) this.binding.pointList).getItemDecorationCount() == 0) {
            ((RecyclerView) this.binding.pointList).addItemDecoration(dividerItemDecoration);
        }
        ((RecyclerView) this.binding.pointList).setLayoutManager(this.layoutManager);

        ((RecyclerView) this.binding.pointList).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) this.binding.pointList).setAdapter(this.adapter);

        // Calling this on each resume reloads the points whenever the user comes back to the
        // screen.
        loadPoints();
    }

    /**
     * Posts the user's identity to the point list endpoint. The response is handled by
     * pointListReply.
     */
    public final void loadPoints() {

        // When offline, the user sees users_no_network and no request is sent.
        if (!M_2.isConnected()) {

            showMessage(this.getString(R.string.users_no_network));

            return;
        }

        // The catch is empty, so any exception thrown in this block ends the load with no message
        // to the user.
        try {

            final TreeMap<String, String> parameters = new TreeMap<>();

            final String email = PrefsStore.getString("email", "");
            // A missing or whitespace-only email shows members_empty_email instead of posting.
            if (email != null && email.trim().length() != 0) {

                String userType = PrefsStore.getString("member_type", "");

                // Member types "B", "F" and "J" return silently, with no message and no request,
                // so the new empty list stays empty.
                if (userType.equals("B") || userType.equals("F") || userType.equals("J")) {

                    return;
                }

                final String androidId = Settings.Secure.getString(requireActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

                final String timeZone = TimeZone.getDefault().getID();
                // Built as language plus "_" plus country, so a locale with no country gives
                // "en_", while reportResult would send "en" for the same locale.
                final String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();

                parameters.put("email", email);
                parameters.put("timeZone", timeZone);
                parameters.put("language", language);
                parameters.put("androidId", androidId);

                parameters.put("pushKey", PrefsStore.getString("push_token", ""));
                // Taken from AppUtils.versionCode, whereas reportResult reads the version code
                // from the package manager.
                parameters.put("resultCode", String.valueOf(AppUtils.versionCode));

                final ApiRequest request = ApiClient.instance.newRequest();

                // The callback is set before post so that the reply reaches pointListReply.
                request.callback = pointListReply;

                // AppUtils.baseUrl is assigned in MainActivity's constructor, so the endpoint
                // follows whatever that constructor set.
                request.post(AppUtils.baseUrl.concat("/point/list"), parameters);

            } else showMessage(this.getString(R.string.members_empty_email));

        } catch (Exception exception) {

        }
    }
}
