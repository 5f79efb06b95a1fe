/*
 * A bottom sheet in which the user builds a new article and saves it to the database as a
 * CreateNote. The user picks a cover image and a type from fixed tags, then enters a title and
 * content. onCreate finds the views and fills the tags, and a tapped tag writes its name into
 * typeText, which the save step reads back. coverUrl is assigned only in setCoverImg, which
 * nothing in this class calls, so the image picked through openImagePicker must be passed in
 * through it. Saving runs on a background task between showLoading and hideLoading, after which
 * the sheet closes.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nornenix.ebook.app.ui.gudian.xiezuo.bean.CreateNote;
import com.dashubao.ebook.app.R;
import com.google.android.flexbox.FlexboxLayout;
import com.lxj.xpopup.core.BottomPopupView;

import app.url.ImageLoader;
import app.common.toast.ToastUtils;
import app.common.KeyboardUtils;
import app.common.NoDoubleClickListener;
import com.nornenix.ebook.app.utils.DensityUtils;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import app.permission.PermissionCallback;
import app.permission.PermissionGroup;
import app.permission.PermissionRequest;
import app.widget.loading.LoadingDialog;

import java.util.List;

/**
 *  创建文章弹bottom 窗
 */
public class CreateNotePopupView extends BottomPopupView implements View.OnClickListener {

    public ImageView coverImage;
    public TextView typeText;
    public FlexboxLayout typeContainer;
    public EditText titleEdit;
    public EditText contentEdit;
    public LayoutInflater inflater;

    /**
     * Set to true when a save starts, and isSaving exposes it.
     */
    public boolean saving;
    public String coverUrl;
    public final Activity activity;
    public LoadingDialog loadingDialog;

    /**
     * The eight tag labels, added in this order by fillTypeTags; the one the user taps is saved as
     * the note's type.
     */
    public final static String[] noteTypes = new String[]{"生活随笔", "情感故事", "游戏人生", "数码爱好", "运动达人", "生活琐事", "旅游记录", "其他"};

    public CreateNotePopupView(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.li;
    }

    @Override
    public int getPopupHeight() {
        // For example, a screen 2000 pixels tall gives 1800, and the cast drops any fraction.
        return (int) (DensityUtils.getScreenHeight() * 0.9f);
    }

    public final void initView() {
        coverImage = findViewById(R.id.adx);
        typeText = findViewById(R.id.adv);
        typeContainer = findViewById(R.id.adu);
        titleEdit = findViewById(R.id.adt);
        contentEdit = findViewById(R.id.ads);
        // The cover, close and save views all go to onClick, which tells them apart by id.
        coverImage.setOnClickListener(this);
        findViewById(R.id.adw).setOnClickListener(this);
        findViewById(R.id.ady).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.adw) {
            dismiss();
        } else if (v.getId() == R.id.adx) {
            requestStoragePermission();
        } else if (v.getId() == R.id.ady) {
            // 第一步，校验数据的正确性
            if (TextUtils.isEmpty(coverUrl)) {
                // The first missing field, checked in the order cover, type, title, content, shows
                // its toast and ends the click without saving.
                ToastUtils.show("请选择文章封面");
                return;
            }
            final String type = typeText.getText().toString().trim();
            if (TextUtils.isEmpty(type)) {
                ToastUtils.show("请选择文章类型");
                return;
            }
            // The trimmed values are both checked and saved, so input made only of spaces is
            // rejected and surrounding spaces are dropped.
            final String title = titleEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.show("文章标题不能为空！");
                return;
            }
            final String content = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("文章内容不能为空！");
                return;
            }
            // 第二步，数据DB持久化
            saving = true;
            // Hides the soft keyboard before the loading dialog is shown.
            KeyboardUtils.hideKeyboard((Activity) getContext());
            new TaskExecutor<Object>().execute(new TaskCallback<Object>() {
                @Override
                public Object doInBackground() {
                    try {
                        CreateNote createNote = new CreateNote();
                        // The id is the current time in milliseconds written as a string, for
                        // example "1700000000123".
                        createNote.setcId("" + System.currentTimeMillis());
                        createNote.setTitle(title);
                        createNote.setType(type);
                        createNote.setIcon(coverUrl);
                        createNote.setContent(content);
                        createNote.save();
                        // Keeps the task running at least one extra second after the save, which
                        // keeps the loading dialog visible that long; an interruption is printed
                        // and the task still returns.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The result is not used, because onPostExecute needs only the title captured
                    // from the click.
                    return super.doInBackground();
                }

                @Override
                public void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    // Runs after the background save: it confirms with the title, closes the
                    // loading dialog and then closes the sheet.
                    ToastUtils.show("《" + title + "》已保存");
                    hideLoading();
                    dismiss();
                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // Shows the loading dialog as the task starts; hideLoading in onPostExecute
                    // closes it again.
                    showLoading();
                }
            });
        }
    }

    public final void requestStoragePermission() {
        PermissionRequest permissionRequest = PermissionRequest.with(activity);
        permissionRequest.permission(PermissionGroup.STORAGE);
        // Only a grant opens the gallery, and a denial just shows a toast and leaves the cover
        // unset.
        permissionRequest.request(new PermissionCallback() {
            @Override
            public void onDenied(List<String> denied, boolean never) {
                ToastUtils.show(R.string.o2);
            }

            @Override
            public void onGranted(List<String> granted, boolean all) {
                openImagePicker();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initView must run first, because fillTypeTags needs typeContainer and the tag click
        // handlers write into typeText.
        initView();
        fillTypeTags();
    }

    public final void fillTypeTags() {
        try {
            if (typeContainer != null) {
                // Clearing first keeps a repeated call from adding a second set of tags.
                typeContainer.removeAllViews();
            }
            if (typeContainer != null) {
                for (String type : noteTypes) {
                    typeContainer.addView(createTypeTag(type));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final View createTypeTag(final String typeName) {
        // The inflater is created once and reused for every tag.
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // The tag is inflated with no parent and gets its layout params when addView places it in
        // typeContainer.
        View tagView = inflater.inflate(R.layout.ho, null);
        TextView textView = tagView.findViewById(R.id.v3);
        textView.setText(typeName);
        // Tapping a tag replaces any earlier choice, since typeText alone holds the selected type.
        textView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                typeText.setText(typeName);
            }
        });
        return tagView;
    }

    public void setCoverImg(String path) {
        // Stores the path for the save check and shows the image in the cover view; an empty path
        // still fails validation later.
        coverUrl = path;
        ImageLoader.loadImage(path, coverImage);
    }

    public boolean isSaving() {
        return saving;
    }

    public final void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back through the activity's result callback under request code
        // 261, not through this view.
        activity.startActivityForResult(intent, 261);
    }

    public void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext());
            }
            // Creates the dialog on first use and skips showing it when it is already up, so
            // repeated calls do not stack dialogs.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            // Does nothing if the dialog was never created, and errors while dismissing are
            // printed and ignored.
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
