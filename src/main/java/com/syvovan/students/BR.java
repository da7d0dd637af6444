/*
 * Data-binding variable ids: 0 stands for all variables, and 1 for the variable named data.
 */
package com.syvovan.students;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;
}
