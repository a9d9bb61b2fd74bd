// Stand-in for the B4A runtime's B4XViewWrapper (written from this app's calls): any view, and a bitmap.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.OutputStream;

public class B4XViewWrapper extends ViewWrapper<View> {
	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public double getWidth() {
			return getObject().getWidth();
		}

		public double getHeight() {
			return getObject().getHeight();
		}

		/**
		 * keepAspectRatio is ignored here, so the bitmap is stretched, while B4X keeps the ratio
		 * when it is true.
		 */
		public B4XBitmapWrapper Resize(int width, int height, boolean keepAspectRatio) {
			B4XBitmapWrapper b = new B4XBitmapWrapper();
			b.setObject(Bitmap.createScaledBitmap(getObject(), width, height, true));
			return b;
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}
}
