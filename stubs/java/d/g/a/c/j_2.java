// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.c;

/** DoodleShape */
public enum j_2 {
    HAND_WRITE
}
