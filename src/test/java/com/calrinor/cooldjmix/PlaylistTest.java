/*
 * Covers where the playlist's rows come from and how the settings options change them. With the
 * table empty the list shows the bundled tracks, otherwise the stored rows, and the tests also
 * clear, shuffle, save under a name and reopen a saved list. setting picks an option by index: 0
 * clears, 1 shuffles, 2 saves and 3 opens. The tests also walk FileBrowserActivity through a
 * folder to add files, filter the list through the search field, and check the quit question on
 * back.
 */
package com.calrinor.cooldjmix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PlaylistTest extends DJTestBase {

	void setting(int option) {
		dj.setting.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		// Runs work posted by the option before the test reads the list.
		idle(0);
	}

	@Test
	public void bundledTracksWhenNoneStored() {
		start();
		assertEquals("bass.wav beat.wav drums.wav", names(dj.playlist));
		// A bundled row's path is its bare file name, unlike a stored row's.
		assertEquals("beat.wav", ((Musicmodel) dj.playlist.getItemAtPosition(1)).path);
		// Coming back to the screen lists them again, and the list is told at once.
		controller.pause().resume();
		assertEquals(3, dj.playlist.getCount());
	}

	@Test
	public void storedPlaylistAndClear() {
		store("one.mp3", "two.mp3");
		start();
		assertEquals("one.mp3 two.mp3", names(dj.playlist));
		// Clearing empties the table, and the list falls back to the bundled tracks.
		setting(0);
		assertEquals("bass.wav beat.wav drums.wav", names(dj.playlist));
		assertEquals(0, dj.dbHandler.Get_playList(false).size());
	}

	@Test
	public void shuffleGivesEveryTrackInRandomOrder() {
		// With eight tracks, one shuffle keeps the stored order with chance 1 in 8! = 40320, so
		// all five tries fail almost never.
		String stored = "a b c d e f g h";
		store(stored.split(" "));
		start();
		boolean reordered = false;
		for (int i = 0; i < 5 && !reordered; i++) {
			setting(1);
			String[] shown = names(dj.playlist).split(" ");
			reordered = !String.join(" ", shown).equals(stored);
			// The stored names are already in sorted order, so sorting the shown names must give
			// them back, and a lost or repeated track fails the test.
			Arrays.sort(shown);
			assertEquals(stored, String.join(" ", shown));
		}
		assertTrue(reordered);
	}

	@Test
	public void saveAndOpenPlaylist() {
		store("one.mp3", "two.mp3");
		start();
		// " party " is stored trimmed, as "party", and the empty name stores nothing, so openlist
		// holds one entry.
		for (String name : new String[] { " party ", "" }) {
			setting(2);
			AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(save).getView()).setText(name);
			save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle(0);
		}
		assertArrayEquals(new String[] { "party" }, dj.dbHandler.openlist());
		// Clearing first means the rows seen after opening come from the saved list.
		setting(0);
		setting(3);
		assertEquals("party", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("one.mp3 two.mp3", names(dj.playlist));
		// Saved rows keep their stored paths.
		assertEquals("/sdcard/two.mp3", ((Musicmodel) dj.playlist.getItemAtPosition(1)).path);
	}

	@Test
	public void addTracksFromTheFileBrowser() throws Exception {
		// The folder holds two audio files and notes.txt, which the browser filters out.
		File folder = new File(Environment.getExternalStorageDirectory(), "Mixes");
		folder.mkdirs();
		for (String name : new String[] { "a.mp3", "b.wav", "notes.txt" }) {
			new File(folder, name).createNewFile();
		}
		start();
		dj.add.performClick();
		Intent intent = shadowOf(dj).getNextStartedActivity();
		FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().get();
		ListView list = browser.getListView();
		assertEquals(2, list.getCount());
		// At the root, Mixes/ comes after the ".." row.
		assertEquals("Mixes/", list.getItemAtPosition(1));
		// Inside Mixes the rows are "..", a.mp3 and b.wav.
		list.performItemClick(null, 1, 0);
		assertEquals(3, list.getCount());
		assertEquals("..", list.getItemAtPosition(0));
		// Rows 1 and 2 store a.mp3 and then b.wav.
		list.performItemClick(null, 1, 0);
		list.performItemClick(null, 2, 0);
		assertEquals("b.wav added to the playlist", ShadowToast.getTextOfLatestToast());
		// Row 0 goes back up, where Mixes/ is row 1 again.
		list.performItemClick(null, 0, 0);
		assertEquals("Mixes/", list.getItemAtPosition(1));
		browser.onBackPressed();
		assertTrue(browser.isFinishing());

		// On resume the list shows the two stored files in the order they were added.
		controller.pause().resume();
		assertEquals("a.mp3 b.wav", names(dj.playlist));
		drop(R.id.leftlayer, drag(1));
		dj.diskleft.performClick();
		assertTrue(dj.mpleft.isPlaying());
		// The deck plays from the absolute path that the browser stored.
		assertEquals(DataSource.toDataSource(dj, Uri.parse(new File(folder, "b.wav").getAbsolutePath())),
				shadowOf(dj.mpleft).getDataSource());
	}

	@Test
	public void searchFiltersAndDragsTheFoundTrack() {
		start();
		dj.search.performClick();
		assertEquals(View.VISIBLE, dj.searchedit.getVisibility());
		// The filter ignores case: "BE" matches beat.wav alone.
		dj.searchedit.setText("BE");
		assertEquals("beat.wav", names(dj.playlist));
		// Row 0 of the filtered list drags the found track, so drag positions follow the filtered
		// rows.
		assertEquals("beat.wav", drag(0).getItemAt(0).getText().toString());
		dj.searchedit.setText("");
		assertEquals("bass.wav beat.wav drums.wav", names(dj.playlist));
		// Back first hides the search field rather than leaving the screen.
		dj.onBackPressed();
		assertEquals(View.GONE, dj.searchedit.getVisibility());
		assertFalse(dj.isFinishing());
	}

	@Test
	public void backAsksBeforeQuitting() {
		start();
		drop(R.id.leftlayer, drag(0));
		dj.diskleft.performClick();
		dj.onBackPressed();
		// The negative button keeps the app open and the left deck playing.
		dialog("Do you really want to shut down the app?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(dj.isFinishing());
		assertTrue(dj.mpleft.isPlaying());
		dj.onBackPressed();
		// The positive button finishes the activity and stops the left player.
		dialog("Do you really want to shut down the app?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(dj.isFinishing());
		assertFalse(dj.mpleft.isPlaying());
	}
}
