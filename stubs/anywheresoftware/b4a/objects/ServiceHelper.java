// Stand-in for the B4A runtime's ServiceHelper (written from this app's calls). The app has no starter
// service work, so an activity goes on at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStarted, boolean isService) {
			return true;
		}
	}
}
