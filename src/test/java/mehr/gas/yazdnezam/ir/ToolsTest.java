/*
 * Runs the app's tools subs under Robolectric with native graphics and checks what they return.
 * Before every test, start() grants a permission, starts main and keeps main's activity BA, which
 * each test passes to the subs. Where a sub reads the system, the test sets that state first: the
 * clock through SystemClock, device ID sources through shadows, static fields and secure settings,
 * and content lookups through the Paths provider registered with the shadow resolver. Uploads are
 * checked end to end by reading the stored file back from the server address held in tools.
 */
package mehr.gas.yazdnezam.ir;

import static mehr.gas.yazdnezam.ir.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
	BA ba;

	@Before
	public void start() throws Exception {
		// The phone-state permission is granted before main starts, so the telephony device ID
		// that deviceIdFallsBackInOrder reads is permitted.
		grant("android.permission.READ_PHONE_STATE");
		startMain(true);
		ba = main.mostCurrent.activityBA;
	}

	@Test
	public void nationalCode() throws Exception {
		// The assertions fix only this much of the check: ten digits pass, also with surrounding
		// spaces. A one-digit change of a passing code fails, as do ten equal digits, nine digits,
		// and a letter among the digits.
		assertTrue(tools._checkcodemelli(ba, "0012345679"));
		assertTrue(tools._checkcodemelli(ba, " 4498765435 "));
		assertFalse(tools._checkcodemelli(ba, "0012345678"));
		assertFalse(tools._checkcodemelli(ba, "1111111111"));
		assertFalse(tools._checkcodemelli(ba, "012345679"));
		assertFalse(tools._checkcodemelli(ba, "00123456a9"));
	}

	@Test
	public void encryptionRoundTripAndUndecryptableText() throws Exception {
		String c = tools._encrypttext(ba, "addParvande|علی|x");
		// The same text encrypts to two different ciphertexts, so the output is not a fixed
		// function of the plain text, yet each one still decrypts back.
		assertNotEquals(c, tools._encrypttext(ba, "addParvande|علی|x"));
		assertEquals("addParvande|علی|x", tools._decrypttext(ba, c));
		// Failed decryption is reported as an empty string, not an exception. This holds for text
		// that is not base64, for text of the right form that does not decrypt, and for empty
		// input.
		assertEquals("", tools._decrypttext(ba, "not base64!"));
		assertEquals("", tools._decrypttext(ba, "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"));
		assertEquals("", tools._decrypttext(ba, ""));
	}

	@Test
	public void todayInThePersianCalendar() throws Exception {
		// The Robolectric clock is pinned so that the date tools treat as today is fixed; this
		// first instant falls on the first day of a Persian year.
		SystemClock.setCurrentTimeMillis(Instant.parse("2024-03-20T12:00:00Z").toEpochMilli());
		assertEquals("1403/01/01", tools._get_date(ba));
		SystemClock.setCurrentTimeMillis(Instant.parse("2026-12-16T12:00:00Z").toEpochMilli());
		assertEquals("1405/09/25", tools._get_date(ba));
		// The integer form is the same date written as yyyymmdd digits with no slashes.
		assertEquals(14050925, tools._get_int_date(ba));
	}

	@Test
	public void validDatesAndTheirText() throws Exception {
		// Month 6 accepts day 31 while month 7 stops at 30, and day 0, month 0 and month 13 fail.
		assertTrue(tools._is_valid_date(ba, "14030631"));
		assertTrue(tools._is_valid_date(ba, "14030730"));
		assertFalse(tools._is_valid_date(ba, "14030731"));
		assertFalse(tools._is_valid_date(ba, "14030100"));
		assertFalse(tools._is_valid_date(ba, "14031310"));
		assertFalse(tools._is_valid_date(ba, "14030010"));
		assertTrue(tools._is_valid_date(ba, "14031230"));
		// The last month takes day 30 in one year but only 29 in the year before, so validation
		// depends on which Persian years are leap years.
		assertFalse(tools._is_valid_date(ba, "14021230"));
		assertTrue(tools._is_valid_date(ba, "14021229"));
		// Input must be exactly eight digits.
		assertFalse(tools._is_valid_date(ba, "1403123"));
		assertFalse(tools._is_valid_date(ba, "1403ab12"));
		// Formatting only inserts slashes after the four year digits and the two month digits.
		assertEquals("1403/05/12", tools._intdatetostrdate(ba, "14030512"));
	}

	@Test
	public void distanceInMetres() throws Exception {
		// The expected values fit a sphere on which one degree spans about 111.2 km. Then 0.009°
		// of latitude gives about 1000.8 m. For 0.01° of longitude, 1112 m times the cosine of
		// about 31.9° gives roughly 944 m, within the 3 m allowed around 944.7.
		assertEquals(1000.8, tools._getdistance(ba, 31.8974f, 54.3569f, 31.9064f, 54.3569f), 3);
		assertEquals(944.7, tools._getdistance(ba, 31.8974f, 54.3569f, 31.8974f, 54.3669f), 3);
	}

	@Test
	public void userNameForEachRole() throws Exception {
		Map m = new Map();
		// Each field holds its own name in lower case, so every expected string shows which fields
		// that role's name is built from, joined by one space.
		m.Initialize();
		for (String k : new String[] {"Name", "Famil", "Family", "Modir", "Father"})
			m.Put(k, k.toLowerCase());
		String[] expected = {"name famil", "name", "modir", "name family", "name family", "name family", "name family", "father famil", ""};
		for (int role = 1; role <= 9; role++)
			assertEquals("role " + role, expected[role - 1], tools._get_user_name(ba, String.valueOf(role), m));
	}

	@Test
	public void deviceIdFallsBackInOrder() throws Exception {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Each step removes the source the previous step used. The assertions therefore fix the
		// order: telephony device ID, then Build.SERIAL, then the secure android_id, then a random
		// number.
		shadowOf(tm).setDeviceId("355458061189396");
		assertEquals("355458061189396", tools._getdeviceid(ba));
		shadowOf(tm).setDeviceId(null);
		// Build.SERIAL is a static field that later tests also see, so its value is kept here and
		// written back at the end.
		String serial = Build.SERIAL;
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "R58M12ABC");
		assertEquals("R58M12ABC", tools._getdeviceid(ba));
		// A serial of "unknown" counts as no serial, so the secure android_id is taken next.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "unknown");
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "9774d56d682e549c");
		assertEquals("9774d56d682e549c", tools._getdeviceid(ba));
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", null);
		// With no source left, a random all-digit ID is made, saved as __id in the internal
		// folder, and returned unchanged by the next call.
		String random = tools._getdeviceid(ba);
		assertTrue(random.matches("\\d+"));
		assertEquals(random, tools._getdeviceid(ba));
		assertEquals(random, Common.File.ReadString(Common.File.getDirInternal(), "__id"));
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
	}

	@Test
	public void connectionThroughThePingSetting() throws Exception {
		assertTrue(tools._isconnectedtointernet(ba));
		// A host under the reserved .invalid domain never resolves, so the check that passed above
		// must now report no connection.
		tools._pingaddress = "offline.invalid";
		assertFalse(tools._isconnectedtointernet(ba));
	}

	@Test
	public void navigationTakesTheAddressWhenThereIsNoPosition() throws Exception {
		tools._navigatetostreetadress(ba, "Google", "Yazd", "Imam St, Yazd");
		// The started intent is read back from the shadow of main's activity. Its data is the
		// google.navigation query built from the street address argument alone.
		assertEquals("google.navigation:q=Imam St, Yazd", shadowOf(main.mostCurrent).getNextStartedActivity().getData().toString());
	}

	/**
	 * Pixels with x < w/2 are red and the rest blue. For a width of 200 the colour changes between
	 * columns 99 and 100, which lets tests see how an image was scaled or cropped.
	 */
	static Bitmap halves(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				b.setPixel(x, y, x < w / 2 ? Color.RED : Color.BLUE);
		return b;
	}

	@Test
	public void fitCenterZoomFillsTheViewCentred() throws Exception {
		ImageViewWrapper iv = new ImageViewWrapper();
		iv.setObject(new ImageView(main.mostCurrent));
		iv.getObject().setLayoutParams(new BALayout.LayoutParams(0, 0, 100, 100));
		CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
		bmp.setObject(halves(200, 100));
		tools._fitcenterbitmapbmpzoom(ba, iv, bmp);
		// The fitted image is read from the view's background drawable, not from its image.
		Bitmap drawn = ((BitmapDrawable) iv.getObject().getBackground()).getBitmap();
		// A centred fill of 200 by 100 into 100 by 100 keeps the height at scale 1 and crops
		// source columns 50 to 149. Result columns below 50 are then red and the rest blue, which
		// matches the four corner-side pixels checked below.
		assertEquals(100, drawn.getWidth());
		assertEquals(Color.RED, drawn.getPixel(2, 50));
		assertEquals(Color.RED, drawn.getPixel(45, 2));
		assertEquals(Color.BLUE, drawn.getPixel(55, 97));
		assertEquals(Color.BLUE, drawn.getPixel(97, 50));
	}

	static int[] jpegSize(byte[] jpeg) {
		// Decoding the bytes back is how the tests read the JPEG's width and height.
		Bitmap b = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		return new int[] {b.getWidth(), b.getHeight()};
	}

	@Test
	public void jpegBytesByQualityAndSize() throws Exception {
		Bitmap src = halves(200, 100);
		// A quality above 100 or below -1, or an object that is not an image, gives an empty array
		// instead of an exception.
		assertEquals(0, tools._xuiimagetojpegbytearray(ba, src, 0, 0, 101).length);
		assertEquals(0, tools._xuiimagetojpegbytearray(ba, src, 0, 0, -2).length);
		assertEquals(0, tools._xuiimagetojpegbytearray(ba, "not an image", 0, 0, 80).length);
		assertArrayEquals(new int[] {200, 100}, jpegSize(tools._xuiimagetojpegbytearray(ba, src, 0, 0, -1)));
		// Quality -1 produces the same bytes as quality 75.
		assertArrayEquals(tools._xuiimagetojpegbytearray(ba, src, 0, 0, 75), tools._xuiimagetojpegbytearray(ba, src, 0, 0, -1));
		// Negative sizes act as percentages of the source, and a zero size follows the aspect
		// ratio. So -50 and -25 give 100 by 25, width 80 alone gives 80 by 40, and height 30 alone
		// gives 60 by 30. With -100 and 30 the result is the full 200 wide and 30 high, and the
		// aspect ratio is not kept.
		assertArrayEquals(new int[] {100, 25}, jpegSize(tools._xuiimagetojpegbytearray(ba, src, -50, -25, 80)));
		assertArrayEquals(new int[] {80, 40}, jpegSize(tools._xuiimagetojpegbytearray(ba, src, 80, 0, 80)));
		assertArrayEquals(new int[] {60, 30}, jpegSize(tools._xuiimagetojpegbytearray(ba, src, 0, 30, 80)));
		assertArrayEquals(new int[] {200, 30}, jpegSize(tools._xuiimagetojpegbytearray(ba, src, -100, 30, 80)));
	}

	/** A content provider that answers each query with one _data path naming what was asked. */
	public static class Paths extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			// The row has one value, so the caller's projection must name exactly one column;
			// MatrixCursor rejects a row of a different length. With selection arguments, the path
			// ends with the selection text plus the first argument, otherwise with the URI's last
			// segment.
			c.addRow(new Object[] {"/storage/" + uri.getAuthority() + "/" + (args != null ? selection + args[0] : uri.getLastPathSegment())});
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pathFromContentResult() throws Exception {
		// Providers are looked up by authority, so the path's second segment shows which authority
		// the sub queried.
		ShadowContentResolver.registerProviderInternal("media", new Paths());
		ShadowContentResolver.registerProviderInternal("downloads", new Paths());
		assertEquals("/sdcard/a.jpg", tools._getpathfromcontentresult(ba, "/sdcard/a.jpg"));
		// A plain path comes back unchanged. The media document URI is queried at authority media
		// with selection "_id = ?" and the numeric id as argument. The downloads URI is queried
		// directly, with no selection arguments.
		assertEquals("/storage/media/_id = ?42", tools._getpathfromcontentresult(ba, "content://com.android.providers.media.documents/document/image%3A42"));
		assertEquals("/storage/downloads/7", tools._getpathfromcontentresult(ba, "content://downloads/file/7"));
	}

	@Test
	public void uploadsReachTheServer() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan.jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// The content includes a CR LF pair and dashes, so the byte comparison below shows
			// those arrive unchanged on the server.
			out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, '\r', '\n', '-', '-'});
		}
		tools._uploadimage(ba, Common.File.getDirInternal(), "plan.jpg", "upload", main.getObject(), "");
		tools._uploadfile(ba, Common.File.getDirInternal(), "plan.jpg", "upload", main.getObject(), "docs");
		for (String name : new String[] {"plan.jpg", "docs/plan.jpg"}) {
			// A one-element array lets the lambda store the fetched bytes, since it cannot assign
			// a captured local.
			byte[][] got = new byte[1][];
			// The fetch reports false on any IOException and true once the file reads; the test
			// relies on until() to repeat it until it succeeds.
			until(() -> {
				try {
					got[0] = new java.net.URL(tools._gasaddress + "mobile/uploads/" + name).openStream().readAllBytes();
				} catch (java.io.IOException e) {
					return false;
				}
				return true;
			});
			assertArrayEquals(java.nio.file.Files.readAllBytes(f.toPath()), got[0]);
		}
	}
}
