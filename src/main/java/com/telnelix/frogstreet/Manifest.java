/*
 * Exposes one permission name as a compile-time string constant for other code.
 */
package com.telnelix.frogstreet;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.telnelix.frogstreet.permission.JPUSH_MESSAGE";
  }
}
