package com.wx.sdk.presenter;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.contract.BuoyCenterContract;

/**
 * Presenter bound to BuoyCenterContract with no behaviour of its own.
 */
public class BuoyCenterPresenter extends BasePresenter<BuoyCenterContract> {

}
