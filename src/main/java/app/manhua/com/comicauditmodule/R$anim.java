/*
 * Holds the integer IDs of the module's two pop-up animation resources.
 */
package app.manhua.com.comicauditmodule;

public final class R$anim {
  public static final int pophide_anim = 0x7f01002e;

  public static final int popshow_anim = 0x7f01002f;
}
