package com.xj.ad;

public final class R {
    private R(){}
    public static final class xml{
        private xml(){}
        /** xml/gdt_file_path.xml */
        public static final int gdt_file_path = 0x7f100000;
        /** xml/pangle_file_paths.xml */
        public static final int pangle_file_paths = 0x7f100002;
    }
}
