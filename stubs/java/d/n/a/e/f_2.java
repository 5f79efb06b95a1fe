// Stand-in for XPopup 2.x's OnSelectListener (minified d.n.a.e.f_2): a(position, text) receives the
// entry chosen in a list popup.
package d.n.a.e;

public interface f_2 {
    void a(int position, String text);
}
