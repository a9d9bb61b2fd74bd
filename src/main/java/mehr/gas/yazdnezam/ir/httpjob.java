/*
 * Holds one HTTP request and its outcome. After _initialize gives the BA and the target module,
 * _download, _poststring or _postmultipart sets the link, method, content type and body and hands
 * the job to httputils2service, which calls _complete on the main thread. _complete stores the
 * result and raises JobDone in the target, which reads the reply through _getstring or _getbitmap
 * and then calls _release.
 */
package mehr.gas.yazdnezam.ir;

import anywheresoftware.b4a.BA;

public class httpjob {
public BA ba;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
/**
 * Free for the caller; imagedownloader stores the image view to fill here.
 */
public Object _tag = null;
public String _link = "";
public String _method = "";
public String _contenttype = "";
/**
 * Only when this is non-null does the request carry a body and a Content-Type header.
 */
public byte[] _body = null;
public byte[] _response = null;
public static class _multipartfiledata {
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;

public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Must run before a request is sent, because _complete uses ba and _target.
 */
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _url) throws Exception{
_link = _url;
_method = "GET";
mehr.gas.yazdnezam.ir.httputils2service._submitjob(this);
return "";
}
public String  _poststring(String _url,String _text) throws Exception{
_link = _url;
_method = "POST";
_contenttype = "application/x-www-form-urlencoded";
// The text goes out as given, encoded as UTF-8; no form encoding is done here.
_body = _text.getBytes("UTF8");
mehr.gas.yazdnezam.ir.httputils2service._submitjob(this);
return "";
}
// The name-value pairs, then each file's part, each behind the boundary.
public String  _postmultipart(String _url,anywheresoftware.b4a.objects.collections.Map _namevalues,anywheresoftware.b4a.objects.collections.List _files) throws Exception{
// The same fixed boundary goes into the Content-Type header below, so the two must match.
String _boundary = "---------------------------1461124740692";
java.io.ByteArrayOutputStream _out = new java.io.ByteArrayOutputStream();
for (java.util.Map.Entry<Object, Object> _e : _namevalues.getObject().entrySet()) {
_out.write(("--"+_boundary+"\r\nContent-Disposition: form-data; name=\""+_e.getKey()+"\"\r\n\r\n"+_e.getValue()+"\r\n").getBytes("UTF8"));
}
for (int _i = 0; _i < _files.getSize(); _i++) {
_multipartfiledata _fd = (_multipartfiledata) _files.Get(_i);
_out.write(("--"+_boundary+"\r\nContent-Disposition: form-data; name=\""+_fd.KeyName+"\"; filename=\""+_fd.FileName+"\"\r\nContent-Type: "+_fd.ContentType+"\r\n\r\n").getBytes("UTF8"));
java.io.InputStream _in = anywheresoftware.b4a.keywords.Common.File.OpenInput(_fd.Dir,_fd.FileName).getObject();
byte[] _buf = new byte[8192];
// Copies the file in chunks of up to 8192 bytes until read returns 0 or -1.
for (int _n; (_n = _in.read(_buf)) > 0;) {
_out.write(_buf,0,_n);
}
_in.close();
_out.write("\r\n".getBytes("UTF8"));
}
// The closing boundary carries a trailing "--".
_out.write(("--"+_boundary+"--\r\n").getBytes("UTF8"));
_link = _url;
_method = "POST";
_contenttype = "multipart/form-data; boundary="+_boundary;
_body = _out.toByteArray();
mehr.gas.yazdnezam.ir.httputils2service._submitjob(this);
return "";
}
public String  _getstring() throws Exception{
return new String(_response,"UTF8");
}
public android.graphics.Bitmap  _getbitmap() throws Exception{
// BitmapFactory returns null when the bytes are not a decodable image.
return android.graphics.BitmapFactory.decodeByteArray(_response,0,_response.length);
}
public String  _release() throws Exception{
_response = null;
_body = null;
return "";
}
// Called on the main thread by httputils2service: the reply raises JobDone in the target module.
public String  _complete(boolean _ok,byte[] _data,String _error) throws Exception{
_success = _ok;
_response = _data;
_errormessage = _error;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"JobDone",(Object)(this));
return "";
}
}
