// Stand-in for XPopup 2.x's OnConfirmListener (minified d.n.a.e.c_2): called when a confirm popup's
// confirm button is tapped.
package d.n.a.e;

public interface c_2 {
    void onConfirm();
}
