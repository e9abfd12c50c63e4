package com.norrenia.cms.business.details;

/** Only held as a field type by CmsContentHeader; reading aloud is XFTTSHelper's work. */
public class ReadNewsWebHelper {
}
