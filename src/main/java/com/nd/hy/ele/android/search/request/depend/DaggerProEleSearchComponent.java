package com.nd.hy.ele.android.search.request.depend;

/** The search's data component, built from its data module. */
public final class DaggerProEleSearchComponent implements EleSearchManagerComponent {
    private final EleSearchDataModule mModule;

    private DaggerProEleSearchComponent(Builder builder) {
        mModule = builder.mModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public EleSearchDataModule dataModule() {
        return mModule;
    }

    public static final class Builder {
        private EleSearchDataModule mModule;

        public Builder eleSearchDataModule(EleSearchDataModule module) {
            mModule = module;
            return this;
        }

        public EleSearchManagerComponent build() {
            if (mModule == null) {
                throw new IllegalStateException("EleSearchDataModule must be set");
            }
            return new DaggerProEleSearchComponent(this);
        }
    }
}
