// Stand-in for the B4A runtime's EditTextWrapper (written from this app's calls): a text field.
package anywheresoftware.b4a.objects;

public class EditTextWrapper extends TextViewWrapper<android.widget.EditText> {
}
