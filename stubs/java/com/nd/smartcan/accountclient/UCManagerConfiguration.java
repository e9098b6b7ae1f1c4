// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): what the app hands UCManager.init: its own
// sign-in, its avatar service and the address of the agreement updates.
package com.nd.smartcan.accountclient;

public final class UCManagerConfiguration {
    final UCManagerInterface ucManagerInterface;
    final UCAvatar ucAvatar;
    final String protocolUpdateUrl;

    private UCManagerConfiguration(Builder builder) {
        ucManagerInterface = builder.ucManagerInterface;
        ucAvatar = builder.ucAvatar;
        protocolUpdateUrl = builder.protocolUpdateUrl;
    }

    public static final class Builder {
        private UCManagerInterface ucManagerInterface;
        private UCAvatar ucAvatar;
        private String protocolUpdateUrl;

        public Builder ucManagerInterface(UCManagerInterface value) {
            ucManagerInterface = value;
            return this;
        }

        public Builder ucAvatar(UCAvatar value) {
            ucAvatar = value;
            return this;
        }

        public Builder withProtocolUpdateUrl(String value) {
            protocolUpdateUrl = value;
            return this;
        }

        public UCManagerConfiguration build() {
            return new UCManagerConfiguration(this);
        }
    }
}
