/*
 * Exercises the two decks. It checks a tap on an empty disc, dropping playlist rows on a deck
 * layer, and play and pause by tapping the disc. It also checks the elapsed and total time labels,
 * seeking by touch, the crossfader's volume split, the reset when a 5 s track ends, and the
 * question asked before replacing a playing track. Rows 0 to 2 are the bundled tracks, except in
 * the last test, which stores two rows first.
 */
package com.calrinor.cooldjmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.net.Uri;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The bundled tracks are listed as bass.wav, beat.wav, drums.wav. */
public class DeckTest extends DJTestBase {

	@Test
	public void tapWithoutTrackAsksForADrop() {
		start();
		dj.diskright.performClick();
		// The title must match character for character, spelling and spacing included.
		dialog("Darg-and-drop a track onto the turntable ,then press play");
		assertFalse(dj.mpright.isPlaying());
	}

	@Test
	public void dropPlayPauseAndTime() {
		start();
		drop(R.id.leftlayer, drag(1));
		assertEquals("beat.wav", dj.leftplayname.getText().toString());
		dj.diskleft.performClick();
		// 2500 ms into a 5000 ms track, so the elapsed label shows whole seconds, 00:02, and the
		// total shows 00:05.
		idle(2500);
		assertTrue(dj.mpleft.isPlaying());
		assertEquals(R.drawable.pauseblack, icon(dj.playpauseleft));
		assertNotNull(dj.diskleft.getAnimation());
		// The seekbar's maximum is the track length in milliseconds.
		assertEquals(5000, dj.leftvolseekbar.getMax());
		assertEquals("00:02 ", dj.leftvol1.getText().toString());
		assertEquals("00:05", dj.leftvol2.getText().toString());

		dj.diskleft.performClick();
		assertFalse(dj.mpleft.isPlaying());
		assertEquals(R.drawable.playblack, icon(dj.playpauseleft));
		dj.diskleft.performClick();
		assertTrue(dj.mpleft.isPlaying());

		// The playlist takes drops for the left deck; the right deck plays on its own.
		drop(R.id.playlist, drag(2));
		drop(R.id.righttlayer, drag(0));
		assertEquals("beat.wav", dj.leftplayname.getText().toString());
		dj.diskright.performClick();
		// One second of play on the right deck gives 00:01 on its elapsed label.
		idle(1000);
		assertEquals("bass.wav", dj.rightplayname.getText().toString());
		assertTrue(dj.mpright.isPlaying());
		assertEquals("00:01 ", dj.rightvol1.getText().toString());

		// Closing the screen releases both players, and no tick reads them afterwards.
		dj.diskleft.performClick();
		// After that tap, only the right deck is playing when the activity is torn down.
		controller.pause().stop().destroy();
		// END is the player's state after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(dj.mpleft).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(dj.mpright).getState());
		// Two more seconds of clock let queued tasks run, and the test fails if any of them
		// touches a released player.
		idle(2000);
	}

	@Test
	public void seekMovesThePlayer() {
		start();
		drop(R.id.leftlayer, drag(0));
		dj.diskleft.performClick();
		// Three seconds in, so the position is well past zero before the seek.
		idle(3000);
		// A tap at the seekbar's left end, as a user makes it, seeks to the start of the track.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// An event at x 0, y 5 with event time 0; the DOWN then UP pair counts as a user
			// touch.
			dj.leftvolseekbar.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, 5, 0));
		}
		idle(0);
		assertEquals(0, dj.mpleft.getCurrentPosition());
		// A progress set by the app itself does not seek.
		dj.leftvolseekbar.setProgress(4000);
		// Runs any posted work before the position is read.
		idle(0);
		assertEquals(0, dj.mpleft.getCurrentPosition());
	}

	@Test
	public void crossfaderSetsVolumes() {
		start();
		// At progress 0 the left deck has full volume and the right is muted.
		dj.volseekbar.setProgress(0);
		assertEquals(1f, shadowOf(dj.mpleft).getLeftVolume(), 0);
		assertEquals(0f, shadowOf(dj.mpright).getRightVolume(), 0);
		// At 75 the right gets 0.75 and the left 1 - 0.75 = 0.25, which fits p/100 and 1 - p/100;
		// each assertion reads one channel of one player.
		dj.volseekbar.setProgress(75);
		assertEquals(.25f, shadowOf(dj.mpleft).getRightVolume(), 0);
		assertEquals(.75f, shadowOf(dj.mpright).getLeftVolume(), 0);
	}

	@Test
	public void trackEndResetsTheDeck() {
		start();
		drop(R.id.righttlayer, drag(2));
		dj.diskright.performClick();
		// 6000 ms runs past the 5000 ms end, so the deck completes and returns to its empty
		// labels.
		idle(6000);
		assertEquals("Drag Here", dj.rightplayname.getText().toString());
		// The empty deck's time label reads 0.00, not 00:00.
		assertEquals("0.00", dj.rightvol1.getText().toString());
		assertEquals(R.drawable.playblack, icon(dj.playpauseright));
		// A new drop and tap then plays, so the deck takes tracks again after its reset.
		drop(R.id.righttlayer, drag(1));
		dj.diskright.performClick();
		assertTrue(dj.mpright.isPlaying());
	}

	@Test
	public void dropOnPlayingDeckAsks() {
		start();
		drop(R.id.leftlayer, drag(0));
		dj.diskleft.performClick();
		// The same clip is used for both drops.
		ClipData beat = drag(1);
		drop(R.id.leftlayer, beat);
		// The negative button keeps the current track playing.
		dialog("Do you want to stop current track?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(500);
		assertTrue(dj.mpleft.isPlaying());
		assertEquals("bass.wav", dj.leftplayname.getText().toString());

		drop(R.id.leftlayer, beat);
		// The positive button swaps in the new track, which plays with no further tap.
		dialog("Do you want to stop current track?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(500);
		assertTrue(dj.mpleft.isPlaying());
		assertEquals("beat.wav", dj.leftplayname.getText().toString());
		assertEquals(R.drawable.pauseblack, icon(dj.playpauseleft));
	}

	@Test
	public void yesPlaysAStoredTrackByPath() {
		// The two stored rows take the place of the bundled tracks, with paths /sdcard/one.mp3 and
		// /sdcard/two.mp3.
		store("one.mp3", "two.mp3");
		start();
		drop(R.id.righttlayer, drag(0));
		dj.diskright.performClick();
		drop(R.id.righttlayer, drag(1));
		dialog("Do you want to stop current track?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(dj.mpright.isPlaying());
		assertEquals("two.mp3", dj.rightplayname.getText().toString());
		// The player gets the row's path, not its name.
		assertEquals(DataSource.toDataSource(dj, Uri.parse("/sdcard/two.mp3")), shadowOf(dj.mpright).getDataSource());
	}
}
