/*
 * Downloads images into image views: each map entry pairs a view (key) with a URL (value) and
 * becomes one httpjob whose target is this module, so each reply comes back to _jobdone.
 */
package mehr.gas.yazdnezam.ir;

import anywheresoftware.b4a.BA;

public class imagedownloader {
public static Class<?> getObject() {
return imagedownloader.class;
}
public static String  _process_globals() throws Exception{
return "";
}
// Each image view of the map gets the image at its link.
public static String  _download(anywheresoftware.b4a.objects.collections.Map _imageviewsmap) throws Exception{
mehr.gas.yazdnezam.ir.httpjob _j = null;
for (java.util.Map.Entry<Object, Object> _e : _imageviewsmap.getObject().entrySet()) {
_j = new mehr.gas.yazdnezam.ir.httpjob();
_j._initialize((BA) null,BA.ObjectToString(_e.getValue()),getObject());
// The view travels in the tag so _jobdone knows which one to fill.
_j._tag = _e.getKey();
_j._download(BA.ObjectToString(_e.getValue()));
}
return "";
}
public static String  _jobdone(mehr.gas.yazdnezam.ir.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
if (_job._success) { 
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.setObject((android.widget.ImageView)(_job._tag));
_iv.setBitmap(_job._getbitmap());
 }else {
// A failed download only logs the error message; the view's image is left unchanged.
anywheresoftware.b4a.keywords.Common.LogImpl("5imgdl",_job._errormessage,0);
 };
_job._release();
return "";
}
}
