/*
 * Shows Musicmodel rows: ArrayAdapter inflates or recycles the row, then its text is replaced by
 * the track name.
 */
package com.calrinor.cooldjmix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each track's name in a playlistitem row.
 */
public class MusicAdapter extends ArrayAdapter<Musicmodel> {

	public MusicAdapter(Context context, int resource, List<Musicmodel> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast needs the row layout's root to be a TextView.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).name);
		return row;
	}
}
