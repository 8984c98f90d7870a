// Stand-in for the host messenger framework's RequestDelegate: receives a request's answer or its error.
package org.telegram.tgnet;

public interface RequestDelegate {
    void run(TLObject response, TLRPC.TL_error error);
}
