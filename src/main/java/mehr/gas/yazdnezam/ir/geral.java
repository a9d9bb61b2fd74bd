/*
 * A code module whose one helper loads a bitmap from a directory and file name onto an image view;
 * main uses it for its title.
 */
package mehr.gas.yazdnezam.ir;

import anywheresoftware.b4a.BA;

public class geral  {
	private static geral mostCurrent = new geral();
public static Object getObject() {
    // It has no instance to return.
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _load_image(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ImageViewWrapper _img,String _dir,String _filename) throws Exception{
// Shows the image file in the image view.
_img.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_filename).getObject()));
return "";
}
}
