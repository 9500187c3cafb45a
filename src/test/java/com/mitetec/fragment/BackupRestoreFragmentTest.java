/*
 * Checks picking a backup folder and writing a backup, and holds the helpers that RestoreTest
 * reuses. pick registers LocalDocumentsProvider under its authority and creates the Backups folder
 * on external storage. It then shows the Backup place and answers the folder picker, which the
 * settings item starts, with TREE, so later backups land in folder(). press clicks a button, reads
 * the AlertDialog message and confirms it. backsUp runs the same checks on the current place and
 * on the older BackupRestore fragment.
 */
package com.mitetec.fragment;

import static com.mitetec.AppTestSupport.idle;
import static com.mitetec.AppTestSupport.insert;
import static com.mitetec.AppTestSupport.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitetec.AppTestSupport;
import com.mitetec.activty.MainActivity;
import com.mitetec.whereami.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import documents.LocalDocumentsProvider;
import helper.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreFragmentTest {
    /**
     * Tree document URI for "primary:Backups" under the provider's authority; pick returns it as
     * the picker result, and the app keeps its string form.
     */
    public static final Uri TREE = DocumentsContract.buildTreeDocumentUri(LocalDocumentsProvider.AUTHORITY, "primary:Backups");

    public static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Backups");
    }

    /** Starts the app with the stand-in storage, shows the Backup place (or the older one) and picks the Backups folder. */
    public static MainActivity pick(boolean older) {
        // Registers the provider before the app resolves the tree URI, so that document calls on
        // TREE reach it.
        Robolectric.setupContentProvider(LocalDocumentsProvider.class, LocalDocumentsProvider.AUTHORITY);
        // The folder must exist before a backup is written into it or listed.
        folder().mkdirs();
        MainActivity activity = show(older);
        AppTestSupport.menu(activity, R.id.ayarlar);
        // Answers the picker launch with RESULT_OK and TREE as its data, the way the system picker
        // would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(TREE));
        idle();
        return activity;
    }

    /** Starts the app showing the Backup place, or the older BackupRestore hosted in its place. */
    static MainActivity show(boolean older) {
        MainActivity activity = AppTestSupport.start();
        if (older) {
            // commitNow so the older fragment's views and menu are in place before pick uses the
            // settings item.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new BackupRestore()).commitNow();
            idle();
        } else {
            AppTestSupport.open(activity, R.id.nav_backup);
        }
        return activity;
    }

    /** Presses the button, then OK in the dialog it shows; returns the dialog's message. */
    public static String press(Activity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        // The latest dialog is the one the click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Pressing OK runs the dialog's action: a backup or restore when the folder is granted,
        // the folder step otherwise.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    @Test
    public void pickingAFolderKeepsItAndShowsItsName() {
        MainActivity activity = pick(false);
        // The preference "data" holds the picked tree URI as a string.
        assertEquals(TREE.toString(), AppHelper.getPreference(activity, "data"));
        assertTrue(texts(activity.findViewById(R.id.content_frame)).contains("Backup folder: Backups"));
    }

    @Test
    public void withoutFolderAccessBothButtonsShowTheFolderDialog() {
        // show without pick grants no folder access, so both buttons must give the same folder
        // message.
        MainActivity activity = show(false);
        String text = activity.getString(R.string.dialog_data_folder_mesaj);
        assertEquals(text, press(activity, R.id.btn_backup));
        assertEquals(text, press(activity, R.id.btn_geri_al));
    }

    void backsUp(boolean older) throws Exception {
        MainActivity activity = pick(older);
        insert(activity, 41, 29, "Bridge Road 3");
        press(activity, R.id.btn_backup);
        File[] files = folder().listFiles();
        // Exactly one file is expected: the backup this test just wrote.
        assertEquals(1, files.length);
        // The name must be "data", then today's date as yyyyMMdd, then an underscore, digits and
        // ".db".
        assertTrue(files[0].getName().matches("data" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_\\d+\\.db"));
        // The backup must be a byte-for-byte copy of the "harita" database.
        assertArrayEquals(Files.readAllBytes(activity.getDatabasePath("harita").toPath()), Files.readAllBytes(files[0].toPath()));
        assertEquals(activity.getString(R.string.yedekleme_basarili), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupWritesTheDatabaseIntoTheFolder() throws Exception {
        backsUp(false);
    }

    @Test
    public void theOlderBackupRestoreBacksUpToo() throws Exception {
        backsUp(true);
    }
}
