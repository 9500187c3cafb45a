/*
 * Restores the app database from a chosen backup. showProgress opens a dialog that cannot be
 * cancelled. runRestore copies the content at the adapter's fileUri over the harita database file
 * and reopens it. onResult reports the outcome with a toast and closes the dialog. The success
 * flag is the only value passed from the copy step to the result step.
 */
package app.restore;

import android.app.Dialog;
import android.view.Window;

import com.mitetec.activty.Restore;
import com.mitetec.whereami.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import concurrent.BackgroundTask;
import db.DatabaseHelper;
import storage.MapDatabase;
import util.AppUtils;

public final class RestoreTask extends BackgroundTask {
    public final RestoreAdapter adapter;
    public boolean success = false;
    public Dialog progressDialog = null;

    public RestoreTask(RestoreAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    // Overwrites the app database with the selected backup file, then runs the upgrade step on it
    @Override
    public final Object runRestore() {
        // The file is copied in chunks of up to 1024 bytes.
        byte[] buffer = new byte[1024];
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            String targetDb = this.adapter.context.getDatabasePath("harita").getPath();

            inputStream = this.adapter.context.getContentResolver().openInputStream(this.adapter.fileUri);

            // FileOutputStream truncates the existing database file, so a failure partway through
            // can leave it only partly written.
            outputStream = new FileOutputStream(targetDb);

            int bytesRead;
            // The loop ends when read returns -1 at end of stream, or 0.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();

            DatabaseHelper databaseHelper = new DatabaseHelper(this.adapter.context);

            // The shared static database handle is replaced with one opened on the copied file.
            MapDatabase.database = databaseHelper.getWritableDatabase();

            // The upgrade step runs with a null database and versions 1 to 101.
            databaseHelper.onUpgrade(null, 1, 101);
            databaseHelper.close();

            this.success = true;
        } catch (Exception exception) {
            // Any failure while opening, copying or upgrading clears success; open streams are closed.
            this.success = false;
            AppUtils.closeQuietly(outputStream, inputStream);
        }

        return null;
    }

    @Override
    public final void onResult(Object result) {
        if (this.success) {
            AppUtils.showToastWithLength(Restore.rootLayout, this.adapter.context.getResources().getString(R.string.geri_al_basarili), 0);
        } else {
            AppUtils.showToastWithLength(Restore.rootLayout, this.adapter.context.getResources().getString(R.string.geri_al_basarisiz), 1);
        }

        // progressDialog is only assigned in showProgress, so that must have run first, or this
        // line throws NullPointerException.
        this.progressDialog.dismiss();
    }

    @Override
    public final void showProgress() {
        this.progressDialog = new Dialog(this.adapter.context, R.style.TransparentProgressDialog);

        // requestFeature must come before setContentView, or Android throws an exception.
        this.progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.setContentView(R.layout.progressbar_handler);

        this.progressDialog.setCancelable(false);
        // Neither Back nor a touch outside can close the dialog while the restore runs.
        this.progressDialog.setCanceledOnTouchOutside(false);

        this.progressDialog.show();
    }
}
