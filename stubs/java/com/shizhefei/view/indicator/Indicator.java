// Stand-in for com.shizhefei.view.indicator.Indicator (ShizheFei ViewPagerIndicator, an AAR): a row of
// tabs built by an adapter, one of them selected.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {
    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    abstract class IndicatorAdapter {
        private Runnable mObserver;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            if (mObserver != null) {
                mObserver.run();
            }
        }

        void setObserver(Runnable observer) {
            mObserver = observer;
        }
    }
}
