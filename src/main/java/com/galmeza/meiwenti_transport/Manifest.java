/*
 * Holds one constant naming a permission for receiving MiPush messages.
 */
package com.galmeza.meiwenti_transport;

public final class Manifest {
  public static final class permission {
    /**
     * 小米推送的权限
     */
    public static final String MIPUSH_RECEIVE = "com.jr.findcoal.permission.MIPUSH_RECEIVE";
  }
}
