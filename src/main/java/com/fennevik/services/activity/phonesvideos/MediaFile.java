/*
 * Carries one media file's id, path, mime type, size and system flag. It flattens them into a
 * Parcel so a list of them can travel in an Intent extra, as PhotosActivity receives them from the
 * gallery. writeToParcel and the Parcel constructor must keep the same field order and types, or
 * reading back mixes up the fields.
 */
package com.fennevik.services.activity.phonesvideos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image or video file, as the gallery reads it from the device and returns it.
 */
public class MediaFile implements Parcelable {
	
	public enum MediaMime {
		image, video
	}
	
	private long id;
	private String path;
	private String mime;
	private long size;
	private boolean system;
	
	public MediaFile() {
	}
	
	private MediaFile(Parcel in) {
		id = in.readLong();
		path = in.readString();
		mime = in.readString();
		size = in.readLong();
		// The flag crosses as an int, 1 for true and 0 for false, matching how writeToParcel
		// writes it.
		system = in.readInt() != 0;
	}
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getMime() {
		return mime;
	}
	
	public void setMime(String mime) {
		this.mime = mime;
	}
	
	public void setSize(long size) {
		this.size = size;
	}
	
	public void setSystem(boolean system) {
		this.system = system;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(path);
		dest.writeString(mime);
		dest.writeLong(size);
		dest.writeInt(system ? 1 : 0);
	}
	
	/**
	 * Android finds this field by name to rebuild objects, so it must stay public static and named
	 * CREATOR.
	 */
	public static final Parcelable.Creator<MediaFile> CREATOR = new Parcelable.Creator<MediaFile>() {
		
		@Override
		public MediaFile createFromParcel(Parcel in) {
			return new MediaFile(in);
		}
		
		@Override
		public MediaFile[] newArray(int size) {
			return new MediaFile[size];
		}
	};
}
