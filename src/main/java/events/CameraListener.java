package events;

import com.google.android.gms.maps.GoogleMap;
import com.mitetec.fragment.BenNeredeyimFragment;

/** Camera events of home's map: 2 notes whether the user moves the map, so the camera stops following the location. */
public final class CameraListener implements GoogleMap.OnCameraMoveStartedListener {
    public final int kind;

    public CameraListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        switch (kind) {
            case 2:
                BenNeredeyimFragment.isMapAdjusting = reason == REASON_GESTURE;
                break;
        }
    }
}
