/*
 * Tests the pre-registration list screen (parvande) against the server's query endpoint. Each test
 * gets a fresh device id, posts three addParvande records to the server and writes one encrypted
 * unsent line to register.txt. openList then opens the list from main and waits for three rows:
 * the two server rows tied to this device, followed by the unsent line. The row and text helpers
 * reach into the list's nested views by index, so they rely on parvande_prop's view order. The
 * tests then drive search, delete, share and submit, the map and route buttons, and a refused
 * permission.
 */
package mehr.gas.yazdnezam.ir;

import static mehr.gas.yazdnezam.ir.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParvandeTest {
	/**
	 * The text the list puts in the tracking-code column of rows read from register.txt instead of
	 * from the server.
	 */
	static final String UNSENT = "پرونده ثبت نشده";
	/**
	 * The id tools reports once the random android_id is set; the seeded server rows carry it in
	 * their device field.
	 */
	String device;

	/** Starts main on a new device with two pre-registrations on the server and one unsent line. */
	void device(String unsentCode) throws Exception {
		grantAll();
		// A random android_id per test keeps server rows seeded by earlier tests, which are keyed
		// to their own device ids, out of this test's list.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "dev" + UUID.randomUUID().toString().substring(0, 8));
		startMain(true);
		device = tools._getdeviceid(null);
		// The fields are: command, first name, last name, ten-digit code, mobile, "lat,lon",
		// accuracy, "deviceid,prefix,sim", then r. The third record's device id has an x in front,
		// so it matches no device and the list stops at three rows.
		query("addParvande|Ali|Karimi|" + code() + "|09121234567|31.9,54.3|5|" + device + ",0912,sim|r");
		query("addParvande|Sara|Ahmadi|" + code() + "|09121234568|31.8,54.4|5|" + device + ",0912,sim|r");
		query("addParvande|Other|Device|" + code() + "|09121234569|31.8,54.4|5|x" + device + ",0912,sim|r");
		// Overwrites register.txt with one line, encrypted as the app stores offline
		// registrations, so exactly one unsent row appears.
		try (FileWriter w = new FileWriter(registerTxt())) {
			w.write(tools._encrypttext(null, unsentLine(unsentCode)) + "\n");
		}
	}

	/**
	 * The device field here is the literal dev, not this device's id; the row still lists, so
	 * unsent lines show whatever that field holds.
	 */
	static String unsentLine(String code) {
		return "addParvande|Reza|Nazari|" + code + "|09121234560|31.7,54.2|7|dev,0912,sim|r";
	}

	static String code() {
		// Gives a ten-digit code from 1000000000 to just under 9999999999, e.g. a random value of
		// 0.5 gives 1000000000 + 4499999999 = 5499999999.
		return String.valueOf(1000000000L + (long) (Math.random() * 8999999999L));
	}

	static File registerTxt() {
		return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "register.txt");
	}

	/**
	 * Posts the raw pipe-separated command as the body to mobile/query.php and returns the reply
	 * decoded as UTF-8. Tests use it both to seed rows and to read server state after app actions.
	 */
	static String query(String cmd) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(tools._gasaddress + "mobile/query.php").openConnection();
		// setDoOutput turns the request into a POST that carries the command as its body.
		c.setDoOutput(true);
		c.getOutputStream().write(cmd.getBytes("UTF-8"));
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	static parvande openList() throws Exception {
		// Opens the list by clicking main's list-file image, then waits for exactly the three rows
		// seeded by device().
		parvande p = open(main.mostCurrent, view(main.mostCurrent._imglistfile), parvande.class);
		waitRows(3);
		return p;
	}

	static void waitRows(int n) throws Exception {
		// The list field stays null until the screen builds its layout, so null is checked before
		// the size is read.
		until(() -> parvande.mostCurrent._clvfiles != null && parvande.mostCurrent._clvfiles._getsize() == n);
		idle();
	}

	/** The row's views in parvande_prop's order: imgshare, imgdel, lblrahgiri, lblname, imggps, imgroute, lblgps, pline. */
	static ViewGroup row(int i) {
		ViewGroup base = (ViewGroup) parvande.mostCurrent._clvfiles._asview().getObject();
		// Two levels of first children lead to the panel that holds the rows in display order, so
		// child i is row i.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) base.getChildAt(0)).getChildAt(0)).getChildAt(i);
	}

	static String text(int row, int view) {
		return ((TextView) row(row).getChildAt(view)).getText().toString();
	}

	@Test
	public void listsServerRowsThenUnsentRows() throws Exception {
		device("0012345679");
		openList();
		// Server rows come first, in the order they were added, and the unsent row comes last.
		assertEquals("Ali Karimi", text(0, 3));
		assertEquals("Sara Ahmadi", text(1, 3));
		assertEquals("31.8,54.4", text(1, 6));
		assertTrue(text(0, 2).matches("\\d+"));
		assertEquals(UNSENT, text(2, 2));
		assertEquals("Reza Nazari", text(2, 3));
		assertEquals("31.7,54.2", text(2, 6));
	}

	@Test
	public void searchFiltersTheServerRows() throws Exception {
		device("0012345679");
		openList();
		parvande.mostCurrent._txtsearch.setText("Sara");
		view(parvande.mostCurrent._imgsearch).performClick();
		// Two rows remain: the matching server row and the unsent row, which the search text does
		// not filter out.
		waitRows(2);
		assertEquals("Sara Ahmadi", text(0, 3));
		assertEquals(UNSENT, text(1, 2));
	}

	@Test
	public void deleteRemovesServerAndUnsentRows() throws Exception {
		device("0012345679");
		openList();
		String code = text(0, 2);
		// Queues a yes for the confirmation that the delete click raises.
		Msgbox.answers.add(DialogResponse.POSITIVE);
		row(0).getChildAt(1).performClick();
		waitRows(2);
		assertEquals("Pre-registration " + code + " deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("Sara Ahmadi", text(0, 3));
		// the unsent row: its line leaves register.txt
		Msgbox.answers.add(DialogResponse.POSITIVE);
		// After the first delete the unsent row has moved up to index 1.
		row(1).getChildAt(1).performClick();
		waitRows(1);
		assertEquals(0, Files.readAllLines(registerTxt().toPath()).size());
		// no answer: nothing is deleted
		row(0).getChildAt(1).performClick();
		idle();
		assertEquals(1, parvande.mostCurrent._clvfiles._getsize());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void shareServerRowAndSubmitUnsentRow() throws Exception {
		// Uses a different code from the other tests because this test submits it to the server
		// and then checks the server refuses it a second time.
		device("0123456789");
		parvande p = openList();
		String code = text(0, 2);
		row(0).getChildAt(0).performClick();
		idle();
		// The share is sent through a chooser that wraps the send intent, and the send intent
		// carries the code and the name.
		Intent chooser = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Ali Karimi"));
		// submit the unsent row: the server takes it, its line leaves register.txt, the list reloads
		row(2).getChildAt(0).performClick();
		until(() -> registerTxt().length() == 0);
		// The list reloads to two rows. The submitted line carries device dev, not this device's
		// id, so it does not come back as a server row.
		waitRows(2);
		assertTrue(query("SearchParvande|0123456789|dev").contains("[]"));
		// A second addParvande with the same code answers false, which shows the submitted line
		// reached the server.
		assertTrue(query("addParvande|x|y|0123456789|0912|g|1|d|r").contains("false"));
	}

	@Test
	public void mapAndRouteOpenForTheRowPosition() throws Exception {
		device("0012345679");
		parvande p = openList();
		// Column 4 (imggps) opens map with the row's position in map._gps, and column 5 (imgroute)
		// starts a navigation intent to that position.
		row(1).getChildAt(4).performClick();
		idle();
		assertEquals(map.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		assertEquals("31.8,54.4", map._gps);
		row(1).getChildAt(5).performClick();
		idle();
		assertEquals("google.navigation:q=31.8,54.4", shadowOf(p).getNextStartedActivity().getDataString());
	}

	@Test
	public void refusedPhoneStateCloses() throws Exception {
		grant("android.permission.READ_EXTERNAL_STORAGE");
		startMain(true);
		parvande p = open(main.mostCurrent, view(main.mostCurrent._imglistfile), parvande.class);
		// Only storage reading was granted; a denied phone-state result with request code 1 must
		// finish the list.
		p.onRequestPermissionsResult(1, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {PackageManager.PERMISSION_DENIED});
		idle();
		assertTrue(p.isFinishing());
	}
}
