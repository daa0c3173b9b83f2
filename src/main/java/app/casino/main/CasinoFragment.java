/*
 * Lists casinos for a chosen location, beside a dashboard button and six embedded web views.
 * onCreate appends a synthetic Online location to the inherited locations map, and onCreateView
 * binds main_layout. onViewCreated configures the web views, the menu and the activity
 * communicator, while onResume rebuilds the adapter, the spinner and the list each time the screen
 * returns. refreshList reads the saved location position, queries the database for that location's
 * casinos and switches between the list and an empty placeholder. Row presses and spinner changes
 * reach back into this fragment through the listener objects held in final fields.
 */
package app.casino.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MainLayoutBinding;
import core.ActivityCallback;
import app.net.BaseUpdateActivity;
import app.model.Casino;
import app.net.AppUtils;

import com.galnerex.casino.R;
import com.google.android.gms.internal.play_billing.M_2;
import app.prefs.PrefsStore;
import com.galnerex.casino.ui.DoubleBackCallback;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists casinos for the location picked in locationSpinner. The spinner entries and the locations map
 * share indexes. The position saved under "selected_location_position" is both the spinner
 * selection and the key into locations, so both must hold the configured locations followed by
 * "Online".
 */
public class CasinoFragment extends BasePurchaseFragment implements ActivityCallback {

    /**
     * Set only in onCreateView. onViewCreated, onResume and refreshList all dereference it, so
     * they must run after the view is created.
     */
    public MainLayoutBinding binding;

    public LinearLayoutManager layoutManager;
    public CasinoAdapter casinoAdapter;

    /**
     * Recreated on each onResume with a fresh entries array.
     */
    public ArrayAdapter locationAdapter = null;
    public long lastBackPressTime = 0L;

    /**
     * Registered with the activity's back dispatcher in onCreate.
     */
    public final DoubleBackCallback backCallback = new DoubleBackCallback(this, true, 2);

    /**
     * menuProvider, adapterListener and itemSelectListener are created once per fragment instance
     * and reused. The menu is added in onViewCreated, while each new CasinoAdapter and the spinner
     * get their listeners in onResume.
     */
    public final OptionsMenuHandler menuProvider = new OptionsMenuHandler(0, this);
    public final BillingResponseHandler adapterListener = new BillingResponseHandler(this);
    public final LocationSelectListener itemSelectListener = new LocationSelectListener(this);

    /**
     * Wraps a video id in a full-page HTML document whose iframe fills the page with no margins.
     * The id is inserted as given between the src quotes, so the embed address ends in that id.
     */
    public static String buildEmbedHtml(String youtubeId) {
        return AppUtils.concat("<html><body style='margin:0;padding:0;'><style>iframe{width:100%; height:100%;}</style><iframe src='https://www.youtube.com/embed/",
                youtubeId, "' frameborder='0' allowfullscreen></iframe></body></html>");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing this as the owner ties the callback to the fragment's lifecycle, so it is
        // removed from the dispatcher when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backCallback);

        // The "Online" entry follows the configured locations
        Casino casino = new Casino();
        // refreshList passes this value to getCasinosByLocation whenever Online is the selected location.
        casino.locationId = 100L;
        casino.locationName = "Online";
        // Keyed by the current size, so with three configured entries already present Online lands
        // at key 3, the same index onResume gives "Online" in the spinner. This holds only while
        // locations has exactly one entry per locations_array item here.
        this.locations.put(this.locations.size(), casino);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.main_layout, container, false);

        // n follows each lookup, so the exception below names the first view that was not found.
        int n = R.id.dashboardButton;
        Button button = (Button) M_2.findInChildren(view, R.id.dashboardButton);
        if (button != null) {
            LinearLayout root = (LinearLayout) view;
            n = R.id.empty_view_container;
            LinearLayout viewContainer = (LinearLayout) M_2.findInChildren(view, R.id.empty_view_container);
            if (viewContainer != null) {
                n = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) M_2.findInChildren(view, R.id.recyclerView);
                if (recyclerView != null) {
                    n = R.id.textView10;
                    TextView textView1 = (TextView) M_2.findInChildren(view, R.id.textView10);
                    if (textView1 != null) {
                        n = R.id.textView12;
                        TextView textView2 = (TextView) M_2.findInChildren(view, R.id.textView12);
                        if (textView2 != null) {
                            n = R.id.webView1;
                            WebView webView1 = (WebView) M_2.findInChildren(view, R.id.webView1);
                            if (webView1 != null) {
                                n = R.id.webView2;
                                WebView webView2 = (WebView) M_2.findInChildren(view, R.id.webView2);
                                if (webView2 != null) {
                                    n = R.id.webView3;
                                    WebView webView3 = (WebView) M_2.findInChildren(view, R.id.webView3);
                                    if (webView3 != null) {
                                        n = R.id.webView4;
                                        WebView webView4 = (WebView) M_2.findInChildren(view, R.id.webView4);
                                        if (webView4 != null) {
                                            n = R.id.webView5;
                                            WebView webView5 = (WebView) M_2.findInChildren(view, R.id.webView5);
                                            if (webView5 != null) {
                                                n = R.id.webView6;
                                                WebView webView6 = (WebView) M_2.findInChildren(view, R.id.webView6);
                                                if (webView6 != null) {
                                                    // Built only after every lookup has succeeded.
                                                    this.binding = new MainLayoutBinding(root, button, viewContainer, recyclerView, webView1, webView2, webView3, webView4, webView5, webView6);
                                                    button.setOnClickListener(new ButtonClickHandler(1, this));

                                                    return this.binding.topLayout;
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

        String id = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called before the title, spinners and drawer below are touched.
        bindViews();
        titleText.setVisibility(View.GONE);
        locationSpinner.setVisibility(View.VISIBLE);
        tableSpinner.setVisibility(View.GONE);
        startTimeSpinner.setVisibility(View.GONE);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // A new adapter is built on every resume, and its listener must be set before any row can
        // be pressed.
        this.casinoAdapter = new CasinoAdapter(0);
        this.casinoAdapter.listener = this.adapterListener;
        this.layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        this.layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.binding.recyclerView.setLayoutManager(this.layoutManager);
        this.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The listener is attached before setSelection below, so the restored selection can reach
        // it.
        this.locationSpinner.setOnItemSelectedListener(this.itemSelectListener);
        // Copies the configured names into an array one longer and puts Online last. With three
        // names this gives four entries and Online at index 3, the key onCreate gave the Online
        // location.
        String[] locationNames = getResources().getStringArray(R.array.locations_array);
        int size = locationNames.length;
        String[] entries = Arrays.copyOf(locationNames, size + 1);
        entries[entries.length - 1] = "Online";
        Context ctx = this.requireContext();
        int layout = R.layout.custom_select_item;
        this.locationAdapter = new ArrayAdapter(ctx, layout, entries);
        this.locationAdapter.setDropDownViewResource(R.layout.custom_select_item_light);
        this.locationSpinner.setAdapter(this.locationAdapter);

        // Stored as a string, and the default "0" selects the first location on a first run. A
        // stored value that is not a number makes parseInt throw NumberFormatException.
        String savedPosition = PrefsStore.getString("selected_location_position", "0");
        int position = Integer.parseInt(savedPosition);
        this.locationSpinner.setSelection(position);

        RecyclerView recyclerView = this.binding.recyclerView;
        // Attached before refreshList, so the notifyDataSetChanged there reaches the RecyclerView.
        recyclerView.setAdapter(this.casinoAdapter);
        this.refreshList();

        ((BaseUpdateActivity) this.requireActivity()).onProceed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // bindViews runs here and again in onResume.
        this.bindViews();
        androidx.activity.ComponentActivity activity = this.requireActivity();
        OptionsMenuHandler menuProvider = this.menuProvider;
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        // Tying the provider to the view lifecycle removes its menu items when the view is
        // destroyed.
        activity.addMenuProvider(menuProvider, lifecycleOwner);

        // All six web views get the same setup: JavaScript on, a wide viewport with overview mode
        // so pages are scaled to fit, and a plain WebViewClient so navigations load inside the
        // view rather than in an external browser.
        this.binding.webView1.getSettings().setJavaScriptEnabled(true);
        this.binding.webView1.getSettings().setLoadWithOverviewMode(true);
        this.binding.webView1.getSettings().setUseWideViewPort(true);
        this.binding.webView1.setWebViewClient(new WebViewClient());
        this.binding.webView2.getSettings().setJavaScriptEnabled(true);
        this.binding.webView2.getSettings().setLoadWithOverviewMode(true);
        this.binding.webView2.getSettings().setUseWideViewPort(true);
        this.binding.webView2.setWebViewClient(new WebViewClient());
        this.binding.webView3.getSettings().setJavaScriptEnabled(true);
        this.binding.webView3.getSettings().setLoadWithOverviewMode(true);
        this.binding.webView3.getSettings().setUseWideViewPort(true);
        this.binding.webView3.setWebViewClient(new WebViewClient());
        this.binding.webView4.getSettings().setJavaScriptEnabled(true);
        this.binding.webView4.getSettings().setLoadWithOverviewMode(true);
        this.binding.webView4.getSettings().setUseWideViewPort(true);
        this.binding.webView4.setWebViewClient(new WebViewClient());
        this.binding.webView5.getSettings().setJavaScriptEnabled(true);
        this.binding.webView5.getSettings().setLoadWithOverviewMode(true);
        this.binding.webView5.getSettings().setUseWideViewPort(true);
        this.binding.webView5.setWebViewClient(new WebViewClient());
        this.binding.webView6.getSettings().setJavaScriptEnabled(true);
        this.binding.webView6.getSettings().setLoadWithOverviewMode(true);
        this.binding.webView6.getSettings().setUseWideViewPort(true);
        this.binding.webView6.setWebViewClient(new WebViewClient());
        ((BaseUpdateActivity) this.requireActivity()).communicator = this;
    }

    /**
     * The saved position must be a key in locations; that entry's locationId selects which casinos
     * getCasinosByLocation returns.
     */
    public final void refreshList() {
        // Read from PrefsStore on each call rather than from the spinner, so a new selection takes
        // effect only after it is saved there.
        String savedPosition = PrefsStore.getString("selected_location_position", "0");
        int position = Integer.parseInt(savedPosition);
        // If locations has no entry at this position, get returns null and reading locationId
        // throws.
        long locationId = ((Casino) this.locations.get(position)).locationId;

        ArrayList casinos = database.getCasinosByLocation(locationId);

        // An empty result shows the placeholder and hides the list without touching the adapter,
        // so its items stay as they were while hidden.
        if (casinos.size() == 0) {
            this.binding.bottomLayout.setVisibility(View.VISIBLE);
            this.binding.recyclerView.setVisibility(View.GONE);
        } else {
            this.binding.bottomLayout.setVisibility(View.GONE);
            this.binding.recyclerView.setVisibility(View.VISIBLE);

            CasinoAdapter adapter = this.casinoAdapter;
            // The list is handed over as is, and notifyDataSetChanged then rebinds every visible
            // row.
            adapter.items = casinos;
            adapter.notifyDataSetChanged();
        }
    }

}
