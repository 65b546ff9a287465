package com.bellenor.mitangyuyin_20210727;

/**
 * This class holds the generated IDs for the resources
 * used in data binding layout expressions.
 */
@SuppressWarnings("all")
public class BR {
  /**
   * The numbers matter: InnerBrLookup in this package's mapper maps them back to these names, for
   * example 5 to "layout".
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
