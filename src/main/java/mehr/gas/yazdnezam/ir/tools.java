/*
 * Static helper routines for an Android app, each called with the caller's BA context. They cover
 * a check-digit test for ten-digit codes, text encryption to Base64 and back, date helpers, a
 * persistent device id, great-circle distance, map navigation intents, image scaling and JPEG
 * encoding, and HTTP posts to a server. The shared state is a set of static strings filled by
 * _process_globals: the server base address, a ping target and several fixed operation names.
 * _executeremotequery, both upload methods and _isconnectedtointernet build their targets from
 * those strings, so _process_globals must run before them. The HTTP helpers only start an httpjob
 * and return at once; the reply reaches the given target under the given job name.
 */
package mehr.gas.yazdnezam.ir;

import anywheresoftware.b4a.BA;

public class tools  {
	private static tools mostCurrent = new tools();
	/**
	 * Operation name strings; they stay empty until _process_globals assigns them.
	 */
	public static String _check_user = "";
	public static String _sabt_parvande = "";
	public static String _sabt_feedback = "";

	/**
	 * Pair of strings with an IsInitialized flag; Initialize sets the flag and empties both
	 * strings, and toString prints the fields through BA.TypeToString.
	 */
	public static class _twolines  {
		public boolean IsInitialized;
public String First;
public String Second;

public void Initialize() {
IsInitialized = true;
First = "";
Second = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static String _get_min_version = "";
public static String _upload_image = "";
public static String _deleteparvandeimage = "";
/**
 * Server base address; _executeremotequery and both upload methods append a script path directly
 * to it, so it has to end with a slash.
 */
public static String _gasaddress = "";
public static String _login_spv = "";
public static String _login_exc = "";
public static String _del_pre_register = "";
/**
 * Host given to the shell ping in _isconnectedtointernet.
 */
public static String _pingaddress = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public mehr.gas.yazdnezam.ir.main _main = null;
public mehr.gas.yazdnezam.ir.starter _starter = null;
public mehr.gas.yazdnezam.ir.spvparvandelist _spvparvandelist = null;
public mehr.gas.yazdnezam.ir.excparvandelist _excparvandelist = null;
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
 * Returns true only for a ten-character numeric string, after trimming, that is not one digit
 * repeated and whose last digit matches a weighted check of the first nine. Trace for 0123456789:
 * digits 0 to 8 with weights 10 down to 2 sum to 156, and 156 % 11 = 2. Since 2 is not below 2,
 * the expected digit is 11 - 2 = 9, which equals the last digit, so the code is valid.
 */
public static boolean  _checkcodemelli(anywheresoftware.b4a.BA _ba,String _codemelli) throws Exception{
String _n = "";
String _first = "";
int _s = 0;
int _i = 0;
double _r = 0;
double _c = 0;
_n = _codemelli.trim();
if (_n.length()==10 && anywheresoftware.b4a.keywords.Common.IsNumber(_n)) { 
// a code made of one repeated digit is not valid
_first = _n.substring(0,1);
// The loop stops at the first digit that differs from the first one, so _i reaches 10 only when
// all nine following digits match it.
for (_i = 1; _i <= 9 && _first.equals(_n.substring(_i,_i+1)); _i++) {
}
if (_i==10) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// last digit is the check digit of the weighted sum of the first nine
_c = anywheresoftware.b4a.keywords.Common.Asc(_n.charAt((int) (9)))-48;
{
final int step10 = 1;
final int limit10 = (int) (8);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_s = (int) (_s+(anywheresoftware.b4a.keywords.Common.Asc(_n.charAt(_i))-48)*(10-_i));
 }
};
_s = (int) (_s%11);
// Remainders 0 and 1 are the check digit itself; any other remainder r gives 11 - r, so the
// expected digit is always 0 to 9.
_r = (double) ((_s<2?_s:11-_s));
if (true) return _c==_r;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * A code module has no instance object; callers use the static methods, so asking for one throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Reverses _encrypttext: the Base64 text is decoded, decrypted with the fixed password and read as
 * UTF-8. An empty decode result and any exception both give "", so a caller cannot tell bad input
 * from an empty plaintext.
 */
public static String  _decrypttext(anywheresoftware.b4a.BA _ba,String _cipher) throws Exception{
String _password = "";
anywheresoftware.b4a.object.B4XEncryption _e = null;
byte[] _b = null;
_password = "ENCRYPTION_PASSWORD";
try { 
_e = new anywheresoftware.b4a.object.B4XEncryption();
_b = new anywheresoftware.b4a.objects.StringUtils().DecodeBase64(_cipher);
// An empty byte array, for example from empty input, skips decryption and returns "".
if (_b.length==0) { 
if (true) return "";};
_b = _e.Decrypt(_b,_password);
_cipher = anywheresoftware.b4a.keywords.Common.BytesToString(_b,(int) (0),_b.length,"UTF-8");
 } 
       catch (Exception e17) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17);
// Failures in decoding or decryption are logged and turned into "" instead of being thrown.
anywheresoftware.b4a.keywords.Common.LogImpl("54521995",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
if (true) return "";
 };
if (true) return _cipher;
return "";
}
/**
 * Encodes the string as UTF-8, encrypts it with the same fixed password that _decrypttext uses,
 * and returns Base64 text that can be passed back to _decrypttext. Unlike _decrypttext it has no
 * try block, so failures propagate to the caller.
 */
public static String  _encrypttext(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
anywheresoftware.b4a.object.B4XEncryption _e = null;
byte[] _b = null;
_e = new anywheresoftware.b4a.object.B4XEncryption();
_b = _s.getBytes("utf8");
_b = _e.Encrypt(_b,"ENCRYPTION_PASSWORD");
if (true) return new anywheresoftware.b4a.objects.StringUtils().EncodeBase64(_b);
return "";
}
/**
 * Posts _q as the raw request body to the server's query script and returns "" at once. The reply
 * is delivered later to _target as a job named _jobname, not through the return value.
 */
public static String  _executeremotequery(anywheresoftware.b4a.BA _ba,String _q,String _jobname,Object _target) throws Exception{
mehr.gas.yazdnezam.ir.httpjob _job = null;
_job = new mehr.gas.yazdnezam.ir.httpjob();
_job._initialize((_ba.processBA != null ? _ba.processBA : _ba),_jobname,_target);
_job._poststring(_gasaddress+"mobile/query.php",_q);
if (true) return "";
return "";
}
/**
 * Draws the bitmap onto the image view so that it fills the view with its aspect ratio kept,
 * cropping the overflow equally on both sides. For a 100x100 view and a 200x100 bitmap, the bitmap
 * ratio 2 exceeds the view ratio 1. So _dx = (100 - 2*100)/2 = -50, and the target rect runs from
 * -50 to 150 across and 0 to 100 down; the 50 pixels beyond each side are cut off.
 */
public static String  _fitcenterbitmapbmpzoom(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ImageViewWrapper _iv,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect = null;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize((android.view.View)(_iv.getObject()));
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// A bitmap wider in ratio than the view fills the full height. Otherwise it fills the full width,
// with _dy negative when the bitmap is taller and 0 when the ratios are equal.
if ((double)(_bmp.getWidth()/(double)_bmp.getHeight())>(double)(_iv.getWidth()/(double)_iv.getHeight())) { 
int _dx = (int) (((_iv.getWidth()-_bmp.getWidth()/(double)_bmp.getHeight()*_iv.getHeight())/2));
_rect.Initialize(_dx,(int) (0),(int) (_iv.getWidth()-_dx),_iv.getHeight());
 }else {
int _dy = (int) (((_iv.getHeight()-_bmp.getHeight()/(double)_bmp.getWidth()*_iv.getWidth())/2));
_rect.Initialize((int) (0),_dy,_iv.getWidth(),(int) (_iv.getHeight()-_dy));
 };
_cvs.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rect.getObject()));
// Invalidate makes the view redraw with what was drawn on its canvas.
_iv.Invalidate();
return "";
}
/**
 * Returns the current date from PersianDate as a slash-separated string; _get_int_date parses this
 * same format.
 */
public static String  _get_date(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.student.PersianDate _pd = null;
_pd = new anywheresoftware.b4a.student.PersianDate();
if (true) return _pd.getDate((int) (0),(int) (0),(int) (0),"/");
return "";
}
/**
 * Turns the slash-separated date into one integer, year*10000 + month*100 + day, so that later
 * dates compare as larger numbers. For year Y, month 5 and day 9 the result is Y*10000 + 509.
 */
public static int  _get_int_date(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.student.PersianDate _pd = null;
String _s = "";
String[] _date = null;
int _year = 0;
int _month = 0;
int _day = 0;
_pd = new anywheresoftware.b4a.student.PersianDate();
_s = _pd.getDate((int) (0),(int) (0),(int) (0),"/");
_year = 0;
_month = 0;
_day = 0;
// This empty array is replaced right away by the Split result.
_date = new String[(int) (0)];
java.util.Arrays.fill(_date,"");
_date = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_s);
// Parsing through Double accepts parts with or without leading zeros.
_year = (int)(Double.parseDouble(_date[(int) (0)]));
_month = (int)(Double.parseDouble(_date[(int) (1)]));
_day = (int)(Double.parseDouble(_date[(int) (2)]));
if (true) return (int) ((_year*10000)+(_month*100)+_day);
return 0;
}
/**
 * Builds a display name from the map according to user type. "1" gives Name and Famil, "2" only
 * Name, "3" Modir, "4" to "7" Name and Family, and "8" Father and Famil, with each pair joined by
 * a space. Any other value matches no case and returns "".
 */
public static String  _get_user_name(anywheresoftware.b4a.BA _ba,String _modirspv,anywheresoftware.b4a.objects.collections.Map _mm) throws Exception{
String _r = "";
_r = "";
// switchObjectToInt returns the index of the matching value, so case 0 handles "1" and case 7
// handles "8".
switch (BA.switchObjectToInt(_modirspv,BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7),BA.NumberToString(8))) {
case 0: {
_r = BA.ObjectToString(_mm.Get((Object)("Name")))+" "+BA.ObjectToString(_mm.Get((Object)("Famil")));
 break; }
case 1: {
_r = BA.ObjectToString(_mm.Get((Object)("Name")));
 break; }
case 2: {
_r = BA.ObjectToString(_mm.Get((Object)("Modir")));
 break; }
case 3: {
_r = BA.ObjectToString(_mm.Get((Object)("Name")))+" "+BA.ObjectToString(_mm.Get((Object)("Family")));
 break; }
case 4: {
_r = BA.ObjectToString(_mm.Get((Object)("Name")))+" "+BA.ObjectToString(_mm.Get((Object)("Family")));
 break; }
case 5: {
_r = BA.ObjectToString(_mm.Get((Object)("Name")))+" "+BA.ObjectToString(_mm.Get((Object)("Family")));
 break; }
case 6: {
_r = BA.ObjectToString(_mm.Get((Object)("Name")))+" "+BA.ObjectToString(_mm.Get((Object)("Family")));
 break; }
case 7: {
_r = BA.ObjectToString(_mm.Get((Object)("Father")))+" "+BA.ObjectToString(_mm.Get((Object)("Famil")));
 break; }
}
;
return _r;
}
/**
 * Returns an id for the device, and both branches try the phone's device id first. Below
 * Gingerbread an empty id falls straight back to the stored random id. On later levels the build
 * serial and then the android_id setting are tried before that.
 */
public static String  _getdeviceid(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _id = "";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_id = "";
if ((int)(BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT")))<android.os.Build.VERSION_CODES.GINGERBREAD) { 
_id = mehr.gas.yazdnezam.ir.register._phoneid.GetDeviceId();
if (_id.equals("")) { 
// fall back to a random id kept in the internal folder
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id")) { 
_id = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id");
 }else {
// The random value lies between 0x10000000 and 0x7fffffff, so it is positive and has nine or ten
// decimal digits. Writing it to the __id file makes later calls and later runs return the same id.
_id = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0x10000000),(int) (0x7fffffff)));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id",_id);
 };
 };
 }else {
_id = mehr.gas.yazdnezam.ir.register._phoneid.GetDeviceId();
if (_id.equals("")) { 
// try the build serial, then the android id, then a stored random id
_id = BA.ObjectToString(_r.GetStaticField("android.os.Build","SERIAL"));
// Only a serial equal to "unknown", in any letter case, moves on to the android_id setting.
if (_id.toLowerCase().equals("unknown")) { 
_id = anywheresoftware.b4a.phone.Phone.GetSettings("android_id");
 };
if (_id.equals("") || _id.toLowerCase().equals("unknown")) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id")) { 
_id = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id");
 }else {
_id = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0x10000000),(int) (0x7fffffff)));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id",_id);
 };
 };
 };
 };
if (true) return _id;
return "";
}
/**
 * Great-circle distance by the spherical law of cosines; inputs are in degrees, and 0.0174532925
 * converts each one to radians. For two points one degree of latitude apart on the same meridian,
 * the arccosine gives 0.0174533 radians, and 6371 * 0.0174533 * 1000 is about 111195 meters. Equal
 * points give acos(1) = 0.
 */
public static float  _getdistance(anywheresoftware.b4a.BA _ba,float _lat1,float _lon1,float _lat2,float _lon2) throws Exception{
float _r = 0f;
// earth radius in km; the result is in meters
_r = 0f;
_r = (float) (6371);
if (true) return (float) ((_r*anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.Sin(_lat2*0.0174532925f)*anywheresoftware.b4a.keywords.Common.Sin(_lat1*0.0174532925f)+anywheresoftware.b4a.keywords.Common.Cos(_lat2*0.0174532925f)*anywheresoftware.b4a.keywords.Common.Cos(_lat1*0.0174532925f)*anywheresoftware.b4a.keywords.Common.Cos(_lon2*0.0174532925f-_lon1*0.0174532925f))*1000));
return 0f;
}
/**
 * Turns a content URI from a picker into a file path by reading the _data column of the first row
 * the content resolver returns. A string that already starts with "/" is treated as a path and
 * returned unchanged.
 */
public static String  _getpathfromcontentresult(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _u = null;
String[] _news = null;
anywheresoftware.b4a.objects.ContentResolverWrapper _cr = null;
if (_s.startsWith("/")==anywheresoftware.b4a.keywords.Common.False) { 
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_u = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_news = new String[]{"_data"};
_cr = new anywheresoftware.b4a.objects.ContentResolverWrapper();
_cr.Initialize("");
// For media-documents URIs, the text after the encoded colon %3A is the row id, which is looked up
// in the external images table with an _id = ? selection. Every other URI is queried directly with
// no selection.
if (_s.startsWith("content://com.android.providers.media.documents")) { 
_u.Parse("content://media/external/images/media");
_s = _s.substring((int) (_s.indexOf("%3A")+3));
_c = _cr.Query(_u,_news,"_id = ?",new String[]{_s},"");
 }else {
_u.Parse(_s);
_c = _cr.Query(_u,_news,"",(String[])(anywheresoftware.b4a.keywords.Common.Null),"");
 };
// Only the first row is read, and the cursor is closed before the path is returned.
_c.setPosition((int) (0));
_s = _c.GetString("_data");
_c.Close();
 };
if (true) return _s;
return "";
}
/**
 * Inserts slashes into a yyyymmdd string to give yyyy/mm/dd. The input needs at least six
 * characters, or substring throws.
 */
public static String  _intdatetostrdate(anywheresoftware.b4a.BA _ba,String _date) throws Exception{
if (true) return _date.substring((int) (0),(int) (4))+"/"+_date.substring((int) (4),(int) (6))+"/"+_date.substring((int) (6));
return "";
}
/**
 * Accepts only an eight-character yyyymmdd string whose parts parse as numbers, with month 1 to 12
 * and day 1 to 31. Months 7 to 12 allow at most 30 days. Day 30 of month 12 passes only when the
 * year leaves remainder 3 after division by 4, so a year of 7 passes while a year of 8 fails. The
 * year itself has no range check.
 */
public static boolean  _is_valid_date(anywheresoftware.b4a.BA _ba,String _new_date) throws Exception{
int _y = 0;
int _m = 0;
int _d = 0;
if (_new_date.length()==8) { 
_y = 0;
_m = 0;
_d = 0;
// A part that does not parse makes the method return false instead of throwing.
try { 
_y = (int)(Double.parseDouble(_new_date.substring((int) (0),(int) (4))));
_m = (int)(Double.parseDouble(_new_date.substring((int) (4),(int) (6))));
_d = (int)(Double.parseDouble(_new_date.substring((int) (6))));
 } 
       catch (Exception e8) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e8);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (_m>12 || _m==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_d>31 || _d==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_m>6 && _d>30) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// Not(...) turns the single rejected case into false and every other date into true.
if (true) return anywheresoftware.b4a.keywords.Common.Not(((_y)%4!=3) && (_m==12) && (_d==30));
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Runs one shell ping to _pingaddress and reports a connection only when nothing was written to
 * standard error. Standard output is only logged, and the ping's exit status is not read.
 */
public static boolean  _isconnectedtointernet(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _p = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _er = null;
_p = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_er = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_p.Initialize();
_er.Initialize();
anywheresoftware.b4a.phone.Phone.Shell("ping -c 1 "+_pingaddress,(String[])(anywheresoftware.b4a.keywords.Common.Null),_p.getObject(),_er.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("54063241","======= Response ========",0);
anywheresoftware.b4a.keywords.Common.LogImpl("54063242",BA.ObjectToString(_p),0);
anywheresoftware.b4a.keywords.Common.LogImpl("54063243","======= Error ===========",0);
anywheresoftware.b4a.keywords.Common.LogImpl("54063244",BA.ObjectToString(_er),0);
anywheresoftware.b4a.keywords.Common.LogImpl("54063245","======================",0);
if ((_er.ToString()).equals("")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Starts navigation in Google Maps or Waze, chosen by _typenav being exactly "Google" or "Waze";
 * any other value does nothing. _str is used as coordinates when it contains a dot; otherwise
 * _startdes is used as the search text.
 */
public static String  _navigatetostreetadress(anywheresoftware.b4a.BA _ba,String _typenav,String _str,String _startdes) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _mapintent = null;
anywheresoftware.b4a.objects.IntentWrapper _wazeinte = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
String _uri = "";
int _myanswer = 0;
if (_typenav.equals("Google")) { 
_mapintent = new anywheresoftware.b4a.objects.IntentWrapper();
if (_str.contains(".")) { 
_mapintent.Initialize(_mapintent.ACTION_VIEW,"google.navigation:q="+_str);
 }else {
_mapintent.Initialize(_mapintent.ACTION_VIEW,"google.navigation:q="+_startdes);
 };
// The Google branch has no try block, so a failure to start that activity propagates to the
// caller.
_mapintent.SetComponent("googlemaps");
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_mapintent.getObject()));
 };
if (_typenav.equals("Waze")) { 
try { 
_wazeinte = new anywheresoftware.b4a.objects.IntentWrapper();
if (_str.contains(".")) { 
_uri = "waze://?ll="+_str+"&navigate=yes";
 }else {
_uri = "waze://?q="+_startdes+"&navigate=yes";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("54325413",_uri,0);
_wazeinte.Initialize(_wazeinte.ACTION_VIEW,_uri);
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_wazeinte.getObject()));
 } 
       catch (Exception e34) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e34);
// Waze is missing: offer to open its store page
if (anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage().contains("ActivityNotFoundException")) { 
_myanswer = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("This Application Uses Waze Mapping and must be installed to use the mapping features"),BA.ObjectToCharSequence("Install Waze"),"Yes","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),_ba);
// The positive button opens the Waze store page; Cancel returns with no further action.
if (_myanswer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"market://details?id=com.waze");
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA != null ? _ba.processBA : _ba),(Object)(_in.getObject()));
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("54325432",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
 };
 };
return "";
}
/**
 * Fills the shared static strings. It has to run before any helper that builds a URL or a ping
 * command from them, since until then they are empty.
 */
public static String  _process_globals() throws Exception{
_gasaddress = "https://backend.example/";
_check_user = "check_user";
_sabt_parvande = "sabt_parvande";
_sabt_feedback = "sabt_feedback";
_get_min_version = "getMinVersion";
_upload_image = "UPLOAD_IMAGE";
_deleteparvandeimage = "DeleteParvandeImage";
_login_spv = "loginSpv";
_login_exc = "loginExc";
_del_pre_register = "del_pre_register";
_pingaddress = "8.8.8.8";
return "";
}
/**
 * Sends the file _dir/_filename as a multipart post to the server's upload script. The file goes
 * under the form key "file" as generic binary data, with _path as a "path" form field. It then
 * shows a progress dialog and returns ""; the reply arrives later at _target under _jobname, and
 * nothing here hides the dialog.
 */
public static String  _uploadfile(anywheresoftware.b4a.BA _ba,String _dir,String _filename,String _jobname,Object _target,String _path) throws Exception{
mehr.gas.yazdnezam.ir.httpjob _job = null;
mehr.gas.yazdnezam.ir.httpjob._multipartfiledata _mfd = null;
anywheresoftware.b4a.objects.collections.Map _params = null;
_job = new mehr.gas.yazdnezam.ir.httpjob();
_job._initialize((_ba.processBA == null ? _ba : _ba.processBA),_jobname,_target);
_mfd = new mehr.gas.yazdnezam.ir.httpjob._multipartfiledata();
_mfd.Initialize();
_mfd.Dir = _dir;
_mfd.FileName = _filename;
_mfd.KeyName = "file";
_mfd.ContentType = "application/octet-stream";
_params = new anywheresoftware.b4a.objects.collections.Map();
_params.Initialize();
_params.Put((Object)("path"),(Object)(_path));
_job._postmultipart(_gasaddress+"mobile/file_upload.php",_params,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_mfd)}));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(_ba,BA.ObjectToCharSequence("در حال بارگزاری..."));
if (true) return "";
return "";
}
/**
 * Same upload as _uploadfile, except that the file part is marked as JPEG image data.
 */
public static String  _uploadimage(anywheresoftware.b4a.BA _ba,String _dir,String _filename,String _jobname,Object _target,String _path) throws Exception{
mehr.gas.yazdnezam.ir.httpjob _job = null;
mehr.gas.yazdnezam.ir.httpjob._multipartfiledata _mfd = null;
anywheresoftware.b4a.objects.collections.Map _params = null;
_job = new mehr.gas.yazdnezam.ir.httpjob();
_job._initialize((_ba.processBA == null ? _ba : _ba.processBA),_jobname,_target);
_mfd = new mehr.gas.yazdnezam.ir.httpjob._multipartfiledata();
_mfd.Initialize();
_mfd.Dir = _dir;
_mfd.FileName = _filename;
_mfd.KeyName = "file";
_mfd.ContentType = "image/jpg";
_params = new anywheresoftware.b4a.objects.collections.Map();
_params.Initialize();
_params.Put((Object)("path"),(Object)(_path));
_job._postmultipart(_gasaddress+"mobile/file_upload.php",_params,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_mfd)}));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(_ba,BA.ObjectToCharSequence("در حال بارگزاری..."));
if (true) return "";
return "";
}
/**
 * Encodes an Android bitmap as JPEG bytes, resizing it first when asked. It returns an empty array
 * for a quality outside -1 to 100, for an object that is not a bitmap, or for a source with both
 * sides zero.
 */
public static byte[]  _xuiimagetojpegbytearray(anywheresoftware.b4a.BA _ba,Object _image,int _width,int _height,int _quality) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
int _imgwidth = 0;
int _imgheight = 0;
if (_quality<-1 || _quality>100) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54849667","Parameter quality not in range (-1..100)",0);
if (true) return new byte[0];};
// -1 selects the default quality
if (_quality==-1) { 
_quality = 75;
 };
// An object that is not an Android Bitmap fails the cast here, and the failure is caught, logged
// and turned into an empty result.
try { 
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp.setObject((android.graphics.Bitmap)(_image));
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("54849676",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
if (true) return new byte[0];
 };
_imgwidth = (int) (_bmp.getWidth());
_imgheight = (int) (_bmp.getHeight());
if (_imgwidth==0 && _imgheight==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54849684","Source image with incorrect dimensions",0);
if (true) return new byte[0];};
// negative sizes are percentages of the source, a zero size keeps the aspect ratio
if (!(_width==0 && _height==0 || _width==-100 && _height==-100)) { 
if (_width<0) { 
_width = (int) (_imgwidth*-1*_width/100.0);
 };
if (_height<0) { 
_height = (int) (_imgheight*-1*_height/100.0);
 };
if (_width==0) { 
_width = (int) ((double) (_imgwidth*_height)/_imgheight);
 };
if (_height==0) { 
_height = (int) ((double) (_imgheight*_width)/_imgwidth);
 };
// The false argument turns off aspect-ratio keeping inside Resize, so the exact size computed
// above is used.
_bmp = _bmp.Resize(_width,_height,false);
 };
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The output stream grows in memory from an initial size of zero, and ToBytesArray returns
// everything written to it.
_out.InitializeToBytesArray((int) (0));
_bmp.WriteToStream(_out.getObject(),_quality,BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
if (true) return _out.ToBytesArray();
return new byte[0];
}
}
