// Stand-in for the PersianDate library (written from this app's calls), over ICU's Persian calendar.
package anywheresoftware.b4a.student;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

public class PersianDate {
	/** Today's Persian date (the app asks with 0, 0, 0) as year, month and day joined by sep. */
	public String getDate(int year, int month, int day, String sep) {
		Calendar c = Calendar.getInstance(new ULocale("en@calendar=persian"));
		return c.get(Calendar.YEAR) + sep + String.format("%02d", c.get(Calendar.MONTH) + 1) + sep + String.format("%02d", c.get(Calendar.DAY_OF_MONTH));
	}
}
