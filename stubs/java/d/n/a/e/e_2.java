// Stand-in for XPopup 2.x's OnInputConfirmListener (minified d.n.a.e.e_2): a(text) receives the typed
// text when an input popup is confirmed.
package d.n.a.e;

public interface e_2 {
    void a(String text);
}
