// Stand-in for the ZBar library's R (library not served): as in a merged app, its ids are the app's own (qlr/R.java).
package com.dtr.zbar.build;

public final class R {
    public static final class style {
        public static final int AppTheme = 0x7f090002;
    }
}
