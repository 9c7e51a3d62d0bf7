/*
 * Declares the single dashboard call, a GET that emits one result holding every product's price.
 */
package com.lorronix.myanmargoldclient.services;

import com.lorronix.myanmargoldclient.models.ProductPriceWrapper;
import com.lorronix.myanmargoldclient.models.WebServiceResult;

import retrofit2.http.GET;

import rx.Observable;

public interface ProductService {

    @GET("product/dashboard")
    Observable<WebServiceResult<ProductPriceWrapper>> dashboardEnquiry();
}
