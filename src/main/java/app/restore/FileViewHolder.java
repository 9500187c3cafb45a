/*
 * Holds the file name label of one restore row and attaches a click listener built from this
 * holder, the constant 2 and the adapter.
 */
package app.restore;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitetec.whereami.R;

import listener.ItemClickListener;

public final class FileViewHolder extends RecyclerView.ViewHolder
{
    public final TextView fileNameView;
    
    public FileViewHolder(View view, RestoreAdapter restoreAdapter) 
    {
        super(view);
        fileNameView = view.findViewById(R.id.tv_file_name);
        view.setOnClickListener(new ItemClickListener(this, 2, restoreAdapter));
    }
}
