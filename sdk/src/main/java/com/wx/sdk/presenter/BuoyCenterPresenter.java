package com.wx.sdk.presenter;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.contract.ModeContract;

/**
 * Presenter bound to ModeContract with no behaviour of its own.
 */
public class BuoyCenterPresenter extends BasePresenter<ModeContract> {

}
