/*
 * Shows the avatars from UserFaceProvider in a five-column grid and keeps the chosen tag in two
 * places: the adapter's selectedTag for drawing and PrefsStore for later reads. The adapter seeds
 * selectedTag from CommentConfig when it is created. A tap sets it and calls notifyDataSetChanged
 * so every cell rebinds. convert then draws the highlight background only on the matching cell.
 */
package com.tr.pridatec.sdk.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tr.pridatec.sdk.R;
import com.tr.pridatec.sdk.commons.baseadapter.ViewHolder;
import com.tr.pridatec.sdk.commons.baseadapter.base.CommonBaseAdapter;

import tr.comment.sdk.core.CommentConfig;
import tr.comment.sdk.core.OnItemClickListener;
import app.common.PrefsStore;
import tr.comment.sdk.core.UserFace;
import tr.comment.sdk.core.UserFaceProvider;

import java.util.List;

/**
 * Grid of avatars. Tapping one highlights it and stores its tag through PrefsStore.
 */
public class TrUserFaceLayout extends TrBaseFrameLayout {

    public TrUserFaceLayout(@NonNull Context context) {
        this(context, null);
    }

    public TrUserFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrUserFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Inflation must come first so that initRecyclerView can find tr_sdk_userface_rv among this
     * view's children.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tr_sdk_userface_dialog_layout, this);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        RecyclerView userFaceRv = this.findViewById(R.id.tr_sdk_userface_rv);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip relayout of the parent.
        userFaceRv.setHasFixedSize(true);
        // Five columns, so 12 faces are laid out in rows of 5, 5 and 2.
        userFaceRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // UserFaceProvider.getUserFaces() is called once, when this view is built.
        final UserFaceAdapter adapter = new UserFaceAdapter(getContext(),
                UserFaceProvider.getUserFaces());
        userFaceRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<UserFace>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, UserFace userFace, int position) {

                // The highlight updates first, then the tag is stored under the key that
                // CommentConfig.getUserFaceTag reads.
                adapter.setSelectedTag(userFace.getTag());
                PrefsStore.putString(CommentConfig.USER_FACE_TAG_KEY, userFace.getTag());
            }
        });
    }

    public static class UserFaceAdapter extends CommonBaseAdapter<UserFace> {

        /**
         * Compared with UserFace.getTag() in convert; starts from CommentConfig.getUserFaceTag().
         */
        public String selectedTag;

        public UserFaceAdapter(Context context, List<UserFace> faces) {
            super(context, faces, false);
            // Starting from the stored tag makes the avatar chosen earlier appear highlighted when
            // the grid opens.
            selectedTag = CommentConfig.getUserFaceTag();
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.tr_sdk_item_userface_layout;
        }

        @Override
        public void convert(ViewHolder holder, UserFace item, int position) {
            holder.setImage(R.id.tr_sdk_item_userface_head_iv, item.getImage());
            // Only the item whose tag equals selectedTag shows the background. INVISIBLE keeps
            // every cell the same size. A null selectedTag selects nothing, and a null item tag
            // throws.
            holder.setVisibility(R.id.tr_sdk_item_userface_bg_iv, item.getTag().equals(selectedTag) ? VISIBLE : INVISIBLE);
        }

        /**
         * notifyDataSetChanged rebinds every item, which clears the old highlight and draws the
         * new one in one pass; passing the current tag again still rebinds everything.
         */
        public void setSelectedTag(String tag) {
            this.selectedTag = tag;
            this.notifyDataSetChanged();
        }
    }

}
