/*
 * Backs a media grid. setList swaps in the files, and getView decodes a small thumbnail for each
 * cell on the calling thread. The selection lives in itemSelected as file ids rather than
 * positions. Mode is fixed at construction: only select mode shows check boxes and installs tap
 * listeners. A tap flips the file's id in itemSelected and then hands the position and holder to
 * the optional callback. getSelectedList and selectAll read the current list, so they reflect
 * whatever setList gave last.
 */
package com.fennevik.services.activity.phonesvideos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fennevik.services.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A grid of media files, each cell its thumbnail and whether it is selected. In select mode a tap
 * toggles the file and calls the callback.
 */
public class MediaAdapter extends BaseAdapter {
	
	public enum Mode {
		select, view
	}
	
	public interface OnClickCallback {
		void onClick(int position, ViewHolder holder);
	}
	
	public static class ViewHolder {
		public ImageView thumb;
		public CheckBox check;
	}
	
	/**
	 * Ids of the selected files; the selection outlasts a reload of the list.
	 */
	public final Set<Long> itemSelected = new HashSet<Long>();
	
	private final Context context;
	private final Mode mode;
	private final OnClickCallback callback;
	/**
	 * Starts empty, so the adapter works before any setList.
	 */
	private List<MediaFile> list = new ArrayList<MediaFile>();
	
	public MediaAdapter(Context context, Mode mode, OnClickCallback callback) {
		this.context = context;
		this.mode = mode;
		this.callback = callback;
	}
	
	/**
	 * Null empties the grid.
	 */
	public void setList(List<MediaFile> list) {
		// The given list is kept, not copied, so later changes to it show on the next redraw.
		this.list = list == null ? new ArrayList<MediaFile>() : list;
		notifyDataSetChanged();
	}
	
	public void selectAll(boolean selected) {
		// Clears first, so false deselects everything, including ids of files no longer in the
		// list.
		itemSelected.clear();
		if(selected) {
			for(MediaFile file : list)
				itemSelected.add(file.getId());
		}
		notifyDataSetChanged();
	}
	
	/**
	 * The selected files, in list order.
	 */
	public ArrayList<MediaFile> getSelectedList() {
		ArrayList<MediaFile> selected = new ArrayList<MediaFile>();
		for(MediaFile file : list) {
			if(itemSelected.contains(file.getId()))
				selected.add(file);
		}
		return selected;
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
		// Ids come from the files themselves, which lets itemSelected follow a file when positions
		// shift.
		return list.get(position).getId();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.media_item, parent, false);
			holder = new ViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.media_item_thumb);
			holder.check = (CheckBox) convertView.findViewById(R.id.media_item_check);
			// Set once at inflate time. The mode never changes, so recycled cells keep the right
			// visibility.
			holder.check.setVisibility(mode == Mode.select ? View.VISIBLE : View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MediaFile file = list.get(position);
		// A null mime counts as an image.
		boolean video = file.getMime() != null && file.getMime().startsWith("video");
		Bitmap thumbnail = null;
		if(video) {
			thumbnail = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at one eighth of each side to keep grid memory small. For example, a 4000 by
			// 3000 photo becomes 500 by 375.
			options.inSampleSize = 8;
			thumbnail = BitmapFactory.decodeFile(file.getPath(), options);
		}
		if(thumbnail != null)
			holder.thumb.setImageBitmap(thumbnail);
		else
			holder.thumb.setImageResource(video ? R.drawable.ic_videos : R.drawable.ic_photos);
		// The checked state comes from the id set each time, so a recycled cell shows this file's
		// selection, not the previous file's.
		holder.check.setChecked(itemSelected.contains(file.getId()));
		
		if(mode == Mode.select) {
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// remove returns false when the id was not selected, so this toggles: selected
					// ids drop out and the others go in.
					if(!itemSelected.remove(file.getId()))
						itemSelected.add(file.getId());
					holder.check.setChecked(itemSelected.contains(file.getId()));
					// The callback is optional, and the selection has already changed by the time
					// it runs.
					if(callback != null)
						callback.onClick(position, holder);
				}
			});
		}
		return convertView;
	}
}
