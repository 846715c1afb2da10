// Stand-in for RxPermissions' Permission (the name the app's code uses); RxPermissions is not served
// by any registry here.
package com.tbruyelle.rxpermissions2;

public class a_2 {
    public final String a;
    /** Granted. */
    public final boolean b;
    /** Denied, and Android would show the rationale. */
    public final boolean c;

    public a_2(String a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
