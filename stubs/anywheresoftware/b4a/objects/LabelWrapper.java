// Stand-in for the B4A runtime's LabelWrapper (written from this app's calls): a label.
package anywheresoftware.b4a.objects;

public class LabelWrapper extends TextViewWrapper<android.widget.TextView> {
}
