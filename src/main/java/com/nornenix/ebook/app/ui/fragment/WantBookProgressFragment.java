/*
 * Shows a pull-to-refresh list of upload progress entries for this device, fetched from the
 * server. initView sets up the list and installs the pull handler, whose refresh start calls
 * loadProgress. initData creates the adapter, shows any entries passed in the fragment arguments,
 * then starts an automatic refresh that reaches loadProgress through that handler. loadProgress
 * requests the progress list on a task, pads short loads to a minimum time, then ends the refresh
 * and replaces the adapter rows when a list came back.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.adapter.WantProgressAdapter;
import com.nornenix.ebook.app.bean.UploadProgressBean;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.dashubao.ebook.app.R;

import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskExecutor;
import core.common.app.base.task.runner.TaskCallback;
import d.app.base.core.util.ItemType;
import app.common.RecyclerHelper;
import d.common.device.DeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WantBookProgressFragment extends BaseFragment {

    public WantProgressAdapter adapter;
    @BindView(R.id.abf)
    public RecyclerView mRecycleView;
    @BindView(R.id.a3k)
    public PtrClassicFrameLayout ptrRefreshLayout;

    /**
     * Minimum load time in milliseconds; a request finishing in 90 ms makes doInBackground sleep
     * another 160 ms.
     */
    private static final int MIN_DELAY_TIME = 250;

    @Override
    public int getLayoutId() {
        return R.layout.ev;
    }

    public final void loadProgress() {
        // doInBackground builds the list and onPostExecute receives what it returns.
        new TaskExecutor<List<UploadProgressBean>>().execute(new TaskCallback<List<UploadProgressBean>>() {
            @Override
            public List<UploadProgressBean> doInBackground() {
                long startTime = System.currentTimeMillis();
                // Stays null when the response, its data object or its list array is missing, so
                // the adapter keeps its current rows.
                List<UploadProgressBean> list = null;
                Map<String, String> args = new HashMap<>();
                args.put("action", "progress");
                args.put("deviceno", DeviceInfo.getDeviceNo());
                JSONObject json = HttpHelper.requestJson(ApiUrls.getUploadBookUrlC(), args, true);
                if (json != null) {
                    JSONObject dataJson = json.optJSONObject("data");
                    if (dataJson != null) {
                        JSONArray array = dataJson.optJSONArray("list");
                        if (array != null) {
                            list = GsonHelper.toListUploadProgressBean(array);
                        }
                    }
                }
                long loadTime = System.currentTimeMillis() - startTime;
                // A load already at or past the minimum returns at once without sleeping.
                if (loadTime < MIN_DELAY_TIME) {
                    try {
                        Thread.sleep(MIN_DELAY_TIME - loadTime);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the wait short; the parsed list is still
                        // returned.
                        e.printStackTrace();
                    }
                }
                return list;
            }

            @Override
            public void onPostExecute(List<UploadProgressBean> list) {
                super.onPostExecute(list);
                try {
                    // The refresh is ended before the null check, so it also ends when nothing was
                    // loaded.
                    setRefreshing(false);
                    if (adapter != null && list != null) {
                        adapter.setNewData(list);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * The change is posted to the layout rather than run directly, and nothing happens once the
     * layout field is null; true starts an automatic refresh, false completes the current one.
     */
    public void setRefreshing(final boolean refreshing) {
        if (ptrRefreshLayout != null) {
            ptrRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshing) {
                        ptrRefreshLayout.autoRefresh();
                    } else {
                        ptrRefreshLayout.refreshComplete();
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new WantProgressAdapter(getSupportActivity(), ItemType.Kind.BOOK);
        mRecycleView.setAdapter(adapter);
        Bundle args = getArguments();
        if (args != null) {
            // Entries handed in through arguments show at once, before the network load started
            // below replaces them.
            List<UploadProgressBean> list = args.getParcelableArrayList("list");
            if(list!=null){
                adapter.setNewData(list);
            }
        }
        // Starts the first network load; the pull handler turns this refresh into a call to
        // loadProgress.
        setRefreshing(true);
    }

    @Override
    public void initView() {
        super.initView();
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        RecyclerHelper.setupRecyclerView(mRecycleView);
        // Keeps horizontal drags from being taken as a pull.
        ptrRefreshLayout.disableWhenHorizontalMove(true);
        ptrRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadProgress();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only when the list cannot scroll further up, that is when it
                // sits at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycleView, header);
            }
        });
    }
}
