package com.wx.sdk.presenter;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.contract.SwitchContract;

/**
 * Presenter bound to SwitchContract with no behaviour of its own.
 */
public class ReservedPresenterK extends BasePresenter<SwitchContract> {


}
