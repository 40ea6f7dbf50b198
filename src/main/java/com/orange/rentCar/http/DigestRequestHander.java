/*
 * Callback receiving the response text of a digest-authenticated request.
 */
package com.orange.rentCar.http;

public interface DigestRequestHander {
	public void onSucess(String msg);
}
