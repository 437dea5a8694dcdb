/*
 * The contract BaseAsyncTask checks on its view: whether it is active and whether the network is
 * available.
 */
package com.mellerel.packet.ailibrary.base;

public interface BaseView {
     void onNetworkConnected();
     boolean checkNetwork();
     boolean isActive();
}
