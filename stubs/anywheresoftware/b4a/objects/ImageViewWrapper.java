// Stand-in for the B4A runtime's ImageViewWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	public Bitmap getBitmap() {
		return getObject().getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getObject().getDrawable()).getBitmap() : null;
	}

	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}
}
