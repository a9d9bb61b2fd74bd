/*
 * An activity that loads the "okparvande" layout and keeps a process-wide int _fl_id. onCreate
 * creates the process BA on first use, sets an empty BALayout as content and posts WaitForLayout.
 * Once the layout has a nonzero width, afterFirstLayout creates the activity BA, publishes it
 * through a weak reference, runs main's process globals and raises globals, then activity_create.
 */
package mehr.gas.yazdnezam.ir;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class spvparvandeok extends Activity implements B4AActivity{
	public static spvparvandeok mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.spvparvandeok");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		// The title bar is removed before setContentView, as Android requires for requestFeature.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			// Runs on the instance current at this moment, which may differ from the one that
			// posted.
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.spvparvandeok");
		// A weak reference, so the shared process BA does not keep this activity alive.
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		// Each module's _process_globals runs at most once per process; later calls do nothing.
		initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (spvparvandeok) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}
	public static Class<?> getObject() {
		return spvparvandeok.class;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static int _fl_id = 0;

public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                // A failure in any module's process globals surfaces here as a RuntimeException.
                throw new RuntimeException(e);
            }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("okparvande",mostCurrent.activityBA);
return "";
}
public static String  _process_globals() throws Exception{
// Reset to 0 only when the process globals run.
_fl_id = 0;
return "";
}
}
