/*
 * Holds string resource IDs for the audit screen's exit prompt, the empty-drawing notice and the
 * save button and its progress, success and failure messages.
 */
package app.manhua.com.comicauditmodule;

public final class R$string {
  public static final int comic_audit_is_exit_txt = 0x7f1000c7;

  public static final int comic_audit_no_draw_txt = 0x7f1000c8;

  public static final int comic_audit_save_bt = 0x7f1000c9;

  public static final int comic_audit_save_failed_txt = 0x7f1000ca;

  public static final int comic_audit_save_in_txt = 0x7f1000cb;

  public static final int comic_audit_save_success_txt = 0x7f1000cc;
}
