/*
 * Blends two ARGB colors channel by channel. The constructor splits both colors once into alpha,
 * red, green and blue arrays, and interpolate moves each channel linearly over steps positions.
 */
package app.color;

import android.graphics.Color;

/**
 * 代表解析后的颜色插值器
 */
public class ColorInterpolator {
    /**
     * 渐变颜色的第一个颜色
     */
    public int[] startChannels;
    /**
     * 渐变颜色的第二个颜色
     */
    public int[] endChannels;
    /**
     * 渐变颜色将被分成的过渡颜色数量
     */
    public int steps;

    /**
     * 构造函数
     */
    public ColorInterpolator(int startColor, int endColor, int steps) {
        super();
        this.steps = steps;
        startChannels = splitChannels(startColor);
        this.endChannels = splitChannels(endColor);
    }

    /**
     * 在多个具有所需插值位置的颜色路径上提供特定索引处的插值颜色
     *
     * @return 过渡颜色的argb颜色
     */
    public int interpolate(int position) {
        int[] channels = new int[4];
        for (int i = 0; i < endChannels.length; i++) {
            // For example, alpha 0 to 255 over 5 steps at position 2 gives 255 / 5 * 2 = 102. The
            // cast truncates, and positions outside 0..steps go past the end colors, unclamped
            // before Color.argb.
            channels[i] = (int) (startChannels[i] + (endChannels[i] - startChannels[i]) * 1.0 / steps * position);
        }
        return Color.argb(channels[0], channels[1], channels[2], channels[3]);
    }

    /**
     * 根据 alpha、red、green、blue 值获取color数组
     */
    public final int[] splitChannels(int color) {
        return new int[]{Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
    }
}
