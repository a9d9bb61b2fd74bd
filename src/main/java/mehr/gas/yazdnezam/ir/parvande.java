/*
 * An Android activity that runs inside the B4A runtime and lists records fetched from a remote
 * service, followed by records saved in the local file register.txt. The Activity lifecycle
 * methods set up a process-wide BA and poll until the layout has a size, then build an activity BA
 * and raise named events into the static handler subs below. Those subs send requests through
 * tools and fill a custom list view in _jobdone, one panel per record, then append the decrypted
 * local lines. Each row's images carry tags that the click subs read to delete, share, submit,
 * open a map or navigate. Static state (mostCurrent, _linesaving, _file_list) is shared by the
 * lifecycle code and the handler subs.
 */
package mehr.gas.yazdnezam.ir;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class parvande extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; every static handler sub reaches views
	 * and activityBA through it, so they assume a live current instance.
	 */
	public static parvande mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs once per creation; onCreate resets it to false
	 * for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process; its value is
	 * passed to that event as the first-time flag.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in the first onCreate and shared by every later instance; lifecycle
	 * hooks and events all go through it.
	 */
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout runs; onResume relies on that null to skip raising resume
	 * while creation is still waiting for layout.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause only when the activity is not finishing, so the next onCreate can finish that
     * older instance and keep a single one alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Job name for list and search requests, set to "FileList" in _process_globals; _jobdone
     * compares job names against it to pick the list branch.
     */
    public static String _file_list = "";
    /**
     * Holds the decrypted local line chosen for deletion or submission; _deletelinefromfile drops
     * every line equal to it.
     */
    public static String _linesaving = "";
    /**
     * Caches whether an activity_keypress handler exists; null means not checked yet, and it is
     * looked up on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in a process builds processBA and loads the handler subs. Later
        // creations reuse it and instead finish a stale earlier instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.parvande");
			processBA.loadHtSubs(this.getClass());
            // The screen density is stored once so the layout can scale dimensions for this
            // device.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The identity check keeps the activity from finishing itself when the weak reference
			// points back to this instance.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (parvande).");
				p.finish();
			}
		}
        // Marked paused until layout is done and the resume event has been raised in
        // afterFirstLayout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must run before setContentView below, or Android throws, so the title is
		// dropped here first.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Clears the shared weak reference so nothing reaches the previous activity's BA until
        // afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout poll works for this new instance instead of returning at
		// once.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poll is also handed to the starter helper; the first 5 ms poll is posted here only
        // when the helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler every 5 ms until the root layout has a nonzero width, then fixes
	 * its size and runs afterFirstLayout on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// A poll that fires after onPause cleared mostCurrent stops quietly.
			if (mostCurrent == null)
				return;
			// A width of 0 means the view has not been measured yet, so the poll reposts itself
			// and tries again later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured pixel size is copied into the layout params so layouts loaded later see
			// fixed dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // If another instance became current while the poll waited, this one does no setup.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.parvande");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // The view id counter is reset before any views are made for this activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation, and CREATE hands over the
        // runtime objects before the activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mehr.gas.yazdnezam.ir.parvande", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come before activity globals; the globals event runs _globals, so the
        // wrapper fields exist before activity_create loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (parvande) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later creations report false.
		isFirst = false;
		// activity_create can start another activity or finish this one; if this instance is no
		// longer current, resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (parvande) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called by reflection so the menu is
        // rebuilt with items added during create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick handler exists; failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
            // A hook that returns true takes over the menu, and the collected items are not added.
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;        
		// Returning false with no items tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);             
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items flagged for the bar are shown as actions when there is room; this uses
                    // reflection and runs only on API 11 and later.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so a click raises "<name>_click" in the
			// handler subs.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button is turned into the activity_actionbarhomeclick event; other items go to the
    // base class.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook result is ignored and true is always returned, so the menu is always allowed to
    // show.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler sub exists for it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Passed with every remote request in this class as the module that receives the reply.
     */
    public static Class<?> getObject() {
		return parvande.class;
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // A hook that returns true consumes the key before any handler sub runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is reported as consumed at once, and the handler runs
			// later from the main handler. Its result then cannot change this return value, but a
			// false result still finishes the activity through runDirectly.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and Back on older APIs, run the handler right away; a false result
				// lets the base class handle the key.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);			
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * Raises activity_keypress and maps its result. Null or true consumes the key. False with
		 * KEYCODE_BACK finishes the activity and also consumes it. False with any other key
		 * returns false.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)  {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same lazy lookup as onKeyDown: the handler's existence is checked once, on the first
		// key-up.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true handler result consumes the key-up; only false passes it to the base
			// class.
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means creation never reached afterFirstLayout, so no pause event is
        // raised.
        if (_activity == null)
            return;
        // A stale instance that is no longer current raises nothing.
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (parvande) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so pending polls and resume messages see no current activity until onResume sets
        // it again.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so a destroyed instance is not finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent must be set before the resume message is posted, because the message checks
        // that this instance is still current.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
	/**
	 * Carries a weak reference to the activity that posted it; run raises activity_resume only if
	 * that same activity is still current.
	 */
	private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (parvande) Resume **");
	        if (mostCurrent != null)
	        {
	            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
	        }
		}
		
	}
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		      Intent data) {
			 // The result goes to processBA first, then to the hook, which receives only the
			 // request and result codes.
			 processBA.onActivityResult(requestCode, resultCode, data);
             processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
		}
    private static void initializeGlobals() {
		// Raising the globals event runs _globals, which creates the wrapper fields.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// Raises one event per permission. A grant result of PERMISSION_GRANTED becomes
			// true. The loop expects both arrays to have the same length.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			// Each result is raised as activity_permissionresult; the WaitFor calls in the
			// resumable subs below resume on this event with the two values.
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}
    public static void initializeProcessGlobals() {
		try {
			// Runs initializeProcessGlobals of this package's main class by reflection; any
			// failure is rethrown unchecked and aborts creation.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }

/**
 * View wrappers below are created in _globals and bound to views by LoadLayout; fields typed with
 * other classes of this package refer to those modules.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example3.customlistview _clvfiles = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgps = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblrahgiri = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lstfiles = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsearch = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgsearch = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imggps = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgshare = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgroute = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgdel = null;
public anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public mehr.gas.yazdnezam.ir.main _main = null;
public mehr.gas.yazdnezam.ir.starter _starter = null;
public mehr.gas.yazdnezam.ir.spvparvandelist _spvparvandelist = null;
public mehr.gas.yazdnezam.ir.excparvandelist _excparvandelist = null;
public mehr.gas.yazdnezam.ir.tools _tools = null;
public mehr.gas.yazdnezam.ir.imageview _imageview = null;
public mehr.gas.yazdnezam.ir.imagedownloader _imagedownloader = null;
public mehr.gas.yazdnezam.ir.spvparvandeok _spvparvandeok = null;
public mehr.gas.yazdnezam.ir.register _register = null;
public mehr.gas.yazdnezam.ir.mojri _mojri = null;
public mehr.gas.yazdnezam.ir.feedback _feedback = null;
public mehr.gas.yazdnezam.ir.actlogin _actlogin = null;
public mehr.gas.yazdnezam.ir.survey _survey = null;
public mehr.gas.yazdnezam.ir.mohandes _mohandes = null;
public mehr.gas.yazdnezam.ir.geral _geral = null;
public mehr.gas.yazdnezam.ir.map _map = null;
public mehr.gas.yazdnezam.ir.httputils2service _httputils2service = null;
/**
 * Loads the screen, starts the remote list request and adjusts the two-line row labels. The first
 * label moves right by 3% of the activity width, and the second moves left by 10% and is
 * right-aligned at size 14. On a 1080 px wide screen that is about 32 px and 108 px. It also runs
 * again after RemoveAllViews to rebuild the screen.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylabel = null;
mostCurrent._activity.LoadLayout("parvande",mostCurrent.activityBA);
// The request is asynchronous; its reply arrives in _jobdone, which fills the list and then
// appends local records.
_fetchparvandelist();
_mylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_mylabel = mostCurrent._lstfiles.getTwoLinesLayout().Label;
_mylabel.setLeft((int) (_mylabel.getLeft()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA)));
_mylabel = mostCurrent._lstfiles.getTwoLinesLayout().SecondLabel;
_mylabel.setTextSize((float) (14));
_mylabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_mylabel.setLeft((int) (_mylabel.getLeft()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA)));
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgsearch,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"search.png");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static void  _activity_resume() throws Exception{
// A new resumable sub is started on every resume, so the permission check repeats each time.
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
// Requests the phone state permission and closes the activity when it is denied.
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(mehr.gas.yazdnezam.ir.parvande parent) {
this.parent = parent;
}
mehr.gas.yazdnezam.ir.parvande parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The state field picks the next step. A return after WaitFor suspends the sub, and the
    // runtime calls resume again with the event's values as result.
    while (true) {
        switch (state) {
            case -1:
                ;return;

case 0:
this.state = 1;
// The permission object from the register module is used to check or request the permission.
mehr.gas.yazdnezam.ir.register._rp.CheckAndRequest(processBA,"android.permission.READ_PHONE_STATE");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// result[0] is the permission name and result[1] is whether it was granted, as raised by
// onRequestPermissionsResult.
_permission = (String) result[0];
_result = (Boolean) result[1];
;
if (true) break;

case 1:
this.state = 4;
// A denied permission goes to state 3; a granted one goes to state 4 and ends.
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0645\u062c\u0648\u0632 \u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u062f\u0647 \u0646\u0634\u062f"),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._activity.Finish();
if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Has no body; permission results are used where the resumable subs wait for this event.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
// Rewrites register.txt without the line equal to _linesaving.
public static String  _deletelinefromfile() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _line = "";
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The temporary file is opened with append false, so any old content is replaced.
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"registertmp.txt",anywheresoftware.b4a.keywords.Common.False).getObject()));
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"register.txt").getObject()));
_line = "";
_line = _tr.ReadLine();
// Each line is decrypted and compared with _linesaving. Kept lines are encrypted again and
// written, so every duplicate of the chosen line is removed, not only the first.
while (_line != null) {
_line = mostCurrent._tools._decrypttext(mostCurrent.activityBA,_line);
if (_line.equals(_linesaving)==anywheresoftware.b4a.keywords.Common.False) { 
_tw.WriteLine(mostCurrent._tools._encrypttext(mostCurrent.activityBA,_line));
 };
_line = _tr.ReadLine();
 }
;
_tr.Close();
_tw.Close();
// The filtered copy replaces register.txt, and only then is the temporary file deleted.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"registertmp.txt",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"register.txt");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"registertmp.txt");
return "";
}
public static String  _fetchparvandelist() throws Exception{
String _deviceid = "";
// The progress dialog stays up until _jobdone hides it when the reply arrives.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0648\u0627\u06a9\u0634\u06cc \u067e\u0631\u0648\u0646\u062f\u0647 \u0647\u0627..."));
_deviceid = mostCurrent._tools._getdeviceid(mostCurrent.activityBA);
// The query is "getParvandeDevice|" plus the device id, sent under the job name _file_list so
// _jobdone takes the list branch.
mostCurrent._tools._executeremotequery(mostCurrent.activityBA,"getParvandeDevice|"+_deviceid,_file_list,getObject());
return "";
}
public static void  _fetchsavedlocaion() throws Exception{
// Runs the resumable sub that reads register.txt, started by _jobdone after each list reply.
ResumableSub_FetchSavedLocaion rsub = new ResumableSub_FetchSavedLocaion(null);
rsub.resume(processBA, null);
}
// Adds the locally saved, not yet submitted records from register.txt to the list.
public static class ResumableSub_FetchSavedLocaion extends BA.ResumableSub {
public ResumableSub_FetchSavedLocaion(mehr.gas.yazdnezam.ir.parvande parent) {
this.parent = parent;
}
mehr.gas.yazdnezam.ir.parvande parent;
String _permission = "";
boolean _result = false;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
String _line = "";
anywheresoftware.b4a.objects.PanelWrapper _p = null;
String[] _parts = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                ;;return;

case 0:
this.state = 1;
// Reading the local file needs storage permission, so the sub waits for the permission result
// first.
parent.mostCurrent._rp.CheckAndRequest(parent.processBA,"android.permission.READ_EXTERNAL_STORAGE");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 18;
return;
case 18:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
if (true) break;

case 1:
this.state = 4;
// If permission is denied, state 3 shows a toast and returns without reading the file.
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0645\u062c\u0648\u0632 \u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u062f\u0647 \u0646\u0634\u062f"),anywheresoftware.b4a.keywords.Common.True);
return;

case 4:
this.state = 17;
// catchState 16 means any exception from opening or reading the file jumps to state 16 instead of
// escaping.
this.catchState = 16;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 16;
_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_reader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"register.txt").getObject()));
if (true) break;

case 7:
this.state = 14;
// Reading starts only if the reader was opened.
if (_reader.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_line = _reader.ReadLine();
if (true) break;

case 10:
this.state = 13;
// A null line marks end of file and moves to state 13, which closes the reader; otherwise state 12
// adds a row and loops back here.
if (_line != null) {
this.state = 12;
}
if (true) break;

case 12:
this.state = 10;
_line = parent.mostCurrent._tools._decrypttext(parent.mostCurrent.activityBA,_line);
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"p");
// Each row panel is as wide as the list and 15% of the activity height tall.
_p.SetLayout((int) (0),(int) (0),mostCurrent._clvfiles._asview().getWidth(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
// The panel is added at the current size, which puts it after the server rows already in the list.
parent.mostCurrent._clvfiles._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_p.getObject()))),parent.mostCurrent._clvfiles._getsize());
// Loading the row layout into the panel rebinds the label and image fields to this row's views, so
// the lines below fill this row only.
_p.LoadLayout("parvande_prop",mostCurrent.activityBA);
// Fields are split on a literal pipe. Fields 1 and 2 form the name and field 5 is the location, so
// "a|b|c|d|e|f" gives name "b c" and location "f". A line with fewer than six fields throws and
// jumps to state 16.
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_line);
parent.mostCurrent._lblrahgiri.setText(BA.ObjectToCharSequence("\u067e\u0631\u0648\u0646\u062f\u0647 \u062b\u0628\u062a \u0646\u0634\u062f\u0647"));
parent.mostCurrent._lblname.setText(BA.ObjectToCharSequence(_parts[(int) (1)]+" "+_parts[(int) (2)]));
parent.mostCurrent._lblgps.setText(BA.ObjectToCharSequence(_parts[(int) (5)]));
parent.mostCurrent._geral._load_image(mostCurrent.activityBA,parent.mostCurrent._imgshare,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"save.png");
parent.mostCurrent._geral._load_image(mostCurrent.activityBA,parent.mostCurrent._imggps,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"google_maps2.png");
parent.mostCurrent._geral._load_image(mostCurrent.activityBA,parent.mostCurrent._imgroute,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"route.png");
parent.mostCurrent._geral._load_image(mostCurrent.activityBA,parent.mostCurrent._imgdel,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete-xxl.png");
// The share and delete images carry the whole decrypted line; the click subs find "addParvande" in
// it and treat the row as a local record.
parent.mostCurrent._imgshare.setTag((Object)(_line));
parent.mostCurrent._imggps.setTag((Object)(_parts[(int) (5)]));
parent.mostCurrent._imgroute.setTag((Object)(_parts[(int) (5)]));
parent.mostCurrent._imgdel.setTag((Object)(_line));
_line = _reader.ReadLine();
 if (true) break;

case 13:
this.state = 14;
_reader.Close();
 if (true) break;

case 14:
this.state = 17;
;
 if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
// The reader is closed if it was opened, and the exception is logged; the sub then ends.
if (_reader.IsInitialized()) { 
_reader.Close();};
anywheresoftware.b4a.keywords.Common.LogImpl("57405613",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 17:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        } 
        catch (Exception e) {
				// With catchState 0, the exception is thrown on. Otherwise it is recorded and the
				// loop resumes at the catch state.
				if (catchState == 0)
				 throw e;
				state = catchState;
				processBA.setLastException(e);
}
    }
}
}
public static String  _globals() throws Exception{
// Runs through the globals event before activity_create. It replaces every view wrapper with a
// fresh one and resets _linesaving for the new instance.
mostCurrent._clvfiles = new b4a.example3.customlistview();
mostCurrent._lblgps = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblrahgiri = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgdel = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgroute = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgshare = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lstfiles = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._imggps = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txtsearch = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgsearch = new anywheresoftware.b4a.objects.ImageViewWrapper();
_linesaving = "";
mostCurrent._rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
public static String  _imgdel_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _imgviewtmp = null;
String _tag = "";
// Deletion runs only when the user picks the positive button of the modal confirm dialog.
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u0622\u06cc\u0627 \u062c\u0647\u062a \u062d\u0630\u0641 \u0627\u06cc\u0646 \u06a9\u062f \u0631\u0647\u06af\u06cc\u0631\u06cc \u0645\u0637\u0645\u0626\u0646 \u0647\u0633\u062a\u06cc\u062f\u061f"),BA.ObjectToCharSequence("\u0646\u0638\u0627\u0631\u062a \u06af\u0627\u0632 \u06cc\u0632\u062f"),"\u0628\u0644\u0647","","\u062e\u06cc\u0631",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
_imgviewtmp = new anywheresoftware.b4a.objects.ImageViewWrapper();
// Sender is the image that was clicked, and its tag identifies the row it belongs to.
_imgviewtmp.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_tag = BA.ObjectToString(_imgviewtmp.getTag());
// Server records are deleted remotely, locally saved ones from register.txt
if (_tag.indexOf("addParvande")==-1) { 
// For a server row the tag is "del_pre_register|<code>", sent as the query itself under the job
// name tools._del_pre_register.
mostCurrent._tools._executeremotequery(mostCurrent.activityBA,_tag,mostCurrent._tools._del_pre_register,getObject());
 }else {
// A local row's line is stored in _linesaving, removed from register.txt, and the screen is
// rebuilt with list and local records reloaded.
_linesaving = _tag;
_deletelinefromfile();
mostCurrent._activity.RemoveAllViews();
_activity_create(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static String  _imggps_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _imgviewtmp = null;
_imgviewtmp = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgviewtmp.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// The map module's _gps is set from the row tag before that activity starts, so the map opens with
// this row's location.
mostCurrent._map._gps /*String*/  = BA.ObjectToString(_imgviewtmp.getTag());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._map.getObject()));
return "";
}
public static String  _imgroute_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _imgviewtmp = null;
_imgviewtmp = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgviewtmp.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// The row's location tag is passed as the destination address.
mostCurrent._tools._navigatetostreetadress(mostCurrent.activityBA,"Google",BA.ObjectToString(_imgviewtmp.getTag()),"");
return "";
}
public static String  _imgsearch_click() throws Exception{
String _srchnid = "";
String _deviceid = "";
_srchnid = mostCurrent._txtsearch.getText();
_deviceid = mostCurrent._tools._getdeviceid(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("\u062c\u0633\u062a\u062c\u0648\u06cc \u067e\u0631\u0648\u0646\u062f\u0647..."));
// The search is sent under the same job name as the full list, so its results replace the list and
// local records are appended again.
mostCurrent._tools._executeremotequery(mostCurrent.activityBA,"SearchParvande|"+_srchnid+"|"+_deviceid,_file_list,getObject());
return "";
}
public static String  _imgshare_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _imgviewtmp = null;
anywheresoftware.b4a.objects.IntentWrapper _shareit = null;
String _tag = "";
_imgviewtmp = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgviewtmp.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_shareit = new anywheresoftware.b4a.objects.IntentWrapper();
_tag = BA.ObjectToString(_imgviewtmp.getTag());
// Server records are shared, locally saved ones are submitted to the server
if (_tag.indexOf("addParvande")==-1) { 
// A server row's tag text is shared as plain text through an app chooser.
_shareit.Initialize("android.intent.action.SEND","");
_shareit.SetType("text/plain");
_shareit.PutExtra("android.intent.extra.TEXT",(Object)(_imgviewtmp.getTag()));
_shareit.WrapAsIntentChooser("\u0627\u0634\u062a\u0631\u0627\u06a9 \u06a9\u062f \u0631\u0647\u06af\u06cc\u0631\u06cc");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_shareit.getObject()));
 }else {
// A local row is submitted with its line as the query; _linesaving keeps the line so _jobdone can
// delete it from the file on success.
_linesaving = _tag;
mostCurrent._tools._executeremotequery(mostCurrent.activityBA,_tag,mostCurrent._tools._sabt_parvande,getObject());
 };
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.List _jsonlist = null;
anywheresoftware.b4a.objects.collections.Map _jsonmap = null;
boolean _bfnd = false;
String _message = "";
String _txt = "";
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _i = 0;
// The progress dialog shown for any of these requests is hidden first, whatever the outcome.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._success /*boolean*/ ) { 
try {
final String _resp = _job._getstring /*String*/ ();
anywheresoftware.b4a.keywords.Common.LogImpl("57602182","Response from server: "+_resp,0);
// switchObjectToInt gives the index of the matching job name: 0 for delete, 1 for submit, 2 for
// the list. A name that matches none skips all cases.
switch (BA.switchObjectToInt(_job._jobname /*String*/ ,mostCurrent._tools._del_pre_register,mostCurrent._tools._sabt_parvande,_file_list)) {
case 0: {
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_json.Initialize(_resp);
_jsonlist = new anywheresoftware.b4a.objects.collections.List();
// The reply is expected to be a JSON array whose first element is an object with "result" and
// "msg" keys.
_jsonlist = _json.NextArray();
_jsonmap = new anywheresoftware.b4a.objects.collections.Map();
_jsonmap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_jsonlist.Get((int) (0))));
_bfnd = BA.ObjectToBoolean(_jsonmap.Get((Object)("result")));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_jsonmap.Get((Object)("msg")))),anywheresoftware.b4a.keywords.Common.True);
// After a successful server delete, the screen is rebuilt, which requests the list again.
if (_bfnd) { 
mostCurrent._activity.RemoveAllViews();
_activity_create(anywheresoftware.b4a.keywords.Common.False);
 };
 break; }
case 1: {
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_json.Initialize(_resp);
_jsonlist = new anywheresoftware.b4a.objects.collections.List();
_jsonlist = _json.NextArray();
_jsonmap = new anywheresoftware.b4a.objects.collections.Map();
_jsonmap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_jsonlist.Get((int) (0))));
_bfnd = BA.ObjectToBoolean(_jsonmap.Get((Object)("result")));
_message = BA.ObjectToString(_jsonmap.Get((Object)("msg")));
if (_bfnd) { 
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence("\u0646\u0638\u0627\u0631\u062a \u06af\u0627\u0632 \u0628\u0631\u062f"),"\u062a\u0627\u06cc\u06cc\u062f","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// Only after the server confirms the submission is the local line removed and _linesaving cleared;
// a failed submission keeps the line in the file.
_deletelinefromfile();
_linesaving = "";
mostCurrent._activity.RemoveAllViews();
_activity_create(anywheresoftware.b4a.keywords.Common.False);
 };
 break; }
case 2: {
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_json.Initialize(_resp);
// Both list controls are cleared so a new list or a search reply replaces the earlier rows.
mostCurrent._lstfiles.Clear();
mostCurrent._clvfiles._clear();
_jsonlist = new anywheresoftware.b4a.objects.collections.List();
_jsonlist = _json.NextArray();
{
final int step51 = 1;
// The upper bound is size minus 1, so an empty array gives a limit of -1 and no rows.
final int limit51 = (int) (_jsonlist.getSize()-1);
for (_i = (int) (0); (step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51); _i = ((int)(0 + _i + step51))) {
_jsonmap = new anywheresoftware.b4a.objects.collections.Map();
_jsonmap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_jsonlist.Get(_i)));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"p");
_p.SetLayout((int) (0),(int) (0),mostCurrent._clvfiles._asview().getWidth(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._clvfiles._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_p.getObject()))),_i);
// As with local rows, loading the layout rebinds the fields to this row before they are filled.
_p.LoadLayout("parvande_prop",mostCurrent.activityBA);
mostCurrent._lblrahgiri.setText(BA.ObjectToCharSequence(_jsonmap.Get((Object)("pr_code_rahgiri"))));
mostCurrent._lblname.setText(BA.ObjectToCharSequence(BA.ObjectToString(_jsonmap.Get((Object)("pr_name")))+" "+BA.ObjectToString(_jsonmap.Get((Object)("pr_famil")))));
mostCurrent._lblgps.setText(BA.ObjectToCharSequence(_jsonmap.Get((Object)("pr_gps"))));
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgshare,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"share.png");
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imggps,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"google_maps2.png");
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgroute,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"route.png");
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgdel,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete-xxl.png");
// Share text is built from the label texts just set for this row.
_txt = "\u0645\u0634\u062e\u0635\u0627\u062a \u067e\u06cc\u0634 \u062b\u0628\u062a \u0646\u0627\u0645:"+anywheresoftware.b4a.keywords.Common.CRLF+"\u06a9\u062f \u0631\u0647\u06af\u06cc\u0631\u06cc:"+mostCurrent._lblrahgiri.getText()+anywheresoftware.b4a.keywords.Common.CRLF+"\u0645\u0627\u0644\u06a9:"+mostCurrent._lblname.getText();
mostCurrent._imgshare.setTag((Object)(_txt));
mostCurrent._imggps.setTag((Object)(_jsonmap.Get((Object)("pr_gps"))));
mostCurrent._imgroute.setTag((Object)(_jsonmap.Get((Object)("pr_gps"))));
// The delete tag is built so that _imgdel_click can send it unchanged as the delete query.
mostCurrent._imgdel.setTag((Object)("del_pre_register|"+BA.ObjectToString(_jsonmap.Get((Object)("pr_code_rahgiri")))));
 }
};
 break; }
}
;
 } 
       catch (Exception e) {
			// Parse or view errors are logged and swallowed, so the local-record step below still
			// runs.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("57602255",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("57602259",_job._errormessage /*String*/ ,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627\u0633\u0627\u06cc\u062a"),anywheresoftware.b4a.keywords.Common.True);
 };
// After the server list, append the locally saved records
if (_job._jobname /*String*/ .equals(_file_list)) { 
_fetchsavedlocaion();
 };
// The job is released after handling, whichever branch ran.
_job._release /*String*/ ();
return "";
}
public static String  _lstfiles_itemclick(int _index,Object _value) throws Exception{
tools._twolines _tl = null;
String _txt = "";
anywheresoftware.b4a.objects.IntentWrapper _shareit = null;
_tl = new tools._twolines();
// The clicked value is expected to be a tools._twolines record; its two texts form the shared
// message.
_tl = (tools._twolines)(_value);
_txt = "\u0645\u0634\u062e\u0635\u0627\u062a \u067e\u06cc\u0634 \u062b\u0628\u062a \u0646\u0627\u0645:"+anywheresoftware.b4a.keywords.Common.CRLF+"\u06a9\u062f \u0631\u0647\u06af\u06cc\u0631\u06cc:"+_tl.First /*String*/ +anywheresoftware.b4a.keywords.Common.CRLF+_tl.Second /*String*/ ;
_shareit = new anywheresoftware.b4a.objects.IntentWrapper();
_shareit.Initialize("android.intent.action.SEND","");
_shareit.SetType("text/plain");
_shareit.PutExtra("android.intent.extra.TEXT",(Object)(_txt));
_shareit.WrapAsIntentChooser("\u0627\u0634\u062a\u0631\u0627\u06a9 \u06a9\u062f \u0631\u0647\u06af\u06cc\u0631\u06cc");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_shareit.getObject()));
return "";
}
public static String  _lstfiles_itemlongclick(int _index,Object _value) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process and fixes the job name that list and search requests use and _jobdone
// matches.
_file_list = "FileList";
return "";
}
}
