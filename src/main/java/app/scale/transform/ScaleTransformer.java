/*
 * Shrinks a page view uniformly about pivots according to how far its offset is from zero.
 * transform sets both pivots on the page and then gives X and Y the same factor. The Builder sets
 * minScale on one shared instance, and build then derives scaleDelta so that a zero offset yields
 * maxScale.
 */
package app.scale.transform;

import android.view.View;

import androidx.annotation.FloatRange;

import com.yarolegovich.discretescrollview.transform.Pivot;

public class ScaleTransformer implements PageTransformer {

    public Pivot pivotX = Pivot.X.CENTER.create();
    public Pivot pivotY = Pivot.Y.CENTER.create();

    public float minScale = 0.8f;
    public float scaleDelta = 0.2f;

    @Override
    public void transform(View page, float positionOffset) {
        // Pivots are reapplied on every call, before scaling, so the scale is always taken about
        // the centre, even if something else moved the pivot.
        pivotX.setOn(page);
        pivotY.setOn(page);
        // With the defaults 0.8 and 0.2: an offset of 0 gives 1.0, an offset of ±0.5 gives 0.9 and
        // ±1 gives 0.8; an offset of 2 gives 0.6, since nothing clamps the value.
        float scaleFactor = minScale + (1 - Math.abs(positionOffset)) * scaleDelta;
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }

    public static float setMinScale(ScaleTransformer transformer, float minScale) {
        transformer.minScale = minScale;
        return minScale;
    }

    public static float getMinScale(ScaleTransformer transformer) {
        return transformer.minScale;
    }

    public static float setScaleDelta(ScaleTransformer transformer, float scaleDelta) {
        transformer.scaleDelta = scaleDelta;
        return scaleDelta;
    }

    /**
     * setMinScale and build both act on the same transformer, so a Builder is meant to produce one
     * instance.
     */
    public static class Builder {
        public float maxScale;
        public ScaleTransformer transformer;

        public Builder() {
            maxScale = 1f;
            transformer = new ScaleTransformer();
        }

        public Builder setMinScale(@FloatRange(from = 0.01) float minScale) {
            ScaleTransformer.setMinScale(transformer, minScale);
            return this;
        }

        /**
         * scaleDelta is computed here, not in setMinScale, so the last minScale wins; with
         * setMinScale(0.5) the scale runs from 0.5 to 1, and without it the delta becomes 1 - 0.8
         * = 0.2.
         */
        public ScaleTransformer build() {
            ScaleTransformer.setScaleDelta(transformer, maxScale -
                    ScaleTransformer.getMinScale(transformer));
            return transformer;
        }
    }
}
