/*
 * Lets the user walk the folders of external storage as a list and store tapped audio files in the
 * playlist table. openfolder refills the files list and the shown names in step, so row i of the
 * adapter is always files.get(i). onListItemClick relies on that pairing: a folder row reopens the
 * browser there, and a file row becomes a Musicmodel that DatabaseHandler.Add_playList inserts.
 */
package com.calrinor.cooldjmix;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the folders of external storage; a tap on an audio file stores it in the playlist.
 */
public class FileBrowserActivity extends ListActivity {
	/**
	 * Index i is the file behind list row i; each openfolder call clears and refills it.
	 */
	List<File> files = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openfolder(Environment.getExternalStorageDirectory());
	}

	private void openfolder(File folder) {
		List<String> names = new ArrayList<String>();
		files.clear();
		// The first entry goes up a folder.
		if (folder.getParentFile() != null) {
			files.add(folder.getParentFile());
			names.add("..");
		}
		// listFiles gives null for a folder that cannot be read, and then only the ".." row, if
		// any, is shown.
		File[] list = folder.listFiles();
		if (list != null) {
			// File's natural order compares path names, so folders and files are interleaved, not
			// grouped.
			Arrays.sort(list);
			for (File f : list) {
				// The name is lowercased first, so B.WAV is kept while notes.txt is dropped.
				if (f.isDirectory() || f.getName().toLowerCase().matches(".*\\.(mp3|wav|ogg|m4a)")) {
					files.add(f);
					names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
				}
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, R.layout.menulisttext, android.R.id.text1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = files.get(position);
		if (f.isDirectory()) {
			openfolder(f);
		} else {
			Musicmodel music = new Musicmodel();
			music.name = f.getName();
			music.path = f.getAbsolutePath();
			// Every tap inserts a new row, so tapping one file twice stores it twice.
			new DatabaseHandler(this).Add_playList(music);
			Toast.makeText(this, f.getName() + " added to the playlist", Toast.LENGTH_SHORT).show();
		}
	}
}
