/*
 * Updates the saat column of the map table in the background, then refreshes the favorites list
 * and shows a toast. Four string arguments arrive as index, map id, hour and mode. Mode 0 sets
 * saat to 1 on every row, and any other mode writes the given hour to one row. After the write,
 * hour and mode together decide what is refreshed and which message appears.
 */
package app.restore;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.mitetec.whereami.R;

import storage.MapDatabase;
import ui.ListTabFragment;
import util.AppUtils;

public final class FavoriteUpdateTask extends AsyncTask
{
    public int index = 0;
    public int mapId = 0;
    public int hour = 0;
    public int mode = 0;
    
    @Override
    public final void onPreExecute()
    {
    }
    
    @Override
    public final Object doInBackground(Object... urls)
    {
        // Each argument goes through String.valueOf and then parseInt, so numbers or numeric
        // strings are both accepted, in the fixed order index, map id, hour, mode.
        index = AppUtils.parseInt(String.valueOf(urls[0]));
        mapId = AppUtils.parseInt(String.valueOf(urls[1]));
        hour = AppUtils.parseInt(String.valueOf(urls[2]));
        mode = AppUtils.parseInt(String.valueOf(urls[3]));
        // prepare and finish bracket the update, and finish still runs after a caught failure.
        AppState.mapDatabase.prepare();
        try
        {
            ContentValues values = new ContentValues();
            // Mode 0 applies the update to every row, otherwise only to the given map entry
            if(mode == 0)
            {
                values.put("saat", 1);
                // The condition _id >= 0 matches every row with a non-negative id, and the written
                // value is 1 whatever hour was passed.
                MapDatabase.database.update("map", values, "_id >= ?", new String[]{"0"});
            }
            else
            {
                values.put("saat", hour);
                MapDatabase.database.update("map", values, "_id = ?", new String[]{String.valueOf(mapId)});
            }
        }
        catch(Exception e)
        {
            // A failed update cancels the task, so no refresh or toast follows as if it was written
            cancel(false);
        }
        AppState.mapDatabase.finish();
        return null;
    }
    
    @Override
    public final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        // Hour 0 stores that hour in the preferences and reloads the whole list. Otherwise mode 0
        // empties the favorites and reloads, and any other mode redraws only the item at index.
        // Example: arguments 3, 12, 5, 1 write saat 5 to row 12, redraw item 3 and show
        // fav_remove.
        if(hour == 0)
        {
            AppState.prefs.hour = hour;
            ListTabFragment.favoritesAdapter.refresh();
        }
        else
        {
            if(mode == 0)
            {
                AppState.favorites.clear();
                ListTabFragment.favoritesAdapter.refresh();
            }
            else
            {
                ListTabFragment.favoritesAdapter.refreshItem(index);
            }
        }
        
        // This follows the same hour-first, then mode order as the branch above, so each refresh
        // case has its own message.
        if(hour == 0)
        {
            AppUtils.showToast(AppState.appContext, AppState.appContext.getResources().getString(R.string.fav_add));
        }
        else if(mode == 0)
        {
            AppUtils.showToast(AppState.appContext, AppState.appContext.getResources().getString(R.string.fav_all_remove));
        }
        else
        {
            AppUtils.showToast(AppState.appContext, AppState.appContext.getResources().getString(R.string.fav_remove));
        }
    }
}
