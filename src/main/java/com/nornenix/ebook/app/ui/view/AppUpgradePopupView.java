/*
 * Shows a new version's title and notes and drives its download and install from one button. The
 * ok button starts UpgradeManager's download while apk is null and installs once a file is set.
 * The public progress, completion and failure methods are how the download reports back; several
 * are aliases that lead into setProgress or showInstall. install opens the APK through a
 * FileProvider URI whose authority is the package name plus ".fileprovider".
 */
package com.nornenix.ebook.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.nornenix.ebook.app.bean.NewVersionBean;

import java.io.File;

import app.common.AppInfo;
import app.util.FileUris;
import shared.reader.base.app.url.UpgradeManager;

/**
 * Offers a new version: shows its name and notes; "update" starts UpgradeManager's download, whose
 * progress, failure and finished APK the settings pages hand back here; "install" then opens the APK.
 * A forced update has no "later" button.
 */
public class AppUpgradePopupView extends CenterPopupView {

    private final NewVersionBean version;
    /**
     * This is null until a finished download is reported, and it decides what the ok button does.
     */
    private File apk;
    private ProgressBar progressBar;
    private TextView statusView;
    private Button okButton;

    public AppUpgradePopupView(Context context, NewVersionBean version) {
        super(context);
        this.version = version;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_app_upgrade;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.upgrade_title)).setText(getContext().getString(R.string.upgrade_title, version.getVersion_name()));
        ((TextView) findViewById(R.id.upgrade_notes)).setText(version.getContent());
        progressBar = (ProgressBar) findViewById(R.id.upgrade_progress);
        statusView = (TextView) findViewById(R.id.upgrade_status);
        okButton = (Button) findViewById(R.id.upgrade_ok);
        View cancel = findViewById(R.id.upgrade_cancel);
        cancel.setVisibility(version.isForce_user() ? GONE : VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
        okButton.setOnClickListener(v -> {
            if (apk != null) {
                install();
            } else {
                showDownloading();
                // The button stays disabled until showInstall or showDownloadFailed re-enables it,
                // so a second download cannot start meanwhile.
                UpgradeManager.getInstance().startDownload(version);
            }
        });
    }

    public void showDownloading() {
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(0);
        status(getContext().getString(R.string.upgrade_downloading));
        okButton.setEnabled(false);
    }

    public void setProgress(long current, long total) {
        // An unknown or zero total is ignored, which avoids dividing by zero.
        if (total <= 0) {
            return;
        }
        // The maths is done in long. For example, current 512 and total 2048 give 51200 / 2048 =
        // 25 percent.
        int percent = (int) (current * 100 / total);
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(percent);
        status(getContext().getString(R.string.upgrade_progress, percent));
    }

    public void updateProgress(long current, long total) {
        setProgress(current, total);
    }

    public void setDownloadProgress(long current, long total) {
        setProgress(current, total);
    }

    /** The download finished: the button now installs the APK. */
    public void showInstall(File file) {
        apk = file;
        progressBar.setProgress(100);
        status(getContext().getString(R.string.upgrade_done));
        okButton.setText(R.string.upgrade_install);
        okButton.setEnabled(true);
    }

    public void showDownloadComplete(File file) {
        showInstall(file);
    }

    public void setDownloadedFile(File file) {
        showInstall(file);
    }

    /**
     * This reuses the stored file. If none was reported, apk stays null and the next tap starts a
     * new download.
     */
    public void onDownloadFinished() {
        showInstall(apk);
    }

    public void showInstallPrompt() {
        showInstall(apk);
    }

    /**
     * Unlike the other completion methods, this one also opens the installer immediately.
     */
    public void installApk(File file) {
        showInstall(file);
        install();
    }

    /**
     * apk is left unchanged, so while it is null the "retry" tap runs the download branch again.
     */
    public void showDownloadFailed() {
        status(getContext().getString(R.string.upgrade_failed));
        okButton.setText(R.string.upgrade_retry);
        okButton.setEnabled(true);
    }

    private void status(String text) {
        statusView.setVisibility(VISIBLE);
        statusView.setText(text);
    }

    private void install() {
        if (apk == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUris.getFileUri(getContext(), apk.getAbsolutePath(), AppInfo.getPackageName() + ".fileprovider"),
                "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
