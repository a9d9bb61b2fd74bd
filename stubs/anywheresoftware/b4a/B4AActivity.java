// Stand-in for the B4A runtime's B4AActivity (written from this app's calls): an activity module.
package anywheresoftware.b4a;

public interface B4AActivity {
	/** Collects an options menu item; an activity without a menu takes none. */
	default void addMenuItem(B4AMenuItem item) {
	}
}
