/*
 * Creates TestApp components: builder() and create() both return a new DaggerTestApp, which takes
 * no dependencies.
 */
package com.ixdalio.horoscopepremium;

public final class DaggerTestApp implements TestApp {
  private DaggerTestApp() {
  }

  /**
   * Creates a builder for {@link TestApp}.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static TestApp create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public TestApp build() {
      return new DaggerTestApp();
    }
  }
}
