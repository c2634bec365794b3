/*
 * Receives InfoRequestTask results on the main thread, with codes as decimal strings and "0" for a
 * failed request.
 */
package network;

public interface RequestCallback {
    void onResponse(String result, String responseCode, String cType);

    void onError(String error, String errorCode);
}
