package com.norrenia.core.global_config.app_config;

/** The build flavours; STANDARD is this app's own plain build. */
public enum BuildApk {
    STANDARD, BAIYU, DAZHOU, JINGYAN, LCTV, LIANGDU, LIANGSHAN, LINYI, LUXIAN, LUZHOU, NANCHONG, QIANNAN, QUJING,
    SHIMIAN, TMS, YAAN, YAJIANG, YIBIN, YINGSHAN, YUCHENG
}
