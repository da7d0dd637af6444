// Stand-in for SpannableHelper (not the real library): one change to apply to every match of a text.
package com.dc.spannablehelper;

public class ChangeItem {
    public enum Type {COLOR}

    final String text;
    final Type type;
    final int color;
    final boolean onlyFirst;
    final boolean ignoreCase;

    public ChangeItem(String text, Type type, int color, boolean onlyFirst, boolean ignoreCase) {
        this.text = text;
        this.type = type;
        this.color = color;
        this.onlyFirst = onlyFirst;
        this.ignoreCase = ignoreCase;
    }
}
