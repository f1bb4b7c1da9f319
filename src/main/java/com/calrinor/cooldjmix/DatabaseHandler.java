package com.calrinor.cooldjmix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist, the names of saved playlists and the saved playlists' tracks. The constructor only
 * keeps the context: DJActivity creates the handler before it is attached.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	public DatabaseHandler(Context context) {
		super(context, "cooldjmix.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY, name TEXT, path TEXT)");
		db.execSQL("CREATE TABLE playlistname (id INTEGER PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE TABLE saveplaylist (id INTEGER PRIMARY KEY, name TEXT, path TEXT, list TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores a track in the playlist (FileBrowserActivity). */
	public void Add_playList(Musicmodel music) {
		ContentValues values = new ContentValues();
		values.put("name", music.name);
		values.put("path", music.path);
		getWritableDatabase().insert("playlist", null, values);
	}

	/** The playlist's tracks, in random order when shuffle is true, else in the order stored. */
	public List<Musicmodel> Get_playList(boolean shuffle) {
		return Get_tracks("SELECT name, path FROM playlist ORDER BY " + (shuffle ? "RANDOM()" : "id"), null);
	}

	public void Delete_All() {
		getWritableDatabase().delete("playlist", null, null);
	}

	/** Stores the name of a saved playlist. */
	public void Add_play(String listname) {
		ContentValues values = new ContentValues();
		values.put("name", listname);
		getWritableDatabase().insert("playlistname", null, values);
	}

	/** The names of the saved playlists. */
	public String[] openlist() {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM playlistname ORDER BY id", null);
		String[] names = new String[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			names[i] = cursor.getString(0);
		}
		cursor.close();
		return names;
	}

	public void Add_Saveplaylist(Musicmodel music, String listname) {
		ContentValues values = new ContentValues();
		values.put("name", music.name);
		values.put("path", music.path);
		values.put("list", listname);
		getWritableDatabase().insert("saveplaylist", null, values);
	}

	/** The tracks saved under listname, in random order when shuffle is true. */
	public List<Musicmodel> Get_saveplayList(boolean shuffle, String listname) {
		return Get_tracks("SELECT name, path FROM saveplaylist WHERE list = ? ORDER BY " + (shuffle ? "RANDOM()" : "id"),
				new String[] { listname });
	}

	private List<Musicmodel> Get_tracks(String sql, String[] args) {
		List<Musicmodel> tracks = new ArrayList<Musicmodel>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			Musicmodel music = new Musicmodel();
			music.name = cursor.getString(0);
			music.path = cursor.getString(1);
			tracks.add(music);
		}
		cursor.close();
		return tracks;
	}
}
