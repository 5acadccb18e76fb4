/*
 * Prompts for an app update, then downloads and installs the new APK while showing progress on the
 * confirm button. The constructor sets the dialog up for a forced or optional update: optional
 * shows cancel, which reports init success and dismisses, while forced hides cancel and shows the
 * version and a title. Confirm, or a granted permission, calls startDownload, which registers a
 * network listener, streams ApkDownloader progress into the ProgressButton, and on completion
 * installs and turns confirm into an install button. A failure leaves confirm enabled for retry;
 * isDownloading blocks a second start, and networkLost keeps progress text from overwriting the
 * disconnect label.
 */
package com.wx.sdk.pages;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.callback.PInitListener;
import com.wx.sdk.common.ApkDownloader;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.network.NetworkChangeReceiver;
import com.wx.sdk.utils.PPermission;
import com.wx.sdk.utils.PTools;
import com.wx.sdk.widget.ProgressButton;

public class UpdatePage extends BasePresenterDialog implements PPermission.PermissionGrant {

    private String url;
    private boolean forceUpdate;
    /**
     * True from the start of a download until it completes or fails; the confirm listener ignores
     * clicks while it is set.
     */
    private boolean isDownloading;
    private boolean networkLost; // 是否断网

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected LoginView createView() {
        return null;
    }

    public UpdatePage(String url, boolean forceUpdate, String version) {
        this.url = url;
        this.forceUpdate = forceUpdate;
        // Views are set up only if the dialog exists when this body runs; with a null dialog no
        // text is set and no listeners are wired.
        if (dialog != null) {
            Button cancelButton = (Button) dialog.findViewByName("wx_update_cancel");
            TextView versionText = (TextView) dialog.findViewByName("wx_update_version");
            // A forced update hides cancel, so the prompt cannot be skipped.
            if (forceUpdate) {
                cancelButton.setVisibility(View.GONE);
                versionText.setVisibility(View.VISIBLE);
                versionText.setText(version);
                TextView update_title = (TextView) dialog.findViewByName("wx_update_title");
                update_title.setText("游戏版本更新");
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                versionText.setVisibility(View.GONE);
            }
            Button confirmButton = (Button) dialog.findViewByName("wx_update_confirm");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling an optional update still finishes initialisation by reporting
                    // success to the init listener before dismissing.
                    PInitListener initListener = SdkController.getInitListener();
                    if (initListener != null) {
                        initListener.onInitSuccess("初始化成功");
                    }
                    dismissDialog();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs an activity for the downloader and receiver, and skips the call while
                    // a download is already running.
                    if (SdkController.getActivity() != null && !isDownloading) {
                        startDownload();
                    }
                }
            });
        }
    }

    public void startDownload() {

        // Both branches run the same download; the optional one hides cancel and leaves confirm
        // enabled, while the forced one disables confirm and returns early if there is no dialog.
        if (!forceUpdate) {
            isDownloading = true;
            final ApkDownloader downloader = new ApkDownloader();
            Button cancelButton = (Button) dialog.findViewByName("wx_update_cancel");
            cancelButton.setVisibility(View.GONE);
            final Button confirmButton = (Button) dialog.findViewByName("wx_update_confirm");
            confirmButton.setText("开始更新...");
            // The receiver is registered before the download starts so a drop is noticed;
            // reconnecting resumes this same downloader, and the receiver is unregistered on
            // completion or failure.
            NetworkChangeReceiver.getInstance().register(SdkController.getActivity(), new NetworkChangeReceiver.NetworkChangeListener() {
                @Override
                public void onConnected() {
                    networkLost = false;
                    confirmButton.setText("正在连接...");
                    downloader.resumeDownload();
                }

                @Override
                public void onDisconnected() {
                    //如果正在下载，则提示连接暂停
                    if (isDownloading) {
                        networkLost = true;
                        confirmButton.setText("网络已断开");
                    }
                }
            });
            downloader.download(SdkController.getActivity(), url, new ApkDownloader.DownloadListener() {
                @Override
                public void onProgress(float progress) {
                    if (!networkLost){// 网络正常时显示进度
                        // progress is a 0 to 1 fraction: 0.456 gives Math.round(45.6) = 46, shown
                        // as 46% with the bar at 46; the cast needs the confirm view to be a
                        // ProgressButton.
                        confirmButton.setText("下载中 " + Math.round(progress * 100) + "%");
                    }
                    ((ProgressButton) confirmButton).setProgress(Math.round(progress * 100));
                }

                @Override
                public void onComplete() {
                    ((ProgressButton) confirmButton).setProgress(100);
                    isDownloading = false;
                    // Installation starts at once; the bar then resets to 0 and the listener is
                    // replaced, so later clicks install again instead of downloading.
                    downloader.installApk(SdkController.getActivity());
                    confirmButton.setText("点击安装");
                    ((ProgressButton) confirmButton).setProgress(0);
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloader.installApk(SdkController.getActivity());
                        }
                    });
                    // isDownloading is false by now, so the install button is enabled.
                    confirmButton.setEnabled(!isDownloading);
                    NetworkChangeReceiver.getInstance().unregister(SdkController.getActivity());
                }

                @Override
                public void onFailure() {
                    isDownloading = false;
                    confirmButton.setText("下载失败,点击重试");
                    // Re-enabled with the constructor's listener still attached, so a retry click
                    // calls startDownload again with a new downloader.
                    confirmButton.setEnabled(!isDownloading);
                    NetworkChangeReceiver.getInstance().unregister(SdkController.getActivity());
                }
            });
        }else {
            if (dialog == null) {
                return;
            }

            final Button confirmButton = (Button) dialog.findViewByName("wx_update_confirm");
            isDownloading = true;
            // In a forced update confirm stays disabled until the download completes or fails.
            confirmButton.setEnabled(!isDownloading);
            confirmButton.setText("下载中 0%");
            final ApkDownloader downloader = new ApkDownloader();
            NetworkChangeReceiver.getInstance().register(SdkController.getActivity(), new NetworkChangeReceiver.NetworkChangeListener() {
                @Override
                public void onConnected() {
                    networkLost = false;
                    confirmButton.setText("正在连接...");
                    downloader.resumeDownload();
                }

                @Override
                public void onDisconnected() {
                    if (isDownloading) {
                        networkLost = true;
                        confirmButton.setText("网络已断开");
                    }
                }
            });
            downloader.download(SdkController.getActivity(), url, new ApkDownloader.DownloadListener() {
                @Override
                public void onProgress(float progress) {
                    if (!networkLost){// 网络正常时显示进度
                        confirmButton.setText("下载中 " + Math.round(progress * 100) + "%");
                    }
                    ((ProgressButton) confirmButton).setProgress(Math.round(progress * 100));
                }

                @Override
                public void onComplete() {
                    ((ProgressButton) confirmButton).setProgress(100);
                    isDownloading = false;
                    downloader.installApk(SdkController.getActivity());
                    confirmButton.setText("点击安装");
                    ((ProgressButton) confirmButton).setProgress(0);
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloader.installApk(SdkController.getActivity());
                        }
                    });
                    confirmButton.setEnabled(!isDownloading);
                    NetworkChangeReceiver.getInstance().unregister(SdkController.getActivity());
                }

                @Override
                public void onFailure() {
                    isDownloading = false;
                    confirmButton.setText("下载失败,点击重试");
                    confirmButton.setEnabled(!isDownloading);
                    NetworkChangeReceiver.getInstance().unregister(SdkController.getActivity());

                }
            });
        }
    }

    /**
     * Views are looked up in the constructor and startDownload instead, so this and initData stay
     * empty.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getDialogLayoutName() {
        return "p_update_main";
    }

    @Override
    protected void onTitleClick() {

    }

    @Override
    public void onPermissionGranted() {
        // Permission grant starts the download directly; a refusal only shows a toast and leaves
        // the dialog open.
        startDownload();
    }

    @Override
    public void onPermissionRefuse() {
        PTools.showToast(SdkController.getActivity(), "权限被拒绝,更新失败");
    }
}
