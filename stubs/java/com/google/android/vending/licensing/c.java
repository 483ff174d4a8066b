// Stand-in for the licensing library's checker callback, under the name the app calls.
package com.google.android.vending.licensing;

public interface c {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);

    void receiveSignature(String signedData, String signature);
}
