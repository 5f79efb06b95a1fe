// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle;

public enum DoodleShape {
    HAND_WRITE
}
