/*
 * Runs the HTTP requests of httpjob objects on a cached thread pool and hands each outcome back on
 * the main thread. _process_globals creates the pool once; main calls it when the process globals
 * run, and it must have run before _submitjob, which uses _executor.
 */
package mehr.gas.yazdnezam.ir;

import anywheresoftware.b4a.BA;

public class httputils2service {
public static java.util.concurrent.ExecutorService _executor = null;
public static Object getObject() {
return httputils2service.class;
}
public static String  _process_globals() throws Exception{
if (_executor == null) {
_executor = java.util.concurrent.Executors.newCachedThreadPool();
}
return "";
}
// Sends the job's request off the main thread; the reply (or the failure) reaches the job on the main
// thread.
public static String  _submitjob(final mehr.gas.yazdnezam.ir.httpjob _job) throws Exception{
_executor.execute(new Runnable() {
public void run() {
boolean _ok = false;
byte[] _data = new byte[0];
String _error = "";
try {
java.net.HttpURLConnection _c = (java.net.HttpURLConnection) new java.net.URL(_job._link).openConnection();
// Thirty-second connect and read timeouts; going over either throws, and the request is reported
// as a failure.
_c.setConnectTimeout(30000);
_c.setReadTimeout(30000);
_c.setRequestMethod(_job._method);
if (_job._body != null) {
_c.setDoOutput(true);
_c.setRequestProperty("Content-Type",_job._contenttype);
java.io.OutputStream _out = _c.getOutputStream();
_out.write(_job._body);
_out.close();
}
int _code = _c.getResponseCode();
// Codes of 400 and above are read from the error stream, which may be null, hence the null check
// in the loop.
java.io.InputStream _in = _code < 400 ? _c.getInputStream() : _c.getErrorStream();
java.io.ByteArrayOutputStream _bytes = new java.io.ByteArrayOutputStream();
byte[] _buf = new byte[8192];
for (int _n; _in != null && (_n = _in.read(_buf)) > 0;) {
_bytes.write(_buf,0,_n);
}
_data = _bytes.toByteArray();
_ok = _code < 400;
// Example: code 404 with body "x" gives "HTTP 404: x".
_error = _ok ? "" : "HTTP " + _code + ": " + new String(_data,"UTF8");
} catch (Exception e) {
_error = e.toString();
}
final boolean _fok = _ok;
final byte[] _fdata = _data;
final String _ferror = _error;
BA.handler.post(new Runnable() {
public void run() {
try {
_job._complete(_fok,_fdata,_ferror);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
});
}
});
return "";
}
}
