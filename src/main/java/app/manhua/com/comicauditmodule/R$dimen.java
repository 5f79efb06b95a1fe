/*
 * Holds one dimension resource ID, assigned at class initialization.
 */
package app.manhua.com.comicauditmodule;

public final class R$dimen {
  public static final int androids_api27_config_minScalingSpan;

  static {
    androids_api27_config_minScalingSpan = 0x7f070051;
  }
}
