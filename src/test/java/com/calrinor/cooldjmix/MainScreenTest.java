/*
 * Checks the main screen's first state, the navigation drawer, and what each of its five entries
 * does: the news feed, three web pages in WebBrowser, and the rate dialog. The news tests serve a
 * feed from the JDK's HttpServer on a free local port and point the feed_1 preference at it, so
 * RssActivity reads that address instead of its string resource. RssActivity loads the feed on a
 * background thread, so news polls until the list adapter is set.
 */
package com.calrinor.cooldjmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends DJTestBase {

	ListView drawer() {
		return dj.findViewById(R.id.navdrawer);
	}

	/** Taps a drawer entry and gives the activity that it starts. */
	Intent openEntry(int position) {
		// Clicks with a null view, and the position doubles as the id.
		drawer().performItemClick(null, position, position);
		idle(0);
		// Removes and returns the next started intent, or gives null if the tap started none.
		return shadowOf(dj).getNextStartedActivity();
	}

	@Test
	public void mainScreenShowsBothDecks() {
		start();
		for (int id : new int[] { R.id.leftplayname, R.id.rightplayname }) {
			assertEquals("Drag Here", ((TextView) dj.findViewById(id)).getText().toString());
		}
		// The total-time label of the empty right deck.
		assertEquals("0.00", dj.rightvol2.getText().toString());
		// The crossfader starts in the middle, at 50.
		assertEquals(50, dj.volseekbar.getProgress());
		// Three laid-out child rows, the bundled tracks.
		assertEquals(3, dj.playlist.getChildCount());
		assertEquals(View.VISIBLE, dj.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, dj.searchedit.getVisibility());
	}

	@Test
	public void menuOpensTheDrawer() {
		start();
		DrawerLayout layout = dj.findViewById(R.id.drawer_layout);
		dj.findViewById(R.id.menubt).performClick();
		// 60 steps of 16 ms, about one second of frames; computeScroll moves the drawer's slide
		// along until isDrawerOpen turns true.
		for (int i = 0; i < 60; i++) {
			idle(16);
			layout.computeScroll();
		}
		assertTrue(layout.isDrawerOpen(Gravity.START));
		assertEquals(5, drawer().getCount());
		// The label includes its trailing space.
		assertEquals("Rate Now ", drawer().getItemAtPosition(3));
	}

	@Test
	public void rateDialog() {
		start();
		// Each pass reopens the dialog, and every button must dismiss it.
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
			// The rate entry shows a dialog rather than starting an activity.
			assertNull(openEntry(3));
			AlertDialog rate = dialog("Do you want to rate this application?");
			rate.getButton(button).performClick();
			idle(0);
			assertFalse(rate.isShowing());
		}
		// Each pass's openEntry would remove a queued intent and assert null, so only the last
		// button, NEUTRAL, can have started this one.
		Intent market = shadowOf(dj).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.calrinor.cooldjmix", market.getDataString());
	}

	@Test
	public void webPagesLoadInTheBrowser() {
		start();
		// Drawer positions 1, 2 and 4 map, in order, to the three pages.
		int[] entries = { 1, 2, 4 };
		String[] pages = { "http://es.streema.com/radios/play/43529", "http://listen.radionomy.com/100-djay",
				"https://play.google.com/store/apps/developer?id=ExampleDeveloper" };
		for (int i = 0; i < entries.length; i++) {
			// Robolectric does not launch the started intent, so the test builds WebBrowser from
			// it.
			WebBrowser browser = Robolectric.buildActivity(WebBrowser.class, openEntry(entries[i])).setup().get();
			// WebBrowser's whole content is the WebView, so it is the content frame's first child.
			WebView web = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
			assertTrue(web.getSettings().getJavaScriptEnabled());
		}
	}

	/** Opens the news entry with its feed served here, as the setting feed_1 points it. */
	RssActivity news(int status, String feed) throws Exception {
		// Port 0 takes any free port, and a backlog of 0 uses the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/feed", exchange -> {
			byte[] body = feed.getBytes("UTF-8");
			// The length is the body's byte count, and status lets a test answer with 404 as well
			// as 200.
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			start();
			// The preference takes precedence over the feed's string resource, and commit writes
			// it before RssActivity reads it.
			PreferenceManager.getDefaultSharedPreferences(dj).edit()
					.putString("feed_1", "http://127.0.0.1:" + server.getAddress().getPort() + "/feed").commit();
			Intent intent = openEntry(0);
			// Drawer entry 0 passes Id "1", so RssActivity looks up feed_1.
			assertEquals("1", intent.getStringExtra("Id"));
			RssActivity rss = Robolectric.buildActivity(RssActivity.class, intent).setup().get();
			// Polls up to 250 times at 20 ms, about 5 s, running the main looper each time so the
			// posted setListAdapter can run.
			for (int i = 0; i < 250 && rss.getListAdapter() == null; i++) {
				Thread.sleep(20);
				idle(0);
			}
			return rss;
		} finally {
			// Stops once the list is loaded or the wait runs out.
			server.stop(0);
		}
	}

	@Test
	public void newsListsTheFeedTitles() throws Exception {
		RssActivity rss = news(200, "<rss><channel><title>Feed</title><link>http://127.0.0.1/</link>"
				+ "<item><title>Mixer one</title><link>http://127.0.0.1/1</link></item>"
				+ "<item><title>Mixer two</title><link>http://127.0.0.1/2</link></item></channel></rss>");
		ListView list = rss.getListView();
		// The channel's own title and link sit outside any item, so only the two items are listed.
		assertEquals(2, list.getCount());
		assertEquals("Mixer one", list.getItemAtPosition(0));
		// Row 1 opens the second item's link.
		list.performItemClick(null, 1, 1);
		Intent web = shadowOf(rss).getNextStartedActivity();
		assertEquals(WebBrowser.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/2", web.getStringExtra("URL"));
	}

	@Test
	public void newsFeedNotFoundListsNothing() throws Exception {
		RssActivity rss = news(404, "not found");
		// A 404 makes openStream throw, the catch empties the lists, and the adapter is still set,
		// with no rows.
		assertEquals(0, rss.getListAdapter().getCount());
		assertFalse(rss.isFinishing());
	}
}
