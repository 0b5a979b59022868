package io.bridarel.core;

/**
 * Wraps a single module header behind a getter and setter.
 */
public class Module {

  private ModuleHeader header;

  public ModuleHeader getHeader() {
    return header;
  }

  public void setHeader(ModuleHeader header) {
    this.header = header;
  }
}
