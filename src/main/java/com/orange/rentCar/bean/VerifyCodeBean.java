package com.orange.rentCar.bean;

/** Answer of the SMS code and registration calls: the envelope only. */
public class VerifyCodeBean extends BaseBean {
}
