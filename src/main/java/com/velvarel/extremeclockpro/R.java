package com.velvarel.extremeclockpro;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class string {
        public static final int desc=0x7f040000;
    }
    public static final class xml {
        public static final int wallpaper=0x7f030000;
    }
}
