package mehr.gas.yazdnezam.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Drives the app under Robolectric as a person would: from main, through its own screens. */
class Driver {
	static final Class<?>[] MODULES = {main.class, register.class, parvande.class, spvparvandelist.class, mohandes.class, survey.class,
			spvparvandeok.class, imageview.class, map.class, BA.class, Msgbox.class, anywheresoftware.b4a.keywords.Common.class};
	static BackendServer backend;

	/** A new process: the modules' and the runtime's process state is dropped, as Android would on a new start. */
	static void newProcess() throws Exception {
		for (Class<?> c : MODULES)
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
					f.setAccessible(true);
					f.set(null, null);
				}
		Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
		Msgbox.answers.clear();
	}

	static void grant(String... permissions) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		app.grantPermissions(permissions);
	}

	static void grantAll() {
		grant("android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
	}

	/** Runs the main looper until the condition holds (the server answers on other threads). */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Starts main and, once its process globals ran, points the app at a new backend on this machine. */
	static main startMain(boolean online) throws Exception {
		newProcess();
		main a = Robolectric.buildActivity(main.class).setup().get();
		until(() -> main.mostCurrent != null && main.mostCurrent._imgregister != null && main.mostCurrent._imgregister.IsInitialized());
		if (backend != null)
			backend.stop();
		backend = BackendServer.start(0);
		tools._gasaddress = "http://127.0.0.1:" + backend.port() + "/";
		tools._pingaddress = online ? "127.0.0.1" : "offline.invalid";
		return a;
	}

	/** Clicks the view and opens the activity that the click started. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, View click, Class<T> expected) throws Exception {
		click.performClick();
		idle();
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", i);
		assertEquals(expected.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(expected, i).setup().get();
		idle();
		return a;
	}

	static View view(AbsObjectWrapper<?> w) {
		return (View) w.getObject();
	}
}
