/*
 * Binds the views and clicks of GuDianBookDetailActivity. The constructor looks up each of the
 * fifteen annotated fields in the source view by id and assigns it to the target. It then attaches
 * a listener to each of the five clickable ids, and each listener forwards to menuClick. Every
 * lookup is required, so a layout missing one of these ids fails at bind time with a message
 * naming the field or method.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.ad.ads.AdViewBangDan;
import com.dashubao.ebook.app.R;
import com.manhua.ui.widget.PublicLoadingView;

public class GuDianBookDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public GuDianBookDetailActivity_ViewBinding(final GuDianBookDetailActivity target, View source) {
        // Each findRequiredViewAsType also checks the view's class, so an id whose view has
        // another type fails here rather than at first use.
        target.mPublicLoadingView = Utils.findRequiredViewAsType(source, R.id.a2b, "field 'mPublicLoadingView'",
                PublicLoadingView.class);
        target.mAuthorRecyclerView = Utils.findRequiredViewAsType(source, R.id.en, "field 'mAuthorRecyclerView'",
                RecyclerView.class);
        target.mRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.ey, "field 'mRecommendRecyclerView'",
                RecyclerView.class);
        target.mBookIntroExpandeTxt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mBookIntroExpandeTxt'",
                TextView.class);
        target.mCollectTv = Utils.findRequiredViewAsType(source, R.id.sx, "field 'mCollectTv'",
                TextView.class);
        target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mCollectIv'",
                ImageView.class);
        target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.b5, "field 'mHeadImage'",
                ImageView.class);
        target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.b7, "field 'mNameTxt'",
                TextView.class);
        target.mAuthorTxt = Utils.findRequiredViewAsType(source, R.id.b0, "field 'mAuthorTxt'",
                TextView.class);
        target.mAuthorOtherBookTxt = Utils.findRequiredViewAsType(source, R.id.em, "field 'mAuthorOtherBookTxt'",
                TextView.class);
        target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.bh, "field 'mTypeTxt'",
                TextView.class);
        target.mNewChapterTimeTxt = Utils.findRequiredViewAsType(source, R.id.b8, "field 'mNewChapterTimeTxt'",
                TextView.class);
        target.mNewChapterTitleTxt = Utils.findRequiredViewAsType(source, R.id.b9, "field 'mNewChapterTitleTxt'",
                TextView.class);
        target.mAdViewBangDan = Utils.findRequiredViewAsType(source, R.id.dd, "field 'mAdViewBangDan'",
                AdViewBangDan.class);
        // The divider is kept as a plain View, so no cast is done.
        target.mAdViewBangDanLineView = Utils.findRequiredView(source, R.id.de, "field 'mAdViewBangDanLineView'");

        // One local is reused for each click target; it only serves to attach the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.b_, "method 'menuClick'");
        // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
        // runs the re-enable posted after the first click. A quick double tap therefore reaches
        // menuClick once, so it neither opens two readers nor toggles collection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so menuClick can switch on its id.
                target.menuClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.b2, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.menuClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.eu, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.menuClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ex, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.menuClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.y0, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.menuClick(clickedView);
            }
        });
    }

}
