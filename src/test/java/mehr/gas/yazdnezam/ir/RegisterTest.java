/*
 * Tests the registration screen. openRegister grants the chosen permissions, fakes the SIM's phone
 * number, and opens register from main's menu. The tests then feed satellites and location fixes
 * through Robolectric's LocationManager shadow, write into the form fields directly, and click the
 * submit button. answer reads the captcha from its label so valid forms can pass it. The tests
 * cover layout, permission refusals, the GPS-off redirect, label colours, the order of the submit
 * checks, online success and failure, offline storage, and cancel.
 */
package mehr.gas.yazdnezam.ir;

import static mehr.gas.yazdnezam.ir.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.keywords.Common;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * A national code that the screen accepts; the tests show 0012345678 is refused.
	 */
	static final String CODE = "0012345679";

	static LocationManager lm() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Opens register from main's menu with the given permissions granted. */
	static register openRegister(boolean online, String... permissions) throws Exception {
		grant(permissions);
		// The line-1 number is set before the screen opens, so register finds it and prefills the
		// mobile field.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("09121234567");
		main m = startMain(online);
		register r = open(m, view(main.mostCurrent._imgregister), register.class);
		// The submit button is only initialized once the layout has loaded, so the test waits for
		// that before returning.
		until(() -> register.mostCurrent != null && register.mostCurrent._btn_sabt.IsInitialized());
		idle();
		return r;
	}

	static register openGranted(boolean online) throws Exception {
		return openRegister(online, "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
	}

	/**
	 * Pushes a GNSS status with n GPS satellites, each flagged as used in the fix (the eighth
	 * argument). n = 0 sends an empty status.
	 */
	static void satellites(int n) {
		GnssStatus.Builder b = new GnssStatus.Builder();
		for (int i = 1; i <= n; i++)
			b.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true, true, false, 0, false, 0);
		shadowOf(lm()).simulateGnssStatus(b.build());
		idle();
	}

	/**
	 * Pushes one GPS fix at the given position and accuracy to the location listeners, then lets
	 * queued work run.
	 */
	static void fix(double lat, double lon, float accuracy) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(accuracy);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm()).simulateLocation(l);
		idle();
	}

	/**
	 * The label reads "a op b" with single spaces. For example, "7 x 3" gives 21 and "4 - 9" gives
	 * -5; any operator other than + or - is taken as multiplication.
	 */
	static int answer() {
		String[] q = register.mostCurrent._lblrealuser.getText().split(" ");
		int a = Integer.parseInt(q[0]), b = Integer.parseInt(q[2]);
		return q[1].equals("+") ? a + b : q[1].equals("-") ? a - b : a * b;
	}

	/**
	 * Sets the text fields directly, so no key events are involved.
	 */
	static void fill(String name, String famil, String code, String mobile, String answer) {
		register r = register.mostCurrent;
		r._txtname.setText(name);
		r._txtfamil.setText(famil);
		r._txtcodemelli.setText(code);
		r._txtmobile.setText(mobile);
		r._txtrealuser.setText(answer);
	}

	static void submit() {
		view(register.mostCurrent._btn_sabt).performClick();
		idle();
	}

	/**
	 * Message of the most recent alert dialog, which is how some submit failures are reported
	 * instead of by toast.
	 */
	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void opensWithBothLayoutsCaptchaAndThePhoneNumber() throws Exception {
		register r = openGranted(true);
		register m = register.mostCurrent;
		// The input panel is 1.2 times the screen's height, so the form scrolls.
		assertEquals((int) (1.2 * r.layout.getHeight()), m._svinputs.getPanel().getHeight());
		assertNotNull(m._imgtitle.getObject().getDrawable());
		assertTrue(m._lblrealuser.getText().matches("\\d [-+x] \\d"));
		assertTrue(register._gpsstarted);
		assertEquals("09121234567", m._txtmobile.getText());
	}

	@Test
	public void gpsOffSendsToLocationSettings() throws Exception {
		// GPS is switched off before the screen opens, so register shows a toast, opens location
		// settings, and never starts GPS.
		shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		register r = openGranted(true);
		assertEquals("Please enable the GPS device.", ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(r).getNextStartedActivity().getAction());
		assertFalse(register._gpsstarted);
	}

	@Test
	public void refusedLocationClosesTheScreen() throws Exception {
		register r = openRegister(true, "android.permission.READ_PHONE_STATE");
		// Only phone state was granted, so register asks for fine location first.
		assertEquals("android.permission.ACCESS_FINE_LOCATION", shadowOf(r).getLastRequestedPermission().requestedPermissions[0]);
		r.onRequestPermissionsResult(1, new String[] {"android.permission.ACCESS_FINE_LOCATION"}, new int[] {PackageManager.PERMISSION_DENIED});
		idle();
		assertTrue(r.isFinishing());
	}

	@Test
	public void refusedPhoneStateToastsAndCloses() throws Exception {
		register r = openRegister(true, "android.permission.ACCESS_FINE_LOCATION");
		r.onRequestPermissionsResult(1, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {PackageManager.PERMISSION_DENIED});
		idle();
		assertEquals("مجوز دسترسی داده نشد", ShadowToast.getTextOfLatestToast());
		assertTrue(r.isFinishing());
		// After the refusal the mobile field stays empty; mostCurrent may already be null after
		// finishing, and that case counts as empty.
		assertEquals("", register.mostCurrent == null ? "" : register.mostCurrent._txtmobile.getText());
	}

	@Test
	public void captchaClickAsksEachOperationAndItsRightAnswerPasses() throws Exception {
		openGranted(true);
		java.util.HashSet<String> ops = new java.util.HashSet<String>();
		// Clicks the panel's child at index 11 up to 60 times until all three operators have
		// appeared. Each click must give a question whose answer equals register._correct and must
		// clear the answer field.
		for (int i = 0; i < 60 && ops.size() < 3; i++) {
			((android.view.ViewGroup) register.mostCurrent._svinputs.getPanel().getObject()).getChildAt(11).performClick();
			idle();
			ops.add(register.mostCurrent._lblrealuser.getText().split(" ")[1]);
			assertEquals(register._correct, answer());
			assertEquals("", register.mostCurrent._txtrealuser.getText());
		}
		assertEquals(3, ops.size());
		// the right answer passes the captcha: the next check (the mobile number) reports
		fill("Ali", "Rezaei", CODE, "123", String.valueOf(answer()));
		submit();
		assertEquals(" شماره موبایل نامعتبر است", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void personTypeSwitchesLabels() throws Exception {
		openGranted(true);
		register m = register.mostCurrent;
		// Each radio button switches the two labels and unchecks the other button.
		m._rbl.getObject().performClick();
		assertEquals("نام محل:", m._lblname.getText());
		assertEquals("نام مسئول:", m._lblfamil.getText());
		assertFalse(m._rbr.getChecked());
		m._rbr.getObject().performClick();
		assertEquals("نام:", m._lblname.getText());
		assertEquals("نام خانوادگی:", m._lblfamil.getText());
		assertFalse(m._rbl.getChecked());
	}

	@Test
	public void satellitesAndFixesColourTheGpsLabels() throws Exception {
		openGranted(true);
		register m = register.mostCurrent;
		// Satellite count sets the GPS label colour: 0 red, 1 orange RGB(255,201,14), 2 yellow, 3
		// and 4 green.
		int[] colours = {Common.Colors.Red, Common.Colors.RGB(255, 201, 14), Common.Colors.Yellow, Common.Colors.Green, Common.Colors.Green};
		for (int n = 0; n < colours.length; n++) {
			satellites(n);
			assertEquals("satellites " + n, colours[n], m._lblgps.getColor());
		}
		// The accuracy samples pair with these colours: 250 and 201 red, 200 and 16 orange, 15 and
		// 10 yellow, 9 and 3 green. So the band edges lie between 201 and 200, 16 and 15, and 10
		// and 9.
		float[] accuracy = {250, 201, 200, 16, 15, 10, 9, 3};
		int[] bands = {Common.Colors.Red, Common.Colors.Red, Common.Colors.RGB(255, 201, 14), Common.Colors.RGB(255, 201, 14), Common.Colors.Yellow,
				Common.Colors.Yellow, Common.Colors.Green, Common.Colors.Green};
		for (int i = 0; i < accuracy.length; i++) {
			fix(31.8974, 54.3569, accuracy[i]);
			assertEquals("accuracy " + accuracy[i], bands[i], m._lblaccuracy.getColor());
		}
		// The labels show the last fix as "lat,lon" and its accuracy in metres, here "3m".
		assertEquals("31.8974,54.3569", m._lblgps.getText());
		assertEquals("3m", m._lblaccuracy.getText());
	}

	@Test
	public void submitChecksReportTheFirstFailureAndEnableTheButton() throws Exception {
		openGranted(true);
		register m = register.mostCurrent;
		// Each step fixes the previous failure and breaks only the next check. The order is: empty
		// field (dialog), wrong captcha, bad mobile, bad national code, no position, low accuracy.
		// After each failure the button is enabled again.
		fill("Ali", "", CODE, "09121234567", "1");
		submit();
		assertEquals("لطفا اطلاعات را تکمیل نمایید", dialog());
		assertTrue(view(m._btn_sabt).isEnabled());
		fill("Ali", "Rezaei", CODE, "09121234567", String.valueOf(answer() + 1));
		submit();
		assertEquals("پاسخ سوال صحیح نمی باشد!", ShadowToast.getTextOfLatestToast());
		// This mobile has one digit too few after +98; "+989121234567" and "09121234567" both pass
		// in the steps below.
		fill("Ali", "Rezaei", CODE, "+98912123456", String.valueOf(answer()));
		submit();
		assertEquals(" شماره موبایل نامعتبر است", ShadowToast.getTextOfLatestToast());
		// both mobile forms pass: the next check (the national code) reports
		fill("Ali", "Rezaei", "0012345678", "+989121234567", String.valueOf(answer()));
		submit();
		assertEquals("کد ملی نامعتبر است", ShadowToast.getTextOfLatestToast());
		fill("Ali", "Rezaei", "0012345678", "09121234567", String.valueOf(answer()));
		submit();
		assertEquals("کد ملی نامعتبر است", ShadowToast.getTextOfLatestToast());
		fill("Ali", "Rezaei", CODE, "09121234567", String.valueOf(answer()));
		// With two satellites and no fix yet, submit reports that no position was received.
		satellites(2);
		submit();
		assertEquals("موقعیت شما دریافت نشد", dialog());
		satellites(3);
		// Three satellites and a 16 m fix pass the position check but fail the accuracy check; 16
		// m falls in the orange band above.
		fix(31.8974, 54.3569, 16);
		submit();
		assertEquals("دقت موقعیت شما کم است لطفا جابجا شده یا نزدیک فضای باز قرار بگیرید!", dialog());
		assertTrue(view(m._btn_sabt).isEnabled());
	}

	/** Fills a valid form with a good fix and submits it. */
	static void submitValid(String code) {
		// Four satellites and a 5 m fix are both in the green range, so the location checks pass.
		satellites(4);
		fix(31.8974, 54.3569, 5);
		fill("Ali", "Rezaei", code, "09121234567", String.valueOf(answer()));
		submit();
	}

	@Test
	public void onlineSubmitShowsTheTrackingCodeAndCloses() throws Exception {
		register r = openGranted(true);
		submitValid("4498765435");
		// A successful online submit finishes the screen and shows a dialog with the tracking
		// code.
		until(() -> r.isFinishing());
		assertTrue(dialog().contains("Tracking code"));
		// the same national code again: the server refuses and the screen stays open
		register again = open(main.mostCurrent, view(main.mostCurrent._imgregister), register.class);
		// Waits until mostCurrent is the reopened instance and its button is ready before filling
		// the form.
		until(() -> register.mostCurrent == again && register.mostCurrent._btn_sabt != null && register.mostCurrent._btn_sabt.IsInitialized());
		idle();
		submitValid("4498765435");
		// The server refuses the repeated national code; the button is enabled again and the
		// screen stays open.
		until(() -> view(register.mostCurrent._btn_sabt).isEnabled());
		assertFalse(again.isFinishing());
		// the server is gone: the failed request is reported and the button can be pressed again
		backend.stop();
		submitValid("4498765435");
		until(() -> view(register.mostCurrent._btn_sabt).isEnabled());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("خطا در دریافت اطلاعات از سایت"));
	}

	@Test
	public void offlineSubmitAppendsAnEncryptedLine() throws Exception {
		// Opened with online false, so a valid submit goes to register.txt instead of the server.
		register r = openGranted(false);
		submitValid(CODE);
		assertTrue(r.isFinishing());
		assertEquals("عدم دسترسی به اینترنت و ثبت آفلاین", ShadowToast.getTextOfLatestToast());
		List<String> lines = Files.readAllLines(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "register.txt").toPath());
		assertEquals(1, lines.size());
		// The decrypted line holds the form fields, the fix, and accuracy 5; the device field may
		// be any text without a pipe.
		assertTrue(tools._decrypttext(null, lines.get(0)).matches("addParvande\\|Ali\\|Rezaei\\|" + CODE + "\\|09121234567\\|31.8974,54.3569\\|5\\|[^|]*\\|r"));
	}

	@Test
	public void cancelCloses() throws Exception {
		register r = openGranted(true);
		// The cancel button finishes the screen without any checks.
		view(register.mostCurrent._btn_cancel).performClick();
		idle();
		assertTrue(r.isFinishing());
	}
}
