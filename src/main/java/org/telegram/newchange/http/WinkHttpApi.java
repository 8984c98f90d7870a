/*
 * Holds one lazily created network client whose base URL is chosen by the build's debug flag.
 */
package org.telegram.newchange.http;

import com.stone.network.api.NetWorkApi;
import com.stone.network.test.TestApi;

import org.telegram.messenger.BuildVars;

public class WinkHttpApi extends NetWorkApi {
    private static volatile WinkHttpApi mInstance;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check stops two threads racing past the first check from both constructing an instance.
     */
    public static WinkHttpApi getInstance() {
        if (mInstance == null) {
            synchronized (TestApi.class) {
                if (mInstance == null) {
                    mInstance = new WinkHttpApi();
                }
            }
        }
        return mInstance;
    }

    private WinkHttpApi() {
        // Debug builds use the test server, and other builds use the release update server.
        super(BuildVars.DEBUG_VERSION ? "http://test.devserver.example:44444/test/" : "https://update.messenger.example/");
    }


}
