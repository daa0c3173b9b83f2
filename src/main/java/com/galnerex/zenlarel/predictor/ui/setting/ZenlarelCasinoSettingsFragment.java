/*
 * Shows the settings screen for one casino, loaded from GameDatabase by the id in the fragment's
 * arguments. The Fragment lifecycle drives it in order: onCreate loads the casino, onCreateView
 * inflates the layout and gathers its required views into binding, and onViewCreated uses both to
 * set up the inherited header, the two pattern-mode radio buttons, a RecyclerView of the casino's
 * patterns, and a switch read from the casino's JSON setting string. The casino's color value
 * chooses which icon drawables the list and the dialog show. onClickAddBettingPattern resets the
 * four pattern lists, inflates the add-pattern dialog into dialogBinding, gives its image views
 * one shared listener and hands the OK button to a DialogClickAction.
 */
package com.galnerex.zenlarel.predictor.ui.setting;

import app.roadmap.RoadmapFragment;

import app.zenlarel.pattern.PatternAdapter;

import app.model.Casino;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zenlarel.pattern.PatternClickListener;

import app.main.GameDatabase;

import com.galnerex.zenlarel.predictor.R;

import com.google.android.gms.internal.play_billing.M_2;

import listener.CheckedChangeAction;
import listener.DialogClickAction;

import java.util.ArrayList;

import org.json.JSONObject;

import views.LayoutBinding;

/**
 * Fields are shared across lifecycle steps: each later step reads what an earlier one assigned,
 * and the dialog method also reads casino, so it can only run after onCreate has found a casino.
 */
public class ZenlarelCasinoSettingsFragment extends RoadmapFragment {

    /**
     * Assigned only once onCreateView has found every required view; a missing view makes that
     * method throw first, so no partly filled binding is ever stored here.
     */
    public LayoutBinding binding;

    /**
     * Stays null unless the "casino" argument is positive; onViewCreated and
     * onClickAddBettingPattern both call methods on it without checking for null.
     */
    public Casino casino;
    /**
     * Created in onViewCreated as a vertical, non-reversed manager for the pattern RecyclerView.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Built in onViewCreated around casino.getPatterns(), with icon resources that depend on the
     * casino's color.
     */
    public PatternAdapter adapter;
    /**
     * All four lists stay null until onClickAddBettingPattern runs, and that method replaces each
     * with a new empty list every time the dialog opens, dropping anything collected before.
     */
    public ArrayList aonePattern = null;
    public ArrayList china1Pattern = null;
    public ArrayList china2Pattern = null;
    public ArrayList china3Pattern = null;
    /**
     * Obtained once when the fragment is constructed; onCreate uses it to look up the casino.
     */
    public final GameDatabase gameDatabase = GameDatabase.getInstance();

    /**
     * The two radio buttons share this instance, the dialog's image views share
     * dialogClickListener, and the add button gets its own new listener; each is built with this
     * fragment and a different integer code.
     */
    public final PatternClickListener clickListener = new PatternClickListener(this, 1);
    /**
     * Holds the views of the most recently inflated add-pattern dialog; null until the dialog is
     * first opened.
     */
    public LayoutBinding dialogBinding = null;
    public final PatternClickListener dialogClickListener = new PatternClickListener(this, 2);
    /**
     * One instance serves the switch in every branch of the settings parsing below, and it is
     * attached only after the checked state has been set.
     */
    public final CheckedChangeAction
            wrongValueColorListener = new CheckedChangeAction(4, this);

    /**
     * Loads the casino named by the "casino" argument; an id of zero or less leaves casino null,
     * and onViewCreated later dereferences it, so this screen needs a positive id.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must return a bundle here, so the fragment has to be created with
        // arguments; an absent "casino" key reads as 0.
        long casinoId = getArguments().getLong("casino");
        // Only strictly positive ids are looked up; 0, including the absent-key case, and negative
        // ids leave casino null.
        if (casinoId > 0) {
            casino = gameDatabase.getCasino(casinoId);
        }
    }

    /**
     * Inflates without attaching to the container and returns the root for the framework to add;
     * any missing view aborts with NullPointerException instead of returning a partially bound
     * view.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Each lookup below first stores the id it is about to check in missingId, so the exception at the
        // end names the first view the layout lacks.
        View root = inflater.inflate(R.layout.fragment_casino_setting, container, false);

        // Example: if img8 is found but img9 is not, missingId already holds img9's id when the
        // chain stops, so the message names img9.
        int missingId = R.id.add_bettingPattern;

        Button addBettingPattern = M_2.findInChildren(root, R.id.add_bettingPattern);
        if (addBettingPattern != null) {
            missingId = R.id.img8;

            ImageView img8 = M_2.findInChildren(root, R.id.img8);
            if (img8 != null) {
                missingId = R.id.img9;

                ImageView img9 = M_2.findInChildren(root, R.id.img9);
                if (img9 != null) {
                    missingId = R.id.img10;

                    ImageView img10 = M_2.findInChildren(root, R.id.img10);
                    if (img10 != null) {
                        missingId = R.id.img11;

                        ImageView img11 = M_2.findInChildren(root, R.id.img11);
                        if (img11 != null) {
                            missingId = R.id.img12;

                            ImageView img12 = M_2.findInChildren(root, R.id.img12);
                            if (img12 != null) {
                                missingId = R.id.img13;

                                ImageView img13 = M_2.findInChildren(root, R.id.img13);
                                if (img13 != null) {
                                    missingId = R.id.img14;

                                    ImageView img14 = M_2.findInChildren(root, R.id.img14);
                                    if (img14 != null) {
                                        missingId = R.id.img15;

                                        ImageView img15 = M_2.findInChildren(root, R.id.img15);
                                        if (img15 != null) {
                                            missingId = R.id.includeAllPatterns;

                                            RadioButton includeAllPatterns = M_2.findInChildren(root, R.id.includeAllPatterns);
                                            if (includeAllPatterns != null) {
                                                missingId = R.id.includeColorPatterns;

                                                RadioButton includeColorPatterns = M_2.findInChildren(root, R.id.includeColorPatterns);
                                                if (includeColorPatterns != null) {
                                                    missingId = R.id.pattern_rv;

                                                    RecyclerView patternRecycler = M_2.findInChildren(root, R.id.pattern_rv);
                                                    if (patternRecycler != null) {
                                                        missingId = R.id.s_wrongPredictedColor;

                                                        Switch wrongValueColor = M_2.findInChildren(root, R.id.s_wrongPredictedColor);
                                                        if (wrongValueColor != null) {
                                                            missingId = R.id.textView;

                                                            TextView textView = M_2.findInChildren(root, R.id.textView);
                                                            if (textView != null) {
                                                                missingId = R.id.textView10;

                                                                TextView textView10 = M_2.findInChildren(root, R.id.textView10);
                                                                if (textView10 != null) {
                                                                    missingId = R.id.textView2;

                                                                    TextView textView2 = M_2.findInChildren(root, R.id.textView2);
                                                                    if (textView2 != null) {
                                                                        missingId = R.id.textView5;

                                                                        TextView textView5 = M_2.findInChildren(root, R.id.textView5);
                                                                        if (textView5 != null) {
                                                                            missingId = R.id.textView6;

                                                                            TextView textView6 = M_2.findInChildren(root, R.id.textView6);
                                                                            if (textView6 != null) {

                                                                                // The inflated root is cast to LinearLayout, so the
                                                                                // layout's top-level view must be one or this throws
                                                                                // ClassCastException before binding is set.
                                                                                binding = new LayoutBinding((LinearLayout) root,
                                                                                        addBettingPattern, img8,
                                                                                        img9, img10, img11,
                                                                                        img12, img13, img14,
                                                                                        img15, includeAllPatterns,
                                                                                        includeColorPatterns, patternRecycler,
                                                                                        wrongValueColor,
                                                                                        textView10, textView2,
                                                                                        textView5, textView6);
                                                                                // This return is the only normal exit; every failed
                                                                                // lookup instead falls through the closing braces to
                                                                                // the throw below.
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

        // getResourceName turns the tracked id into its package:type/name form for the message;
        // the exception replaces a return, so the fragment gets no view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Depends on onCreate and onCreateView having run: casino must be non-null and binding must be set, or this
     * throws before any listener is attached.
     */
    @Override
    public final void onViewCreated(View view,
                        Bundle savedInstanceState) {

        // Runs before the inherited titleText, spinners and drawer are used below, and the rest of
        // this method also needs binding from onCreateView and a non-null casino from onCreate.
        bindViews();

        // set screen title
        String title = getString(R.string.casino_setting_title1) +
                " " +
                getString(R.string.casino_setting_title2);
        // The title joins two string resources with a single space between them.
        titleText.setText(title);
        // Of the inherited header this screen shows only the title; the spinners are hidden and
        // the side drawer is locked closed below.
        titleText.setVisibility(View.VISIBLE);

        // hide all spinners
        locationSpinner.setVisibility(View.GONE);
        tableSpinner.setVisibility(View.GONE);
        startTimeSpinner.setVisibility(View.GONE);

        // lock the side menu closed
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // assign listener
        ((RadioButton) binding.allPatternsRadio).setOnClickListener(clickListener);
        ((RadioButton) binding.colorPatternsRadio).setOnClickListener(clickListener);

        // create an adapter for the recycle view
        Casino currentCasino = casino;
        // The adapter fields are first reset to null and 0 and then overwritten below, so their
        // final values come only from the current casino.
        PatternAdapter patternAdapter = new PatternAdapter();
        patternAdapter.patterns = null;
        patternAdapter.playerIconRes = 0;
        patternAdapter.bankerIconRes = 0;
        patternAdapter.tieIconRes = 0;
        patternAdapter.casino = currentCasino;
        // The casino's own pattern list becomes the adapter's data, and the adapter also keeps the
        // casino reference.
        patternAdapter.patterns = currentCasino.getPatterns();

        // the adapter images depend on the casino mode
        if (currentCasino.getColor() == 1) {
            // Only color 1 takes this branch; any other value, 0 included, takes the else branch
            // and uses the drawables whose names end in 2.
            patternAdapter.playerIconRes = R.drawable.player;
            patternAdapter.bankerIconRes = R.drawable.banker;
            patternAdapter.tieIconRes = R.drawable.tie;
        } else {
            patternAdapter.playerIconRes = R.drawable.player2;
            patternAdapter.bankerIconRes = R.drawable.banker2;
            patternAdapter.tieIconRes = R.drawable.tie2;
        }
        // Stored in the field first and then installed on the RecyclerView, so the field and the
        // list share the same adapter instance.
        adapter = patternAdapter;
        // The return value is discarded; only the side effect of requireContext() matters here.
        requireContext();

        // set a layout manager
        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // configure the recycle view
        ((RecyclerView) binding.patternList).setLayoutManager(layoutManager);
        ((RecyclerView) binding.patternList).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) binding.patternList).setAdapter(adapter);

        // this listener allows to add a new betting pattern to the casino
        ((Button) binding.addPatternButton).setOnClickListener(new PatternClickListener(this, 0));

        // find out the mode
        if (casino.getColor() == 1) {
            ((RadioButton) binding.allPatternsRadio).setChecked(true);
            ((RadioButton) binding.colorPatternsRadio).setChecked(false);
        } else {
            ((RadioButton) binding.allPatternsRadio).setChecked(false);
            ((RadioButton) binding.colorPatternsRadio).setChecked(true);
        }

        // this switch allows to set wrong predicted color
        try {
            // A null or malformed setting, a missing key, or a non-string value all land in
            // the catch and show the switch off.
            JSONObject settings = new JSONObject(casino.setting);
            String value = (String) settings.get("wrong_predicted_value_color");
            // Example: a setting of {"wrong_predicted_value_color":"Y"} starts the switch on,
            // while "N" or any other string starts it off; in every branch setChecked runs before
            // the listener is attached, so the initial state does not go through
            // wrongValueColorListener.
            if (value != null && value.equals("Y")) {
                ((Switch) binding.toggleView).setChecked(true);
                ((Switch) binding.toggleView).setOnCheckedChangeListener(wrongValueColorListener);
            } else {
                ((Switch) binding.toggleView).setChecked(false);
                ((Switch) binding.toggleView).setOnCheckedChangeListener(wrongValueColorListener);
            }
        } catch (Exception e) {
            ((Switch) binding.toggleView).setChecked(false);
            ((Switch) binding.toggleView).setOnCheckedChangeListener(wrongValueColorListener);
        }
    }

    /**
     * Opens the add-pattern dialog; it throws NullPointerException if a required dialog view is
     * missing, and it needs a loaded casino for the color check.
     */
    public void onClickAddBettingPattern(View view) {

        // The lists are reset before any view lookup, so even when a dialog view is missing and
        // the method throws, the lists are left empty rather than null.
        aonePattern = new ArrayList<>();
        china1Pattern = new ArrayList<>();
        china2Pattern = new ArrayList<>();
        china3Pattern = new ArrayList<>();

        AlertDialog.Builder builder;

        // requireContext() supplies the context for both the builder and the inflater below.
        builder = new AlertDialog.Builder(requireContext());

        // inflate the custom dialog
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_betting_pattern, null, false);

        // Same pattern as onCreateView: missingId tracks the view being checked so the exception names the first one
        // that is missing.
        int missingId = R.id.b00c;

        // Example: if b00c through b12r are all found but b20r_1 is not, missingId holds b20r_1's
        // id when the chain stops and the message names it.
        ImageView b00c = M_2.findInChildren(dialogView, R.id.b00c);
        if (b00c != null) {
            missingId = R.id.b01c;

            ImageView b01c = M_2.findInChildren(dialogView, R.id.b01c);
            if (b01c != null) {
                missingId = R.id.b01r;

                ImageView b01r = M_2.findInChildren(dialogView, R.id.b01r);
                if (b01r != null) {
                    missingId = R.id.b02c;

                    ImageView b02c = M_2.findInChildren(dialogView, R.id.b02c);
                    if (b02c != null) {
                        missingId = R.id.b02r;

                        ImageView b02r = M_2.findInChildren(dialogView, R.id.b02r);
                        if (b02r != null) {
                            missingId = R.id.b10c;

                            ImageView b10c = M_2.findInChildren(dialogView, R.id.b10c);
                            if (b10c != null) {
                                missingId = R.id.b10r;

                                ImageView b10r = M_2.findInChildren(dialogView, R.id.b10r);
                                if (b10r != null) {
                                    missingId = R.id.b11c;

                                    ImageView b11c = M_2.findInChildren(dialogView, R.id.b11c);
                                    if (b11c != null) {
                                        missingId = R.id.b11r;

                                        ImageView b11r = M_2.findInChildren(dialogView, R.id.b11r);
                                        if (b11r != null) {
                                            missingId = R.id.b12c;

                                            ImageView b12c = M_2.findInChildren(dialogView, R.id.b12c);
                                            if (b12c != null) {
                                                missingId = R.id.b12r;

                                                ImageView b12r = M_2.findInChildren(dialogView, R.id.b12r);
                                                if (b12r != null) {
                                                    missingId = R.id.b20r_1;

                                                    ImageView b20r1 = M_2.findInChildren(dialogView, R.id.b20r_1);
                                                    if (b20r1 != null) {
                                                        missingId = R.id.i00c;

                                                        ImageView i00c = M_2.findInChildren(dialogView, R.id.i00c);
                                                        if (i00c != null) {
                                                            missingId = R.id.i00r;

                                                            // The four i0Nr views are looked up as
                                                            // LinearLayouts, unlike the ImageViews before them.
                                                            LinearLayout i00r = M_2.findInChildren(dialogView, R.id.i00r);
                                                            if (i00r != null) {
                                                                missingId = R.id.i01r;

                                                                LinearLayout i01r = M_2.findInChildren(dialogView, R.id.i01r);
                                                                if (i01r != null) {
                                                                    missingId = R.id.i02r;

                                                                    LinearLayout i02r = M_2.findInChildren(dialogView, R.id.i02r);
                                                                    if (i02r != null) {
                                                                        missingId = R.id.i03r;

                                                                        LinearLayout i03r = M_2.findInChildren(dialogView, R.id.i03r);
                                                                        if (i03r != null) {
                                                                            missingId = R.id.textView3;
                                                                            TextView textView3 = M_2.findInChildren(dialogView, R.id.textView3);
                                                                            if (textView3 != null) {

                                                                                // The dialog layout's root is cast to LinearLayout,
                                                                                // so it must be one; dialogBinding is replaced with
                                                                                // this new binding on every call.
                                                                                dialogBinding = new LayoutBinding((LinearLayout) dialogView,
                                                                                        b00c, b01c, b01r,
                                                                                        b02c, b02r,
                                                                                        b10c, b10r,
                                                                                        b11c, b11r,
                                                                                        b12c, b12r,
                                                                                        b20r1, i00c,
                                                                                        i00r, i01r,
                                                                                        i02r, i03r);

                                                                                // b11r is wired through the local variable and the
                                                                                // others through dialogBinding fields, all with the
                                                                                // same dialogClickListener; only color 2 swaps the
                                                                                // default drawables below, so any other color keeps
                                                                                // the layout's images, unlike the adapter, which
                                                                                // tests for color 1.
                                                                                b11r.setOnClickListener(dialogClickListener);
                                                                                ((ImageView) dialogBinding.fifthImage).setOnClickListener(dialogClickListener);

                                                                                // select default images
                                                                                if (casino.getColor() == 2) {
                                                                                    ((ImageView) dialogBinding.toggleView).setImageResource(R.drawable.player2);
                                                                                    ((ImageView) dialogBinding.fifthImage).setImageResource(R.drawable.banker2);
                                                                                }

                                                                                ((ImageView) dialogBinding.fourthDetailView).setOnClickListener(dialogClickListener);

                                                                                ((ImageView) dialogBinding.fourthImage).setOnClickListener(dialogClickListener);

                                                                                ((ImageView) dialogBinding.firstDetailView).setOnClickListener(dialogClickListener);

                                                                                ((ImageView) dialogBinding.sixthImage).setOnClickListener(dialogClickListener);

                                                                                // firstImage needs no cast, unlike the other fields
                                                                                // used here, because its declared type already
                                                                                // provides setOnClickListener.
                                                                                dialogBinding.firstImage.setOnClickListener(dialogClickListener);

                                                                                ((ImageView) dialogBinding.secondDetailView).setOnClickListener(dialogClickListener);

                                                                                ((ImageView) dialogBinding.seventhImage).setOnClickListener(dialogClickListener);

                                                                                ((ImageView) dialogBinding.secondImage).setOnClickListener(dialogClickListener);

                                                                                ((ImageView) dialogBinding.thirdDetailView).setOnClickListener(dialogClickListener);

                                                                                ((ImageView) dialogBinding.eighthImage).setOnClickListener(dialogClickListener);

                                                                                ((ImageView) dialogBinding.thirdImage).setOnClickListener(dialogClickListener);

                                                                                // set dialog view
                                                                                builder.setView(dialogBinding.root);

                                                                                // add an action to the btOk
                                                                                builder.setPositiveButton(android.R.string.ok, new DialogClickAction(1, this))
                                                                                        .setNegativeButton(android.R.string.no, null);

                                                                                // show the dialog
                                                                                AlertDialog dialog = builder.create();
                                                                                // The OK button runs DialogClickAction with this
                                                                                // fragment, while the No button has a null listener
                                                                                // and only dismisses the dialog.
                                                                                dialog.show();

                                                                                // This return is the only normal exit; any missing
                                                                                // dialog view instead leads to the throw after the
                                                                                // nested checks.
                                                                                return;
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
        // Names the missing id through the dialog view's resources, with the same message format
        // that onCreateView uses.
        throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
    }
}
