/*
 * Lets a caller be told whether the network is connected after it changes.
 */
package com.cyrenix.sritv5.utils;

public interface NetworkChangeCallback {
    void onNetworkChanged(boolean isConnected);
}
