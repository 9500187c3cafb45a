/*
 * Only kind 0 is handled: it opens the system folder picker through the fragment, so the chosen
 * tree comes back to the fragment's onActivityResult under request code 135. Any other kind
 * returns false and leaves the click unhandled.
 */
package handlers;

import android.content.Intent;
import android.view.MenuItem;

import com.mitetec.fragment.BackupRestoreFragment;

/** The Backup place's menu; kind 0, the ayarlar item: opens the system folder picker (request 135). */
public final class SettingsMenuListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final BackupRestoreFragment fragment;

    public SettingsMenuListener(int kind, BackupRestoreFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0:
                // Called on the fragment rather than its activity, so the result is routed to the
                // fragment.
                fragment.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 135);
                return true;
        }
        // False lets other handlers take the item.
        return false;
    }
}
