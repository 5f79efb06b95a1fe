/*
 * Holds integer IDs for the module's drawable resources, such as tool icons, shapes and
 * stroke-color button backgrounds, used to look them up through Android resources.
 */
package app.manhua.com.comicauditmodule;

public final class R$drawable {
  /**
   * Each ID follows the Android packing: 0x7f in the top byte for the app package, 0x08 next for
   * the drawable type, and the low 16 bits as the entry index, so bg_popup is entry 0x006b.
   */
  public static final int bg_popup = 0x7f08006b;

  public static final int circle = 0x7f08008a;

  public static final int doodle_ic_arrow = 0x7f0800af;

  public static final int doodle_ic_fill_circle = 0x7f0800b0;

  public static final int doodle_ic_handwrite = 0x7f0800b1;

  public static final int doodle_ic_hollow_circle = 0x7f0800b2;

  public static final int doodle_ic_hollow_rect = 0x7f0800b3;

  public static final int doodle_ic_line = 0x7f0800b4;

  public static final int draw_comic_create_icon = 0x7f0800b6;

  public static final int draw_comic_mosaic_icon = 0x7f0800b7;

  public static final int draw_comic_select_icon = 0x7f0800b8;

  public static final int draw_comic_text_icon = 0x7f0800b9;

  public static final int ic_draw = 0x7f0800fc;

  public static final int ic_draw_clear = 0x7f0800fd;

  public static final int ic_draw_rotaing = 0x7f0800fe;

  public static final int ic_eraser = 0x7f0800ff;

  public static final int ic_redo = 0x7f080104;

  public static final int ic_undo = 0x7f080106;

  public static final int selector_animator = 0x7f0801a7;

  public static final int selector_mosaic_scale = 0x7f0801f2;

  public static final int shape_bt_bg_circle = 0x7f080263;

  /**
   * The seven stroke_color_rbtn entries take consecutive indices 0x02ef to 0x02f5.
   */
  public static final int stroke_color_rbtn_black = 0x7f0802ef;

  public static final int stroke_color_rbtn_blue = 0x7f0802f0;

  public static final int stroke_color_rbtn_green = 0x7f0802f1;

  public static final int stroke_color_rbtn_orange = 0x7f0802f2;

  public static final int stroke_color_rbtn_pink = 0x7f0802f3;

  public static final int stroke_color_rbtn_red = 0x7f0802f4;

  public static final int stroke_color_rbtn_white = 0x7f0802f5;
}
