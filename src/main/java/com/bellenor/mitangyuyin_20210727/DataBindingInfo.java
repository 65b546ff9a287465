/*
 * Empty class with no fields or methods, so nothing here runs.
 */
package com.bellenor.mitangyuyin_20210727;

@SuppressWarnings("unused")
public class DataBindingInfo {

}
