/*
 * At creation, sets the shared context and MapDatabase in AppState and keeps the main and root
 * layouts in static fields for other classes. It then listens to the bottom navigation. Each
 * selected item builds a new fragment that replaces what is in content_frame. Only on a fresh
 * start is home selected, which runs the same listener to show the first fragment.
 */
package com.mitetec.activty;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.mitetec.fragment.AdresFragment;
import com.mitetec.fragment.BenNeredeyimFragment;
import com.mitetec.fragment.FavoriTab;
import com.mitetec.fragment.BackupRestoreFragment;
import com.mitetec.fragment.History;
import com.mitetec.whereami.R;

import ads.InterstitialAd;
import app.restore.AppState;
import storage.MapDatabase;

/** The start: a toolbar, the shown place, and the navigation with one entry for each place. */
public class MainActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener {
    public static LinearLayout mainLayout;
    /** The view that messages show on. */
    public static View rootLayout;
    /** Set when the Restore screen is started. */
    public static boolean finishing;
    /** The ad service's interstitial ad (a stand-in here, see README), cleared before Restore starts. */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are set before the layout and any fragment exist, so fragments can rely on them.
        AppState.appContext = getApplicationContext();
        AppState.mapDatabase = new MapDatabase(AppState.appContext);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        mainLayout = findViewById(R.id.main_layout);
        rootLayout = findViewById(R.id.root_layout);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(this);
        // When the activity is recreated, the fragment manager restores the shown fragment itself;
        // selecting again would replace it with a fresh one.
        if (savedInstanceState == null) {
            // setSelectedItemId calls onNavigationItemSelected, so home is shown through the usual
            // path.
            navigation.setSelectedItemId(R.id.nav_home);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment place;
        switch (item.getItemId()) {
            case R.id.nav_home:
                place = new BenNeredeyimFragment();
                break;
            // An id that matches no case falls to default and shows History; each case breaks, so
            // the order of the cases does not matter.
            case R.id.nav_records:
            default:
                place = new History();
                break;
            case R.id.nav_favourites:
                place = new FavoriTab();
                break;
            case R.id.nav_address:
                place = new AdresFragment();
                break;
            case R.id.nav_backup:
                place = new BackupRestoreFragment();
                break;
        }
        // A new fragment is built even when the same item is chosen again. Returning true marks
        // the item as selected.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, place).commit();
        return true;
    }
}
