// Stand-in for the B4A runtime's File (written from this app's calls): the apk's assets, the internal
// folder and the app's external files folder, with text and byte streams.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class File {
	private static final String ASSETS = "AssetsDir";

	public String getDirAssets() {
		return ASSETS;
	}

	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public String getDirDefaultExternal() {
		java.io.File d = BA.applicationContext.getExternalFilesDir(null);
		d.mkdirs();
		return d.toString();
	}

	/**
	 * In this stub a name under DirAssets is looked up in a disk folder named AssetsDir, so an
	 * asset normally shows as missing, unlike B4A, which checks the apk's assets.
	 */
	public boolean Exists(String dir, String name) {
		return new java.io.File(dir, name).exists();
	}

	public InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(new java.io.File(dir, name)));
		return w;
	}

	public OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
		return w;
	}

	public String ReadString(String dir, String name) throws IOException {
		InputStream in = OpenInput(dir, name).getObject();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	public void WriteString(String dir, String name, String text) throws IOException {
		OutputStream out = OpenOutput(dir, name, false).getObject();
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	public void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		InputStream in = OpenInput(dirSource, fileSource).getObject();
		Files.copy(in, new java.io.File(dirTarget, fileTarget).toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();
	}

	public boolean Delete(String dir, String name) {
		return new java.io.File(dir, name).delete();
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void InitializeToBytesArray(int startSize) {
			setObject(new ByteArrayOutputStream(Math.max(32, startSize)));
		}

		public byte[] ToBytesArray() {
			return ((ByteArrayOutputStream) getObject()).toByteArray();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		public void Initialize(OutputStream out) {
			setObject(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		}

		public void WriteLine(String text) throws IOException {
			getObject().write(text + "\n");
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		public void Initialize(InputStream in) {
			setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}

		public String ReadLine() throws IOException {
			return getObject().readLine();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
