/*
 * Drives the snapshot album in Robolectric against files written into the logged-in user's
 * snapshot directory. The one test writes three snapshots whose names carry timestamps, starts the
 * album and checks their order. It then turns on edit mode from the action bar, deletes one
 * snapshot through the confirm dialog, opens another in the photo viewer and deletes it there.
 * Finally it hands the viewer's result back to the album so the album rescans. The helpers click
 * views and idle the main looper, so work the click posted has run before the next assertion.
 */
package com.telvozo.cloud.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.album.AlbumItem;
import com.telvozo.cloud.home.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The snapshot album: newest first, multi-select delete, and delete from the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Creates the directory when needed and writes the file's own name as its contents, so each
     * snapshot is a small non-empty file named for its timestamp.
     */
    static File snapshot(String name) throws Exception {
        File dir = new File(User.getInstance().getSnapshotDir());
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), name.getBytes());
        return f;
    }

    /**
     * Idling the main looper runs whatever the click posted to the main thread, so dialogs and
     * adapter changes are in place when the caller asserts.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid cell that shows the item (the grid's adapter also holds date headers). */
    static void tap(GridView grid, Object item) {
        // Compares by identity rather than equals, so the item must be the very object the adapter
        // returns. performItemClick gets no view and uses the position as the id.
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            if (grid.getAdapter().getItem(p) == item) {
                grid.performItemClick(null, p, p);
                return;
            }
        }
        throw new AssertionError("no cell for " + item);
    }

    /**
     * The cast is unchecked, so the position must hold an AlbumItem or a ClassCastException ends
     * the test.
     */
    static String path(AlbumActivity album, int position) {
        return ((AlbumItem) album.adapter.getItem(position)).getPath();
    }

    @Test
    public void snapshotsShowNewestFirstAndSelectedOnesAreDeleted() throws Exception {
        Backend.logIn();
        File morning = snapshot("cap_20261215090000.jpg");
        File noon = snapshot("cap_20261215123000.jpg");
        File before = snapshot("cap_20261214200000.jpg");
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class).setup();
        AlbumActivity album = controller.get();
        // Polls by name until the adapter reports four entries, because the scan finishes after
        // setup returns.
        Backend.waitFor("snapshots", () -> album.adapter.getCount() == 4);
        // The order follows the timestamp in each name, newest first, not the order the files were
        // written (morning, noon, before).
        assertEquals(noon.getPath(), path(album, 0));
        assertEquals(morning.getPath(), path(album, 1));
        assertEquals(before.getPath(), path(album, 2));

        // Edit, pick the oldest one, delete and confirm.
        ViewGroup right = album.getActionBar().getCustomView().findViewById(R.id.ll_actionbar_right);
        // Finds the edit button by its label among the right-hand action-bar children, not by id;
        // any child that matches is clicked.
        for (int i = 0; i < right.getChildCount(); i++) {
            if (right.getChildAt(i) instanceof Button && album.getString(R.string.edit).equals(((Button) right.getChildAt(i)).getText().toString())) {
                click(right.getChildAt(i));
            }
        }
        assertTrue(album.editMode);
        GridView grid = album.findViewById(R.id.albumGrid);
        // Position 2 holds the oldest snapshot, per the order checked above.
        tap(grid, album.adapter.getItem(2));
        click(album.findViewById(R.id.album_delete));
        // The delete button only raises a confirmation; nothing is removed until its ok button is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.ok));
        assertFalse(before.exists());
        assertTrue(morning.exists());
        // The count drops from 4 to 3, and a finished delete also leaves edit mode.
        assertEquals(3, album.adapter.getCount());
        assertFalse(album.editMode);

        // A tap opens the viewer; deleting there removes the file and the album rescans.
        tap(grid, album.adapter.getItem(0));
        // The album starts the viewer for a result, so the intent is taken from the shadow and the
        // viewer is built from it by hand.
        Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        click(photo.findViewById(R.id.photoDel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        assertFalse(noon.exists());
        assertTrue(photo.isFinishing());
        // Robolectric does not pass the viewer's result back by itself; receiveResult hands it to
        // the album, which starts the rescan awaited next.
        shadowOf(album).receiveResult(open, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        // With noon gone, two entries remain and morning is now the newest.
        Backend.waitFor("rescan", () -> album.adapter.getCount() == 2);
        assertEquals(morning.getPath(), path(album, 0));
    }
}
