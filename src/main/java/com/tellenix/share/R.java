package com.tellenix.share;

public final class R {
    public static final class string {
        /**
         * 应用
         */
        public static final int app_name = 2131624089;
    }
}
