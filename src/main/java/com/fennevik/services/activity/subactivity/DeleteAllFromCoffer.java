/*
 * Does its whole job synchronously inside onStartCommand. It returns START_NOT_STICKY, so a killed
 * process does not restart it with a null intent.
 */
package com.fennevik.services.activity.subactivity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennevik.services.activity.GridViewIconActivity;
import com.fennevik.services.activity.business.BreakInDao;
import com.fennevik.services.activity.business.UserBusiness;
import com.fennevik.services.activity.vo.User;

import java.io.File;

/**
 * Started by the desktop's clean-all dialog: deletes every break-in record and the files of the
 * brk folder, sets user 1's counts back to "0", has the desktop reload its tiles, and stops.
 */
public class DeleteAllFromCoffer extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new BreakInDao(this).deleteAll();
		File[] files = new File("/data/data/com.fennevik.services/brk").listFiles();
		// listFiles returns null when the folder is missing or unreadable, which skips deletion.
		// Delete results are ignored, and subfolders that are not empty stay.
		if(files != null) {
			for(File file : files)
				file.delete();
		}
		
		UserBusiness userinfobusiness = new UserBusiness(this);
		User userinfo = new User();
		userinfo.setId(1);
		// These markers make updateMissed write "0" to both columns; real numbers here would leave
		// the columns unchanged.
		userinfo.setMissedMessages("MessagesClear");
		userinfo.setMissedCalls("CallsClear");
		userinfobusiness.updateMissed(userinfo);
		userinfobusiness.cancelBreakNum();
		
		// Sent after the writes, so the desktop reloads counts that are already "0".
		sendBroadcast(new Intent(GridViewIconActivity.ACTION_NAME2));
		stopSelf();
		return START_NOT_STICKY;
	}
}
