/*
 * Reacts to a tap on a restore-list row, and only kind 2 does anything. It takes the backup at the
 * row's current adapter position, stores its URI and name on the shared adapter, and starts a
 * restore task that is given only that adapter.
 */
package listener;

import android.view.View;

import app.restore.FileViewHolder;
import app.restore.RestoreAdapter;
import app.restore.RestoreTask;
import places.RestoreItem;

/** A tapped row; kind 2: a backup in Restore, which is then restored over the database. */
public final class ItemClickListener implements View.OnClickListener {
    public final FileViewHolder holder;
    public final int kind;
    public final RestoreAdapter adapter;

    public ItemClickListener(FileViewHolder holder, int kind, RestoreAdapter adapter) {
        this.holder = holder;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                RestoreItem item = (RestoreItem) adapter.items.get(holder.getAdapterPosition());
                // These are set before execute, since the task receives only the adapter.
                adapter.fileUri = item.uri;
                adapter.fileName = item.name;
                new RestoreTask(adapter).execute();
                break;
        }
    }
}
