/*
 * Declares a single method that maps a URL string to a file name.
 */
package com.syvovan.students.utils;

public interface FileNameGenerator {
    String generate(String url);
}
