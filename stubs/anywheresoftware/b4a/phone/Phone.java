// Stand-in for the B4A runtime's Phone library (written from this app's calls): phone ids over
// TelephonyManager, settings over Settings.Secure, and Shell, which runs a program.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

public class Phone {
	public static class PhoneId {
		private static TelephonyManager tm() {
			return (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
		}

		private static String orEmpty(String s) {
			return s == null ? "" : s;
		}

		public String GetLine1Number() {
			return orEmpty(tm().getLine1Number());
		}

		public String GetSimSerialNumber() {
			return orEmpty(tm().getSimSerialNumber());
		}

		public String GetDeviceId() {
			return orEmpty(tm().getDeviceId());
		}
	}

	public static String GetSettings(String setting) {
		String s = Settings.Secure.getString(BA.applicationContext.getContentResolver(), setting);
		return s == null ? "" : s;
	}

	/** Runs the command (its words, then args) and fills stdOut and stdErr; returns its exit code. */
	public static int Shell(String command, String[] args, StringBuilder stdOut, StringBuilder stdErr) throws Exception {
		ArrayList<String> cmd = new ArrayList<String>(Arrays.asList(command.split("\\s+")));
		if (args != null)
			cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).start();
		int code = p.waitFor();
		stdOut.append(readAll(p.getInputStream()));
		stdErr.append(readAll(p.getErrorStream()));
		return code;
	}

	private static String readAll(InputStream in) {
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}
}
