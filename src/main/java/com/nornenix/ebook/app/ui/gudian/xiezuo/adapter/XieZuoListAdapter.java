/*
 * Binds XieZuoNote rows that show the title, type name and content, plus a favourite toggle whose
 * label and icon depend on whether the note is a favourite. The flag for each xId is asked of
 * NoteManager once and then kept in stateMap, so later rebinds read the cached value.
 * updateItemState overwrites that entry and redraws one row, which lets a toggle reach the screen
 * without another lookup.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.ebook.app.ui.gudian.xiezuo.bean.XieZuoNote;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;

import app.note.favorite.NoteManager;
import app.common.RecyclerHelper;
import app.common.CacheMap;

/**
 * 文章列表Adapter
 */
public class XieZuoListAdapter extends BaseQuickAdapter<XieZuoNote, BaseViewHolder> {

    public CacheMap<String, Boolean> stateMap;

    public XieZuoListAdapter(Context context) {
        super(R.layout.i4);
    }

    /**
     * Creates the cache on first use, and a repeated xId replaces its earlier flag.
     */
    public void putState(String xId, boolean isFavor) {
        if (stateMap == null) {
            stateMap = new CacheMap<>();
        }
        stateMap.put(xId, isFavor);
    }

    @Override
    public void convert(BaseViewHolder helper, XieZuoNote item) {
        try {
            boolean isFavor;
            if (stateMap != null && stateMap.containsKey(item.getxId())) {
                isFavor = stateMap.get(item.getxId());
            } else {
                isFavor = NoteManager.isFavorite(item.getxId());
                putState(item.getxId(), isFavor);
            }
            TextView favorText = helper.getView(R.id.sx);
            ImageView favorImage = helper.getView(R.id.sv);
            if (isFavor) {
                favorText.setText(RecyclerHelper.getString(R.string.ha));
                favorImage.setImageResource(R.drawable.m6);
            } else {
                favorText.setText(RecyclerHelper.getString(R.string.h_));
                favorImage.setImageResource(R.drawable.m5);
            }
            helper.setText(R.id.vz, item.getTitle());
            helper.setText(R.id.wd, item.getTypename());
            helper.setText(R.id.w8, item.getContent());
            // Taps on this view go to the adapter's child click listener rather than to the row
            // click listener.
            helper.addOnClickListener(R.id.sw);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateItemState(String xId, boolean state, int position) {
        putState(xId, state);
        notifyItemChanged(position);
    }

}
