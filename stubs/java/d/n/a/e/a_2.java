// Stand-in for XPopup 2.x's OnCancelListener (minified d.n.a.e.a_2): called when a confirm popup's
// cancel button is tapped.
package d.n.a.e;

public interface a_2 {
    void onCancel();
}
