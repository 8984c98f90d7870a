// Stand-in for com.stone.network's response listener: the parsed body, or an HTTP/transport failure.
package com.stone.network.api;

public interface OnHttpResponseListener<T> {
    void onSuccess(T t);

    void onFailure(int code, String message);
}
