/*
 * Shows every saved XieZuoNote as a vertical list and opens a detail screen for a tapped note.
 * initView builds the list, turns off the pull-to-refresh frame and attaches ShelfAdapter with
 * this fragment as its item click listener. initData then reads all notes from LitePal on a
 * background task and hands them to the adapter when the task finishes. The adapter field is the
 * only state the two share, so the loaded list appears only if initView has already created it.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.gudian.xiezuo.bean.XieZuoNote;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;

import app.common.RecyclerHelper;

import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;

import java.util.List;

import org.litepal.LitePal;

/**
 * 文章列表
 */
public class XieZuoShelfFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.oz)
    public RecyclerView mRecyclerView;

    @BindView(R.id.oy)
    public PtrClassicFrameLayout mPtrClassicFrameLayout;

    public ShelfAdapter shelfAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.dx;
    }

    @Override
    public void initData() {
        super.initData();
        // The LitePal query runs in doInBackground, and the resulting list is given to the adapter
        // in onPostExecute.
        new TaskExecutor<List<XieZuoNote>>().execute(new TaskCallback<List<XieZuoNote>>() {

            @Override
            public List<XieZuoNote> doInBackground() {
                return LitePal.findAll(XieZuoNote.class);
            }

            @Override
            public void onPostExecute(List<XieZuoNote> notes) {
                super.onPostExecute(notes);
                // A null adapter or a null result leaves the list unchanged, while an empty list
                // still replaces whatever was shown.
                if (shelfAdapter != null) {
                    if (notes != null) {
                        shelfAdapter.setNewData(notes);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Disabling the frame stops the list from being refreshed by pulling, so the notes are
        // loaded only by initData.
        mPtrClassicFrameLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setHasFixedSize(true);
        RecyclerHelper.setupRecyclerView(getSupportActivity(), mRecyclerView);
        shelfAdapter = new ShelfAdapter();
        mRecyclerView.setAdapter(shelfAdapter);
        shelfAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for a position outside the adapter's data, so the check keeps the
        // detail screen from opening without a note.
        XieZuoNote note = shelfAdapter.getItem(position);
        if (note != null) {
            XieZuoDetailActivity.start(getSupportActivity(), note);
        }
    }

    public static class ShelfAdapter extends BaseQuickAdapter<XieZuoNote, BaseViewHolder> {

        public ShelfAdapter() {
            super(R.layout.i6);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, XieZuoNote item) {
            helper.setText(R.id.x_, item.getTitle());
            helper.setText(R.id.x9, item.getContent());
        }
    }
}
