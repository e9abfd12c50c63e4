/*
 * Declares no fields or methods; it is an empty model type.
 */
package com.norrenia.modulecommon.cms.model;

public class LasaDayTask {
}
