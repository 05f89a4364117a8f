package com.oblelio.ijk_bokecc_compat_lib;

public final class R {
  public static final class string {
    public static final int app_name=0x7f0e0099;
  }
}
