package com.wx.sdk.presenter;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.contract.TouristTipContract;

/**
 * Presenter bound to TouristTipContract with no behaviour of its own.
 */
public class TouristTipPresenter extends BasePresenter<TouristTipContract> {


}
