/*
 * Shows the user's created writing notes as a horizontal card carousel, with a background image
 * taken from the centred note's icon. initView loads notes from LitePal newest first and falls
 * back to NoteManager's default notes when none are stored. A tap on a card opens
 * XieZuoDetailActivity, and a delete tap removes the note from the adapter and the database. Edit
 * mode lives in NoteAdapter: the toggle button flips it, every card rebinds to show or hide its
 * delete control, and card taps are ignored while it is on. Whenever the centred card changes,
 * updateBackground reloads the background from that note's icon.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.gudian.xiezuo.bean.CreateNote;
import com.nornenix.ebook.app.ui.gudian.xiezuo.bean.XieZuoNote;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import app.scale.transform.ScaleTransformer;

import app.url.ImageLoader;
import app.common.toast.ToastUtils;
import app.note.favorite.NoteManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * 学习写作-创建新作品主页 Fragment
 */
public class XieZuoHomeFragment extends BaseFragment implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
    @BindView(R.id.ado)
    public DiscreteScrollView itemPicker;
    @BindView(R.id.gl)
    public TextView mEditFinishTView;//完成
    @BindView(R.id.adn)
    public ImageView mBlurView;//背景

    /**
     * Null until initView runs; updateBackground, menuClick, setEditMode and isInEditMode all
     * check for that.
     */
    public NoteAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ex;
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // DiscreteScrollView passes the new centred position, so the background follows the middle
        // card.
        updateBackground(adapterPosition);
    }

    @Override
    public void initData() {
        // Shows the first card's background; updateBackground returns early if the adapter does
        // not exist yet.
        updateBackground(0);
    }

    @Override
    public void initView() {
        // "id desc" puts the most recently inserted rows first.
        List<CreateNote> notes = LitePal.order("id desc").find(CreateNote.class);//获取创建的作品
        // When nothing is stored, the defaults from NoteManager fill the list in reversed order.
        if (notes.size() == 0) {
            List<CreateNote> defaultNotes = NoteManager.createDefaultNotes();
            Collections.reverse(defaultNotes);
            notes.addAll(defaultNotes);
        }
        itemPicker.setOverScrollEnabled(true);//控制item能否超出目前滑动的范围
        itemPicker.setOrientation(DSVOrientation.HORIZONTAL);//设置滑动方向
        itemPicker.addOnItemChangedListener(this);//滑动监听器
        adapter = new NoteAdapter(notes);//设置数据适配器
        itemPicker.setAdapter(adapter);
        itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());//设置作用在item上的操作
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap on a card does nothing, so delete taps cannot also open the
                // detail screen.
                if (getAdapter(XieZuoHomeFragment.this) != null && getAdapter(XieZuoHomeFragment.this).isEditMode()) {
                    return;
                }
                CreateNote note = getAdapter(XieZuoHomeFragment.this).getItem(position);
                if (note != null) {
                    // The detail screen takes a XieZuoNote, so the stored note's cId, title, type
                    // and content are copied into one.
                    XieZuoNote xieZuoNote = new XieZuoNote();
                    xieZuoNote.setxId(note.getcId());
                    xieZuoNote.setTitle(note.getTitle());
                    xieZuoNote.setTypeid(note.getType());
                    xieZuoNote.setContent(note.getContent());
                    XieZuoDetailActivity.start(getSupportActivity(), xieZuoNote);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.x7) {
                    try {
                        if (getAdapter(XieZuoHomeFragment.this) != null) {
                            CreateNote note = getAdapter(XieZuoHomeFragment.this).getItem(position);
                            if (note == null) {
                                return;
                            }
                            // The card leaves the list before the database row, matched by cId, is
                            // deleted.
                            getAdapter(XieZuoHomeFragment.this).remove(position);
                            getAdapter(XieZuoHomeFragment.this).notifyDataSetChanged();
                            ToastUtils.show("已删除《" + note.getTitle() + "》");
                            // Removing the last card turns edit mode off, so the button goes back
                            // to its non-editing label.
                            if (getAdapter(XieZuoHomeFragment.this).getItemCount() == 0) {
                                setEditMode(false);
                            }
                            LitePal.deleteAll(CreateNote.class, "cId = ?", note.getcId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick(R.id.gl)
    public void menuClick() {
        if (adapter != null) {
            // Toggles edit mode; nothing happens before the adapter exists.
            setEditMode(!adapter.isEditMode());
        }
    }

    /**
     * Card adapter that holds the edit-mode flag; changing the flag rebinds every card, so each
     * convert call sees the new value.
     */
    public static class NoteAdapter extends BaseQuickAdapter<CreateNote, BaseViewHolder> {
        public boolean editMode;

        public NoteAdapter(@Nullable List<CreateNote> data) {
            super(R.layout.i5, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, CreateNote note) {
            ImageView iconView = holder.getView(R.id.x4);
            String icon = note.getIcon();
            // Icons "1", "2" and "3" all use the same bundled drawable. Any other value goes to
            // ImageLoader.loadImage.
            if ("1".equals(icon) || "2".equals(icon) || "3".equals(icon)) {
                iconView.setImageResource(R.drawable.kv);
            } else {
                ImageLoader.loadImage(icon, iconView);
            }
            holder.setText(R.id.x6, note.getTitle());
            holder.setText(R.id.x5, note.getType());
            holder.setText(R.id.w8, NoteManager.indentText(note.getContent()));
            // setGone shows the view when the flag is true and sets it GONE otherwise, so this
            // control appears only in edit mode.
            holder.setGone(R.id.x8, isEditMode());
            // Clicks on this child reach the onItemChildClick handler in initView, which deletes
            // the note.
            holder.addOnClickListener(R.id.x7);
        }

        public boolean isEditMode() {
            return editMode;
        }

        /**
         * Notifies each position separately, so n cards get n change notices and all of them
         * rebind.
         */
        public void refreshItems() {
            for (int i = 0, n = getItemCount(); i < n; i++) {
                notifyItemChanged(i);
            }
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            refreshItems();
        }
    }

    /**
     * getItem returns null for a position out of range, so an empty list or a stale position
     * leaves the background unchanged.
     */
    public final void updateBackground(int position) {
        if (adapter == null) {
            return;
        }
        CreateNote note = adapter.getItem(position);
        if (note == null) {
            return;
        }
        String icon = note.getIcon();
        loadBlurBackground(icon);
    }

    public void loadBlurBackground(String fileUrl) {
        // The icon string is opened as a local File path, centre-cropped to a Bitmap, and set on
        // the background view once it is ready.
        Glide.with(AppContext.getContext()).asBitmap().load(new File(fileUrl)).apply(new RequestOptions().centerCrop()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Any exception from setting the bitmap is printed rather than thrown.
                if (resource != null) {
                    try {
                        mBlurView.setImageBitmap(resource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Reloads all stored notes newest first and replaces the adapter's data; unlike initView, an
     * empty result is shown empty, with no default notes.
     */
    public void loadNotes() {
        List<CreateNote> notes = LitePal.order("id desc").find(CreateNote.class);//获取创建的作品
        if (notes != null) {
            if (adapter != null) {
                adapter.setNewData(notes);
            }
        }
    }

    public void setEditMode(boolean editMode) {
        if (adapter != null) {
            adapter.setEditMode(editMode);
            // The flag is read back from the adapter, so the label matches the state just set: 完成
            // while editing and 编辑 otherwise.
            if (adapter.isEditMode()) {
                mEditFinishTView.setText("完成");
            } else {
                mEditFinishTView.setText("编辑");
            }
        }
    }

    /**
     * False before initView has created the adapter.
     */
    public boolean isInEditMode() {
        if (adapter != null) {
            return adapter.isEditMode();
        }
        return false;
    }

    /**
     * Used by the listeners in initView; it returns whichever adapter the fragment holds at the
     * moment of the click.
     */
    public static NoteAdapter getAdapter(XieZuoHomeFragment page) {
        return page.adapter;
    }
}
