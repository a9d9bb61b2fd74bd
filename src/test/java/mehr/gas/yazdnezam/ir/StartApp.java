/*
 * Renders main with Robolectric's native graphics on a 360x640 dp screen, saves the window as
 * target/main.png, and prints the view tree. It uses the same Driver setup as the tests, with the
 * backend address printed first.
 */
package mehr.gas.yazdnezam.ir;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: main under Robolectric, pointed at the backend stand-in on this machine. It saves
 * what main shows as target/main.png and prints its views. Run alone: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
	@Test
	public void start() throws Exception {
		Driver.grantAll();
		main m = Driver.startMain(true);
		System.out.println("backend on " + tools._gasaddress);
		View root = m.getWindow().getDecorView();
		// The bitmap has the decor view's size, so drawing the decor into it captures the whole
		// window, including the layout.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print(m.layout, "");
		System.out.println("saved target/main.png");
	}

	/**
	 * Prints each view's type, position and size, plus its text if it is a TextView, then recurses
	 * into children with two more spaces of indent per level.
	 */
	private static void print(View v, String indent) {
		System.out.println(indent + v.getClass().getSimpleName() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight()
				+ (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
