package com.norrenia.core.model;

/** Only a type argument of usercenter GeneralApi so far; no call reads its fields. */
public class BaseListModel<T> {
}
