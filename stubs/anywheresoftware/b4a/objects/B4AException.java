// Stand-in for the B4A runtime's LastException value (written from this app's calls): its message
// names the exception's class, as the app's checks read it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
	public String getMessage() {
		return String.valueOf(getObject());
	}
}
