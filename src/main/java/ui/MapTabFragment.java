package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mitetec.fragment.FavoriTab;
import com.mitetec.whereami.R;

import app.restore.AppState;
import places.HistoryEntry;

/** The favourites map tab of FavoriTab: a map with a marker for each favourite. */
public class MapTabFragment extends Fragment implements OnMapReadyCallback {
    /** Which records the tab marks: 1, the favourites (FavoriTab sets it before creating the tab). */
    public static int activeDatabase;
    /** Set to 0 by FavoriTab; nothing reads it. */
    public static int dialogFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map_tab, container, false);
        // Added through the activity's fragment manager, where FavoriTab.onDestroyView looks for it.
        SupportMapFragment mapFragment = new SupportMapFragment();
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.mapframelayout, mapFragment).commit();
        mapFragment.getMapAsync(this);
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        for (HistoryEntry entry : AppState.favorites) {
            map.addMarker(new MarkerOptions().position(new LatLng(entry.latitude, entry.longitude)).title(entry.name));
        }
        FavoriTab.headerProgress.setVisibility(View.GONE);
    }
}
