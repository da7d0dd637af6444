/*
 * Declares an empty public class with no fields, methods or behavior of its own.
 */
package com.syvovan.students.model;

public class SpUtils {
}
