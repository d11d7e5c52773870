/*
 * Result channel for asynchronous SDK calls: onSuccess receives the value and onError receives an
 * ISDKException.
 */
package com.ixraro.isdk.core.callback;

import com.ixraro.isdk.core.exception.ISDKException;

public interface ISDKCallback<T> {

	void onSuccess(T t);

	void onError(ISDKException exception);
}
