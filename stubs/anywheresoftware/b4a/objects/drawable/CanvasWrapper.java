// Stand-in for the B4A runtime's Canvas (written from this app's calls): a canvas on a view draws into a
// bitmap of the view's size that becomes the view's background.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.io.OutputStream;

public class CanvasWrapper {
	private Canvas canvas;

	public void Initialize(View view) {
		int[] size = LayoutBuilder.sizeOf(view);
		Bitmap b = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
		view.setBackground(new BitmapDrawable(view.getResources(), b));
		canvas = new Canvas(b);
	}

	public void DrawBitmap(Bitmap bitmap, Rect src, Rect dest) {
		canvas.drawBitmap(bitmap, src, dest, null);
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}
}
