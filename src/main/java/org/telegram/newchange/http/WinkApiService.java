/*
 * Declares the Retrofit endpoint that fetches the app release description as an RxJava Observable.
 */
package org.telegram.newchange.http;

import im.wink.app.messenger.bean.AppUpdateBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface WinkApiService {


    @GET("apk/release.json")
    Observable<AppUpdateBean> getAppUpdate();
}
