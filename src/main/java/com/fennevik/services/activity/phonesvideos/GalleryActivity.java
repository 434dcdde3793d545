/*
 * Shows the device's MediaStore images, or its videos when the intent's "mime" extra names video,
 * in a selectable grid and hands the chosen items back to the caller. onResume calls reloadRecords
 * when the adapter is empty. reloadRecords clears the grid, queries MediaStore on an AsyncTask
 * thread and keeps the rows in result2. A one-shot Timer posts message 0 a second later, and
 * handler then fills the adapter on the UI thread. The "galleryactivity" preference is "1" from
 * doCreate until onPause or finish writes "0".
 */
package com.fennevik.services.activity.phonesvideos;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.VideoColumns;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevik.services.R;
import com.fennevik.services.activity.phonesvideos.MediaAdapter.Mode;
import com.fennevik.services.activity.phonesvideos.MediaAdapter.OnClickCallback;
import com.fennevik.services.activity.phonesvideos.MediaAdapter.ViewHolder;
import com.fennevik.services.activity.phonesvideos.MediaFile.MediaMime;
import com.fennevik.services.activity.subactivity.LogUtils;
import com.fennevik.services.activity.subactivity.Utils;
import com.fennevik.services.activity.subactivity.gallery.ShowPhotoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryActivity extends AuthorizedActivity implements OnClickListener {
	
	public static final String MIME_ENTRY = "mime";
	public static GridView gridView;
	public TextView SelectAll;
	public TextView imports;
	public TextView sss;
	public ImageView refresh;
	/**
	 * Shared by all instances. True means the label reads select all and the next tap selects
	 * every item; false means the reverse.
	 */
	static boolean textselect=false;
	List<MediaFile> result2 ;
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the activity, so
	 * handleMessage runs on the UI thread. The Timer thread therefore reaches the views only
	 * through message 0.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
	
			switch (msg.what) {
			case 0:	
				adapter.setList(result2);
				findViewById(R.id.frame_layer_loading).setVisibility(View.GONE);
				break;
			}
		};
	};
	
	private SharedPreferences sp; 
	/**
	 * The toLowerCase call below uses the default locale, and this annotation silences the lint
	 * warning about it.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because requesting a window feature after content has
		// been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		System.out.println("Utils.getPhoneName=="+Utils.getPhoneName());
		
		// Lowercasing makes the match case-insensitive, so "TYL" anywhere in the name also picks
		// the stylo layout.
		if(Utils.getPhoneName().toLowerCase().contains("tyl")){  // Stylo devices get their own layout
		setContentView(R.layout.activity_gallery_stylo);
		}else{
		setContentView(R.layout.activity_gallery);	
		}
		LogUtils.burtLog().i("galleryactivity==oncreate==");		
		sp = getSharedPreferences("breakinconfig", Context.MODE_PRIVATE);
		refresh = (ImageView) this.findViewById(R.id.select_title_photogallerytitlebar_button_refresh);
		SelectAll=(TextView)this.findViewById(R.id.select_title_photogallerytitlebar_select);
		imports=(TextView)this.findViewById(R.id.select_title_photogallerytitlebar_import);		
		refresh.setOnClickListener(this);
		imports.setOnClickListener(this);
		SelectAll.setOnClickListener(this);
		
		
		Editor editor = sp.edit();// 获取编辑器
		editor.putString("galleryactivity", "1");
		editor.commit();
		Intent intent = getIntent();
		System.out.println("===galleryactivity===oncreate===");
		
		// Without the extra, mime keeps its image default; an extra that isn't an exact MediaMime
		// constant name makes valueOf throw IllegalArgumentException.
		if(intent.hasExtra(MIME_ENTRY)) 
			mime = MediaMime.valueOf(intent.getStringExtra(MIME_ENTRY));
		gridView = (GridView) findViewById(R.id.media_grid_list);
		// The click callback only logs and changes no selection itself.
		adapter = new MediaAdapter(this, Mode.select, new OnClickCallback() {
			
			@Override
			public void onClick(int position, ViewHolder holder) {
				Log.d(getClass().getName(), "onClick: " + position + ", " +  holder);
				System.out.println("===galleryactivity===onclick===");
			}
		});

		gridView.setAdapter(adapter);		
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {//根绝不同的按钮来实现点击不同的点击事件
		// Returns the adapter's current selection as a parcelable list under EXTRA_STREAM with
		// RESULT_OK; the finish override then resets the flag and clears itemSelected.
		case R.id.select_title_photogallerytitlebar_import:
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, adapter.getSelectedList());
			setResult(RESULT_OK, intent);			
			finish();
			break ;
		case R.id.select_title_photogallerytitlebar_select:
		// Example: after onResume textselect is true, so the first tap selects all, shows deselect
		// all and stores false; the next tap deselects and flips back. Each tap also reloads,
		// emptying the grid until the timer delivers the list.
		if(textselect){	
		adapter.selectAll(true);
		SelectAll.setText(getResources().getString(R.string.menu_deselect_all));
		textselect=false;
		this.reloadRecords();
		System.out.println("selectall==true");
		}else{
		adapter.selectAll(false);
		SelectAll.setText(getResources().getString(R.string.menu_select_all));
		textselect=true;
		this.reloadRecords();
		System.out.println("selectall==false");
		}
			break ;
		case R.id.select_title_photogallerytitlebar_button_refresh:
		this.reloadRecords();
		SelectAll.setText(getResources().getString(R.string.menu_select_all));
		textselect=true;
			break ;
		}
		}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-arms the toggle on every return to the screen. Records reload only when the adapter
		// reports empty, so a filled list is kept, while the selection set is cleared each time.
		textselect=true;
		if(adapter.isEmpty()) 
			reloadRecords();
		
		adapter.itemSelected.clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void reloadRecords() {
		Log.d(getClass().getName(), "loadRecords");
		// Emptying the list first leaves the grid blank, with the loading layer shown by
		// onPreExecute, until the delayed handler message installs the new list.
		adapter.setList(null);
	
		new AsyncTask<MediaMime, Integer, List<MediaFile>>() {
			@Override
			protected void onPreExecute() {
				Log.d(getClass().getName(), "loadRecords.onPreExecute");
				System.out.println("onPreExecute");
				findViewById(R.id.frame_layer_loading).setVisibility(View.VISIBLE);
				super.onPreExecute();
			}

			@Override
			protected List<MediaFile> doInBackground(MediaMime... params) {
				Log.d(getClass().getName(), "loadRecords.doInBackground");
				System.out.println( "doInBackground");
				// Videos are listed only when the executed argument is MediaMime.video; a missing
				// argument or any other value lists images.
				return params != null && params.length > 0 && MediaMime.video == params[0] ? listVideos() : listImages();
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				Log.d(getClass().getName(), "loadRecords.onProgressUpdate: " + Arrays.toString(values));
				System.out.println("onProgressUpdate");
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPostExecute(List<MediaFile> result) {
				System.out.println("onPostExecute");
				Log.d(getClass().getName(), "loadRecords.onPostExecute");
				// A null result, which comes from a null cursor, posts nothing, so the loading
				// layer stays visible and the grid stays empty.
				if(result!=null){			
				result2=result;
				// The task runs on the Timer's own thread after 1000 ms, sends message 0, and
				// cancels the timer so that thread ends after this single run.
				final Timer timer=new Timer();	
				TimerTask tast=new TimerTask() {
							
							@Override
							public void run() {
								handler.sendEmptyMessage(0);							
								timer.cancel();
							}
						};		
				timer.schedule(tast, 1000);
				}

				super.onPostExecute(result);
			}

			private List<MediaFile> listImages() {
				System.out.println( "listImages");
				Log.d(getClass().getName(), "loadRecords.listImages");
				List<MediaFile> retVal = null;
				ContentResolver cr = getContentResolver();
				String[] columns = { Images.Media._ID, Images.Media.DATA, Images.Media.MIME_TYPE, Images.Media.SIZE };
				Cursor cursor = cr.query(Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
			
				if(cursor != null) {
					int idIndex = cursor.getColumnIndex(Images.Media._ID);
					int dataIndex = cursor.getColumnIndex(Images.Media.DATA);
					int mimeIndex = cursor.getColumnIndex(Images.Media.MIME_TYPE);
					int sizeIndex = cursor.getColumnIndex(Images.Media.SIZE);
					
					retVal = new ArrayList<MediaFile>(cursor.getCount());
					
					while(cursor.moveToNext()) {
						MediaFile record = new MediaFile();
						record.setId(cursor.getLong(idIndex));
						record.setPath(cursor.getString(dataIndex));
						record.setMime(cursor.getString(mimeIndex));
						record.setSize(cursor.getLong(sizeIndex));
						record.setSystem(true);
						
						retVal.add(record);
						
						// Progress is in hundredths of a percent: 25 of 200 rows gives
						// 25*10000/200 = 1250, that is 12.50%. With zero rows the loop never runs,
						// so there is no division by zero. The product stays within int range up
						// to 214,748 rows.
						publishProgress(((retVal.size() * 10000) / cursor.getCount()));
						
					}
					cursor.close();
				}
				
				return retVal;
			}

			
			private List<MediaFile> listVideos() {
				Log.d(getClass().getName(), "loadRecords.listVideos");
				System.out.println("listvideos");
				List<MediaFile> retVal = null;
				ContentResolver cr = getContentResolver();
				String[] columns = { Video.Media._ID, VideoColumns.DATA, Video.Media.MIME_TYPE, Video.Media.SIZE };
				Cursor cursor = cr.query(Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
			
				if(cursor != null) {
					int idIndex = cursor.getColumnIndex(Video.Media._ID);
					int dataIndex = cursor.getColumnIndex(VideoColumns.DATA);
					int mimeIndex = cursor.getColumnIndex(Video.Media.MIME_TYPE);
					int sizeIndex = cursor.getColumnIndex(Video.Media.SIZE);
					
					retVal = new ArrayList<MediaFile>(cursor.getCount());
					
					while(cursor.moveToNext()) {
						MediaFile record = new MediaFile();
						record.setId(cursor.getLong(idIndex));
						record.setPath(cursor.getString(dataIndex));
						record.setMime(cursor.getString(mimeIndex));
						record.setSize(cursor.getLong(sizeIndex));
						record.setSystem(true);
						
						retVal.add(record);
						
						publishProgress(((retVal.size() * 10000) / cursor.getCount()));
					}
					
					cursor.close();
				}
				
				return retVal;
			}
		}.execute(mime);
	}
	
	protected void enableActionMenu(boolean enabled) {
		if(menu != null)
			menu.findItem(R.id.menu_action).setEnabled(enabled);
	}
	@Override
	public void finish() {
		// The flag reset and selection clearing come after super.finish, so they run on every path
		// that calls finish, including the import button and the back key.
		super.finish();
		Editor editor = sp.edit();// 获取编辑器
		editor.putString("galleryactivity", "0");
		editor.commit();
		System.out.println("galleryactivity==finish");
		adapter.itemSelected.clear();
	}
	
	@Override
	protected void onPause() {
		// Also writes "0" here, so the flag drops whenever the screen leaves the foreground, not
		// only when it finishes.
		super.onPause();
		Editor editor = sp.edit();// 获取编辑器
		editor.putString("galleryactivity", "0");
		editor.commit();
		System.out.println("galleryactivity==onpause");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal;
		// Handles only the first back press of a hold: it opens PhotosActivity, returns RESULT_OK
		// with that same intent, which carries no EXTRA_STREAM, and finishes. Other keys and
		// repeated presses go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ShowPhotoActivity.c=0;
			Intent intent = new Intent(this, PhotosActivity.class);
			startActivity(intent);
			setResult(RESULT_OK, intent);
			finish();
			retVal = true;
		} else{
			retVal = super.onKeyDown(keyCode, event);
		}
		return retVal;
	}
	
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both landscape and portrait reload the records; any other orientation value only reaches
        // super.
        super.onConfigurationChanged(newConfig);
        //检测屏幕的方向：纵向或横向
        if (this.getResources().getConfiguration().orientation  
                == Configuration.ORIENTATION_LANDSCAPE) {  
                //当前为横屏
        	this.reloadRecords();
        	LogUtils.burtLog().i("==ORIENTATION_LANDSCAPE==");
        }  
        else if (this.getResources().getConfiguration().orientation  
                == Configuration.ORIENTATION_PORTRAIT) {  
            //当前为竖屏
        	LogUtils.burtLog().i("==ORIENTATION_PORTRAIT==");
        	this.reloadRecords();
        	
        }
        }
	private MediaAdapter adapter = null;
	private Menu menu = null;
	private MediaMime mime = MediaMime.image;
}
