/*
 * Shared set-up for the DJActivity tests under Robolectric. Every media source reports a 5000 ms
 * length, and start builds the activity up to resumed. The helpers drive the main looper's clock,
 * long-press playlist rows and drop clips on views, and read dialog titles, icons and list
 * contents. A test that needs rows in the playlist table calls store before start, because the
 * list shown at start comes from that table.
 */
package com.calrinor.cooldjmix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.DragEvent;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

/** Starts DJActivity as the app does; every track is 5 s long. */
@RunWith(RobolectricTestRunner.class)
public abstract class DJTestBase {
	ActivityController<DJActivity> controller;
	DJActivity dj;

	@Before
	public void lengths() {
		// MediaInfo(5000, 0) means a 5000 ms duration and no preparation delay, so prepare
		// finishes at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/** Stores tracks in the playlist by path, as the file browser does. */
	static void store(String... names) {
		// The application context opens the same database file that the activity reads.
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		for (String name : names) {
			Musicmodel music = new Musicmodel();
			music.name = name;
			// The path names no real file; the tests only compare it with the player's data
			// source.
			music.path = "/sdcard/" + name;
			db.Add_playList(music);
		}
	}

	void start() {
		controller = Robolectric.buildActivity(DJActivity.class).setup();
		dj = controller.get();
		for (MediaPlayer player : new MediaPlayer[] { dj.mpleft, dj.mpright }) {
			// With EMULATE, a call made in the wrong player state acts as it would on a device.
			shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		}
		// Runs the tasks already due on the main looper without moving its clock.
		idle(0);
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every task due within that time; 0 runs
		// only the tasks due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Long-presses the playlist row and gives what it drags. */
	ClipData drag(int row) {
		// Lets the list lay out its rows first; getChildAt gives null before that.
		idle(0);
		ListView playlist = dj.playlist;
		// row serves as both position and id, and as a child index, so it must be a row currently
		// on screen.
		playlist.getOnItemLongClickListener().onItemLongClick(playlist, playlist.getChildAt(row), row, row);
		// The clip passed to the last startDrag call.
		return ShadowWindowManagerGlobal.getLastDragClipData();
	}

	/** A drag that starts, drops the clip on the view, and ends. */
	void drop(int viewId, ClipData clip) {
		// The three actions in the order a real drag delivers them to the target view.
		for (int action : new int[] { DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED }) {
			dj.findViewById(viewId).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
					.setClipData(clip).setClipDescription(clip.getDescription()).build());
		}
	}

	static AlertDialog dialog(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	static int icon(ImageView view) {
		// The resource id the drawable was created from, for comparing with R.drawable ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** The names that the list shows, in order. */
	static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// The trailing space is trimmed away, so three rows give "bass.wav beat.wav
			// drums.wav".
			names.append(((Musicmodel) list.getItemAtPosition(i)).name).append(' ');
		}
		return names.toString().trim();
	}
}
