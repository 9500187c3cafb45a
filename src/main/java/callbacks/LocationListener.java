package callbacks;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.mitetec.fragment.BenNeredeyimFragment;

/** The location settings check's failure: when location is off and that can be resolved, asks the user to turn it on. */
public class LocationListener implements OnFailureListener {
    public final BenNeredeyimFragment fragment;

    public LocationListener(BenNeredeyimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        if (e instanceof ResolvableApiException && ((ResolvableApiException) e).getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(fragment.requireActivity(), 73);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
