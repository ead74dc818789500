// Stand-in for the Matisse image picker library's IncapableCause (com.zhihu.matisse:matisse), members the app calls.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public static final int TOAST = 0;
    public static final int DIALOG = 1;
    public static final int NONE = 2;

    public final int form;
    public final String message;

    public IncapableCause(String message) {
        this(TOAST, message);
    }

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
