/*
 * Shows saved user accounts in a drop-down list inside one shared popup window. Tapping a row
 * hands that account to a callback. Tapping its close icon deletes the account from the user
 * database and from the list. Callers set up the shared instance through chained setters, which
 * are ignored while the popup is showing, then call show with an anchor view; show builds a fresh
 * adapter over the current list each time. dismissPopup empties the list and drops the callback
 * only when both are set, so the next show needs both supplied again.
 */
package com.wx.sdk.custom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wx.sdk.callback.PPopCallBack;
import com.wx.sdk.common.UserDbManager;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.PTools;

import java.util.List;

public class AccountPopup extends PopupWindow {
    /**
     * Shared instance, built with the first Context passed to getInstance; later Contexts are
     * ignored until release resets this to null.
     */
    private static AccountPopup instance = null;

    private List<UserInfo> accounts;
    private ListView listView = null;
    private Context context = null;
    private PPopCallBack callback = null;

    private AccountPopup(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Double-checked creation under the class lock; the outer check only skips the lock once the
     * instance exists.
     */
    public static AccountPopup getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountPopup.class) {
                if (instance == null) {
                    instance = new AccountPopup(context);
                }
            }
        }

        return instance;
    }

    private void initView(Context context) {
        this.context = context;

        // A non-null background together with outside-touchable lets a tap outside the window
        // close it; focusable lets the popup take key events.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Layout and view ids are looked up by name at run time through PTools.getResId.
        View popupView = View.inflate(context, PTools.getResId(context, "layout", "p_account_list_pop"), null);
        listView = (ListView) popupView.findViewById(PTools.getResId(context, "id", "p_account_list"));
        listView.setVerticalScrollBarEnabled(false);

        this.setContentView(popupView);
    }

    /**
     * Null lists are ignored, and so is any change while the popup is visible, so the list is
     * never swapped under a shown adapter; returns this for chaining.
     */
    public AccountPopup setAccounts(List<UserInfo> list) {
        if (list != null && !isPopupShowing()) {
            accounts = list;
        }

        return this;
    }

    public AccountPopup setListWidth(int width) {
        if (listView != null && !isPopupShowing()) {
            listView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        return this;
    }

    public AccountPopup setCallback(PPopCallBack callback) {
        if (!isPopupShowing()) {
            this.callback = callback;
        }

        return this;
    }

    /**
     * A missing anchor, list or list view, or a call while already showing, falls through to
     * dismissPopup, so a second show closes the popup.
     */
    public void show(View parent) {
        if (parent != null && accounts != null && listView != null && !isPopupShowing()) {
            listView.setAdapter(new AccountAdapter(context, accounts));
            this.showAsDropDown(parent);
            this.update();
        } else {
            dismissPopup();
        }
    }

    public boolean isPopupShowing() {
        return this.isShowing();
    }

    public void dismissPopup() {
        if (isPopupShowing()) {
            this.dismiss();

            // Cleanup runs only when both list and callback are set; setAccounts kept the caller's
            // own list object, so clear empties it for the caller too.
            if (accounts != null && callback != null) {
                accounts.clear();
                accounts = null;
                callback = null;
            }
        }
    }

    /**
     * Does not dismiss the window, only drops references; nulling instance makes the next
     * getInstance build a new popup.
     */
    public void release() {
        if (accounts != null)
            accounts.clear();

        accounts = null;
        listView = null;
        callback = null;
        context = null;
        instance = null;
    }

    class AccountViewHolder {
        TextView accountText;
        ImageView closeButton;
    }

    /**
     * Works on the same list object the popup holds, so removals made here are seen through the
     * outer field as well.
     */
    private class AccountAdapter extends BaseAdapter {
        private List<UserInfo> accounts = null;
        private Context context = null;

        /**
         * Scratch fields shared by all getView calls; each call overwrites them before returning.
         */
        View rowView;
        AccountViewHolder holder;

        public AccountAdapter(Context context, List<UserInfo> accounts) {
            this.accounts = accounts;
            this.context = context;
        }

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their holder in the tag, so child views are looked up only when
            // a row is first inflated.
            if (convertView != null) {
                rowView = convertView;
                holder = (AccountViewHolder) rowView.getTag();
            } else {
                rowView = View.inflate(context, PTools.getResId(context, "layout", "p_account_list_item"), null);
                holder = new AccountViewHolder();
                holder.closeButton = (ImageView) rowView.findViewById(PTools.getResId(context, "id", "p_account_list_item_close"));
                holder.accountText = (TextView) rowView.findViewById(PTools.getResId(context, "id", "p_account_list_item_tv"));
                holder.closeButton.setTag(rowView);
                rowView.setTag(holder);
            }

            holder.accountText.setText(accounts.get(position).getAccount());
            // Listeners are attached again on every bind because a recycled row can show a
            // different position; each listener keeps the position of the current bind.
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Deletes from the database before the list; notifyDataSetChanged rebinds
                        // rows so their captured positions match the shorter list, and update
                        // resizes the window. Example: with three accounts, closing row 1 leaves
                        // two rows and the popup open; closing the last one dismisses it.
                        UserDbManager.getInstance().deleteAccount(accounts.get(position).getUid());
                        accounts.remove(position);
                        notifyDataSetChanged();
                        update();

                        if (accounts.size() < 1) {
                            dismissPopup();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        callback.onClick(accounts.get(position));
                        dismissPopup();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return rowView;
        }
    }
}
