/*
 * Holds view ID constants for the doodle text controls and the stroke shape, color, alpha and
 * seekbar widgets, used to find those views in inflated layouts.
 */
package app.manhua.com.comicauditmodule;

public final class R$id {
  /**
   * These three IDs are assigned in the static block rather than inline, so they are not
   * compile-time constants. Other classes read them at run time instead of inlining them, and they
   * cannot serve as switch case labels.
   */
  public static final int doodle_selectable_edit;

  public static final int doodle_text_cancel_btn;

  public static final int doodle_text_enter_btn;

  public static final int item_draw_image_title_tv = 0x7f090320;

  public static final int stroke_alpha_circle = 0x7f090551;

  public static final int stroke_alpha_seekbar = 0x7f090552;

  public static final int stroke_arrow = 0x7f090553;

  public static final int stroke_circle = 0x7f090554;

  public static final int stroke_color_black = 0x7f090555;

  public static final int stroke_color_blue = 0x7f090556;

  public static final int stroke_color_green = 0x7f090557;

  public static final int stroke_color_orange = 0x7f090558;

  public static final int stroke_color_radio_group = 0x7f09055a;

  public static final int stroke_color_red = 0x7f09055b;

  public static final int stroke_fill_circle = 0x7f09055d;

  public static final int stroke_holl_circle = 0x7f09055e;

  public static final int stroke_holl_rect = 0x7f09055f;

  public static final int stroke_line = 0x7f090560;

  public static final int stroke_seekbar = 0x7f090561;

  public static final int stroke_write = 0x7f090562;

  static {
    doodle_selectable_edit = 0x7f090200;
    doodle_text_cancel_btn = 0x7f090201;
    doodle_text_enter_btn = 0x7f090202;
  }
}
