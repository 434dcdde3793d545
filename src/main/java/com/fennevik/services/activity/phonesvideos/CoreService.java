package com.fennevik.services.activity.phonesvideos;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Application core service.
 * 
 */
public class CoreService extends Service {
	
	/**
	 * Set in onCreate and cleared in onDestroy. CofferApp checks it before starting or stopping
	 * the service. It is volatile so MainThread sees the change.
	 */
	public static volatile boolean running = false;
	
	private MainThread thread = null;
	private ServiceBinder binder = new ServiceBinder(this);
	private NotificationManager nm = null;
	private Notification notification = null;
	
	/**
	 * Called by the system when a remote requests to bind to this service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	/**
	 * Called by the system when the service is first created.
	 */
	@Override
	public void onCreate() {
		Log.v(getClass().getName(), "onCreate");
		
		super.onCreate();

		running = true;
		thread = new MainThread();
		thread.start();
	}
	
	/**
	 * Called by the system to notify a Service that it is no longer used and is being removed.
	 */
	@Override
	public void onDestroy() {
		Log.v(getClass().getName(), "onDestroy");
		
		running = false;
		
		if(thread != null)
			thread = null;

		super.onDestroy();
	}
	
	/**
	 * This method is called by the system to notify a Service that it is present in a very low memory situation.
	 */
	@Override
	public void onLowMemory() {
		Log.v(getClass().getName(), "onLowMemory");
		super.onLowMemory();
	}
	
	/**
	 * Called when a client calls Context.startService() to start a service.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		Log.v(getClass().getName(), "onStart");

		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(getClass().getName(), "onStartCommand: " + intent + ", " + flags + ", " + startId);
		
		// START_STICKY asks the system to recreate the service after it is killed. The recreated
		// service may receive a null intent.
		return Service.START_STICKY;
	}
	
	/**
	 * @return the running
	 */
	public static boolean isRunning() {
		return running;
	}
	
	
	public class ServiceBinder extends Binder{
		
		/**
		 * A weak reference, so a binder held by a client does not keep a destroyed service
		 * reachable.
		 */
		WeakReference<CoreService> service = null;
		
		ServiceBinder(CoreService service) {
			this.service = new WeakReference<CoreService>(service);
		}
	}
	
	private class MainThread extends Thread {
		
		@Override
		public void run() {
			Log.d(getClass().getName(), "run: starting service thread");
		
			long lastTime = 0;
			try {
				// The loop ends only once running is cleared, or when an interrupt breaks the
				// sleep.
				while(isRunning()) {
					if((lastTime + 5 * 60 * 1000) <= System.currentTimeMillis()) {
						Log.v(getClass().getName(), "run: looper " + lastTime);
						lastTime = System.currentTimeMillis();
					}
					// Sleeps one minute between checks, so a cleared flag can be noticed up to a
					// minute late.
					sleep(1 * 60 * 1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Log.d(getClass().getName(), "run: stopped service thread, running = " + running);
		}
	}
}
