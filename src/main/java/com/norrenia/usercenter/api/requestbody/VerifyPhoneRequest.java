package com.norrenia.usercenter.api.requestbody;

/**
 * Empty class: no fields and no methods beyond the default constructor.
 */
public class VerifyPhoneRequest {
}
