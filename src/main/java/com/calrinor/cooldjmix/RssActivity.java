package com.calrinor.cooldjmix;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.xmlpull.v1.XmlPullParser;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the item titles of the RSS feed of the "Id" extra; a tap opens the item's link in WebBrowser.
 * The feed address is the string resource feed_<Id>, or the default SharedPreferences string of that
 * name when it is set.
 */
public class RssActivity extends ListActivity {
	List<String> links = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String feedname = "feed_" + getIntent().getStringExtra("Id");
		final String feed = PreferenceManager.getDefaultSharedPreferences(this).getString(feedname,
				getString(getResources().getIdentifier(feedname, "string", getPackageName())));
		new Thread(new Runnable() {
			public void run() {
				final List<String> titles = new ArrayList<String>();
				try {
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(new URL(feed).openStream(), null);
					String title = null, link = null;
					for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
						if (event == XmlPullParser.START_TAG && parser.getName().equals("title")) {
							title = parser.nextText();
						} else if (event == XmlPullParser.START_TAG && parser.getName().equals("link")) {
							link = parser.nextText();
						} else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
							titles.add(title);
							links.add(link);
						}
					}
				} catch (Exception e) {
					// A feed that cannot be fetched or read lists nothing.
					Log.e("RSS", "feed " + feed, e);
					titles.clear();
					links.clear();
				}
				runOnUiThread(new Runnable() {
					public void run() {
						setListAdapter(new ArrayAdapter<String>(RssActivity.this, R.layout.menulisttext, android.R.id.text1, titles));
					}
				});
			}
		}).start();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(new Intent(this, WebBrowser.class).putExtra("URL", links.get(position)));
	}
}
