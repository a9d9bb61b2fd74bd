// Stand-in for the B4A runtime's LayoutBuilder (written from this app's calls). It reads the app's
// layouts, assets/<name>.bal, in a plain text form:
//   size <width> <height>                               the layout's design size in dip
//   <Type> <name> <left> <top> <width> <height> [key=value ...] [text=|hint=<rest of the line>]
// Type is Panel, Label, Button, EditText, ImageView, ScrollView, RadioButton, ListView or a custom view's
// class; keys are color and textcolor (#AARRGGBB), textsize, checked, password and image (an asset's file).
// Each view is set to the module's field _<name>, its events are wired to the module's subs, then
// LS_<name>.LS_general runs.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate, screenDiagonal, designDiagonal;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<View> vw;

		ViewWrapperAndAnchor(ViewWrapper<View> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales positions, sizes and text by the screen's diagonal against the layout's, by the scale rate. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		// Scales by the screen's diagonal over the design's diagonal, both in dip, whereas B4A's
		// designer AutoScale compares the sum of width and height. For example, with rate 0.3 and
		// a screen diagonal twice the design's, f = 1 + 0.3 × (2 − 1) = 1.3.
		double f = 1 + scaleRate * (screenDiagonal / designDiagonal - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<View> w = v.vw;
			w.setLeft((int) (w.getLeft() * f));
			w.setTop((int) (w.getTop() * f));
			if (w.getObject().getLayoutParams().width >= 0)
				w.setWidth((int) (w.getWidth() * f));
			if (w.getObject().getLayoutParams().height >= 0)
				w.setHeight((int) (w.getHeight() * f));
			if (w.getObject() instanceof TextView) {
				TextView t = (TextView) w.getObject();
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
			}
		}
	}

	/** The size a view is laid out at, or will be: its own size, else its parent's. */
	public static int[] sizeOf(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int w = lp != null && lp.width > 0 ? lp.width : v.getWidth();
		int h = lp != null && lp.height > 0 ? lp.height : v.getHeight();
		if ((w <= 0 || h <= 0) && v.getParent() instanceof View) {
			int[] p = sizeOf((View) v.getParent());
			w = w > 0 ? w : p[0];
			h = h > 0 ? h : p[1];
		}
		return new int[] {w, h};
	}

	public static void loadLayout(String file, final BA ba, ViewGroup parent) throws Exception {
		String name = file.toLowerCase(BA.cul);
		if (name.endsWith(".bal"))
			name = name.substring(0, name.length() - 4);
		Context ctx = ba.context;
		float density = BALayout.getDeviceScale();
		Class<?> module = Class.forName(ba.className);
		Object instance = ba.currentActivity();
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		double designW = 320, designH = 480;
		BufferedReader r = new BufferedReader(new InputStreamReader(ctx.getAssets().open(name + ".bal"), StandardCharsets.UTF_8));
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			String text = null, hint = null;
			int ti = line.indexOf(" text="), hi = line.indexOf(" hint=");
			if (ti >= 0) {
				text = line.substring(ti + 6);
				line = line.substring(0, ti);
			} else if (hi >= 0) {
				hint = line.substring(hi + 6);
				line = line.substring(0, hi);
			}
			String[] t = line.split("\\s+");
			if (t[0].equals("size")) {
				designW = Double.parseDouble(t[1]);
				designH = Double.parseDouble(t[2]);
				continue;
			}
			final String type = t[0], ev = t[1].toLowerCase(BA.cul);
			int[] pos = new int[4];
			for (int i = 0; i < 4; i++) {
				float d = Float.parseFloat(t[2 + i]);
				pos[i] = d < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (d * density);
			}
			View v;
			Object fieldValue = null;
			if (type.contains(".")) {
				Class<?> cv = Class.forName(type);
				fieldValue = cv.getDeclaredConstructor().newInstance();
				cv.getMethod("_initialize", BA.class, Object.class, String.class).invoke(fieldValue, ba, instance, ev);
				v = new BALayout(ctx);
			} else if (type.equals("Panel"))
				v = new BALayout(ctx);
			else if (type.equals("Label"))
				v = new TextView(ctx);
			else if (type.equals("Button"))
				v = new Button(ctx);
			else if (type.equals("EditText")) {
				final EditText et = new EditText(ctx);
				et.setSingleLine(true);
				et.setImeOptions(EditorInfo.IME_ACTION_DONE);
				if (ba.subExists(ev + "_enterpressed"))
					et.setOnEditorActionListener((x, id, e) -> {
						ba.raiseEventFromUI(x, ev + "_enterpressed");
						return true;
					});
				v = et;
			} else if (type.equals("ImageView")) {
				ImageView iv = new ImageView(ctx);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				v = iv;
			} else if (type.equals("ScrollView")) {
				ScrollView sv = new ScrollView(ctx);
				sv.addView(new BALayout(ctx), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				v = sv;
			} else if (type.equals("RadioButton"))
				v = new RadioButton(ctx);
			else if (type.equals("ListView")) {
				ListView lv = new ListView(ctx);
				lv.setOnItemClickListener((p, x, i, id) -> ba.raiseEventFromUI(p, ev + "_itemclick", i, p.getItemAtPosition(i)));
				lv.setOnItemLongClickListener((p, x, i, id) -> {
					ba.raiseEventFromUI(p, ev + "_itemlongclick", i, p.getItemAtPosition(i));
					return true;
				});
				v = lv;
			} else
				throw new RuntimeException("Unknown view type: " + type);
			parent.addView(v, new BALayout.LayoutParams(pos[0], pos[1], pos[2], pos[3]));
			for (int i = 6; i < t.length; i++) {
				String k = t[i].substring(0, t[i].indexOf('=')), val = t[i].substring(t[i].indexOf('=') + 1);
				if (k.equals("color"))
					v.setBackgroundColor(Color.parseColor(val));
				else if (k.equals("textcolor"))
					((TextView) v).setTextColor(Color.parseColor(val));
				else if (k.equals("textsize"))
					((TextView) v).setTextSize(Float.parseFloat(val));
				else if (k.equals("checked"))
					((RadioButton) v).setChecked(Boolean.parseBoolean(val));
				else if (k.equals("password"))
					((TextView) v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				else if (k.equals("image"))
					((ImageView) v).setImageBitmap(BitmapFactory.decodeStream(ctx.getAssets().open(val)));
			}
			if (text != null)
				((TextView) v).setText(text);
			if (hint != null)
				((TextView) v).setHint(hint);
			if (v instanceof RadioButton) {
				final RadioButton rb = (RadioButton) v;
				rb.setOnCheckedChangeListener((x, checked) -> {
					// one radio button of a parent is checked: the others are cleared before its own event
					if (checked && rb.getParent() instanceof ViewGroup) {
						ViewGroup p = (ViewGroup) rb.getParent();
						for (int i = 0; i < p.getChildCount(); i++)
							if (p.getChildAt(i) != rb && p.getChildAt(i) instanceof RadioButton)
								((RadioButton) p.getChildAt(i)).setChecked(false);
					}
					ba.raiseEvent(x, ev + "_checkedchange", checked);
				});
			}
			if (ba.subExists(ev + "_click"))
				v.setOnClickListener(x -> ba.raiseEventFromUI(x, ev + "_click"));
			if (fieldValue != null) {
				LabelWrapper lbl = new LabelWrapper();
				lbl.setObject(new TextView(ctx));
				// In this stub the custom view gets an empty property map and a blank label, while
				// in B4A they carry the custom properties and text settings set in the designer.
				Map props = new Map();
				props.Initialize();
				fieldValue.getClass().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(fieldValue, v, lbl, props);
			}
			try {
				Field f = module.getField("_" + ev);
				if (fieldValue == null) {
					fieldValue = f.getType().getDeclaredConstructor().newInstance();
					((AbsObjectWrapper<Object>) fieldValue).setObject(v);
				}
				f.set(Modifier.isStatic(f.getModifiers()) ? null : instance, fieldValue);
			} catch (NoSuchFieldException e) {
				// a view that the code does not look up
			}
			ViewWrapper<View> vw = new ViewWrapper<View>();
			vw.setObject(v);
			views.put(ev, new ViewWrapperAndAnchor(vw));
		}
		r.close();
		int[] size = sizeOf(parent);
		screenDiagonal = Math.hypot(size[0] / density, size[1] / density);
		designDiagonal = Math.hypot(designW, designH);
		Class<?> script;
		try {
			script = Class.forName(ba.packageName + ".designerscripts.LS_" + name);
		} catch (ClassNotFoundException e) {
			return;
		}
		// Only LS_general runs in this stub, while B4A also runs the script of the layout variant
		// that matches the screen.
		script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views, size[0], size[1], density);
	}
}
