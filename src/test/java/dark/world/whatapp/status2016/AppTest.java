/*
 * Drives the app through Robolectric from the launcher intent. launch builds Tab1, tap clicks a
 * row and builds whatever activity that click started, and openStatus chains both down to Last. A
 * local HTTP server runs for each test and its /ad_ban URL goes into Jon.AD_BAN, so the ad grid is
 * checked against known apps. Screen rows are compared with direct SQL queries on the copied
 * database.
 */
package dark.world.whatapp.status2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adserver.AdServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, run from Tab1 as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * A new server is started for each test and stopped after it. Its pid field records the form
	 * value the app last posted.
	 */
	AdServer adServer;

	@Before
	public void startAdServer() throws Exception {
		// With two apps, the grid tests expect exactly two cells, with icons at /icon/0 and
		// /icon/1.
		adServer = new AdServer(new String[] { "com.example.one", "App One" },
				new String[] { "com.example.two", "App Two" });
		// Jon.AD_BAN is static, so each test points it at its own server's port. A test may
		// repoint it, as the failing-server test does.
		Jon.AD_BAN = adServer.url("/ad_ban");
		// Empties the static list in Last.AdData before each test, since static state outlives a
		// single test.
		Last.AdData.setArrAdData(new ArrayList<Last.AdData>());
	}

	@After
	public void stopAdServer() {
		adServer.stop();
	}

	/**
	 * Opens the file at the app's database path, so it is only called after a launch has copied
	 * it. It returns column 0 of each row as the expected values.
	 */
	static List<String> query(String sql, String... args) {
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("hindi_status.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, args);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			rows.add(c.getString(0));
		}
		c.close();
		db.close();
		return rows;
	}

	static Tab1 launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The test fails unless the launcher entry is Tab1, so each test starts where a user does.
		assertEquals(Tab1.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Tab1.class, intent).setup().get();
	}

	static List<String> rows(Activity activity) {
		ListView list = activity.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Builds each row from the adapter rather than from the ListView's children, so rows
			// off screen are read too.
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	/** Taps a row and starts the screen that the tap asked for. */
	static <T extends Activity> T tap(Activity activity, int row, Class<T> opened) {
		ListView list = activity.findViewById(R.id.listView1);
		list.performItemClick(null, row, row);
		// Robolectric only records the started intent, so the next line builds the activity from
		// it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(opened.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(opened, intent).setup().get();
	}

	static Last openStatus(int category, int status) {
		// Picks a Tab1 row and then a status row. For example, openStatus(1, 2) shows the third
		// status of the second category.
		return tap(tap(launch(), category, secondactivity.class), status, Last.class);
	}

	static String shown(Last last) {
		return ((TextView) last.findViewById(R.id.textview3)).getText().toString();
	}

	static void goOffline() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static void idleUntil(Callable<Boolean> done) throws Exception {
		// Runs at most 100 rounds of a 50 ms sleep plus main-looper idling, for work off the main
		// thread to post back. The final assert fails if that work never finishes.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		}
		assertTrue(done.call());
	}

	/** Taps a cell of the grid and answers the dialog that it opens. */
	static AlertDialog answer(GridView grid, int cell, int button) {
		grid.performItemClick(null, cell, cell);
		// The cell click is expected to open an AlertDialog. The chosen button is clicked and
		// queued work is run before the dialog is returned.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void launcherStartsTab1ListingTheBundledCategories() {
		Tab1 tab1 = launch();
		List<String> categories = rows(tab1);
		for (String category : categories) {
			System.out.println("Tab1 lists " + category);
		}
		// At least three categories are needed, since other tests tap rows 0 to 2.
		assertTrue(categories.size() >= 3);
		assertEquals(query("select cat_name from Hindi"), categories);
		assertFalse(tab1.myDB.isOpen());
		// A second start finds the database already copied.
		assertEquals(categories, rows(launch()));
	}

	@Test
	public void tappingACategoryListsItsStatusesOnlineAndOffline() {
		List<String> online = rows(tap(launch(), 1, secondactivity.class));
		List<String> ids = query("select cat_id from Hindi");
		assertEquals(query("select status from status where cat_id = ?", ids.get(1)), online);
		// With no active network, statuses still come from the local database.
		goOffline();
		assertEquals(query("select status from status where cat_id = ?", ids.get(2)),
				rows(tap(launch(), 2, secondactivity.class)));
	}

	@Test
	public void tappingAStatusShowsItInLastInTheHindiFont() {
		secondactivity second = tap(launch(), 0, secondactivity.class);
		Last last = tap(second, 1, Last.class);
		assertEquals(rows(second).get(1), shown(last));
		Typeface font = ((TextView) last.findViewById(R.id.textview3)).getTypeface();
		assertEquals("hindi.ttf", shadowOf(font).getFontDescription().getFamilyName());
	}

	@Test
	public void nextAndPreviousWalkTheStatusesAndStopAtBothEnds() {
		secondactivity second = tap(launch(), 2, secondactivity.class);
		List<String> statuses = rows(second);
		Last last = tap(second, 0, Last.class);
		View next = last.findViewById(R.id.nextone);
		View previous = last.findViewById(R.id.leftone);
		// Previous on the first status must leave it shown, and next on the last must leave the
		// last. The size() - 2 check needs category 2 to have at least two statuses.
		previous.performClick();
		assertEquals(statuses.get(0), shown(last));
		for (int i = 1; i < statuses.size(); i++) {
			next.performClick();
			assertEquals(statuses.get(i), shown(last));
		}
		next.performClick();
		assertEquals(statuses.get(statuses.size() - 1), shown(last));
		previous.performClick();
		assertEquals(statuses.get(statuses.size() - 2), shown(last));
	}

	@Test
	public void copyPutsTheShownStatusOnTheClipboard() {
		Last last = openStatus(1, 2);
		last.findViewById(R.id.copyone).performClick();
		ClipboardManager clipboard = (ClipboardManager) last.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(shown(last), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheShownStatusThroughAChooser() {
		Last last = openStatus(0, 2);
		last.findViewById(R.id.shareone).performClick();
		// The chooser wraps the send intent, so the text is checked on the inner intent from
		// EXTRA_INTENT.
		Intent chooser = shadowOf(last).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(shown(last), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void lastFillsTheGridWithTheAdvertisedApps() throws Exception {
		final GridView grid = openStatus(0, 0).findViewById(R.id.giftgride);
		// The grid has no adapter until the ad list has loaded, so the test waits for one.
		idleUntil(() -> grid.getAdapter() != null);
		// The server parses pid from the posted form, and the app is expected to send its own
		// package name.
		assertEquals("dark.world.whatapp.status2016", adServer.pid);
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("App Two", ((TextView) cell.findViewById(R.id.app_name)).getText().toString());
		final ImageView icon = cell.findViewById(R.id.appicon);
		idleUntil(() -> icon.getDrawable() != null);
		// The server's icon is 16 pixels wide, so this width shows the image came from /icon/1.
		assertEquals(16, icon.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void offlineOrWithAFailingServerTheGridStaysEmpty() throws Exception {
		// No handler serves this path, so the server answers 404. The grid should then get an
		// empty adapter while Last still pages through statuses.
		Jon.AD_BAN = adServer.url("/missing");
		Last last = openStatus(0, 0);
		final GridView grid = last.findViewById(R.id.giftgride);
		idleUntil(() -> grid.getAdapter() != null);
		assertEquals(0, grid.getAdapter().getCount());
		String first = shown(last);
		last.findViewById(R.id.nextone).performClick();
		assertNotEquals(first, shown(last));

		goOffline();
		// Offline, Last shows a toast and no grid adapter is ever set.
		GridView offline = openStatus(0, 0).findViewById(R.id.giftgride);
		assertEquals("Please Check Internet Connection..!!", ShadowToast.getTextOfLatestToast());
		assertNull(offline.getAdapter());
	}

	@Test
	public void tappingAnAppAsksThenOpensItInTheStore() throws Exception {
		Last last = openStatus(0, 0);
		final GridView grid = last.findViewById(R.id.giftgride);
		idleUntil(() -> grid.getAdapter() != null);

		// The negative button only dismisses the dialog, so no activity starts.
		AlertDialog dialog = answer(grid, 0, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("App One", shadowOf(dialog).getTitle());
		assertEquals("Are you sure, you want to open App One in Play Store?", shadowOf(dialog).getMessage());
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(last).getNextStartedActivity());

		answer(grid, 1, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=com.example.two"), shadowOf(last).getNextStartedActivity().getData());

		// Where nothing handles market:, the store's web page opens.
		shadowOf(last.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.two"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(last.getPackageManager()).addResolveInfoForIntent(web, browser);
		answer(grid, 1, DialogInterface.BUTTON_POSITIVE);
		assertEquals(web.getData(), shadowOf(last).getNextStartedActivity().getData());
	}

	@Test
	public void backClosesTab1AndLast() {
		Tab1 tab1 = launch();
		// Last is reached through Tab1 and secondactivity, the same way a user gets there.
		tab1.onBackPressed();
		assertTrue(tab1.isFinishing());
		Last last = openStatus(0, 0);
		last.onBackPressed();
		assertTrue(last.isFinishing());
	}
}
