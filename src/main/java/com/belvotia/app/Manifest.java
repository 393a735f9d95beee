/*
 * Holds the custom permission name string declared under this app's package.
 */
package com.belvotia.app;

public final class Manifest {
  public static final class permission {
    public static final String RONG_ACCESS_RECEIVER="com.belvotia.app.permission.RONG_ACCESS_RECEIVER";
  }
}
