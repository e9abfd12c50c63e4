/*
 * Empty class: no fields and no methods beyond the default constructor.
 */
package com.norrenia.usercenter.entity;

public class CustomizationOAEntity {
}
