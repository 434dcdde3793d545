/*
 * Checks the screens' navigation. Without an account every screen redirects to login. With an
 * account, the dashboard forwards to videos based on CofferApp.nameString, and its buttons and
 * menu open their screens. The application starts CoreService. login is shared with GalleryTest
 * and must run before a screen is built.
 */
package com.fennevik.services.activity.phonesvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.fennevik.services.R;
import com.fennevik.services.activity.GridViewIconActivity;
import com.fennevik.services.activity.db.DaoFactory;
import com.fennevik.services.activity.db.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	
	private final CofferApp app = (CofferApp) RuntimeEnvironment.getApplication();
	
	static void login(CofferApp app) {
		// Storing the record through the DAO and setting it on the app both count as logged in for
		// the screens; the key value is arbitrary.
		Record account = new Record(Record.Subject.account);
		account.setValue("key", "sss");
		DaoFactory.getDao(app, Record.Subject.account).addRecord(account);
		app.setAccount(account);
	}
	
	private static String next(Activity activity) {
		// Takes the next intent from Robolectric's queue, so each call uses it up; if no activity
		// was started, this throws a NullPointerException.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
	
	@Test
	public void withoutAccountScreensGoToLoginThenDesktop() {
		CallsActivity calls = Robolectric.buildActivity(CallsActivity.class).create().get();
		assertTrue(calls.isFinishing());
		assertEquals(LoginActivity.class.getName(), next(calls));
		// An empty content view shows the redirect happens before any layout is set.
		assertEquals(0, ((ViewGroup) calls.findViewById(android.R.id.content)).getChildCount());
		
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
		assertTrue(login.isFinishing());
		assertEquals(GridViewIconActivity.class.getName(), next(login));
	}
	
	@Test
	public void dashboardForwardsToVideosAndItsButtonsOpenScreens() {
		login(app);
		// nameString takes the form of Object.toString output, a class name plus "@" and a hex
		// hash.
		CofferApp.nameString = PhotosActivity.class.getName() + "@1a2b3c4";
		DashboardActivity fromPhotos = Robolectric.buildActivity(DashboardActivity.class).create().get();
		assertEquals(VideosActivity.class.getName(), next(fromPhotos));
		// Only one activity is started from the photos case, so the forward is not followed by a
		// second launch.
		assertNull(shadowOf(fromPhotos).getNextStartedActivity());
		
		CofferApp.nameString = CallsActivity.class.getName() + "@1a2b3c4";
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).create().get();
		assertTrue(dashboard.isFinishing());
		assertEquals(VideosActivity.class.getName(), next(dashboard));
		
		// This array and screens are matched by index, so they must stay the same length and
		// order.
		int[] buttons = { R.id.btn_dashboard_videos, R.id.btn_dashboard_messages, R.id.btn_dashboard_contacts, R.id.btn_dashboard_calls,
				R.id.btn_dashboard_personal, R.id.btn_dashboard_attempts, R.id.btn_dashboard_settings, R.id.btn_dashboard_photos };
		Class<?>[] screens = { VideosActivity.class, MessagesActivity.class, ContactsActivity.class, CallsActivity.class,
				PersonalActivity.class, AttemptsActivity.class, SettingsActivity.class, PhotosActivity.class };
		for(int i = 0; i < buttons.length; i++) {
			dashboard.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), next(dashboard));
		}
		
		shadowOf(dashboard).clickMenuItem(R.id.menu_clean);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
	
	@Test
	public void personalEditOpensEditScreen() {
		login(app);
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		personal.findViewById(R.id.btn_personal_edit).performClick();
		assertEquals(EditPersonalActivity.class.getName(), next(personal));
		assertFalse(Robolectric.buildActivity(EditPersonalActivity.class).setup().get().isFinishing());
	}
	
	@Test
	public void appStartsCoreServiceWhoseThreadRunsUntilDestroyed() {
		// The application has already asked to start CoreService before any test code runs.
		assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		
		ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
		assertTrue(CoreService.isRunning());
		Thread thread = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().equals(CoreService.class.getName() + "$MainThread")).findFirst().orElse(null);
		assertTrue(thread.isAlive());
		
		service.destroy();
		assertFalse(CoreService.isRunning());
		// The test checks only the running flag after destroy, so the thread is interrupted here
		// by hand.
		thread.interrupt();
	}
}
