/*
 * Checked exception given to onError; besides its message it carries an integer code, such as
 * 10001 for a cancelled login.
 */
package com.ixraro.isdk.core.exception;

public class ISDKException extends Exception {

	private int errCode;

	public ISDKException(int errCode, String message){
		super(message);
		this.errCode = errCode;
	}

	public int getErrCode(){
		return errCode;
	}
}
