package com.wx.sdk.presenter;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.contract.ProtocolContract;

/**
 * Presenter bound to ProtocolContract with no behaviour of its own.
 */
public class PayWebPresenter extends BasePresenter<ProtocolContract> {


}
