// Stand-in for the B4A runtime's RuntimePermissions (written from this app's calls). A granted permission
// raises activity_permissionresult on the next loop; else the current activity asks, and its
// onRequestPermissionsResult raises the answer.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
	public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
	public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	public void CheckAndRequest(final BA ba, final String permission) {
		if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			BA.handler.post(new Runnable() {
				public void run() {
					ba.raiseEvent(null, "activity_permissionresult", permission, true);
				}
			});
		} else
			ba.currentActivity().requestPermissions(new String[] {permission}, 1);
	}
}
