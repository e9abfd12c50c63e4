/*
 * Declares no fields or methods; it is an empty model type.
 */
package com.norrenia.modulecommon.liveroom.model;

public class Level {
}
