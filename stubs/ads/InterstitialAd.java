package ads;

/**
 * STAND-IN, not part of the app: the ad service is not in this build. This type only gives
 * MainActivity.interstitialAd its type; it shows no ad, and destroy() does nothing.
 */
public class InterstitialAd {
    public void destroy() {
    }
}
