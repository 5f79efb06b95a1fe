/*
 * Runs a screen with four buttons for starting a drawing. One button opens CreateDrawActivity
 * directly. The other three first ask for storage permission and then open the system image
 * picker, each with its own request code. onActivityResult turns the picked image into a file path
 * and uses the request code to choose the next screen: 1 opens the doodle editor, 2 opens
 * MosaicActivity and 3 opens ScaleTextActivity. The codes set in the click listener must match the
 * branches in onActivityResult. If permission is denied, a dialog offers to open the app's
 * settings page.
 */
package com.nornenix.ebook.app.ui.huatu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.widget.clip.ClipViewLayout;
import com.comic.audit.doodle.DoodleParams;
import com.dashubao.ebook.app.R;
import com.lxj.xpopup.impl.ConfirmPopupView;

import shared.reader.base.app.callback.DataCallback;
import app.common.AppInfo;
import app.common.NoDoubleClickListener;
import app.common.RecyclerHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;

public class DrawComicFragment extends BaseFragment {

    /**
     * One listener serves all four views wired in initView. Any other id matches no case and does
     * nothing.
     */
    public final NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch ((v.getId())) {
                case R.id.o0:
                    startActivity(new Intent(getSupportActivity(), CreateDrawActivity.class));
                    break;
                case R.id.o4:
                    // The picker opens only inside the callback, that is, after permission is
                    // granted. Request code 1 sends the result to the doodle branch of
                    // onActivityResult.
                    requestImagePermission(getSupportActivity(), new DataCallback() {
                        @Override
                        public void onData(Object data) {
                            // 打开相册
                            Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pictureIntent, 1);
                        }
                    });
                    break;
                case R.id.o1:
                    // Request code 2 sends the picked image to the mosaic screen.
                    requestImagePermission(getSupportActivity(), new DataCallback() {
                        @Override
                        public void onData(Object data) {
                            // 打开相册
                            Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pictureIntent, 2);
                        }
                    });
                    break;
                case R.id.o3:
                    // Request code 3 sends the picked image to ScaleTextActivity.
                    requestImagePermission(getSupportActivity(), new DataCallback() {
                        @Override
                        public void onData(Object data) {
                            // 打开相册
                            Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pictureIntent, 3);
                        }
                    });
                    break;
            }
        }
    };

    public static void showPermissionDeniedDialog(Context context) {
        showSettingsDialog(context);
    }

    /**
     * The confirm popup cannot be closed with the back button. Confirming opens the system
     * settings page for this app, so the user can grant the permission there. An exception thrown
     * while building or showing the popup is printed and swallowed, so the user then sees nothing.
     */
    public static void showSettingsDialog(final Context context) {
        try {
            XPopup.Builder builder = new XPopup.Builder(context);
            builder.dismissOnBackPressed(Boolean.FALSE);
            ConfirmPopupView confirmPopupView = builder.asConfirm(
                    RecyclerHelper.getString(R.string.ny), RecyclerHelper.formatString(R.string.o3, AppInfo.getAppName()), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package:" URI with this app's package name points the settings
                            // intent at this app's own details page.
                            intent.setData(Uri.parse("package:" + AppInfo.getPackageName()));
                            context.startActivity(intent);
                        }
                    }, null, R.layout.df
            );
            confirmPopupView.setConfirmText(RecyclerHelper.getString(R.string.nt));
            confirmPopupView.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks for the whole storage permission group. The callback gets null as its data.
     */
    public static void requestImagePermission(final Activity activity, final DataCallback callback) {
        XXPermissions request = XXPermissions.with(activity);
        request.permission(Permission.Group.STORAGE);
        request.request(new OnPermission() {
            @Override
            public void hasPermission(List<String> permissions, boolean all) {
                // The all flag is not checked, so the callback also runs when only part of the
                // group was granted.
                if (callback != null) {
                    callback.onData(null);
                }
            }

            @Override
            public void noPermission(List<String> permissions, boolean never) {
                // The never flag is ignored, so every denial, temporary or permanent, shows the
                // settings dialog.
                showPermissionDeniedDialog(activity);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.e2;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        // ImmersionBar adjusts the title bar view so it sits below the status bar.
        ImmersionBar.setTitleBar(getSupportActivity(), findViewById(R.id.p1));
        findViewById(R.id.o0).setOnClickListener(clickListener);
        findViewById(R.id.o4).setOnClickListener(clickListener);
        findViewById(R.id.o1).setOnClickListener(clickListener);
        findViewById(R.id.o3).setOnClickListener(clickListener);
    }

    /**
     * Only the returned intent and its Uri are checked, not resultCode. If either is missing,
     * nothing opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // The content Uri is turned into a file path once. That path goes to whichever
                // screen the request code selects.
                String path = ClipViewLayout.getRealFilePath(getContext(), uri);
                if (requestCode == 1) {
                    // The doodle editor opens full screen on the picked image, with a black brush
                    // of size 6 and zooming enabled.
                    DoodleParams params = new DoodleParams();
                    params.fullScreen = true;
                    params.imagePath = path;

                    params.paintSize = 6f;
                    params.paintColor = Color.BLACK;
                    params.scalable = true;
                    DoodleActivity.startActivity(getSupportActivity(), params);
                } else if (requestCode == 2) {
                    // 马赛克
                    Intent intent = new Intent(getSupportActivity(), MosaicActivity.class);
                    // The mosaic and scale-text screens both receive the path under the same
                    // "filePath" extra key.
                    intent.putExtra("filePath", path);
                    startActivity(intent);
                } else if (requestCode == 3) {
                    Intent intent = new Intent(getSupportActivity(), ScaleTextActivity.class);
                    intent.putExtra("filePath", path);
                    startActivity(intent);
                }
            }
        }
    }
}
