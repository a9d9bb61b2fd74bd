// Stand-in for the Reflection library's GetStaticField (written from this app's calls).
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}
}
