package app.random;

import provider.DefaultRandomProvider;
import sdk.BuildInfo;

public abstract class RandomSource
{
    // Below SDK 34 the stored per-thread provider is used; otherwise, or when the version is unknown, the default one
    static
    {
        Integer versionCode = BuildInfo.sdkVersion;
        provider = versionCode != null && versionCode.intValue() < 34 ? new StoredRandomProvider() : new DefaultRandomProvider();
    }
    
    /**
     * Assigned once when the class loads and shared by every subclass.
     */
    public static final RandomProvider provider;
}
