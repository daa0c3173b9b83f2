/*
 * Configures the app's single activity: the constructor stores the server base URL and version
 * code in AppUtils, and onCreate builds the toolbar, drawer and navigation wiring. Home and
 * settings are the top-level destinations. The activity then asks for external storage write
 * permission if it is missing and registers a network callback. navigationView and configuration
 * are fields this class does not declare; it fills them in onCreate.
 */
package com.galnerex.zenlarel.predictor.all;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.galnerex.zenlarel.predictor2.R;

import app.main.OverlayActivity;
import app.net.AppUtils;

public class MainActivity extends OverlayActivity {

    public MainActivity() {
        // Set in the constructor so AppUtils holds these values before onCreate runs.
        AppUtils.baseUrl = "https://www.vendor.example/predictor/zenlarel/mobile2";
        AppUtils.versionCode = 13;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        // The toolbar's own title is turned off because the fragments show their title in a
        // separate text view and toggle its visibility.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Passing each menu ID as a set of Ids because each menu should be considered as top level destinations.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Only these two destinations count as top level, so they show the drawer icon; every
        // other destination shows an up arrow instead.
        AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(R.id.nav_home, R.id.nav_setting);
        builder.setDrawerLayout(drawerLayout);
        configuration = builder.build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupActionBarWithNavController(this, navController, configuration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // This must come after setupWithNavController, because that call installs its own item
        // listener and this line replaces it.
        navigationView.setNavigationItemSelectedListener(navigationListener);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 identifies this request in the permission result callback; the dialog
            // appears only while the permission is not yet granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        AppUtils.registerNetworkCallback(MainActivity.this);

    }

}
