// Stand-in for the B4A runtime's IntentWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public static final String ACTION_VIEW = Intent.ACTION_VIEW;

	public void Initialize(String action, String uri) {
		setObject(uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
	}

	/** A "package/class" name; a bare word names no component. */
	public void SetComponent(String component) {
		getObject().setComponent(ComponentName.unflattenFromString(component));
	}

	public void SetType(String type) {
		getObject().setDataAndType(getObject().getData(), type);
	}

	public void PutExtra(String name, Object value) {
		getObject().putExtra(name, String.valueOf(value));
	}

	public void WrapAsIntentChooser(String title) {
		setObject(Intent.createChooser(getObject(), title));
	}
}
