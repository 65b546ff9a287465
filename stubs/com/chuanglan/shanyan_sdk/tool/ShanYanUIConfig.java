// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): auth page settings.
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {
    public static class Builder {
        public Builder setPrivacyState(boolean state) { return this; }

        public ShanYanUIConfig build() { return new ShanYanUIConfig(); }
    }
}
