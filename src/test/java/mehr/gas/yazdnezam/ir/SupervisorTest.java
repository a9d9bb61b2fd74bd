/*
 * Tests the supervisor flow. Signing in through mohandes starts spvparvandelist, which the test
 * builds with a Robolectric controller from the started intent. find types a file number and fires
 * the editor's done action to search; for 100 the server returns files 1001 and 1002. Rows are
 * read by index in parvande_prop_spv's order. fixNorth moves the fix north of file 1001's
 * position, which drives the distance label and the near-the-file checks that gate survey, approve
 * and reject. Other tests cover the pin file, the proposal image, navigation intents and refused
 * permissions.
 */
package mehr.gas.yazdnezam.ir;

import static mehr.gas.yazdnezam.ir.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupervisorTest {
	/**
	 * Kept so a test can pause and resume the list after signIn has built it.
	 */
	static org.robolectric.android.controller.ActivityController<spvparvandelist> list;
	/**
	 * The dialog text shown when the fix is too far from the file for survey, approve or reject.
	 */
	static final String FAR = "در فاصله مجاز از موقعیت پرونده حضور ندارید!";

	/** Signs in from main's menu and returns the file list that the sign-in opened. */
	static spvparvandelist signIn(String user, String password) throws Exception {
		mohandes m = open(main.mostCurrent, view(main.mostCurrent._imgloginspv), mohandes.class);
		until(() -> mohandes.mostCurrent != null && mohandes.mostCurrent._txtusername.IsInitialized());
		mohandes.mostCurrent._txtusername.setText(user);
		mohandes.mostCurrent._txtpassword.setText(password);
		// The layout's fourth child is the sign-in button.
		m.layout.getChildAt(3).performClick();
		Intent[] next = new Intent[1];
		// The one-slot array lets the waiting lambda keep the intent it polled, which would
		// otherwise be consumed by the check.
		until(() -> (next[0] = shadowOf(m).getNextStartedActivity()) != null);
		assertEquals(spvparvandelist.class.getName(), next[0].getComponent().getClassName());
		// The sign-in only records the intent under Robolectric; building the activity from that
		// intent runs the list with the sign-in's extras.
		list = org.robolectric.Robolectric.buildActivity(spvparvandelist.class, next[0]).setup();
		spvparvandelist s = list.get();
		until(() -> spvparvandelist.mostCurrent != null && spvparvandelist.mostCurrent._clvfiles != null && spvparvandelist.mostCurrent._txtsearch.IsInitialized());
		idle();
		return s;
	}

	/**
	 * Sets up from scratch, signs in as ali, and searches, so every test built on it sees ali's
	 * files.
	 */
	static spvparvandelist search(String number) throws Exception {
		grantAll();
		startMain(true);
		spvparvandelist s = signIn("ali", "1234");
		find(number);
		return s;
	}

	static void find(String number) throws Exception {
		spvparvandelist.mostCurrent._txtsearch.setText(number);
		// The done action on the search field searches just as the search image does.
		spvparvandelist.mostCurrent._txtsearch.getObject().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
		until(() -> spvparvandelist.mostCurrent._clvfiles._getsize() > 0);
		idle();
	}

	/** The views of a row in parvande_prop_spv's order. */
	static View v(int row, int view) {
		ViewGroup base = (ViewGroup) spvparvandelist.mostCurrent._clvfiles._asview().getObject();
		return ((ViewGroup) ((ViewGroup) ((ViewGroup) base.getChildAt(0)).getChildAt(0)).getChildAt(row)).getChildAt(view);
	}

	static String text(int row, int view) {
		return ((TextView) v(row, view)).getText().toString();
	}

	/** A fix north of the file's position (31.8974,54.3569) by the given degrees of latitude. */
	static void fixNorth(double degrees, float accuracy) {
		// One degree of latitude is about 111 km, so 0.00015 is about 17 m, 0.0004 about 44 m,
		// 0.0009 about 100 m, and 0.0027 about 300 m.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(31.8974 + degrees);
		l.setLongitude(54.3569);
		l.setAccuracy(accuracy);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location")).simulateLocation(l);
		idle();
	}

	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void signInOpensTheListOrShowsTheServersMessage() throws Exception {
		grantAll();
		startMain(true);
		mohandes m = open(main.mostCurrent, view(main.mostCurrent._imgloginspv), mohandes.class);
		until(() -> mohandes.mostCurrent._txtusername.IsInitialized());
		mohandes.mostCurrent._txtusername.setText("ali");
		mohandes.mostCurrent._txtpassword.setText("wrong");
		m.layout.getChildAt(3).performClick();
		until(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(m).getNextStartedActivity());
		// A wrong password only shows the server's message and starts nothing; reza's sign-in sets
		// supervisor id 2.
		signIn("reza", "5678");
		assertEquals(2, mohandes._spv_id);
	}

	@Test
	public void searchShowsTheFilesWithTheirStateAndProposalImage() throws Exception {
		grantAll();
		startMain(true);
		// Writes an 8x6 JPEG and uploads it through tools, so the server has a proposal image for
		// 1001 that its row later shows 8 pixels wide.
		File jpg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1001.jpg");
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		tools._uploadimage(main.mostCurrent.activityBA, Common.File.getDirInternal(), "1001.jpg", "upload", main.getObject(), "");
		idle();
		spvparvandelist s = signIn("ali", "1234");
		// An empty search shows a toast and sends no query.
		spvparvandelist.mostCurrent._txtsearch.setText("");
		spvparvandelist.mostCurrent._imgsearch.getObject().performClick();
		idle();
		assertEquals("لطفا شماره پرونده را وارد نمایید.", ShadowToast.getTextOfLatestToast());
		find("100");
		assertEquals(2, spvparvandelist.mostCurrent._clvfiles._getsize());
		assertEquals("1001", text(0, 2));
		// Column 5 holds several lines: the name, then meter type, entry date, unit count and
		// heated area.
		String name = text(0, 5);
		assertTrue(name, name.startsWith("Hassan Mohammadi Residential\nنوع کنتور: G4\nتاریخ ورود: 1403/05/12\nتعداد واحد: 1\nزیر بنای حرارتی: 120"));
		assertTrue(name.contains("روکار"));
		assertEquals("31.8974,54.3569", text(0, 9));
		// Checks one pixel of the state image in column 4 against a fixed colour.
		assertEquals(0xFF7B1FA2, ((android.graphics.drawable.BitmapDrawable) ((ImageView) v(0, 4)).getDrawable()).getBitmap().getPixel(24, 24));
		// 1001 waits for its survey; 1002 was surveyed and can be approved or rejected
		assertEquals(View.VISIBLE, v(0, 14).getVisibility());
		assertEquals(View.GONE, v(0, 13).getVisibility());
		assertEquals(View.GONE, v(1, 14).getVisibility());
		assertEquals(View.VISIBLE, v(1, 13).getVisibility());
		assertEquals(View.VISIBLE, v(1, 12).getVisibility());
		// The proposal image loads after the rows appear, so the test waits for it; 1002 has none.
		until(() -> ((ImageView) v(0, 15)).getDrawable() != null);
		assertEquals(8, ((android.graphics.drawable.BitmapDrawable) ((ImageView) v(0, 15)).getDrawable()).getBitmap().getWidth());
		assertNull(((ImageView) v(1, 15)).getDrawable());
	}

	@Test
	public void unpaidAndClosedFilesCannotBeApproved() throws Exception {
		grantAll();
		startMain(true);
		signIn("reza", "5678");
		find("100");
		// For reza's files, column 1 gives the reason the file cannot be approved on a red
		// background, and the three action views (12 to 14) are gone.
		assertEquals("این پرونده نیاز به پرداخت دارد و قابل تایید نمی باشد!", text(0, 1));
		assertEquals("این پرونده قابل تایید نمی باشد!", text(1, 1));
		for (int row = 0; row < 2; row++) {
			assertEquals(Common.Colors.Red, ((android.graphics.drawable.ColorDrawable) v(row, 1).getBackground()).getColor());
			for (int view = 12; view <= 14; view++)
				assertEquals(View.GONE, v(row, view).getVisibility());
		}
	}

	@Test
	public void aFailedRequestToasts() throws Exception {
		grantAll();
		startMain(true);
		signIn("ali", "1234");
		// Port 1 on loopback refuses the connection, so the search request fails and its error is
		// shown as a toast.
		tools._gasaddress = "http://127.0.0.1:1/";
		spvparvandelist.mostCurrent._txtsearch.setText("1001");
		view(spvparvandelist.mostCurrent._imgsearch).performClick();
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("خطا در دریافت اطلاعات از سایت: "));
	}

	@Test
	public void distanceAndAccuracyColourTheDistance() throws Exception {
		search("1001");
		// Distance colours: 300 m red, 100 m orange, 44 m yellow, 17 m green. The same 17 m with
		// 30 m accuracy turns yellow, so accuracy is counted in.
		double[] north = {0.0027, 0.0009, 0.0004, 0.00015, 0.00015};
		float[] accuracy = {1, 1, 1, 1, 30};
		int[] colours = {Common.Colors.Red, Common.Colors.RGB(255, 201, 14), Common.Colors.Yellow, Common.Colors.Green, Common.Colors.Yellow};
		for (int i = 0; i < north.length; i++) {
			fixNorth(north[i], accuracy[i]);
			assertEquals("fix " + i, colours[i], spvparvandelist.mostCurrent._lbldistance.getColor());
		}
		// The distance column shows about 47, that is the 17 m distance plus the 30 m accuracy,
		// within 1 m.
		assertEquals(17 + 30, Double.parseDouble(text(0, 10)), 1);
	}

	@Test
	public void surveyOpensOnlyNearTheFile() throws Exception {
		spvparvandelist s = search("1001");
		// About 100 m away the survey click only shows FAR; at about 17 m it opens survey with the
		// file's ids.
		fixNorth(0.0009, 1);
		v(0, 14).performClick();
		idle();
		assertEquals(FAR, dialog());
		assertNull(shadowOf(s).getNextStartedActivity());
		fixNorth(0.00015, 1);
		v(0, 14).performClick();
		idle();
		assertEquals(survey.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, survey._spv_id);
		assertEquals(11, survey._fl_id);
		assertEquals(501, survey._exc_id);
		assertFalse(survey._surveyed);
	}

	@Test
	public void approveAndRejectOnlyNearTheFile() throws Exception {
		spvparvandelist s = search("1002");
		v(0, 13).performClick();
		idle();
		assertEquals(FAR, dialog());
		v(0, 12).performClick();
		idle();
		assertEquals(FAR, dialog());
		assertNull(shadowOf(s).getNextStartedActivity());
		fixNorth(0.00015 - 0.0082, 1); // 1002 lies 0.0082 south of 1001's position
		// A 5 m fix at this point is close enough to 1002, as the approve click that follows
		// shows.
		Location near = new Location(LocationManager.GPS_PROVIDER);
		near.setLatitude(31.8892);
		near.setLongitude(54.3671);
		near.setAccuracy(5);
		near.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location")).simulateLocation(near);
		idle();
		v(0, 13).performClick();
		idle();
		assertEquals(spvparvandeok.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertEquals(12, spvparvandeok._fl_id);
		// reject asks first; without a yes nothing is sent
		v(0, 12).performClick();
		idle();
		// With no yes queued, the reject click sends nothing and the list stays open.
		assertFalse(s.isFinishing());
		Msgbox.answers.add(DialogResponse.POSITIVE);
		v(0, 12).performClick();
		until(() -> s.isFinishing());
		// With a yes, the list finishes, a toast reports the rejection, and the server marks the
		// file state r.
		assertEquals("File 1002 rejected", ShadowToast.getTextOfLatestToast());
		assertTrue(ParvandeTest.query("SearchSpvParvande|1002|1").contains("\"fl_state\":\"r\""));
	}

	@Test
	public void pinAppendsTheEncryptedFile() throws Exception {
		search("1001");
		// Two pin clicks append two encrypted lines to SavedFiles.txt; the second decrypts to text
		// holding the file number and its position.
		v(0, 0).performClick();
		idle();
		v(0, 0).performClick();
		idle();
		assertEquals("پرونده جهت تایید در موقعیت ذخیره شد!", ShadowToast.getTextOfLatestToast());
		List<String> lines = Files.readAllLines(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "SavedFiles.txt").toPath());
		assertEquals(2, lines.size());
		String file = tools._decrypttext(null, lines.get(1));
		assertTrue(file, file.contains("fl_number=1001") && file.contains("m_gps=31.8974,54.3569"));
	}

	@Test
	public void proposalImageIsSavedAndOpened() throws Exception {
		spvparvandelist s = search("1001");
		((ImageView) v(0, 15)).setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		v(0, 15).performClick();
		idle();
		idle();
		File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "1001.jpg");
		assertTrue(saved.length() > 0);
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(saved.getPath(), i.getDataString());
		assertEquals("image/*", i.getType());
		// storage refused: a toast, no viewer
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		v(0, 15).performClick();
		idle();
		s.onRequestPermissionsResult(1, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {PackageManager.PERMISSION_DENIED});
		idle();
		assertEquals("مجوز دسترسی داده نشد", ShadowToast.getTextOfLatestToast());
		// Drains every started intent and checks that none of them is a viewer.
		for (Intent n; (n = shadowOf(s).getNextStartedActivity()) != null;)
			assertNotEquals(Intent.ACTION_VIEW, n.getAction());
	}

	@Test
	public void imagesMapAndRoutes() throws Exception {
		spvparvandelist s = search("1001");
		// Columns 3, 6, 7 and 8 open the image screen, the map, a navigation intent and the Waze
		// link, each for this file.
		v(0, 3).performClick();
		idle();
		assertEquals(imageview.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1001", imageview._fl_number);
		v(0, 6).performClick();
		idle();
		assertEquals(map.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertEquals("31.8974,54.3569", map._gps);
		v(0, 7).performClick();
		idle();
		assertEquals("google.navigation:q=31.8974,54.3569", shadowOf(s).getNextStartedActivity().getDataString());
		v(0, 8).performClick();
		idle();
		assertEquals("waze://?ll=31.8974,54.3569&navigate=yes", shadowOf(s).getNextStartedActivity().getDataString());
		// no Waze: the install question, then its store page
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "Store";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze")), store);
		Msgbox.answers.add(DialogResponse.POSITIVE);
		v(0, 8).performClick();
		idle();
		assertEquals("This Application Uses Waze Mapping and must be installed to use the mapping features", dialog());
		assertEquals("market://details?id=com.waze", shadowOf(s).getNextStartedActivity().getDataString());
	}

	@Test
	public void gpsOffOpensSettingsAndRefusedLocationCloses() throws Exception {
		grant("android.permission.READ_PHONE_STATE");
		startMain(true);
		// With GPS off, the list sends the user to location settings. After GPS is turned on and
		// the list is paused and resumed, a denied location result finishes the list.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location")).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		spvparvandelist s = signIn("ali", "1234");
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(s).getNextStartedActivity().getAction());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location")).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		list.pause().resume();
		idle();
		s.onRequestPermissionsResult(1, new String[] {"android.permission.ACCESS_FINE_LOCATION"}, new int[] {PackageManager.PERMISSION_DENIED});
		idle();
		assertTrue(s.isFinishing());
	}
}
