package com.galnerex.casino.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.casino.main.BillingResponseHandler;
import app.casino.main.OptionsMenuHandler;
import common.BaseFragment;

/**
 * Settings screen. Its options menu (OptionsMenuHandler kind 2) opens the change-password dialog,
 * whose OK posts /change/password; passwordCallback shows the reply. Up leaves the screen.
 */
public class SettingsFragment extends BaseFragment {

    public static final int NO_FLAGS = 0;

    /**
     * Kind 2 selects OptionsMenuHandler's settings menu.
     */
    public final OptionsMenuHandler onMenuItem = new OptionsMenuHandler(2, this);
    public final BillingResponseHandler passwordCallback = new BillingResponseHandler(this);
    public String pendingPassword;
    public NavController navController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty frame; the screen works only through its menu.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The menu goes with this screen's view.
        requireActivity().addMenuProvider(this.onMenuItem, getViewLifecycleOwner());
        // Requires the view to be inside a NavHost, and throws otherwise.
        this.navController = Navigation.findNavController(view);
    }
}
