package com.fennevik.services.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevik.betareport.coffer.ReportCofferActivity;
import com.fennevik.services.R;
import com.fennevik.services.activity.adapter.GridViewIconAdapter;
import com.fennevik.services.activity.business.BreakInDao;
import com.fennevik.services.activity.business.UserBusiness;
import com.fennevik.services.activity.db.AccountDao;
import com.fennevik.services.activity.db.DaoFactory;
import com.fennevik.services.activity.db.IDao;
import com.fennevik.services.activity.db.Record;
import com.fennevik.services.activity.phonesvideos.AttemptsActivity;
import com.fennevik.services.activity.phonesvideos.CallsActivity;
import com.fennevik.services.activity.phonesvideos.CofferApp;
import com.fennevik.services.activity.phonesvideos.ContactsActivity;
import com.fennevik.services.activity.phonesvideos.MessagesActivity;
import com.fennevik.services.activity.phonesvideos.PersonalActivity;
import com.fennevik.services.activity.phonesvideos.PhotosActivity;
import com.fennevik.services.activity.phonesvideos.SettingsActivity;
import com.fennevik.services.activity.phonesvideos.VideosActivity;
import com.fennevik.services.activity.service.PhoneListenerService;
import com.fennevik.services.activity.service.SMSListenerService;
import com.fennevik.services.activity.subactivity.DeleteAllFromCoffer;
import com.fennevik.services.activity.subactivity.LogUtils;
import com.fennevik.services.activity.subactivity.Smsinforeceiver;
import com.fennevik.services.activity.subactivity.Utils;
import com.fennevik.services.activity.util.BaseActivity;
import com.fennevik.services.activity.util.MyActivityManager;
import com.fennevik.services.activity.vo.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridViewIconActivity extends BaseActivity implements
		View.OnClickListener {
	protected MyActivityManager activityManager;

	private SharedPreferences sp;
	public static String ACTION_NAME2 = "getsmsinfo";
	Smsinforeceiver receiver2;

	private ImageView missed_ImageView;
	private static TextView missed_textView;
	private LinearLayout gridview_LinearLayout;
	private BreakInDao breakdao;
	private File[] files;

	private LayoutInflater flater;
	public static GridView gridview_layout_gridView;
	public static Context context;
	public static GridViewIconAdapter adapter;
	ImageView messages_call_ImageView;

	public static String Photos, Videos, Messages, privateContacts, Calllog,
			Personaldata, breakinattempts,Settings;

	/**
	 * The same file name is read by IsSkiped and written by the start popup.
	 */
	public static final String PREFS_NAME = "MyDialogSkipShowFlagFile";// 不再提示（SharedPreferences
																		// skip）
	private CheckBox DontAskAgain;

	/**
	 * Order here fixes the grid order and must match ICO_MAIN_TEXT.
	 */
	public static final int[] ICO_MAIN = { R.drawable.ic_photos,
			R.drawable.ic_videos, R.drawable.ic_messages,
			R.drawable.ic_contacts, R.drawable.ic_calls,
			R.drawable.ic_personal, R.drawable.ic_attempts ,R.drawable.item_48};

	public static String[] ICO_MAIN_TEXT = null;

	public static ArrayList<Map<String, Object>> list;

	private ActivityManager am;

	public static HashMap<Integer, String> map3;

	private Uri uir = Uri.parse("content://sms/inbox");

	Dialog dialog;

	/**
	 * Bound to the looper of the thread that loads this class. Message 1 comes from loadData's
	 * worker thread once the static list is filled, so the adapter is built and attached here, off
	 * that worker.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new GridViewIconAdapter(context, list,
						R.layout.gridviewlayout_item);
				// An empty list leaves whatever adapter the grid already had.
				if (list.size() > 0) {
					gridview_layout_gridView.setAdapter(adapter);
				}
				break;

			default:
				break;
			}
		};
	};
	String path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.main);


		// "flash2" is set to "1" on every create and on every grid click; only the exit dialog's
		// Yes sets it back to "0".
		sp = getSharedPreferences("breakinconfig", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("flash2", "1");
		editor.commit();

		// A stored "home2" of "1" or "3" closes this screen; the key is reset to "0" either way.
		String ss = sp.getString("home2", "0");
		if (ss.equals("1") || ss.equals("3")) {
			this.finish();
			editor.putString("home2", "0");
			editor.commit();
		}

		editor.putString("home2", "0");
		editor.commit();

		sp.getString("fakeCoffer", "1");
		// The receiver is registered only under this check, and onDestroy unregisters only when it
		// is non-null.
		if (Utils.notShow(this)) {
			receiver2 = new Smsinforeceiver();
			IntentFilter filter2 = new IntentFilter(ACTION_NAME2);
			registerReceiver(receiver2, filter2);

			LogUtils.burtLog().d("======fackCoffer2======");
		}

		String flashing2 = sp.getString("flash2", "333");
		System.out.println("===FileShow=2222==" + flashing2);

		messages_call_ImageView = (ImageView) findViewById(R.id.messages_call_ImageView);

		Photos = getString(R.string.Photos);
		Videos = getString(R.string.Videos);
		Messages = getString(R.string.Messages);
		privateContacts = getString(R.string.PrivateContacts);
		Calllog = getString(R.string.Call_log);
		Personaldata = getString(R.string.Personaldata);
		breakinattempts = getString(R.string.breakinattempts);
		Settings = getString(R.string.Settings);

		ICO_MAIN_TEXT = new String[] { Photos, Videos, Messages,
				privateContacts, Calllog, Personaldata, breakinattempts,Settings };
		context = this;
		BreakInDao tableDao = new BreakInDao(this);
		tableDao.createtable();

		breakdao = new BreakInDao(this);
		// The start popup shows only while the "skip" flag is false and the activity was launched
		// without extras.
		if (!IsSkiped()) {
			Bundle bundle = getIntent().getExtras();
			if (bundle == null) {
				ShowStardingPopup();
			}
		}

		// delete files that have no break-in record
		path = "/data/data/com.fennevik.services/brk";

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		files = file.listFiles();
		if (files != null) {

			// Each file whose full path, as File.toString gives it, is not known to
			// findNumberenter is deleted on a background thread.
			new Thread(new Runnable() {
				public void run() {
					for (int i = 0; i < files.length; i++) {
						if (!breakdao.findNumberenter("" + files[i])) {
							if (files[i].exists()) {
								files[i].delete();
							}
						}
					}
				}
			}).start();
		}
		gridview_layout_gridView = (GridView) findViewById(R.id.gridview_layout_gridView);

		flater = LayoutInflater.from(context);
		// These views come from a separately inflated item layout, not from the grid's own rows.
		// A press points gridview_LinearLayout at the pressed row.
		View head = flater.inflate(R.layout.gridviewlayout_item, null);

		gridview_LinearLayout = (LinearLayout) head
				.findViewById(R.id.gridview_LinearLayout);
		missed_ImageView = (ImageView) head
				.findViewById(R.id.missed_ImageView);
		missed_textView = (TextView) head.findViewById(R.id.missed_textView);

		loadData(context);

		// 进入桌面的时候初始化account表
		String account_name = "sss";
		// On first start there is no "sss" account row, so one is inserted. CofferApp gets the
		// account only if the lookup finds it or the insert succeeds.
		IDao dao = DaoFactory.getDao(GridViewIconActivity.this,
				Record.Subject.account);
		List<Record> accounts = dao.getRecords(AccountDao.Column.key + "=?",
				new String[] { account_name },
				null, null, null, null);

		if (accounts != null && accounts.size() > 0) {
			Record account = accounts.get(0);
			CofferApp.getInstance().setAccount(account);
		} else {
			Record account = new Record(Record.Subject.account);
			account.setValue(AccountDao.Column.key.toString(), account_name);
			boolean result = dao.addRecord(account);
			if (result) {
				CofferApp.getInstance().setAccount(account);

			}
		}

		messages_call_ImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.notShow(GridViewIconActivity.this))
				showDialogDelete();
			}
		});

		gridview_layout_gridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("flash2", "1");
						editor.commit();

						try {
							UserBusiness userinfobusiness = new UserBusiness(
									context);
							User userinfo = new User();
							// Items are matched by their display name, so the labels loaded from
							// resources must all differ. Two equal translations would send both to
							// the first branch.
							String itemname = list.get(position).get("name")
									.toString();
							if (itemname.equals(privateContacts)) {
								Intent intent = new Intent(context,
										ContactsActivity.class);
								startActivity(intent);
								GridViewIconActivity.this.finish();
							} else if (itemname.equals(Messages)) {
								// Clears notification id 10 before opening messages; the
								// missed-message count is cleared only when Utils.notShow is true.
								if (SMSListenerService.mNotificationManager != null) {
									SMSListenerService.mNotificationManager
											.cancel(10);
								}
								Intent intent = new Intent(context,
										MessagesActivity.class);
								startActivity(intent);
								GridViewIconActivity.this.finish();
								if (Utils.notShow(context)) {
									User.missedmessages = 0;
									userinfo.setMissedMessages("MessagesClear");
									userinfo.setId(1);
									userinfobusiness.updateMissed(userinfo);
									// loadData replaces list with a new one, so clearing here only
									// empties the old instance until the reload finishes.
									list.clear();
									loadData(context);
								}
							} else if (itemname.equals(Calllog)) {
								// Same id 10 as the messages branch, but on the phone service's
								// notification manager.
								if (PhoneListenerService.mNotificationManager != null) {
									PhoneListenerService.mNotificationManager
											.cancel(10);
								}
								Intent intent = new Intent(context,
										CallsActivity.class);
								startActivity(intent);
								GridViewIconActivity.this.finish();
								if (Utils.notShow(context)) {
									userinfo.setMissedCalls("CallsClear");
									userinfo.setId(1);
									userinfobusiness.updateMissed(userinfo);

									PhoneListenerService.missedCalls = 0;
									User.missedcalls = 0;
									list.clear();
									loadData(context);
								}
							} else if (itemname.equals(Personaldata)) {
								Intent intent = new Intent(context,
										PersonalActivity.class);
								startActivity(intent);
								GridViewIconActivity.this.finish();
							} else if (itemname.equals(breakinattempts)) {
								Intent intent = new Intent(context,
										AttemptsActivity.class);
								startActivity(intent);
																
								sp.getString("fakeCoffer", "1");
								if (Utils.notShow(GridViewIconActivity.this)) {
									Utils.cancelBreakNum(GridViewIconActivity.this);
									LogUtils.burtLog().d("======fackCoffer======");
								}
																
								GridViewIconActivity.this.finish();
							}else if(itemname.equals(Settings)){
								Intent intent = new Intent(context,
										SettingsActivity.class);
								startActivity(intent);
							}else if(itemname.equals(Photos)){
								Intent intent = new Intent(context,
										PhotosActivity.class);
								System.out.println("fileshow.class33");
								startActivity(intent);
							}else if(itemname.equals(Videos)){
								Intent intent = new Intent(context,
										VideosActivity.class);
								System.out.println("fileshow.class44");
								startActivity(intent);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		gridview_layout_gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event unconsumed, so item clicks still fire after the
				// colour change.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					View row = gridview_layout_gridView.getChildAt(gridview_layout_gridView.pointToPosition(
							(int) event.getX(), (int) event.getY()) - gridview_layout_gridView.getFirstVisiblePosition());
					if (row != null)
						gridview_LinearLayout = (LinearLayout) row;
					gridview_LinearLayout
							.setBackgroundColor(Color.GRAY);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					gridview_LinearLayout.setBackgroundColor(Color.BLACK);
				}

				return false;
			}
		});

	}

	/**
	 * 加载保险箱中的联系人
	 */
	private static int loadCofferContact(Context context) {
		// Returns 0 when the query returns null or throws.
		int lcofferCotacts = 0;
		UserBusiness userinfobusiness = new UserBusiness(context);
		try {
			List<User> lcotactsUsers = userinfobusiness.selectusers();
			if (lcotactsUsers != null) {
				lcofferCotacts = lcotactsUsers.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lcofferCotacts;
	}

	/**
	 * Defaults to false, so the popup shows until the user ticks the box and confirms.
	 */
	private Boolean IsSkiped() {
		SharedPreferences settings = getSharedPreferences(
				GridViewIconActivity.PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean("skip", false);
	}

	private void ShowStardingPopup() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		LayoutInflater adbInflater = LayoutInflater
				.from(getApplicationContext());
		View eulaLayout = adbInflater.inflate(R.layout.checkbox2, null);
		DontAskAgain = (CheckBox) eulaLayout.findViewById(R.id.skip);
		adb.setView(eulaLayout);
		adb.setTitle(R.string.StartPopuoTitle);
		adb.setMessage(R.string.startShowDialogBody);

		// The dialog cannot be cancelled, so Ok is the only way out and the checkbox state is
		// written every time.
		adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Save the state of the checkbox
				SharedPreferences settings = getSharedPreferences(PREFS_NAME,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("skip", DontAskAgain.isChecked());
				editor.commit();
			}
		});

		AlertDialog alertDialog = adb.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_reportbug:
			Intent intent = new Intent(context, ReportCofferActivity.class);
			startActivity(intent);
			break;

		}

		return true;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    System.out.println("onConfigurationChanged");
	   
	}

	/**
	 * Any failure is printed and swallowed; the caller gets no signal.
	 */
	private  void cancelBreakNum(Context context) {
		UserBusiness userinfobusiness = new UserBusiness(context);
		try {
			userinfobusiness.cancelBreakNum();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The count is stored as text. For example, "3" plus 2 is stored as "5". A non-numeric value
	 * makes Integer.valueOf throw, which the catch swallows, leaving the row unchanged.
	 */
	private void addBreakNum(Context context, int breakNumAdd) {
		try {
			UserBusiness userinfobusiness = new UserBusiness(context);
			User userinfo = new User();
			User userinfo2 = userinfobusiness.selectuserByID(1);
			if (userinfo2 != null) {
				if (userinfo2.getBreakNum() != null) {
					int breakNum = Integer.valueOf(userinfo2.getBreakNum())
							+ breakNumAdd;
					userinfo.setBreakNum(breakNum + "");
					userinfo.setId(1);
					userinfobusiness.updateBreakNum(userinfo);
					// Rebuilds the grid only when list already exists. The adapter set here may be
					// the one from before the reload, because loadData finishes on its own thread.
					if (list != null) {
						list.clear();
						loadData(context);
						gridview_layout_gridView.setAdapter(adapter);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean temp = false;
		// Only the first back event opens the dialog; repeats from a held key fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showDialog();
			temp = true;
		} else {
			temp = super.onKeyDown(keyCode, event);
		}
		return temp;
	}

	private final class MyOnclickListener implements
			DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int i) {
			switch (i) {
			// Yes clears "flash2", closes all tracked activities, then opens the home screen.
			// NEW_TASK is set because the start goes through the stored context rather than an
			// activity reference.
			case AlertDialog.BUTTON_POSITIVE:

				System.out.println("====gridviewIcon===");

				sp = context.getSharedPreferences("breakinconfig", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("flash2", "0");
				editor.commit();

				Utils.killallactivity(context);
				MyActivityManager.getActivityManager().popAllActivity2();
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);

				break;
			// No closes the dialog and leaves the app as it is.
			case AlertDialog.BUTTON_NEGATIVE:

				break;
			}
		}

	}

	private void showDialog() {

		final MyOnclickListener myOnclickListener = new MyOnclickListener();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);

		builder.setTitle(getString(R.string.Exit_Hint));
		builder.setMessage(getString(R.string.Exit_text));
		builder.setPositiveButton(getString(R.string.YES),
				myOnclickListener);
		builder.setNegativeButton(getString(R.string.NO),
				myOnclickListener);

		builder.create().show();
	}

	private void showDialogDelete() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(
				R.string.text_dashboard_clean_title));
		builder.setIcon(R.drawable.ic_logo3);
		builder.setMessage(getResources().getString(R.string.surecleanall));
		builder.setPositiveButton(
				getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						System.out.println();
						
						// The delete-all service starts only when Utils.notShow is true; otherwise
						// Ok does nothing.
						if (Utils.notShow(GridViewIconActivity.this)) {
							Intent intent = new Intent(
									GridViewIconActivity.this,
									DeleteAllFromCoffer.class);
							startService(intent);
						}																	

					}
				});
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.show();
	}

	/**
	 * Fills the static list on a new thread, one map per icon, then posts message 1. ICO_MAIN_TEXT
	 * is null until onCreate sets it, so this must not run earlier. The badge values come from the
	 * user row with id 1.
	 */
	public static void loadData(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					list = new ArrayList<Map<String, Object>>();
					UserBusiness userinfobusiness = new UserBusiness(GridViewIconActivity.context);
					User userinfo = userinfobusiness.selectuserByID(1);
					// ICO_MAIN and ICO_MAIN_TEXT are paired by index, so both must keep the same
					// length (8) and order.
					for (int i = 0; i < ICO_MAIN.length; i++) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("ico", ICO_MAIN[i]);
						map.put("name", ICO_MAIN_TEXT[i]);
						if (userinfo != null) {
							// A counter stored as the text "null", or empty, counts as absent and
							// adds no key to the map.
							if (userinfo.getMissedCalls() != null
									&& userinfo.getMissedCalls().length() > 0
									&& !userinfo.getMissedCalls()
											.equals("null")) {
								map.put("missedCalls",
										userinfo.getMissedCalls());
							}
							if (userinfo.getMissedMessages() != null
									&& userinfo.getMissedMessages().length() > 0
									&& !userinfo.getMissedMessages().equals(
											"null")) {
								map.put("missedMessages",
										userinfo.getMissedMessages());
							}
							if (userinfo.getBreakNum() != null
									&& userinfo.getBreakNum().length() > 0
									&& !userinfo.getBreakNum().equals("null")) {
								map.put("breakNum", userinfo.getBreakNum());
							}
						}

						list.add(map);
					}
					// what = 1 is the only case the handler acts on.
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Needed because the receiver is registered only under Utils.notShow in onCreate.
		if (receiver2 != null) {
			this.unregisterReceiver(receiver2);
		}

	}

}
