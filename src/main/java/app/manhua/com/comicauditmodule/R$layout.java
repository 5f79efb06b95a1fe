/*
 * Holds layout resource IDs for the doodle text dialog, the image title item and the stroke,
 * eraser and scale-text pop-ups.
 */
package app.manhua.com.comicauditmodule;

public final class R$layout {
  /**
   * Set in the static block, so this one is read at run time, not inlined.
   */
  public static final int doodle_create_text;

  public static final int item_draw_image_title_layout = 0x7f0c0122;

  public static final int popup_doodle_sketch_stroke = 0x7f0c018e;

  public static final int popup_scale_text_layout = 0x7f0c0190;

  public static final int popup_sketch_eraser = 0x7f0c0191;

  public static final int popup_sketch_stroke = 0x7f0c0192;

  static {
    doodle_create_text = 0x7f0c00b8;
  }
}
