/*
 * Retrofit interface for fetching one auctioneer's details.
 */
package com.renbelia.weipai.master;

import com.dramero.commonlib.http.Result;
import com.renbelia.weipai.master.bean.DealMasterBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMasterService {

    /**
     * Requests api/auctioneer with the id as auctioneer_id; a null id omits the parameter.
     */
    @GET("api/auctioneer")
    Observable<Result<DealMasterBean, Void>> getMasterDetail(@Query("auctioneer_id") String id);
}
