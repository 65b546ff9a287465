package com.bellenor.lib_base;

/**
 * This class holds the generated IDs for the resources
 * used in data binding layout expressions.
 */
@SuppressWarnings("all")
public class BR {
  /**
   * These IDs are matched by number: the app mapper's InnerBrLookup turns the same values back
   * into these names, so the two must stay in step.
   */
  public static final int _all = 0;

  public static final int act = 1;

  public static final int data1 = 2;

  public static final int data2 = 3;

  public static final int ev = 4;

  public static final int layout = 5;

  public static final int main = 6;

  public static final int vm = 7;

  public static final int vm1 = 8;
}
