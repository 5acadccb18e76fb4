/*
 * Payment dialog that shows a product name and price from PayInfo and lists the pay methods in
 * PayTypeModel.pay_detail. Choosing a row asks PayPresenter to create a payment URL for that
 * method and the model's order id. The presenter answers through startPayment, which closes the
 * dialog and opens PayViewActivity with the URL and both order ids, or through onPayFailure. A
 * failure and a title tap both report to the pay listener from SdkController, tagged with the
 * order from PayInfo.
 */
package com.wx.sdk.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.sdk.activity.PayViewActivity;
import com.wx.sdk.base.BaseListAdapter;
import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.callback.PPayListener;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.contract.PayResultContract;
import com.wx.sdk.model.PayInfo;
import com.wx.sdk.model.PayResult;
import com.wx.sdk.model.PayTypeModel;
import com.wx.sdk.presenter.PayPresenter;
import com.wx.sdk.utils.LogUtils;
import com.wx.sdk.utils.PTools;

import java.util.List;

public class PayPage extends BasePresenterDialog implements AdapterView.OnItemClickListener, PayResultContract{

	private TextView nameText;
	private TextView priceText;
	private ListView payList;
	/**
	 * Supplies the order reported to the pay listener and passed on as cp_order_id.
	 */
	private PayInfo payInfo = null;
	/**
	 * Holds the server order id used for URL creation and the pay methods shown in the list.
	 */
	private PayTypeModel payType;

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected LoginView createView() {
		return getView();
	}


	public PayPage(PayInfo info, PayTypeModel type) {
		payInfo = info;
		payType = type;

		// Without PayInfo the name and price keep their layout values. The price gets a "¥ "
		// prefix, e.g. a money value of 6 shows "¥ 6".
		if (payInfo != null) {
			nameText.setText(payInfo.getProductName());
			priceText.setText("¥ " + payInfo.getMoney());
		}

		// An adapter is set only when pay_detail is non-null. Rows follow pay_detail order, which
		// onItemClick relies on to map a tapped position back to its entry.
		if (payType.pay_detail != null) {
			payList.setAdapter(new PayTypeAdapter(SdkController.getActivity(), payType.pay_detail));
		}

	}

	protected PayPresenter newPresenter() {
		return new PayPresenter();
	}

	protected PayResultContract getView() {
		return this;
	}

	@Override
	protected void initView() {
		nameText = (TextView) dialog.findViewByName("p_pay_name");
		priceText = (TextView) dialog.findViewByName("p_pay_price");
		payList = (ListView) dialog.findViewByName("p_pay_list");

	}

	@Override
	protected void initData() {
		payList.setOnItemClickListener(this);
	}

	@Override
	protected String getDialogLayoutName() {
		return "p_pay_main";
	}

	@Override
	protected void onTitleClick() {
		// A title tap reports failure to the listener; no dismissDialog call is made here.
		PPayListener listener = SdkController.getPayListener();
		if (listener != null) {
			listener.onPayFailure("支付失败", payInfo.getOrder());
		}

	}

	@Override
	public void onPayFailure() {
		LogUtils.d("Point", "payFailure_Failure to create url");
		PPayListener listener = SdkController.getPayListener();
		if (listener != null) {
			listener.onPayFailure("支付失败", payInfo.getOrder());
		}
	}

	@Override
	public void startPayment(PayResult result) {
		dismissDialog();
		LogUtils.d("Point", "toPay_Start payment");
		Intent intent =new Intent(SdkController.getActivity(),PayViewActivity.class);
		Bundle bundle=new Bundle();
		// cp_order_id is the caller's order from PayInfo, while order_id is the one the server
		// returned with the URL.
		bundle.putString("cp_order_id",payInfo.getOrder());
		bundle.putString("pay_url",result.getPay_url());
		bundle.putString("order_id",result.getOrder_id());
		intent.putExtras(bundle);
		SdkController.getActivity().startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes pay_detail directly. A pay_type of "05" parses to 5 and is sent
		// as "5", and a non-numeric value throws NumberFormatException.
		int payItem = Integer.parseInt(payType.pay_detail.get(position).pay_type);
		if (payType != null) {
			LogUtils.d("Point", "onItemClick_Start create url");
			((PayPresenter) presenter).createPayUrl(payType.order_id, payItem + "");
		}
	}


	/**
	 * Row adapter over pay_detail that reuses row views by keeping a ViewHolder in each view's
	 * tag.
	 */
	private class PayTypeAdapter extends BaseListAdapter<PayTypeModel.PayDetail> {

		public PayTypeAdapter(Context context, List<PayTypeModel.PayDetail> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			int payType;
			// Icon and text are set for every row, new or recycled.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, PTools.getResId(context, "layout", "p_pay_list"), null);
				holder.icon = (ImageView) convertView.findViewById(PTools.getResId(context, "id", "p_pay_list_icon"));
				holder.descText = (TextView) convertView.findViewById(PTools.getResId(context, "id", "p_pay_list_desc"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// parseInt throws on a non-numeric type. A negative odd type such as -3 gives -1 from
			// % 2 and matches neither branch.
			payType = Integer.parseInt(list.get(position).pay_type);
			// type 1 gets no icon or text; other even types are Alipay, odd types WeChat
			if (1 != payType) {
				if (payType % 2 == 0) {
					holder.icon.setBackgroundResource(PTools.getResId(context, "drawable", "p_pay_list_ali"));
					holder.descText.setText(TextUtils.isEmpty(list.get(position).desc) ? "支付宝支付" : list.get(position).desc);
				} else if (payType % 2 == 1) {
					holder.icon.setBackgroundResource(PTools.getResId(context, "drawable", "p_pay_list_wx"));
					holder.descText.setText(TextUtils.isEmpty(list.get(position).desc) ? "微信支付" : list.get(position).desc);
				}
			}
			return convertView;
		}


		class ViewHolder {
			public ImageView icon;
			public TextView descText;
		}
	}
}
