/*
 * Backs a RecyclerView of restore files. Each row is inflated from restore_row and shows the name
 * of the RestoreItem at its position. The adapter also keeps the chosen file's Uri and name for
 * the restore step.
 */
package app.restore;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitetec.activty.Restore;
import com.mitetec.whereami.R;

import java.util.ArrayList;
import java.util.List;

import places.RestoreItem;

public final class RestoreAdapter extends RecyclerView.Adapter
{
    public final List items;
	public final Context context;
	
	/**
	 * RestoreTask opens this Uri as the backup source, so it must be set before that task runs.
	 */
	public Uri fileUri;
	public String fileName;

	public RestoreAdapter(Restore restoreActivity, ArrayList arrayList)
    {
        context = restoreActivity;
        items = arrayList;
    }
	
	@Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restore_row, parent, false);
		return new FileViewHolder(view, this);
    }
	
	@Override
    public final int getItemCount()
	{
        return items.size();
    }
	
	@Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
        FileViewHolder fileViewHolder = (FileViewHolder) holder;
        // Every element of the list must be a RestoreItem, or this cast throws.
        RestoreItem item = (RestoreItem) items.get(position);
        fileViewHolder.fileNameView.setText(item.name);
    }
}
