package com.norrenia.modulecommon.cms.model;

/** Only a type argument of usercenter GeneralApi so far; no call reads its fields. */
public class LasaDayTask {
}
