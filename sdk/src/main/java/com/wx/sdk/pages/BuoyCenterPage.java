/*
 * Dialog that shows a grid of icons, each loaded from a picture URL, and acts on the one tapped.
 * While the dialog is shown the floating buoy is detached from the window, and it is attached
 * again on dismiss. Tapping an icon of type "none" with a link closes the dialog and opens that
 * link as a notice, with the logged-in user's session id and uid appended as a signed query. A
 * "hidden" icon closes the dialog and releases the buoy, and the close text only dismisses.
 */
package com.wx.sdk.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.wx.sdk.base.BaseListAdapter;
import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.contract.BuoyCenterContract;
import com.wx.sdk.custom.Buoy;
import com.wx.sdk.presenter.BuoyCenterPresenter;
import com.wx.sdk.model.DialogNoticeData;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.utils.DeviceUtils;

import java.util.List;

public class BuoyCenterPage extends BasePresenterDialog implements View.OnClickListener, AdapterView.OnItemClickListener, BuoyCenterContract {

    private TextView closeText;
    private GridView iconGrid;

    private boolean isClosing=false;

    /**
     * The same list is handed to the adapter, so grid positions index it directly in onItemClick.
     */
    private List<DialogNoticeData.DialogData.Iconinfo> iconList;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected LoginView createView() {
        return getViewContract();
    }

    public BuoyCenterPage(List<DialogNoticeData.DialogData.Iconinfo> iconList){
        // A null list leaves the grid without an adapter, and iconList stays null.
        if (iconList != null) {
            this.iconList = iconList;
            iconGrid.setAdapter(new BuoyIconAdapter(SdkController.getActivity(),iconList));
        }
    }

    protected BuoyCenterPresenter newPresenter() {
        return new BuoyCenterPresenter();
    }

    protected BuoyCenterContract getViewContract() {
        return this;
    }

    @Override
    protected void initView() {
        closeText = (TextView) dialog.findViewByName("p_buoy_center_close");
        iconGrid = (GridView) dialog.findViewByName("wx_buoy_center_gridview");
        iconGrid.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        closeText.setOnClickListener(this);

    }

    @Override
    protected String getDialogLayoutName() {
        return "p_buoy_center";
    }

    @Override
    protected void onTitleClick() {
    }

    @Override
    public void onClick(View v) {
        this.dismissDialog();
    }

    /**
     * Adapter that makes one fixed-size ImageView per icon and loads its picture with xUtils
     * BitmapUtils.
     */
    public class BuoyIconAdapter extends BaseListAdapter<DialogNoticeData.DialogData.Iconinfo>{
        BitmapUtils bitmapUtils =null;
        private List<DialogNoticeData.DialogData.Iconinfo> icons;
        private int itemWidth, itemHeight;

        public BuoyIconAdapter(Context context, List<DialogNoticeData.DialogData.Iconinfo> icons) {
            super(context, icons);
            this.icons =icons;
            // One BitmapUtils per adapter, created with the SDK activity rather than the adapter's
            // context argument.
            bitmapUtils = new BitmapUtils(SdkController.getActivity());
            // The cell size comes from a 280 by 180 dp area split into three columns and two rows,
            // less 5 pixels each. If dip2px gives 560 and 360, cells are 181 by 175 pixels.
            itemWidth = DeviceUtils.dip2px(context, 280);
            itemHeight = DeviceUtils.dip2px(context, 180);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // New views get the cell size and center-crop scaling; recycled views keep theirs and
            // only get a new picture.
            if (convertView == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth / 3 - 5, itemHeight / 2 - 5));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(imageView.getLayoutParams());
                params1.setMargins(DeviceUtils.dip2px(context, 10), DeviceUtils.dip2px(context, 10), 0, 0);
            }else {
                imageView = (ImageView) convertView;
            }
            // The picture is loaded again on every bind, including for recycled views, and
            // replaces whatever the view showed before.
            bitmapUtils.display(imageView, icons.get(position).pic, new BitmapLoadCallBack<ImageView>() {
                @Override
                @SuppressLint("NewApi")
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                            BitmapDisplayConfig config, BitmapLoadFrom from) {
                    container.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                    // On failure, shows the drawable named wx_buoycenter_default, looked up by
                    // name in the host package.
                    container.setImageResource(context.getResources().getIdentifier("wx_buoycenter_default","drawable",context.getPackageName()));
                }
            });

                return imageView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogNoticeData.DialogData.Iconinfo info = iconList.get(position);
        // The "none" branch needs a non-null link. Its query string is built by
        // SdkApi.buildSignedQuery from a bundle holding the session id and uid. Types that match
        // neither branch do nothing.
        if (info.link != null && "none".endsWith(info.type)) {
            dismissDialog();
            Bundle bundle = new Bundle();
            bundle.putString("sessionid", SdkController.getLoginUser().getSessionid());
            bundle.putString("uid", SdkController.getLoginUser().getUid());
            SdkController.getInstance().showNotice(iconList.get(position).link+"?"+ SdkApi.buildSignedQuery(bundle));
        }else if ("hidden".endsWith(info.type)){
            // dismissDialog attaches the buoy again first, and release then runs on it.
            dismissDialog();
            Buoy.getInstance(SdkController.getActivity()).release();
        }
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // Detaches the buoy after the dialog is shown, which keeps the buoy off screen while the
        // dialog is up; dismissDialog undoes this.
        Buoy.getInstance(SdkController.getActivity()).detachFromWindow();
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        Buoy.getInstance(SdkController.getActivity()).attachToWindow();
    }
}
