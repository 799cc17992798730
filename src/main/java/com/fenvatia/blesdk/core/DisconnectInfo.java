/*
 * Mutable pair of a disconnect type and an integer code.
 */
package com.fenvatia.blesdk.core;

public class DisconnectInfo {
  private DissConnectType type;
  private int code;

  public DisconnectInfo(DissConnectType type, int code) {
    this.type = type;
    this.code = code;
  }

  public DissConnectType getType() {
    return type;
  }

  public void setType(DissConnectType type) {
    this.type = type;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }
}
