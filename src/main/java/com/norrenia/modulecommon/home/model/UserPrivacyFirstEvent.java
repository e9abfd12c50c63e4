package com.norrenia.modulecommon.home.model;

/** Posted on RxBus once the user has agreed to the privacy notice on the first run. */
public class UserPrivacyFirstEvent {
}
