package org.telegram.newchange.messanger;

import com.google.gson.Gson;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Sends the app's own requests and turns the JSON answer into a bean. Callbacks run on the UI
 * thread and get back the index the caller passed.
 */
public class HttpUtils {

    private static final Gson gson = new Gson();

    public static <T> void request(TLObject req, Class<T> beanClass, OnHttpResultListener<T> listener) {
        request(req, beanClass, 0, listener);
    }

    /**
     * With a null beanClass, onSuccess gets null.
     */
    public static <T> void request(TLObject req, Class<T> beanClass, int index, OnHttpResultListener<T> listener) {
        AccountInstance.getInstance().getConnectionsManager().sendRequest(req, (response, error) -> {
            T bean = null;
            if (error == null && beanClass != null && response instanceof TLRPC.TL_dataJSON) {
                bean = gson.fromJson(((TLRPC.TL_dataJSON) response).data, beanClass);
            }
            T result = bean;
            AndroidUtilities.runOnUIThread(() -> {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onFailure(index, error.text, error.code);
                } else {
                    listener.onSuccess(index, result, 0);
                }
            });
        });
    }

    public interface OnHttpResultListener<T> {
        void onSuccess(int index, T result, int code);

        void onFailure(int index, String error, int code);
    }
}
