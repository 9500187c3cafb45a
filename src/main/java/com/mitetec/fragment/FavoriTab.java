/*
 * Hosts a screen with two tabs, a list and a map, that swap ListTabFragment and MapTabFragment
 * into the activity's frame_container. onCreateView sets both fragments' static activeDatabase to
 * 1 and dialogFlag to 0 before creating them. It adds the tabs, shows the list through selectTab
 * and then registers TabSelectedListener with code 1 and this fragment. The customize and
 * delete-all buttons are visible only while the list is shown.
 */
package com.mitetec.fragment;

import actions.TabClickListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.tabs.TabLayout;
import com.mitetec.whereami.R;

import com.google.android.material.tabs.TabLayout.Tab;
import tabs.TabSelectedListener;

import ui.ActionListener;
import ui.ListTabFragment;
import ui.MapTabFragment;

/**Favoriler ve harita sekmesi*/
@SuppressLint("InflateParams") public class FavoriTab extends Fragment {
    /*Bileşenler*/
    public static RelativeLayout headerProgress;
    public ImageView customizeView, deleteAllView;
    public TabLayout tabLayout;
    public ListTabFragment listFragment;
    public MapTabFragment mapFragment;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu so no options items from other screens appear while this fragment is
        // shown.
        menu.clear();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_tab, container, false);
        /*progress bar*/
        headerProgress = rootView.findViewById(R.id.header_prog);
        /*KAYITLARI ÖZELLEŞTİR*/
        customizeView = rootView.findViewById(R.id.img_customize);
        /*TÜMÜNÜ SİL*/
        deleteAllView = rootView.findViewById(R.id.img_delete_all);
        /*tab*/
        tabLayout = rootView.findViewById(R.id.tab);
        setHasOptionsMenu(true);
        /*Favoriler Fragment*/
        ListTabFragment.activeDatabase = 1;
        ListTabFragment.dialogFlag = 0;
        // The statics are set before construction so each new instance starts with activeDatabase
        // 1 and dialogFlag 0.
        listFragment = new ListTabFragment();
        /*Harita Sekmesi*/
        MapTabFragment.activeDatabase = 1;
        MapTabFragment.dialogFlag = 0;
        mapFragment = new MapTabFragment();
        /*Liste sekmesi*/
        Tab tab = tabLayout.newTab();
        tab.setText(requireActivity().getResources().getString(R.string.menu_liste));
        tabLayout.addTab(tab, true);
        /*Harita sekmesi*/
        tab = tabLayout.newTab();
        tab.setText(requireActivity().getResources().getString(R.string.menu_harita));
        // The count is already 1 here, so the map tab is added unselected and the list tab stays
        // selected; the list is then shown by a direct selectTab(0) before any tab listener
        // exists.
        tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        /*Liste fragment göster*/
        selectTab(0);
        /*tab buton click*/
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(1, this));
        /*Kayıtları özelleştir*/
        customizeView.setOnClickListener(new TabClickListener(11, this));
        /*Tümünü sil*/
        deleteAllView.setOnClickListener(new ActionListener(2));

        return rootView;
    }

    /*görünüm yok edilirken harita fragmentını kaldır*/
    @Override public final void onDestroyView() {
        super.onDestroyView();
        try {
            // Same cleanup as when the view goes away elsewhere: find the map fragment by the map
            // frame id and remove it, ignoring an IllegalStateException from a late commit.
            SupportMapFragment mapFragment = (SupportMapFragment) requireActivity().getSupportFragmentManager().findFragmentById(R.id.mapframelayout);
            if (mapFragment != null) {
                FragmentManager fragmentManager = getParentFragmentManager();
                /*FragmentTransaction*/
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(mapFragment);
                fragmentTransaction.commit();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**Fragmentı göster*/
    public final void showFragment(Fragment fragment) {
        // Uses the activity's fragment manager, so the tab content replaces whatever occupies
        // frame_container rather than becoming a child of this fragment.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTrans = fragmentManager.beginTransaction();
        fragmentTrans.replace(R.id.frame_container, fragment);
        fragmentTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTrans.commit();
    }

    public final void selectTab(int position) {
        // The progress bar is made visible for any position; positions other than 0 and 1 change
        // nothing else.
        headerProgress.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                customizeView.setVisibility(View.VISIBLE);
                deleteAllView.setVisibility(View.VISIBLE);
                showFragment(listFragment);
                break;
            case 1:
                customizeView.setVisibility(View.GONE);
                deleteAllView.setVisibility(View.GONE);
                showFragment(mapFragment);
                break;
        }
    }
}
