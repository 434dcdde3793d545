/*
 * Turns the desktop's list of tile maps into grid cells: each cell gets its icon and label, and
 * the three tiles that carry a count get a badge. Every getView reads its map again, so changed
 * counts show only when the grid redraws with fresh maps.
 */
package com.fennevik.services.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevik.services.R;
import com.fennevik.services.activity.GridViewIconActivity;

import java.util.List;
import java.util.Map;

/**
 * The desktop's tiles: icon "ico", label "name", and on the Messages, Call log and Break-in
 * attempts tiles a badge with the count, unless it is absent or "0".
 */
public class GridViewIconAdapter extends BaseAdapter {
	
	private final Context context;
	private final List<Map<String, Object>> list;
	private final int layoutId;
	
	public GridViewIconAdapter(Context context, List<Map<String, Object>> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when the grid offers one. Every field below is set again, so
		// nothing from the earlier tile carries over.
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		Map<String, Object> map = list.get(position);
		((ImageView) convertView.findViewById(R.id.item_ImageView)).setImageResource((Integer) map.get("ico"));
		((TextView) convertView.findViewById(R.id.item_textView)).setText(map.get("name").toString());
		
		// Only these three labels look up a count key. Any other label leaves count null, which
		// hides the badge.
		Object count = null;
		Object name = map.get("name");
		if(name.equals(GridViewIconActivity.Messages))
			count = map.get("missedMessages");
		else if(name.equals(GridViewIconActivity.Calllog))
			count = map.get("missedCalls");
		else if(name.equals(GridViewIconActivity.breakinattempts))
			count = map.get("breakNum");
		// The count is compared with the string "0", so counts are expected as text, the way the
		// user table stores them. For example, "3" shows a badge reading 3.
		int badge = count == null || count.equals("0") ? View.GONE : View.VISIBLE;
		TextView missed = (TextView) convertView.findViewById(R.id.missed_textView);
		missed.setText(count == null ? null : count.toString());
		missed.setVisibility(badge);
		// The badge's background image takes the same visibility as its number.
		convertView.findViewById(R.id.missed_ImageView).setVisibility(badge);
		return convertView;
	}
}
