/*
 * Called synchronously by MBIServiceManager.init once its settings are stored.
 */
package com.ixraro.isdk.mbi.callback;

public interface MBICallBack {

	void onFinished();
}
