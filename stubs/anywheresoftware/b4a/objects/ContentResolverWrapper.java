// Stand-in for the B4A runtime's ContentResolver wrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.database.Cursor;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class ContentResolverWrapper {
	public static class UriWrapper extends AbsObjectWrapper<Uri> {
		public void Parse(String uri) {
			setObject(Uri.parse(uri));
		}
	}

	/**
	 * This does nothing in this stub, while B4A keeps the event name for its asynchronous queries.
	 */
	public void Initialize(String eventName) {
	}

	public SQL.CursorWrapper Query(UriWrapper uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = BA.applicationContext.getContentResolver().query(uri.getObject(), projection, selection.length() == 0 ? null : selection, selectionArgs, sortOrder.length() == 0 ? null : sortOrder);
		SQL.CursorWrapper w = new SQL.CursorWrapper();
		w.setObject(c);
		return w;
	}
}
