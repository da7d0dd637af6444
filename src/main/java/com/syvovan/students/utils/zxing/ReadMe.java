/*
 * Empty class with no fields or methods; it adds no behaviour to the package.
 */
package com.syvovan.students.utils.zxing;

public class ReadMe {
}
