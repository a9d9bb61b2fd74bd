// Stand-in for the B4A runtime's ButtonWrapper (written from this app's calls): a button.
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends TextViewWrapper<android.widget.Button> {
}
