/*
 * Holds style resource IDs for the pop-up window animation and the stroke color buttons.
 */
package app.manhua.com.comicauditmodule;

public final class R$style {
  public static final int mypopwindow_anim_style = 0x7f1102c8;

  public static final int stroke_color_btn = 0x7f1102cf;
}
