package com.norrenia.usercenter.api.requestbody;

/** Only a type argument of usercenter GeneralApi so far; no call reads its fields. */
public class VerifyPhoneRequest {
}
