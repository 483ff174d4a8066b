package com.sellerex.applicencing;

public final class R {

    public static final class string {
        public static final int allow = 2131623977;
        public static final int title = 2131624197;

        private string() {
        }
    }
}
