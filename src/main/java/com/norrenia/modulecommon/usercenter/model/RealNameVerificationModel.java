package com.norrenia.modulecommon.usercenter.model;

/** Only a type argument of usercenter GeneralApi so far; no call reads its fields. */
public class RealNameVerificationModel {
}
