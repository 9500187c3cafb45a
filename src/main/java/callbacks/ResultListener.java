package callbacks;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mitetec.fragment.BenNeredeyimFragment;

/**
 * Home's answers: 3 the location settings check succeeded (location is on, nothing to ask), 4 the
 * map's my-location button was pressed (the camera follows the location again).
 */
public final class ResultListener implements OnSuccessListener<LocationSettingsResponse>, GoogleMap.OnMyLocationButtonClickListener {
    public final int kind;

    public ResultListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
    }

    @Override
    public boolean onMyLocationButtonClick() {
        BenNeredeyimFragment.isMapAdjusting = false;
        // false: the map still centres on the location itself.
        return false;
    }
}
