/*
 * Empty class with no members or behavior.
 */
package com.norvino.dialog;

public class ProgressDialog {
}
