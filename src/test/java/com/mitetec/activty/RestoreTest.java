/*
 * Tests the restore path from start to finish. Each test picks the Backups folder through
 * BackupRestoreFragmentTest.pick and puts files into that folder. It then confirms restore in the
 * Backup place and taps a row of the Restore screen that this starts. copy takes a snapshot of the
 * app's current database under a chosen name and modification time, so a test can build several
 * backups that hold different records. The toast and the Records list then show which data the app
 * holds afterwards.
 */
package com.mitetec.activty;

import static com.mitetec.AppTestSupport.idle;
import static com.mitetec.AppTestSupport.insert;
import static com.mitetec.AppTestSupport.open;
import static com.mitetec.AppTestSupport.texts;
import static com.mitetec.fragment.BackupRestoreFragmentTest.folder;
import static com.mitetec.fragment.BackupRestoreFragmentTest.pick;
import static com.mitetec.fragment.BackupRestoreFragmentTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.mitetec.whereami.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    static void copy(MainActivity activity, String name, long time) throws Exception {
        File file = new File(folder(), name);
        // Files.copy without options throws if the target already exists, so each call needs a
        // name not used before in the folder.
        Files.copy(activity.getDatabasePath("harita").toPath(), file.toPath());
        file.setLastModified(time);
    }

    /** Confirms restore in the Backup place, shows the Restore screen it starts and taps row n. */
    static List<String> restore(MainActivity activity, int n) {
        press(activity, R.id.btn_geri_al);
        // Robolectric records the started intent but does not launch it, so the Restore activity
        // is built by hand from that intent.
        Restore restore = Robolectric.buildActivity(Restore.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView list = restore.findViewById(R.id.recycler_view);
        List<String> names = texts(list);
        // Row n counts from the top of the shown list, so with newest first, n = 1 is the
        // second-newest file.
        list.getChildAt(n).performClick();
        idle();
        return names;
    }

    @Test
    public void listsBackupsNewestFirstAndRestoresThePickedOne() throws Exception {
        MainActivity activity = pick(false);
        insert(activity, 40, 29, "Old Street 1");
        copy(activity, "data20240101_1.db", 1_000_000L);
        // This insert comes after the first copy, so that file holds only "Old Street 1", while
        // the second copy holds both records.
        insert(activity, 41, 30, "New Street 2");
        copy(activity, "data20240202_2.db", 2_000_000L);
        // Tapping row 1 restores the file stamped 1_000_000, so afterwards only the older record
        // should remain.
        assertEquals(Arrays.asList("data20240202_2.db", "data20240101_1.db"), restore(activity, 1));
        assertEquals(activity.getString(R.string.geri_al_basarili), ShadowToast.getTextOfLatestToast());
        open(activity, R.id.nav_records);
        List<String> rows = texts(activity.findViewById(R.id.recycler_view));
        assertTrue(rows.contains("Old Street 1"));
        assertTrue(!rows.contains("New Street 2"));
    }

    @Test
    public void aFileThatIsNoDatabaseReportsTheFailure() throws Exception {
        MainActivity activity = pick(false);
        // Text bytes under a backup-style name still show as a row, so row 0 exists to tap, but
        // the file cannot be read as a database.
        Files.write(new File(folder(), "data20240101_1.db").toPath(), "no database".getBytes());
        restore(activity, 0);
        assertEquals(activity.getString(R.string.geri_al_basarisiz), ShadowToast.getTextOfLatestToast());
        open(activity, R.id.nav_records);
        // The empty marker in Records shows that no records are present after the failed restore.
        assertTrue(activity.findViewById(R.id.txt_empty).isShown());
    }
}
