/*
 * Callback with one method taking a result as a plain Object.
 */
package com.orange.rentCar.http;

public interface HttpResultHandler {
	public void success(Object result);
}
