package com.norrenia.usercenter.entity;

/** Only a type argument of usercenter GeneralApi so far; no call reads its fields. */
public class UserTagBean {
}
