/*
 * Runs a registration form screen on the Android activity lifecycle through the BA event runtime.
 * Lifecycle callbacks raise events such as activity_create, activity_resume and activity_pause,
 * and the static underscore handlers below serve them. On resume the form asks for location and
 * phone-state permissions, starts GPS and fills the mobile field. GPS callbacks colour two labels
 * by satellite count and by accuracy. Submitting checks the inputs, an arithmetic challenge and
 * those label colours, then either sends a pipe-joined command whose reply reaches _jobdone, or
 * appends the command encrypted to a local file. Every handler reaches the live screen through the
 * static mostCurrent, so it must be set before any event runs.
 */
package mehr.gas.yazdnezam.ir;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class register extends Activity implements B4AActivity{
	/**
	 * The instance whose views the static handlers use. It is set in onCreate and onResume and
	 * cleared in onPause. afterFirstLayout, onPause and ResumeMessage compare it with the calling
	 * instance, so a stale instance does nothing.
	 */
	public static register mostCurrent;
	/**
	 * Set by WaitForLayout once a real layout pass is seen. Each onCreate resets it so the new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag. It is true only for the first creation in
	 * the process and is cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, built by the first onCreate and reused afterwards. Every later
	 * instance raises its events through it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime bound to this layout. It stays null until afterFirstLayout, and
     * onResume uses that to tell a first creation from a return.
     */
    BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that was paused without finishing. A later onCreate finishes it so
     * two copies of the screen do not stay alive.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first creation in a process builds processBA and records the display density.
        // Any later creation instead finishes the remembered paused instance, if it is still alive
        // and is not this one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.register");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);

        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (register).");
				p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout has run activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is the constant false, so the no-title request is always made. Android
		// needs requestFeature before setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // Drops the runtime's link to the old instance's BA while the new layout is still pending.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, 5 ms later, only when the starter helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then pins the measured height and
	 * width into the layout params and runs afterFirstLayout once. It stops early if the first
	 * layout already happened or no instance is current.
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
	 * Runs the create-then-resume sequence once the size is known. It builds activityBA, resets
	 * view ids, creates globals, raises activity_create, then marks the runtime active and raises
	 * activity_resume. It returns at once if another instance became current, and checks again
	 * after activity_create because that handler may finish or replace this instance.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mehr.gas.yazdnezam.ir", "mehr.gas.yazdnezam.ir.register");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime first gets SHELL (only on the first creation) and then CREATE
        // with the objects it needs, and the activity wrapper is rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mehr.gas.yazdnezam.ir.register", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);			
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are requested from the main class before this screen's globals recreate
        // its view wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (register) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (register) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection and only from Honeycomb on, so
        // onCreateOptionsMenu rebuilds the menu from the items gathered so far.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items lazily, creating the list on first use. onCreateOptionsMenu turns each
	 * item into a menu entry.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick handler exists. onOptionsItemSelected raises that event
            // for the home id.
            if (processBA.subExists("activity_actionbarhomeclick")) {
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke( 
	                getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
			// A hook that returns true has built the menu itself, so the item list is skipped.
			if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		

        // With no items, returning false tells Android not to show a menu.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click event is the item's event name in lower case plus _click. For example, an
			// event name of Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
    @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
		@Override
		public boolean onPrepareOptionsMenu(android.view.Menu menu) {
			// Always returns true so the menu is shown; a hook may adjust it first.
			super.onPrepareOptionsMenu(menu);
            processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
			return true;
		}
		@Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    /**
     * Raises the focus event only when a handler exists and passes it the new focus state.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    /**
     * Raises the item's click event from the UI thread, with the item title as the sender.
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
     * Lets other code name this class as a callback target. _btn_sabt_click passes it to the
     * remote query.
     */
    public static Class<?> getObject() {
		return register.class;
	}
	/**
	 * Caches whether the key handlers exist. Null means not yet looked up, so each lookup happens
	 * only once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Hooks get the first chance at the key. Back on API 18 and up goes to a posted
		// HandleKeyDelayed and is reported as handled at once. Other keys run activity_keypress
		// directly and fall through to the default only when it returns false.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result from activity_keyup consumes the key. Only an explicit false
			// lets the default behaviour run.
			Boolean dontPause = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (dontPause == null || dontPause)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Carries a key code so activity_keypress can run later from the handler queue.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result means the key was handled. False for the back key finishes the
		 * activity; false for any other key returns false so the caller passes the key on.
		 */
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
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (register) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and checks that it is still current when run. A resume queued for
     * an instance that was paused or replaced in the meantime is dropped.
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
            BA.LogInfo("** Activity (register) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The runtime sees the result before the hook does; the hook gets only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which _globals serves to recreate this instance's view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // Raises one event per permission. The boolean is true when the grant result is
            // PERMISSION_GRANTED, which the waiting coroutine reads as result[1].
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers are instance fields and are recreated for each instance in _globals. The static
 * fields below last for the whole process.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cancel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcodemelli = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtfamil = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtmobile = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtname = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtrealuser = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblrealuser = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_sabt = null;
/**
 * Shared GPS object. _gpsstarted records whether it is running so start and stop each act only
 * once.
 */
public static anywheresoftware.b4a.gps.GPS _gps1 = null;
public static boolean _gpsstarted = false;
public anywheresoftware.b4a.objects.LabelWrapper _lblgps = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblaccuracy = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgtitle = null;
/**
 * Operands and expected answer of the arithmetic challenge. _btn_sabt_click compares the typed
 * answer with _correct as text.
 */
public static int _rand1 = 0;
public static int _rand2 = 0;
public static int _correct = 0;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svinputs = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfamil = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
/**
 * Supplies the SIM line number, which prefills the mobile field and goes into the device id, and
 * the SIM serial.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneId _phoneid = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbl = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbr = null;
/**
 * References to the app's other modules. The code here calls _tools and _geral through
 * mostCurrent.
 */
public mehr.gas.yazdnezam.ir.main _main = null;
public mehr.gas.yazdnezam.ir.starter _starter = null;
public mehr.gas.yazdnezam.ir.spvparvandelist _spvparvandelist = null;
public mehr.gas.yazdnezam.ir.excparvandelist _excparvandelist = null;
public mehr.gas.yazdnezam.ir.tools _tools = null;
public mehr.gas.yazdnezam.ir.imageview _imageview = null;
public mehr.gas.yazdnezam.ir.imagedownloader _imagedownloader = null;
public mehr.gas.yazdnezam.ir.spvparvandeok _spvparvandeok = null;
public mehr.gas.yazdnezam.ir.parvande _parvande = null;
public mehr.gas.yazdnezam.ir.mojri _mojri = null;
public mehr.gas.yazdnezam.ir.feedback _feedback = null;
public mehr.gas.yazdnezam.ir.actlogin _actlogin = null;
public mehr.gas.yazdnezam.ir.survey _survey = null;
public mehr.gas.yazdnezam.ir.mohandes _mohandes = null;
public mehr.gas.yazdnezam.ir.geral _geral = null;
public mehr.gas.yazdnezam.ir.map _map = null;
public mehr.gas.yazdnezam.ir.httputils2service _httputils2service = null;

/**
 * Calls the main class's initializeProcessGlobals by reflection. Any failure is rethrown as a
 * RuntimeException, which aborts the create sequence.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}
/**
 * Loads the main layout, then loads the inputs layout into the scroll view's panel. The panel
 * height is set to 120 percent of the screen height so the form can scroll. A fresh challenge is
 * drawn, GPS is initialised with the GPS prefix that the _gps_ handlers answer to, and the title
 * image is loaded from assets. GPS itself starts later, in the resume flow.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("register",mostCurrent.activityBA);
mostCurrent._svinputs.getPanel().LoadLayout("register_inputs",mostCurrent.activityBA);
mostCurrent._svinputs.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (120),mostCurrent.activityBA));
_create_captcha();
_gps1.Initialize("GPS");
mostCurrent._geral._load_image(mostCurrent.activityBA,mostCurrent._imgtitle,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pre_register.png");
return "";
}
/**
 * Stops GPS on every pause; the resume flow starts it again once the permission check passes.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_stopgps();
return "";
}
/**
 * Each resume starts a new state machine with a null parent. That works because every parent
 * member it reads is static, and Java reads statics through a null reference without dereferencing
 * it.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
// State machine that resumes after each permission request
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(mehr.gas.yazdnezam.ir.register parent) {
this.parent = parent;
}
mehr.gas.yazdnezam.ir.register parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Loops over states until one returns. State -1 ends the flow, and each WaitFor state returns
    // and is re-entered later with the permission result in result.
    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
// With GPS disabled, the flow shows a toast and opens the location settings. It then goes straight
// to the phone-state request without starting GPS.
if (parent._gps1.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 14;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please enable the GPS device."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(parent.processBA,(Object)(parent._gps1.getLocationSettingsIntent()));
 if (true) break;

case 5:
this.state = 6;
// Requests fine location and suspends. The permission event resumes the flow at state 19 with the
// permission name and the granted flag.
parent._rp.CheckAndRequest(parent.processBA,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 6;
_permission = (String) result[0];
_result = (Boolean) result[1];
 if (true) break;

case 6:
this.state = 13;
// A grant starts GPS. A refusal finishes the activity, but the flow still goes on to the
// phone-state request.
if (_result) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 13;
parent._startgps();
 if (true) break;

case 10:
this.state = 13;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = 15;
// Requests phone-state access and suspends; the flow resumes at state 20 with the result.
parent._rp.CheckAndRequest(parent.processBA,"android.permission.READ_PHONE_STATE");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 20;
return;
case 20:
this.state = 15;
_permission = (String) result[0];
_result = (Boolean) result[1];
 if (true) break;

case 15:
this.state = 18;
// A refusal shows a toast, finishes the activity and returns directly, so the mobile field is
// never filled.
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("مجوز دسترسی داده نشد"),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._activity.Finish();
return;

case 18:
this.state = -1;
// With both checks done, the mobile field is prefilled from the SIM line number.
parent.mostCurrent._txtmobile.setText(BA.ObjectToCharSequence(parent._phoneid.GetLine1Number()));
 if (true) break;
            }
        }
    }
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _btn_cancel_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static void  _btn_sabt_click() throws Exception{
// Starts a new submit flow with a null parent; it reads only static members through it.
ResumableSub_btn_sabt_Click rsub = new ResumableSub_btn_sabt_Click(null);
rsub.resume(processBA, null);
}
// Validates the form, then sends the record online or stores it encrypted for later
public static class ResumableSub_btn_sabt_Click extends BA.ResumableSub {
public ResumableSub_btn_sabt_Click(mehr.gas.yazdnezam.ir.register parent) {
this.parent = parent;
}
mehr.gas.yazdnezam.ir.register parent;
String _name = "";
String _famil = "";
String _codemelli = "";
String _mobile = "";
String _ans = "";
String _gps = "";
String _accuracy = "";
String _person = "";
String _d_id = "";
String _device_id = "";
anywheresoftware.b4a.objects.B4XViewWrapper _lblgpsx = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lblaccuracyx = null;
String _permission = "";
boolean _result = false;
String _command = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
// Disabling the button first prevents a second submission. Every rejecting branch enables it
// again. The online branch leaves it disabled until _jobdone runs. The offline branch enables it
// again and then finishes the activity.
parent.mostCurrent._btn_sabt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_name = "";
_famil = "";
_codemelli = "";
_mobile = "";
_ans = "";
_name = parent.mostCurrent._txtname.getText().trim();
_famil = parent.mostCurrent._txtfamil.getText().trim();
_codemelli = parent.mostCurrent._txtcodemelli.getText().trim();
_mobile = parent.mostCurrent._txtmobile.getText().trim();
_ans = parent.mostCurrent._txtrealuser.getText();
// _gps holds the label text, which _gps_locationchanged sets to latitude,longitude.
_gps = parent.mostCurrent._lblgps.getText();
_accuracy = parent.mostCurrent._lblaccuracy.getText().trim();
if (true) break;

case 1:
this.state = 4;
// Only a non-empty accuracy text is cut. For example, the label text 12m becomes 12.
if (_accuracy.length()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Drop the trailing "m" unit
_accuracy = _accuracy.substring((int) (0),(int) (_accuracy.length()-1));
 if (true) break;

case 4:
this.state = 5;
_person = "";
if (true) break;

case 5:
this.state = 12;
// The right radio button gives r. Every other case gives l, including when neither button is
// checked.
if (parent.mostCurrent._rbr.getChecked()) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 12;
_person = "r";
 if (true) break;

case 9:
this.state = 12;
_person = "l";
 if (true) break;

case 12:
this.state = 13;
_d_id = parent.mostCurrent._tools._getdeviceid(parent.mostCurrent.activityBA);
// Joins the device id, the SIM line number and the SIM serial with commas into a single command
// field.
_device_id = _d_id+","+parent._phoneid.GetLine1Number()+","+parent._phoneid.GetSimSerialNumber();
// The B4XViewWrapper wrappers read back the label background colours that the GPS handlers set.
_lblgpsx = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblgpsx.setObject(parent.mostCurrent._lblgps.getObject());
_lblaccuracyx = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblaccuracyx.setObject(parent.mostCurrent._lblaccuracy.getObject());
if (true) break;

case 13:
this.state = 38;
// Checks run in order and the first failure wins: an empty field, a wrong challenge answer, a bad
// mobile number, a national code that tools rejects, a GPS label that is not green, and an
// accuracy label that is neither green nor yellow. For example, accuracy 12 m is yellow and
// passes, while 20 m is orange and fails.
if (_name.equalsIgnoreCase("") || _famil.equalsIgnoreCase("") || _codemelli.equalsIgnoreCase("") || _mobile.equalsIgnoreCase("") || _ans.equalsIgnoreCase("")) { 
this.state = 15;
}else if(_ans.equalsIgnoreCase(BA.NumberToString(parent._correct))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 17;
}else if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("([0][9]|[+][9][8][9])\\d{9}\\b",_mobile)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 19;
}else if (parent.mostCurrent._tools._checkcodemelli /*boolean*/ (mostCurrent.activityBA,_codemelli)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 21;
}else if (_lblgpsx.getColor()!=anywheresoftware.b4a.keywords.Common.Colors.Green) { 
// GPS label turns green once enough satellites are visible
this.state = 23;
}else if (_lblaccuracyx.getColor()!=anywheresoftware.b4a.keywords.Common.Colors.Green && _lblaccuracyx.getColor()!=anywheresoftware.b4a.keywords.Common.Colors.Yellow) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 15:
this.state = 38;
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("لطفا اطلاعات را تکمیل نمایید"),BA.ObjectToCharSequence("خطا"),"","تایید","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
parent.mostCurrent._btn_sabt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 17:
this.state = 38;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("پاسخ سوال صحیح نمی باشد!"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btn_sabt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 19:
this.state = 38;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" شماره موبایل نامعتبر است"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btn_sabt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 21:
this.state = 38;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("کد ملی نامعتبر است"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btn_sabt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 23:
this.state = 38;
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("موقعیت شما دریافت نشد"),BA.ObjectToCharSequence("خطا"),"","تایید","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
parent.mostCurrent._btn_sabt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 25:
this.state = 38;
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("دقت موقعیت شما کم است لطفا جابجا شده یا نزدیک فضای باز قرار بگیرید!"),BA.ObjectToCharSequence("خطا"),"","تایید","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
parent.mostCurrent._btn_sabt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 27:
this.state = 28;
// Storage permission is requested before both the online and the offline path; the flow resumes at
// state 39.
parent._rp.CheckAndRequest(parent.processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 39;
return;
case 39:
this.state = 28;
_permission = (String) result[0];
_result = (Boolean) result[1];
 if (true) break;

case 28:
this.state = 31;
// A refusal shows a toast, enables the button again and returns without sending or saving.
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("مجوز دسترسی داده نشد"),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._btn_sabt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return;

case 31:
this.state = 32;
_command = "";
// Fields follow the addParvande verb, separated by the pipe character. For example:
// addParvande|name|family|code|mobile|lat,lon|12|id,line,serial|r.
_command = "addParvande|"+_name+"|"+_famil+"|"+_codemelli+"|"+_mobile+"|"+_gps+"|"+_accuracy+"|"+_device_id+"|"+_person;
 if (true) break;

case 32:
this.state = 37;
// When connected, a progress dialog appears and the remote query is started with the
// _sabt_parvande name that _jobdone switches on.
if (parent.mostCurrent._tools._isconnectedtointernet /*boolean*/ (mostCurrent.activityBA)) { 
this.state = 34;
}else {
this.state = 36;
}if (true) break;

case 34:
this.state = 37;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال ثبت پرونده"));
parent.mostCurrent._tools._executeremotequery /*String*/ (mostCurrent.activityBA,_command,parent.mostCurrent._tools._sabt_parvande /*String*/ ,register.getObject());
 if (true) break;

case 36:
this.state = 37;
// Offline: append the encrypted command for later upload
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// OpenOutput with append set to true adds one encrypted line per offline record to register.txt in
// the default external folder.
_writer.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"register.txt",anywheresoftware.b4a.keywords.Common.True).getObject()));
_writer.WriteLine(parent.mostCurrent._tools._encrypttext /*String*/ (mostCurrent.activityBA,_command));
_writer.Close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("عدم دسترسی به اینترنت و ثبت آفلاین"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btn_sabt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._activity.Finish();
 if (true) break;

case 37:
this.state = 38;
 if (true) break;

case 38:
this.state = -1;
 if (true) break;
            }
        }
    }
}
/**
 * The value r sets one pair of texts on the name and family labels. Any other value sets the other
 * pair.
 */
public static String  _changepersonality(String _per) throws Exception{
if ((_per).equals("r")) { 
mostCurrent._lblname.setText(BA.ObjectToCharSequence("نام:"));
mostCurrent._lblfamil.setText(BA.ObjectToCharSequence("نام خانوادگی:"));
 }else {
mostCurrent._lblname.setText(BA.ObjectToCharSequence("نام محل:"));
mostCurrent._lblfamil.setText(BA.ObjectToCharSequence("نام مسئول:"));
 };
return "";
}
/**
 * Draws two operands, the second bounded by the first. It shows the question in the label and
 * clears the answer field. For example, rand1 7, rand2 3 and n equal to 2 show 7 - 3 and set
 * _correct to 4.
 */
public static String  _create_captcha() throws Exception{
_rand1 = anywheresoftware.b4a.keywords.Common.Rnd((int) (5),(int) (10));
_rand2 = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),_rand1);
// The operation is picked from the current time
int _n = (int) (anywheresoftware.b4a.keywords.DateTime.getNow()%3+1);
String _op = " + ";
if (_n==1) { 
_op = " + ";
_correct = (int) (_rand1+_rand2);
 }else 
{ if (_n==2) { 
_op = " - ";
_correct = (int) (_rand1-_rand2);
 }else 
{ if (_n==3) { 
_op = " x ";
_correct = (int) (_rand1*_rand2);
 }}}
;
mostCurrent._lblrealuser.setText(BA.ObjectToCharSequence(BA.NumberToString(_rand1)+_op+BA.NumberToString(_rand2)));
mostCurrent._txtrealuser.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Recreates this instance's view wrappers and resets the challenge values to 0. activity_create
 * then draws a fresh challenge.
 */
public static String  _globals() throws Exception{
mostCurrent._btn_cancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txtcodemelli = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtfamil = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtmobile = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtrealuser = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblrealuser = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_sabt = new anywheresoftware.b4a.objects.ButtonWrapper();
_rand1 = 0;
_rand2 = 0;
_correct = 0;
mostCurrent._lblgps = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblaccuracy = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgtitle = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._svinputs = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lblfamil = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._rbl = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbr = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
return "";
}
/**
 * Counts every entry in the satellite list, so _good equals the list size. Zero entries colour the
 * label red, one orange, two yellow, and three or more green. _btn_sabt_click requires green.
 */
public static String  _gps_gpsstatus(anywheresoftware.b4a.objects.collections.List _satellites) throws Exception{
anywheresoftware.b4a.gps.GpsSatelliteWrapper _status = null;
int _good = 0;
int _i = 0;

_status = new anywheresoftware.b4a.gps.GpsSatelliteWrapper();
_good = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (_satellites.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
_status.setObject((android.location.GpsSatellite)(_satellites.Get(_i)));
_good = (int) (_good+1);
 }
};
// Colour the label by the number of satellites
switch (_good) {
case 0: {
mostCurrent._lblgps.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblgps.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 break; }
case 1: {
mostCurrent._lblgps.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (201),(int) (14)));
mostCurrent._lblgps.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 break; }
case 2: {
mostCurrent._lblgps.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblgps.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 break; }
default: {
mostCurrent._lblgps.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._lblgps.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 break; }
}
;
return "";
}
/**
 * Shows latitude,longitude and the accuracy in whole metres with an m suffix, then colours the
 * accuracy label. Over 200 is red, 16 to 200 orange, 10 to 15 yellow, and 9 or less green. For
 * example, 15.7 is cut to 15 and turns yellow.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
int _accuracy = 0;
mostCurrent._lblgps.setText(BA.ObjectToCharSequence(BA.NumberToString(_location1.getLatitude())+","+BA.NumberToString(_location1.getLongitude())));
_accuracy = (int) (_location1.getAccuracy());
mostCurrent._lblaccuracy.setText(BA.ObjectToCharSequence(BA.NumberToString(_accuracy)+"m"));
if (_accuracy>200) { 
mostCurrent._lblaccuracy.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblaccuracy.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 }else 
{ if (_accuracy>15) { 
mostCurrent._lblaccuracy.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (201),(int) (14)));
mostCurrent._lblaccuracy.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 }else 
{ if (_accuracy>9) { 
mostCurrent._lblaccuracy.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblaccuracy.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 }else {
mostCurrent._lblaccuracy.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._lblaccuracy.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 }}}
;
return "";
}
/**
 * Hides the progress dialog first. On success it logs the reply and, for the _sabt_parvande job,
 * reads it as a JSON array whose first element is a map with result and msg keys. Other job names
 * are ignored. On failure it shows the error in a toast. Either way the job is released at the
 * end.
 */
public static String  _jobdone(mehr.gas.yazdnezam.ir.httpjob _job) throws Exception{
String _res = "";
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.List _parvandes = null;
anywheresoftware.b4a.objects.collections.Map _mparvande = null;
boolean _result = false;
String _msg = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._success /*boolean*/ ) { 
_res = _job._getstring /*String*/ ();
anywheresoftware.b4a.keywords.Common.LogImpl("58781829","Response from server: "+_res,0);
switch (BA.switchObjectToInt(_job._jobname /*String*/ ,mostCurrent._tools._sabt_parvande /*String*/ )) {
case 0: {
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_res);
_parvandes = new anywheresoftware.b4a.objects.collections.List();
_parvandes = _p.NextArray();
_mparvande = new anywheresoftware.b4a.objects.collections.Map();
_mparvande.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_parvandes.Get((int) (0))));
_result = BA.ObjectToBoolean(_mparvande.Get((Object)("result")));
_msg = BA.ObjectToString(_mparvande.Get((Object)("msg")));
// Only a true result shows the server message and closes the screen. A false result only enables
// the button again, so the user can retry.
if (_result==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("نظارت گاز برد"),"تایید","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
mostCurrent._btn_sabt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 break; }
default: {
 break; }
}
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("58781849",_job._errormessage /*String*/ ,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خطا در دریافت اطلاعات از سایت: "+_job._errormessage /*String*/ ),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_sabt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_job._release /*String*/ ();
return "";
}
public static String  _lblcaptcha_click() throws Exception{
_create_captcha();
return "";
}
/**
 * Creates the permission helper, the GPS object and the phone id once per process, and marks GPS
 * as not running.
 */
public static String  _process_globals() throws Exception{
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_gps1 = new anywheresoftware.b4a.gps.GPS();
_gpsstarted = false;
_phoneid = new anywheresoftware.b4a.phone.Phone.PhoneId();
return "";
}
/**
 * Both radio handlers ignore the checked flag and always set their own label texts.
 */
public static String  _rbl_checkedchange(boolean _checked) throws Exception{
_changepersonality("l");
return "";
}
public static String  _rbr_checkedchange(boolean _checked) throws Exception{
_changepersonality("r");
return "";
}
/**
 * Start with a zero time and zero distance asks for updates without a minimum interval. The flag
 * stops a second start while GPS is already running.
 */
public static String  _startgps() throws Exception{
if (_gpsstarted==anywheresoftware.b4a.keywords.Common.False) { 
_gps1.Start(processBA,(long) (0),(float) (0));
_gpsstarted = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _stopgps() throws Exception{
if (_gpsstarted) { 
_gps1.Stop();
_gpsstarted = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Enter in the answer field submits only while the button is enabled, so a pending submission is
 * not sent twice.
 */
public static String  _txtrealuser_enterpressed() throws Exception{
if (mostCurrent._btn_sabt.getEnabled()) { 
_btn_sabt_click();};
return "";
}

}
