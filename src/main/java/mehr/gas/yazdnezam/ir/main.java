/*
 * The app's first screen: it loads the "main" layout with a title image from the assets and three
 * buttons, each starting another activity (parvande, mohandes, register). It also owns
 * initializeProcessGlobals, which every other activity calls by reflection; it runs each listed
 * module's _process_globals once per process, including the one that creates httputils2service's
 * thread pool. Start-up is onCreate, then WaitForLayout polling every 5 ms, then afterFirstLayout,
 * which raises globals before activity_create.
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

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	/**
	 * Guards initializeProcessGlobals so the modules' globals run once per process.
	 */
	private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.main");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Cleared here and set again in afterFirstLayout, once the new activity BA exists.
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
			// Width 0 means the first layout pass has not happened; the runnable re-posts itself
			// every 5 ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		// An older instance whose polling finished after a newer one took over does nothing.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}
	public static Class<?> getObject() {
		return main.class;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgtitle = null;
public anywheresoftware.b4a.objects.ButtonWrapper _imglistfile = null;
public anywheresoftware.b4a.objects.ButtonWrapper _imgregister = null;
public anywheresoftware.b4a.objects.ButtonWrapper _imgloginspv = null;
public mehr.gas.yazdnezam.ir.parvande _parvande = null;
public mehr.gas.yazdnezam.ir.register _register = null;
public mehr.gas.yazdnezam.ir.mohandes _mohandes = null;
public mehr.gas.yazdnezam.ir.geral _geral = null;

public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    // Set before the calls, so a nested call back into this method during them returns at
	    // once.
	    main.processGlobalsRun = true;
		try {
		    main._process_globals();
register._process_globals();
parvande._process_globals();
spvparvandelist._process_globals();
tools._process_globals();
mohandes._process_globals();
survey._process_globals();
spvparvandeok._process_globals();
imageview._process_globals();
map._process_globals();
imagedownloader._process_globals();
// Creates the thread pool that every httpjob request runs on.
httputils2service._process_globals();
		} catch (Exception e) {
			// Any module's failure aborts the rest; processGlobalsRun stays true, so they are not
			// retried.
			throw new RuntimeException(e);
		}
    }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The menu: LS_main lays it out.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// _load_image is static, so the null _geral field is never dereferenced.
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgtitle,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"title.png");
return "";
}
public static String  _globals() throws Exception{
// Runs before activity_create, so the wrappers exist when the layout is loaded.
mostCurrent._imgtitle = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imglistfile = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imgregister = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imgloginspv = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _imglistfile_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._parvande.getObject()));
return "";
}
public static String  _imgloginspv_click() throws Exception{
// Each click starts one activity; for mohandes, getObject is static, so the null field is not
// dereferenced.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._mohandes.getObject()));
return "";
}
public static String  _imgregister_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._register.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
