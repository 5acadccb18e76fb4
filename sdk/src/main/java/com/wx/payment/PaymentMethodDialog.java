/*
 * Lists the payment methods for one order in a dialog, showing its title and its price converted
 * from hundredths. Picking type 6 closes the flow through the caller's PaymentListener. Any other
 * type first requests a pay order from the server, and on success opens a WebPayDialog for the
 * returned order number and dismisses this list. Tapping the title bar reports a cancel.
 */
package com.wx.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.common.tools.ResTools;
import com.wx.platform.model.PMDetail;
import com.wx.platform.net.SdkRequests;

import java.util.List;

/***************************************************
 * 描		述：支付方式
 ****************************************************/

public class PaymentMethodDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    private LinearLayout titleLayout;
    private PaymentListener listener;
    private List<PMDetail> payMethods;
    private String orderId;
    
    /**
     * BaseDialog calls the empty initViews before these fields are assigned, so all view lookup
     * happens here, after super() has returned.
     */
    public PaymentMethodDialog(Activity activity, List<PMDetail> payMethods, String orderId, String title, String price, PaymentListener callback) {
        super(activity);
        this.listener = callback;
        this.payMethods = payMethods;
        this.orderId = orderId;
        titleLayout = (LinearLayout) dialog.findViewById(ResTools.getId(activity, "wx_pm_title_ll"));
        TextView nameView = (TextView) dialog.findViewById(ResTools.getId(activity, "wx_pm_name"));
        nameView.setText(title);
        ImageView titleImageView = (ImageView) dialog.findViewById(ResTools.getId(activity, "wx_pm_title_back"));
        TextView priceView = (TextView) dialog.findViewById(ResTools.getId(activity, "wx_pm_price"));
        // The price string is parsed as an int and divided by 100 as a double, so "1250" shows as
        // 12.5 and "100" as 1.0, while non-numeric text throws NumberFormatException.
        priceView.setText(Integer.parseInt(price) / 100d + "");
        ListView payListView = (ListView) dialog.findViewById(ResTools.getId(activity, "wx_pm_list"));
        titleLayout.setOnClickListener(this);
        payListView.setOnItemClickListener(this);
        payListView.setAdapter(new PaymentAdapter(payMethods, activity.getApplicationContext()));
        showDialog();
    }
    
    @Override
    public void initViews() {
    
    }
    
    @Override
    public String getLayoutName() {
        return "wx_pm_main";
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        
        // Clicks are ignored unless methods, order id and activity are all present; the position
        // indexes payMethods directly because the adapter's getItem returns null.
        if (payMethods != null && payMethods.size() > 0 && orderId != null && activity != null) {
            int type = Integer.parseInt(payMethods.get(postion).getPaytype());
            // Type 6 closes the flow locally, while every other type needs a server pay order
            // first.
            if (6 != type) {
                SdkRequests.getPayOrder(activity, orderId, "" + type, new PayResultListener() {
                    @Override
                    public void onSuccess(String orderNo) {
                        // The web dialog is built and loaded with the returned order number and
                        // the chosen type before this list is dismissed.
                        WebPayDialog webPayDialog = new WebPayDialog(activity);
                        webPayDialog.loadPayUrl(orderNo, "" + type);
                        dismissDialog();
                    }
                    
                    @Override
                    public void onFailure(String msg) {
                        // A failed order request leaves this list open and passes the message to
                        // the caller.
                        listener.onFailure(msg);
                    }
                });
            } else {
                listener.onClose();
                dismissDialog();
            }
        }
        
    }
    
    
    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        
        // Only the title bar uses this handler, and it reports the fixed cancel message as a
        // failure before dismissing.
        if (v.getId() == titleLayout.getId()) {
            listener.onFailure("用户取消");
            dismissDialog();
        }
    }
    
    private class PaymentAdapter extends BaseAdapter {
        
        private List<PMDetail> items;
        private Context context;
        
        public PaymentAdapter(List<PMDetail> items, Context mContext) {
            this.items = items;
            context = mContext;
        }
        
        /**
         * Row views are recycled through this holder, which is stored as the view's tag when the
         * row is first inflated.
         */
        class ViewHolder {
            public TextView descView;
        }
        
        @Override
        public int getCount() {
            return items.size();
        }
        
        @Override
        public Object getItem(int position) {
            return null;
        }
        
        @Override
        public long getItemId(int position) {
            return 0;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                int type = Integer.parseInt(items.get(position).getPaytype());
                convertView = View.inflate(context, ResTools.getLayoutId(context, "wx_pm_list"), null);
                holder.descView = (TextView) convertView.findViewById(ResTools.getId(context, "wx_pm_list_desc"));
                convertView.setTag(holder);
                
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The text is set on every call because a recycled row may still hold another method's
            // description; an empty or null description shows "...".
            holder.descView.setText(TextUtils.isEmpty(items.get(position).getDesc()) ? "..." : items.get(position).getDesc());
            return convertView;
        }
        
    }
    
    
}
