/*
 * Shows the images saved under the root directory's "/sketchPhoto" folder as a three-column grid,
 * grouped by day. LoadImagesTask walks the folder recursively and sorts the files newest first. It
 * inserts a date header item (type 1) before each run of files that share a formatted date,
 * followed by image items (type 2). onPostExecute then installs the list with a new adapter, in
 * which headers take the full row. A reload happens on initData, on a DRAW_REFRESH event (which
 * notifyImagesChanged posts) and after a successful delete. Tapping an image saves its path in
 * filePath and opens a menu to preview, edit or delete it.
 */
package com.nornenix.ebook.app.ui.huatu;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.widget.BookImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.manhua.data.bean.DrawImage;

import shared.reader.base.app.common.EventTags;
import app.common.RecyclerHelper;
import shared.reader.app.core.util.MessageEvent;
import shared.reader.base.app.common.date.DateUtils;
import app.common.toast.ToastUtils;
import app.url.ImageLoader;
import com.nornenix.ebook.app.manager.PathManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawProjectFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * setupAdapter uses this view and layoutManager, and both are created in initView.
     */
    public RecyclerView recyclerView;
    /**
     * The list the current adapter shows. A finished load replaces it.
     */
    public List<DrawImage> images;
    /**
     * The most recent load, kept so that reloadImages can cancel it before starting a new one.
     */
    public LoadImagesTask loadTask;
    public DrawImageAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Path of the last tapped image. The menu choice arrives later in a callback and reads it from
     * here.
     */
    public String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.e3;
    }


    @Override
    public void initData() {
        reloadImages();
    }

    /**
     * Formatted date of the previous file in the walk. A header is added only when a file's date
     * differs from it.
     */
    public String lastDate = null;

    /**
     * Item type 1 uses the header layout and shows a date. Item type 2 uses the image layout and
     * loads the file.
     */
    public static class DrawImageAdapter extends BaseMultiItemQuickAdapter<DrawImage, BaseViewHolder> {

        public DrawImageAdapter(List<DrawImage> images) {
            super(images);
            addItemType(1, R.layout.gd);
            addItemType(2, R.layout.g7);
        }

        @Override
        public void convert(BaseViewHolder helper, DrawImage item) {
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tk, item.getDate());
                    break;
                case 2:
                    BookImageView imageView = helper.getView(R.id.vj);
                    ImageLoader.loadImage(item.getImagePath(), imageView);
                    // The path is used as the view's tag so handleMenuAction can find this view
                    // again with findViewWithTag when it opens the preview.
                    imageView.setTag(item.getImagePath());
                    break;
            }
        }
    }

    /**
     * doInBackground fills this task's own list, and onPostExecute hands it over as images and
     * builds a fresh adapter over it; the shown adapter's list is never changed.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        /**
         * Built on the background thread and handed to the fragment only in onPostExecute.
         */
        public List<DrawImage> loaded;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loaded = new ArrayList<>();
        }

        @Override
        public Void doInBackground(Void... params) {
            List<File> list = listImageFiles(PathManager.getInstance().getRootDir() + "/sketchPhoto");
            // Loads run one at a time on the serial executor, so this starts from no date even
            // when an earlier, cancelled load left its last one.
            lastDate = null;
            if (list != null && list.size() > 0) {
                for (File file : list) {
                    // Files modified on the same day give the same string. For files dated D1, D1,
                    // D2 the list becomes: header D1, image, image, header D2, image.
                    String date = DateUtils.formatDate(new Date(file.lastModified()));
                    // The files are sorted newest first, so equal dates sit next to each other and
                    // each day gets exactly one header. The isEmpty check covers the first file.
                    if (TextUtils.isEmpty(lastDate) || !lastDate.equals(date)) {
                        loaded.add(dateItemOf(date));
                    }
                    loaded.add(imageItemOf(file.getAbsolutePath()));
                    lastDate = date;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            images = loaded;
            setupAdapter();
        }


    }

    /**
     * Forwards to createDateItem.
     */
    public static DrawImage dateItemOf(String date) {
        return createDateItem(date);
    }

    public static DrawImage createDateItem(String date) {
        DrawImage item = new DrawImage();
        // Type 1 must match the adapter's header type and the span lookup's full-row case.
        item.setItemType(1);
        item.setDate(date);
        return item;
    }

    /**
     * Forwards to createImageItem.
     */
    public static DrawImage imageItemOf(String imagePath) {
        return createImageItem(imagePath);
    }

    public static DrawImage createImageItem(String imagePath) {
        DrawImage item = new DrawImage();
        // Type 2 is the only type the span lookup gives one column and the only type onItemClick
        // acts on.
        item.setItemType(2);
        item.setImagePath(imagePath);
        return item;
    }

    @Override
    public void initView() {
        ImmersionBar.setTitleBar(getSupportActivity(), findViewById(R.id.p1));
        // Registration here is matched by the unregister call in onDestroy.
        registerEventBus(this);
        recyclerView = (RecyclerView) findViewById(R.id.o2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerHelper.setupRecyclerView(recyclerView);
        // Three columns: an image takes one cell, and a header takes all three.
        layoutManager = new GridLayoutManager(getSupportActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Collects every file under path at any depth, then sorts by lastModified, newest first. The
     * comparator returns 1 when the first file is older, which puts newer files ahead.
     * Collections.sort is stable, so files with equal times keep the order in which they were
     * listed.
     */
    public static List<File> listImageFiles(String path) {
        List<File> files = new ArrayList<>();
        collectFiles(path, files);
        if (files.size() > 0) {
            Collections.sort(files, new Comparator<File>() {
                public int compare(File file, File newFile) {
                    if (file.lastModified() < newFile.lastModified()) {
                        return 1;
                    } else if (file.lastModified() == newFile.lastModified()) {
                        return 0;
                    } else {
                        return -1;
                    }

                }
            });
        }
        return files;
    }

    /**
     * Walks depth first and adds only files that are not directories. If path is not a directory,
     * nothing is added. Returns the same list it was given.
     */
    public static List<File> collectFiles(String path, List<File> list) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                if (child.isDirectory()) {
                    collectFiles(child.getAbsolutePath(), list);
                } else {
                    list.add(child);
                }
            }
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        String eventTag = event.getAction();
        // Other event tags are ignored.
        if (EventTags.DRAW_REFRESH.equals(eventTag)) {
            reloadImages();
        }
    }


    /**
     * A cancelled AsyncTask skips onPostExecute, so an older, slower load cannot replace the
     * result of this newer one.
     */
    public final void reloadImages() {
        lastDate = null;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadImagesTask();
        loadTask.execute();
    }

    /**
     * A new adapter is built on every load. The span lookup reads the adapter field, so it always
     * asks the adapter currently shown.
     */
    public final void setupAdapter() {
        adapter = new DrawImageAdapter(images);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Image items take one of the three columns. Every other type takes
                // getSpanCount(), which is 3, so it fills the row.
                if (adapter.getItemViewType(position) == 2) {
                    return 1;
                }
                return layoutManager.getSpanCount();
            }
        });
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter field, which setupAdapter has also set as the grid's adapter.
        DrawImage item = this.adapter.getItem(position);
        // Header taps do nothing. Only image items with a non-empty path open the menu.
        switch (item.getItemType()) {
            case 1:
                break;
            case 2:
                filePath = item.getImagePath();
                if (!TextUtils.isEmpty(filePath)) {
                    showImageMenu();
                }
                break;
        }
    }

    public final void showImageMenu() {
        new XPopup.Builder(getContext())
                .asCenterList("请选择", new String[]{"预览", "编辑", "删除"}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        handleMenuAction(position);
                    }
                }).show();
    }

    public final void handleMenuAction(int index) {
        switch (index) {
            case 0:
                File file = new File(filePath);
                if (file.exists()) {
                    // Finds the on-screen image tagged with this path in convert. It is passed to
                    // the popup as its source view.
                    ImageView imageView = recyclerView.findViewWithTag(filePath);
                    XPopup.Builder builder = new XPopup.Builder(getContext());
                    builder.setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            super.onShow(popupView);
                            popupView.focusAndProcessBackPress();
                        }
                    });
                    // The path string is passed as the uri, and PreviewImageLoader casts it back
                    // to a String.
                    builder.asImageViewer(imageView, filePath, false, -1, -1, -1, false, new PreviewImageLoader()).show();
                }
                break;
            case 1:
                Intent intent = new Intent(getSupportActivity(), CreateDrawActivity.class);
                // The editor receives the chosen image's path under the "source" extra.
                intent.putExtra("source", filePath);
                startActivity(intent);
                break;
            case 2:
                try {
                    File deleteFile = new File(filePath);
                    if (deleteFile.exists()) {
                        // If the delete fails, a toast appears and the grid is not reloaded. After
                        // a successful delete, reloadImages rebuilds the grid from disk.
                        if (!deleteFile.delete()) {
                            ToastUtils.show("删除失败");
                            break;
                        }
                        reloadImages();
                        ToastUtils.show("已删除");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.show("删除失败");
                }
                break;
        }
    }

    /**
     * Any DrawProjectFragment registered at that moment receives DRAW_REFRESH on the main thread
     * and reloads.
     */
    public static void notifyImagesChanged() {
        MessageEvent.post(EventTags.DRAW_REFRESH);
    }

    /**
     * Preview loader for the image popup. uri is the String path given to builder.asImageViewer, and the casts
     * assume that type.
     */
    public static class PreviewImageLoader implements XPopupImageLoader {

        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            ImageLoader.loadImage((String) uri, imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                // A uri that is not a String throws ClassCastException. It is caught here, so null
                // is returned.
                file = new File((String) uri);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return file;
        }
    }

}
