/*
 * A login screen. _imgokspv_click shows a progress dialog and sends the trimmed user name and
 * password as one remote query through tools, with this module as target. _jobdone hides the
 * dialog and reads the first element of the returned JSON array as a map. When its result is true,
 * it stores spv_id in the process-wide _spv_id and starts spvparvandelist; otherwise it shows the
 * server message or the download error. Activity start-up follows the same BA and layout-polling
 * steps as main.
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

public class mohandes extends Activity implements B4AActivity{
	public static mohandes mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Shared by every instance; events such as activity_create are raised through it.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.mohandes");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Setup continues in WaitForLayout once the layout has been measured.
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
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.mohandes");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		initializeProcessGlobals();
		// Globals runs before activity_create, so the two text wrappers exist when the layout is
		// loaded.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (mohandes) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}
	public static Class<?> getObject() {
		return mohandes.class;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Public and static, so it outlives this screen; only a successful login here sets it.
 */
public static int _spv_id = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _txtusername = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpassword = null;
public mehr.gas.yazdnezam.ir.spvparvandelist _spvparvandelist = null;
public mehr.gas.yazdnezam.ir.tools _tools = null;

public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("mohandes",mostCurrent.activityBA);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._txtusername = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtpassword = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
public static String  _imgokspv_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال ورود..."));
// Example: user name " u " and password "p" give the query loginSpv|u|p; the reply arrives in
// _jobdone because getObject names this module as target.
mostCurrent._tools._executeremotequery(mostCurrent.activityBA,"loginSpv|"+mostCurrent._txtusername.getText().trim()+"|"+mostCurrent._txtpassword.getText().trim(),mostCurrent._tools._login_spv,getObject());
return "";
}
public static String  _jobdone(mehr.gas.yazdnezam.ir.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
// The dialog is hidden first, on success and failure alike.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._success) { 
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_job._getstring());
_m = new anywheresoftware.b4a.objects.collections.Map();
// The reply must be a JSON array whose first element is an object; an empty array or another shape
// throws here.
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_p.NextArray().Get((int) (0))));
// A signed-in supervisor opens his gas files; otherwise the server's message is shown.
if (BA.ObjectToBoolean(_m.Get((Object)("result")))) { 
// ObjectToNumber gives a double and the cast truncates, so 12.0 becomes 12.
_spv_id = (int)(BA.ObjectToNumber(_m.Get((Object)("spv_id"))));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._spvparvandelist.getObject()));
 }else {
// The server's msg is shown as a long toast.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_m.Get((Object)("msg"))),anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خطا در دریافت اطلاعات از سایت: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
 };
// Frees the reply bytes once they have been read.
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
_spv_id = 0;
return "";
}
}
