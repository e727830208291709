/*
 * A Retrofit interface with one GET call. It sends the openid, nickname, avatar, login type and
 * invite code as query parameters and emits the wrapped AccountBean result.
 */
package com.renbelia.weipai.account.service;

import com.dramero.commonlib.http.Result;
import com.renbelia.weipai.account.AccountBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 用于获取token的网络请求
 */
public interface IAccountService {

    @GET("api/user/client-info")
    Observable<Result<AccountBean, Void>> getToken(@Query("openid") String openid, @Query("nickname") String nickName, @Query("avatar") String headPic, @Query("loginType") int loginType,@Query("invite_code")String inviteCode);

}
