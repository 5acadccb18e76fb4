package com.wx.sdk.presenter;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.contract.PayWebContract;

/**
 * Presenter bound to PayWebContract with no behaviour of its own.
 */
public class PayWebPresenter extends BasePresenter<PayWebContract> {


}
