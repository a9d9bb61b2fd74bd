/*
 * Android activity, run through the B4A runtime, that searches for files by number, lists the
 * server's matches in a custom list view, and allows the approve, reject and survey actions only
 * when the live GPS distance to the file's stored location is small enough. onCreate builds the
 * shared process BA once. WaitForLayout then polls until the root layout has a size, and
 * afterFirstLayout creates the activity BA, runs the globals and raises activity_create and then
 * activity_resume. Search and reject requests go out through tools._executeremotequery and come
 * back to _jobdone, which tells them apart by job name. Location updates recolour the distance
 * label, and the click handlers read that colour to decide whether to proceed, while permission
 * prompts run inside resumable state machines that suspend on activity_permissionresult.
 */
package mehr.gas.yazdnezam.ir;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields hold per-process state shared by every instance of this activity; mostCurrent is
 * set in onCreate and onResume and cleared in onPause, and many callbacks compare against it to
 * ignore stale instances.
 */
public class spvparvandelist extends Activity implements B4AActivity {
	public static spvparvandelist mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a non-zero width, and reset in each onCreate
	 * so a new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to
	 * activity_create as its firsttime argument and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA created on the first onCreate and reused by later instances; hooks and event
	 * raising go through it.
	 */
	public static BA processBA;
    /**
     * Per-instance BA bound to the root layout; it stays null until afterFirstLayout runs, which
     * onResume uses to tell a first create from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu items collected through addMenuItem before the options menu is built; null when none
     * were added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it; cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    
	/**
	 * Creates processBA only on the first run in this process and sets the device scale for
	 * layouts; on later runs it finishes an older paused instance still held in previousOne. It
	 * then installs an empty BALayout and defers the B4A create until that layout has been
	 * measured.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.spvparvandelist");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (spvparvandelist).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops any activity BA left by an earlier instance; afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so WaitForLayout does not return early for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms poll is posted here only when startFromActivity returns true; wl is passed to
        // it as well.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runs once per instance after the layout has a size: it builds the activity BA and wrapper,
	 * raises activity_create and then the resume, in that order. It returns early if another
	 * instance has become mostCurrent, both at entry and again after activity_create, because that
	 * handler runs between the two checks.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.spvparvandelist");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the create is also announced to the shell with this class name, both BAs,
        // the wrapper, density and instance, and the wrapper is then reinitialized for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mehr.gas.yazdnezam.ir.spvparvandelist", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Both initializers run before activity_create, which uses the view wrappers created by
        // _globals and initializes _gps1.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (spvparvandelist) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (spvparvandelist) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and above so the menu is rebuilt
        // from items added during activity_create; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
    /**
     * Creates the list lazily; items keep insertion order, which is the order onCreateOptionsMenu
     * adds them in.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	/**
	 * Enables the action bar home button by reflection only when an activity_actionbarhomeclick
	 * handler exists, lets a hook take over the whole menu, and otherwise turns each collected
	 * item into a platform menu item. Returns false when no items were added, so no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items flagged addToBar are shown in the action bar when there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Each click raises the item's event name lower-cased with BA.cul plus _click, with
            // the item title as sender; an item with event Save raises save_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	} 
 /**
  * The home button raises activity_actionbarhomeclick and is consumed; any other item falls
  * through to the platform, since menu items are handled by their own click listeners.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true so the menu is shown, after letting a hook adjust it.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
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
    /**
     * The focus event is raised only if a handler exists, with hasFocus as its argument.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Listener created per menu item that carries the lower-cased event name; returning true marks
	 * the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class handle used elsewhere, for example as the reply target passed to _executeremotequery.
     */
    public static Class<?> getObject() {
		return spvparvandelist.class;
	}
    /**
     * Cache whether activity_keypress and activity_keyup handlers exist; null means not yet looked
     * up, so subExists runs at most once per instance for each.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Gives a hook first refusal, then routes the key to activity_keypress if a handler exists. On
	 * API 18 and above the back key is consumed at once and handled on a posted runnable, so the
	 * handler runs after onKeyDown has returned; other keys are handled inline and fall back to
	 * the default when not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises activity_keypress with the key code and decides the outcome: a null or true reply
     * consumes the key, a false reply to the back key finishes the activity, and any other false
     * reply leaves the key to the platform. Example: a handler returning false for back leads to
     * finish() and true.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    /**
     * Same hook-first order as onKeyDown but without deferral; an activity_keyup reply of null or
     * true consumes the key.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls see it, then passes it to the hook.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before afterFirstLayout has built _activity or when a newer instance is
     * current. Otherwise it dismisses any open message box, raises activity_pause with whether the
     * activity is finishing, and clears mostCurrent so pending resume messages and layout polls
     * for this instance stop. An instance that pauses without finishing is remembered in
     * previousOne so the next onCreate can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (spvparvandelist) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Drops the weak reference so a later onCreate has no previous instance to finish.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Re-registers this instance as current; the B4A resume is posted rather than raised here, and
     * is skipped on first create because afterFirstLayout raises it itself.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterFirstLayout)
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs the deferred resume only if the instance that posted it is still current when the
     * handler reaches it; a pause in between nulls mostCurrent and the message is dropped. It
     * marks the process as running before raising activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            spvparvandelist mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (spvparvandelist) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Polls every 5 ms until mostCurrent's root layout has a non-zero width, then pins the layout
	 * params to the measured size and calls afterFirstLayout once; a true afterFirstLayout flag
	 * stops duplicate runs, and a null mostCurrent stops the polling.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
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
     /**
      * The BA handles the result before the hook sees it; the hook gets only the request and
      * result codes, not the data intent.
      */
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals sub, which creates fresh view wrappers for the current instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult per permission with the array of name and granted flag;
     * the resumable subs' WaitFor cases read this as result[0] and result[1]. Example: a denied
     * fine-location request yields that permission name with false.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] res = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, res);
        }
            
    }

/**
 * Job names set in _process_globals; they tag the remote queries and let _jobdone tell the replies
 * apart.
 */
public static String _file_list = "";
public static String _rejectparvande = "";
public static RuntimePermissions _rp = null;
public static GPS _gps1 = null;
/**
 * Guards GPS start and stop so each happens only once per transition.
 */
public static boolean _gpsstarted = false;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers created by _globals and bound by LoadLayout; the row fields are written in
 * _jobdone right after each row layout is loaded.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper _imgsearch = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsearch = null;
public b4a.example3.customlistview _clvfiles = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imggps = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgok = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsurvey = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgreject = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgroutewaze = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgps = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnumber = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldistance = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpin = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgroutgoogle = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpishnaghsghe = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnimages = null;
/**
 * Handles to other modules, used to pass values between activities, such as _survey._fl_id and
 * _map._gps, and to call helpers in _tools and _geral.
 */
public mehr.gas.yazdnezam.ir.main _main = null;
public mehr.gas.yazdnezam.ir.starter _starter = null;
public mehr.gas.yazdnezam.ir.excparvandelist _excparvandelist = null;
public mehr.gas.yazdnezam.ir.tools _tools = null;
public mehr.gas.yazdnezam.ir.imageview _imageview = null;
public mehr.gas.yazdnezam.ir.imagedownloader _imagedownloader = null;
public mehr.gas.yazdnezam.ir.spvparvandeok _spvparvandeok = null;
public mehr.gas.yazdnezam.ir.parvande _parvande = null;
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
 * Looks up the main class by package name through reflection and calls its
 * initializeProcessGlobals; any failure, including a missing class or method, is rethrown
 * unchecked and aborts the create.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }
/**
 * Loads the list layout, sets the search icon from assets and initializes _gps1 with event prefix
 * GPS, so location updates arrive at _gps_locationchanged. GPS is not started here; the resume sub
 * starts it after the permission check.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("spv_parvande_list.bal",mostCurrent.activityBA);
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgsearch,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"search.png");
_gps1.Initialize("GPS");
return "";
}
/**
 * Stops GPS on every pause; the resume sub starts it again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_stopgps();
return "";
}
/**
 * Starts the resume state machine at state 0; it runs synchronously until it suspends on a
 * permission WaitFor or reaches state -1.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * Each case is a step and state names the next one, while if (true) break leaves the switch and
 * loops on. With GPS off it shows a toast and opens location settings; with GPS on it requests
 * fine location, suspends, and then starts GPS if granted or finishes if denied. Both paths end at
 * the survey check in state 14.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(mehr.gas.yazdnezam.ir.spvparvandelist parent) {
this.parent = parent;
}
mehr.gas.yazdnezam.ir.spvparvandelist parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
// With GPS off no permission is requested and GPS is not started; the user is sent to the location
// settings, and the next resume repeats the check.
if (parent._gps1.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 14;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please enable the GPS device."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent._gps1.getLocationSettingsIntent()));
 if (true) break;

case 5:
this.state = 6;
// CheckAndRequest reports through activity_permissionresult; WaitFor registers this sub for that
// event and the return suspends it, with state 18 set so the reply resumes there.
parent._rp.CheckAndRequest(processBA,parent._rp.PERMISSION_ACCESS_FINE_LOCATION);
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 18;
return;
case 18:
this.state = 6;
// result holds the permission name and granted flag raised by onRequestPermissionsResult.
_permission = (String) result[0];
_result = (Boolean) result[1];
 if (true) break;

case 6:
this.state = 13;
if (_result) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 13;
_startgps();
 if (true) break;

case 10:
this.state = 13;
// A denied location permission closes the activity, because the distance label that gates the row
// actions is coloured only by location updates.
parent.mostCurrent._activity.Finish();
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = 17;
// When the survey module's _surveyed flag is true on return, the survey button is swapped for the
// approve and reject icons; _btnsurvey_click clears this flag before opening the survey.
if (mostCurrent._survey._surveyed==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
parent.mostCurrent._btnsurvey.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._imgok.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._imgreject.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 17:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Permission results are consumed through the WaitFor calls in the resumable subs rather than
 * here.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * The sender's tag holds the row's fl_number, set in _jobdone; it is handed to the imageview
 * activity before that activity starts.
 */
public static String  _btnimages_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _bt = null;
_bt = new anywheresoftware.b4a.objects.ButtonWrapper();
_bt.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._imageview._fl_number = BA.ObjectToString(_bt.getTag());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._imageview.getObject()));
return "";
}
/**
 * Opens the survey for the clicked row only when the distance label allows it, passing
 * _mohandes._spv_id and the row's ids from the button tag.
 */
public static String  _btnsurvey_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xv = null;
String[] _s = null;
_xv = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xv.setObject((android.view.View)(mostCurrent._lbldistance.getObject()));
// only allowed when the distance label shows green or yellow (close enough to the file's location)
if (_xv.getColor()!=anywheresoftware.b4a.keywords.Common.Colors.Green && _xv.getColor()!=anywheresoftware.b4a.keywords.Common.Colors.Yellow) { 
// A red or orange label, meaning a summed distance above 55, shows an error dialog and returns.
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("در فاصله مجاز از موقعیت پرونده حضور ندارید!"),BA.ObjectToCharSequence("خطا"),"","تایید","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (true) return "";
 };
mostCurrent._survey._spv_id = mostCurrent._mohandes._spv_id;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// The tag is fl_id and exc_id joined by a comma in _jobdone; each part is parsed as a double and
// truncated, so "12,3" gives _fl_id 12 and _exc_id 3.
_s = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_l.getTag()));
mostCurrent._survey._fl_id = (int)(Double.parseDouble(_s[(int) (0)]));
mostCurrent._survey._exc_id = (int)(Double.parseDouble(_s[(int) (1)]));
// Cleared before the survey starts; the resume sub checks it on return to swap the row's buttons.
mostCurrent._survey._surveyed = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._survey.getObject()));
return "";
}
/**
 * Fresh, unbound wrappers for each view this activity uses; LoadLayout binds them later, and
 * _gps_locationchanged checks IsInitialized on _lblgps to skip updates until then.
 */
public static String  _globals() throws Exception{
mostCurrent._imgsearch = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txtsearch = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._clvfiles = new b4a.example3.customlistview();
mostCurrent._imggps = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgok = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnsurvey = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imgreject = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgroutewaze = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblgps = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblnumber = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldistance = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgpin = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgroutgoogle = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgpishnaghsghe = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnimages = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Compares each update with the "lat,lng" text in _lblgps and colours _lbldistance by distance
 * plus accuracy: above 200 red, above 55 orange (RGB 255,201,14), above 35 yellow, otherwise
 * green. The approve, reject and survey clicks accept only green or yellow, so the working limit
 * is 55. Example: 30 from tools._getdistance plus 20 accuracy gives 50, yellow, allowed; 40 plus
 * 20 gives 60, orange, refused.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
float _flatitude2 = 0f;
float _flongitude2 = 0f;
String _st = "";
String[] _s = null;
float _flatitude1 = 0f;
float _flongitude1 = 0f;
int _acc_meter = 0;
float _dist = 0f;
if (mostCurrent._lblgps.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_flatitude2 = (float) (_location1.getLatitude());
_flongitude2 = (float) (_location1.getLongitude());
_st = mostCurrent._lblgps.getText();
// A blank _lblgps text leaves the distance label unchanged.
if ((_st.trim()).equals("")) { 
 }else {
_s = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_st.trim());
// Both points are narrowed to float before _getdistance, and the accuracy is truncated to whole
// meters.
_flatitude1 = (float)(Double.parseDouble(_s[(int) (0)]));
_flongitude1 = (float)(Double.parseDouble(_s[(int) (1)]));
_acc_meter = (int) (_location1.getAccuracy());
// distance to the file's location plus the GPS accuracy, in meters
_dist = mostCurrent._tools._getdistance(mostCurrent.activityBA,_flatitude1,_flongitude1,_flatitude2,_flongitude2)+_acc_meter;
mostCurrent._lbldistance.setText(BA.ObjectToCharSequence(_dist));
if (_dist>200) { 
mostCurrent._lbldistance.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lbldistance.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 }else if(_dist>55) { 
mostCurrent._lbldistance.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (201),(int) (14)));
mostCurrent._lbldistance.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 }else if(_dist>35) { 
mostCurrent._lbldistance.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lbldistance.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 }else {
mostCurrent._lbldistance.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._lbldistance.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 };
 };
 };
return "";
}
/**
 * The tag holds the row's m_gps value, stored in _map._gps before the map activity starts.
 */
public static String  _imggps_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ImageViewWrapper();
_b.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._map._gps = BA.ObjectToString(_b.getTag());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._map.getObject()));
return "";
}
/**
 * Takes the row's fl_id from the tag into _spvparvandeok, then opens that activity only when the
 * distance label is green or yellow.
 */
public static String  _imgok_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xv = null;
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._spvparvandeok._fl_id = (int)(BA.ObjectToNumber(_img.getTag()));
_xv = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xv.setObject((android.view.View)(mostCurrent._lbldistance.getObject()));
if (_xv.getColor()!=anywheresoftware.b4a.keywords.Common.Colors.Green && _xv.getColor()!=anywheresoftware.b4a.keywords.Common.Colors.Yellow) { 
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("در فاصله مجاز از موقعیت پرونده حضور ندارید!"),BA.ObjectToCharSequence("خطا"),"","تایید","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._spvparvandeok.getObject()));
return "";
}
/**
 * Runs the pin state machine, which needs write permission before it appends to a file.
 */
public static void  _imgpin_click() throws Exception{
ResumableSub_imgPin_Click rsub = new ResumableSub_imgPin_Click(null);
rsub.resume(processBA, null);
}
/**
 * Captures the clicked view before waiting for the permission reply, then requests write
 * permission; a denial shows a toast and stops, and a grant appends one line.
 */
public static class ResumableSub_imgPin_Click extends BA.ResumableSub {
public ResumableSub_imgPin_Click(mehr.gas.yazdnezam.ir.spvparvandelist parent) {
this.parent = parent;
}
mehr.gas.yazdnezam.ir.spvparvandelist parent;
anywheresoftware.b4a.objects.ImageViewWrapper _s = null;
String _permission = "";
boolean _result = false;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_s = new anywheresoftware.b4a.objects.ImageViewWrapper();
_s.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
parent._rp.CheckAndRequest(processBA,parent._rp.PERMISSION_WRITE_EXTERNAL_STORAGE);
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("مجوز دسترسی داده نشد"),anywheresoftware.b4a.keywords.Common.True);
return;

case 4:
this.state = -1;
// appends the encrypted file data to SavedFiles.txt
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// OpenOutput with append true keeps earlier lines; each click adds one line holding the encrypted
// string form of the tag, which is the row's whole map set in _jobdone.
_writer.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"SavedFiles.txt",anywheresoftware.b4a.keywords.Common.True).getObject());
_writer.WriteLine(parent.mostCurrent._tools._encrypttext(parent.mostCurrent.activityBA,BA.ObjectToString(_s.getTag())));
_writer.Close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("پرونده جهت تایید در موقعیت ذخیره شد!"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

            }
        }
    }
}
/**
 * Saves the current bitmap of _imgpishnaghsghe as its tag plus .jpg in the default external folder
 * and opens it, asking for write and then read permission in turn.
 */
public static void  _imgpishnaghsghe_click() throws Exception{
ResumableSub_imgPishNaghsghe_Click rsub = new ResumableSub_imgPishNaghsghe_Click(null);
rsub.resume(processBA, null);
}
/**
 * State 0 takes the bitmap and file name up front; states 9 and 10 are the resume points after the
 * write and read permission replies, and a denial at either shows a toast and ends the sub.
 */
public static class ResumableSub_imgPishNaghsghe_Click extends BA.ResumableSub {
public ResumableSub_imgPishNaghsghe_Click(mehr.gas.yazdnezam.ir.spvparvandelist parent) {
this.parent = parent;
}
mehr.gas.yazdnezam.ir.spvparvandelist parent;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
String _imgname = "";
String _permission = "";
boolean _result = false;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Reads the field, not the sender, so the image saved is the one _imgpishnaghsghe refers to at
// click time.
_bmp.setObject(parent.mostCurrent._imgpishnaghsghe.getBitmap());
_imgname = BA.ObjectToString(parent.mostCurrent._imgpishnaghsghe.getTag())+".jpg";
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
parent._rp.CheckAndRequest(processBA,parent._rp.PERMISSION_WRITE_EXTERNAL_STORAGE);
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("مجوز دسترسی داده نشد"),anywheresoftware.b4a.keywords.Common.True);
return;

case 4:
this.state = 5;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append false replaces an earlier file of the same name; the bitmap is written as JPEG at quality
// 100.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_imgname,anywheresoftware.b4a.keywords.Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
parent._rp.CheckAndRequest(processBA,parent._rp.PERMISSION_READ_EXTERNAL_STORAGE);
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 10;
return;
case 10:
this.state = 5;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 5:
this.state = 8;
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("مجوز دسترسی داده نشد"),anywheresoftware.b4a.keywords.Common.True);
return;

case 8:
this.state = -1;
// opens the saved image in an image viewer
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/"+_imgname);
_i.SetType("image/*");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
if (true) break;
}
}
}
}
/**
 * After the distance check it asks for confirmation; only a positive answer sends the reject query
 * under the RejectParvande job name, so _jobdone case 1 handles the reply. Example: spv_id 7 and
 * fl_id 120 send SpvRejectParvande|7|120.
 */
public static String  _imgreject_click() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _xv = null;
int _rs = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
int _fl_id = 0;
_xv = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xv.setObject((android.view.View)(mostCurrent._lbldistance.getObject()));
if (_xv.getColor()!=anywheresoftware.b4a.keywords.Common.Colors.Green && _xv.getColor()!=anywheresoftware.b4a.keywords.Common.Colors.Yellow) { 
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("در فاصله مجاز از موقعیت پرونده حضور ندارید!"),BA.ObjectToCharSequence("خطا"),"","تایید","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (true) return "";
 };
_rs = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("آیا جهت فعالسازی بازدید مجدد و رد پرونده مطمئن هستید؟"),BA.ObjectToCharSequence("نظارت گاز یزد"),"بله","","خیر",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_rs==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_fl_id = (int)(BA.ObjectToNumber(_img.getTag()));
mostCurrent._tools._executeremotequery(mostCurrent.activityBA,"SpvRejectParvande|"+BA.NumberToString(mostCurrent._mohandes._spv_id)+"|"+BA.NumberToString(_fl_id),_rejectparvande,getObject());
 };
return "";
}
/**
 * The tag holds m_gps; the route goes to tools._navigatetostreetadress with "Waze" as the app
 * choice and an empty last argument.
 */
public static String  _imgroutewaze_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.ImageViewWrapper();
_p.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._tools._navigatetostreetadress(mostCurrent.activityBA,"Waze",BA.ObjectToString(_p.getTag()),"");
return "";
}
/**
 * Same as the Waze handler, with "Google" as the app choice.
 */
public static String  _imgroutgoogle_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.ImageViewWrapper();
_p.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._tools._navigatetostreetadress(mostCurrent.activityBA,"Google",BA.ObjectToString(_p.getTag()),"");
return "";
}
/**
 * A blank or whitespace-only keyword only shows a toast. Otherwise a progress dialog is shown and
 * SearchSpvParvande with the keyword and spv_id is sent under the FileList job name; _jobdone
 * hides the dialog however the job ends.
 */
public static String  _imgsearch_click() throws Exception{
String _keyword = "";
_keyword = mostCurrent._txtsearch.getText().trim();
if ((_keyword).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لطفا شماره پرونده را وارد نمایید."),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("جستجوی پرونده..."));
mostCurrent._tools._executeremotequery(mostCurrent.activityBA,"SearchSpvParvande|"+_keyword+"|"+BA.NumberToString(mostCurrent._mohandes._spv_id),_file_list,getObject());
 };
return "";
}
/**
 * Handles replies to both remote queries: switchObjectToInt gives 0 when the job name is FileList
 * and 1 when it is RejectParvande. On failure it logs the error and shows it in a toast. In every
 * case the job is released and the progress dialog hidden at the end.
 */
public static String  _jobdone(mehr.gas.yazdnezam.ir.httpjob _job) throws Exception{
String _st = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser1 = null;
anywheresoftware.b4a.objects.collections.List _exp_list = null;
int _exp_i = 0;
anywheresoftware.b4a.objects.collections.Map _exp_map = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
String _pipingtype = "";
String _pipingtypename = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
boolean _result = false;
String _message = "";
anywheresoftware.b4a.objects.collections.Map _map1 = null;
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
_st = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("52162692","Response from server: "+_st,0);
switch (BA.switchObjectToInt(_job._jobname,_file_list,_rejectparvande)) {
case 0: {
// The reply is a JSON array of row maps; the list is cleared first so a new search replaces the
// old rows.
_parser1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser1.Initialize(_st);
mostCurrent._clvfiles._clear();
_exp_list = new anywheresoftware.b4a.objects.collections.List();
_exp_list = _parser1.NextArray();
{
final int step28 = 1;
// The limit is size minus 1, so an empty array adds no rows and leaves the list empty.
final int limit28 = (int) (_exp_list.getSize()-1);
_exp_i = (int) (0) ;
for (;_exp_i <= limit28 ;_exp_i = _exp_i + step28 ) {
_exp_map = new anywheresoftware.b4a.objects.collections.Map();
_exp_map.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_exp_list.Get(_exp_i)));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"p");
// Each row panel spans the list's width and 85% of the activity height; the row index is stored as
// the item's value.
_pnl.SetLayout((int) (0),(int) (0),mostCurrent._clvfiles._asview().getWidth(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
mostCurrent._clvfiles._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_pnl.getObject()))),_exp_i);
// The row layout is loaded after the panel is added, and the view fields below are filled straight
// after it, so each pass writes to the row just loaded.
_pnl.LoadLayout("parvande_prop_spv",mostCurrent.activityBA);
mostCurrent._lblnumber.setText(BA.ObjectToCharSequence(_exp_map.Get((Object)("fl_number"))));
_pipingtype = BA.ObjectToString(_exp_map.Get((Object)("mtr_piping_type")));
// A piping type other than R or T keeps the default label.
_pipingtypename = "دوپندی";
if ((_pipingtype).equals("R")) { 
_pipingtypename = "روکار";
 }else if((_pipingtype).equals("T")) { 
_pipingtypename = "توکار";
 };
// Name, family and place go on the first line, then the meter type prefixed with G, the entry date
// converted by _intdatetostrdate, the unit count, the area and the piping label, one per line.
mostCurrent._lblname.setText(BA.ObjectToCharSequence((BA.ObjectToString(_exp_map.Get((Object)("m_name")))+" "+BA.ObjectToString(_exp_map.Get((Object)("m_family")))+" "+BA.ObjectToString(_exp_map.Get((Object)("m_place_name")))+"\nنوع کنتور: G"+BA.ObjectToString(_exp_map.Get((Object)("mtr_propos_type")))+"\nتاریخ ورود: "+mostCurrent._tools._intdatetostrdate(mostCurrent.activityBA,BA.ObjectToString(_exp_map.Get((Object)("fl_date"))))+"\nتعداد واحد: "+BA.ObjectToString(_exp_map.Get((Object)("mtr_unit_num")))+"\nزیر بنای حرارتی: "+BA.ObjectToString(_exp_map.Get((Object)("mtr_zirbana")))+" متر مربع\n  نوع لوله کشی: "+_pipingtypename+"\n")));
mostCurrent._lblgps.setText(BA.ObjectToCharSequence(_exp_map.Get((Object)("m_gps"))));
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgok,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"okpar.png");
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgreject,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rejectspv.png");
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imggps,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"google_maps2.png");
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgroutewaze,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eta_arrow_event_bar.png");
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgroutgoogle,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"googlemap.png");
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgpin,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pin_blue.png");
// Tags carry the row's data to the click handlers: m_gps for map and routing, fl_id for approve
// and reject, fl_id and exc_id for the survey, the whole map for the pin and fl_number for images.
mostCurrent._imggps.setTag(_exp_map.Get((Object)("m_gps")));
mostCurrent._imgroutewaze.setTag(_exp_map.Get((Object)("m_gps")));
mostCurrent._imgroutgoogle.setTag(_exp_map.Get((Object)("m_gps")));
mostCurrent._imgok.setTag(_exp_map.Get((Object)("fl_id")));
mostCurrent._imgreject.setTag(_exp_map.Get((Object)("fl_id")));
mostCurrent._btnsurvey.setTag((Object)(BA.ObjectToString(_exp_map.Get((Object)("fl_id")))+","+BA.ObjectToString(_exp_map.Get((Object)("exc_id")))));
mostCurrent._imgpin.setTag(_exp_map.getObject());
mostCurrent._btnimages.setTag(_exp_map.Get((Object)("fl_number")));
// A state other than "a" or a payment flag other than "n" hides all three actions and shows a red
// notice. Otherwise a row with fl_surveyed "n" shows only the survey button, while any other value
// shows only approve and reject.
if ((_exp_map.Get((Object)("fl_state"))).equals("a") == false) { 
mostCurrent._imgok.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imgreject.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsurvey.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("این پرونده قابل تایید نمی باشد!"));
 }else {
if ((_exp_map.Get((Object)("fl_need_pay"))).equals("n") == false) { 
mostCurrent._imgok.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imgreject.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsurvey.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("این پرونده نیاز به پرداخت دارد و قابل تایید نمی باشد!"));
 }else {
if ((_exp_map.Get((Object)("fl_surveyed"))).equals("n")) { 
mostCurrent._imgok.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imgreject.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._btnsurvey.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(""));
 };
 };
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
// The image view itself is the key and its download URL, built from _tools._gasaddress, the
// uploads path and the fl_number with .jpg, is the value; CallSubDelayed2 queues Download on the
// imagedownloader so it runs after this handler.
_map1.Put(mostCurrent._imgpishnaghsghe.getObject(),(Object)(mostCurrent._tools._gasaddress+"mobile/uploads/"+BA.ObjectToString(_exp_map.Get((Object)("fl_number")))+".jpg"));
mostCurrent._imgpishnaghsghe.setTag(_exp_map.Get((Object)("fl_number")));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._imagedownloader.getObject()),"Download",(Object)(_map1));
 }
};
 break; }
case 1: {
// The reply's first element carries result and msg; msg is always shown in a toast, and a true
// result also shows it in a modal dialog and then finishes the activity.
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_data = new anywheresoftware.b4a.objects.collections.List();
_m = new anywheresoftware.b4a.objects.collections.Map();
_parser.Initialize(_st);
_data = _parser.NextArray();
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_data.Get((int) (0))));
_result = BA.ObjectToBoolean(_m.Get((Object)("result")));
_message = BA.ObjectToString(_m.Get((Object)("msg")));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_message),anywheresoftware.b4a.keywords.Common.True);
if (_result==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence("نظارت گاز برد"),"تایید","","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
 break; }
}
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("52162797",_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خطا در دریافت اطلاعات از سایت: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
 };
if (_job._jobname.equals(_file_list)) { 
 };
// Release and ProgressDialogHide run on success and failure alike.
_job._release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Sets the two job names and creates the permissions and GPS objects; _gpsstarted starts false so
 * the first _startgps call starts GPS.
 */
public static String  _process_globals() throws Exception{
_file_list = "FileList";
_rejectparvande = "RejectParvande";
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_gps1 = new anywheresoftware.b4a.gps.GPS();
_gpsstarted = false;
return "";
}
/**
 * Starts GPS with 0 ms minimum time and 0 minimum distance, so updates are not throttled; the flag
 * turns repeat calls from later resumes into no-ops until _stopgps.
 */
public static String  _startgps() throws Exception{
if (_gpsstarted==anywheresoftware.b4a.keywords.Common.False) { 
_gps1.Start(processBA,(long) (0),(float) (0));
_gpsstarted = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Stops only a running GPS and clears the flag so the next resume can start it again.
 */
public static String  _stopgps() throws Exception{
if (_gpsstarted==anywheresoftware.b4a.keywords.Common.True) { 
_gps1.Stop();
_gpsstarted = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * The keyboard's enter key runs the same search as the search icon.
 */
public static String  _txtsearch_enterpressed() throws Exception{
_imgsearch_click();
return "";
}
}
