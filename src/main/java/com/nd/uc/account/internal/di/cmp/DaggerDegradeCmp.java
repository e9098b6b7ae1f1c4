package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.net.degrade.DegradeWrapper;

import dagger.internal.Preconditions;

/**
 * DegradeCmp as Dagger would generate it.
 */
public final class DaggerDegradeCmp implements DegradeCmp {
  private final DegradeWrapper degradeWrapper = new DegradeWrapper();

  private DaggerDegradeCmp() {
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public DegradeWrapper getDegradeHelper() {
    return degradeWrapper;
  }

  public static final class Builder {
    private CommonCmp commonCmp;

    private Builder() {
    }

    public DegradeCmp build() {
      if (commonCmp == null) {
        throw new IllegalStateException(CommonCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerDegradeCmp();
    }

    public Builder commonCmp(CommonCmp commonCmp) {
      this.commonCmp = Preconditions.checkNotNull(commonCmp);
      return this;
    }
  }
}
