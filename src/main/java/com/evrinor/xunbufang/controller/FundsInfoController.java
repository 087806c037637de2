/*
 * Keeps the given fund as MyApplication's current fund. UserInfoController.onLogOut sets it back
 * to null.
 */
package com.evrinor.xunbufang.controller;

import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.api.response.FundsResponse;

/**
 * 缓存最近一次取到的资金账户
 */
public class FundsInfoController {

    public static void onGetFunds(FundsResponse.Fund fund) {
        MyApplication.getInstance().setFund(fund);
    }
}
