/*
 * An empty generic model type with no fields or methods.
 */
package com.norrenia.core.model;

public class BaseListModel<T> {
}
