package places;

import android.net.Uri;

/** A backup file of the restore screen: its name, where it is, and when it was written. */
public class RestoreItem {
    public String name;
    public Uri uri;
    public long timestamp;
}
