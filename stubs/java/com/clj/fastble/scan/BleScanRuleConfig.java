/* Stand-in for FastBle's scan rule (com.clj.fastble, not served by any registry): service UUIDs to scan for. */
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {
    private final UUID[] mServiceUuids;

    private BleScanRuleConfig(UUID[] serviceUuids) {
        mServiceUuids = serviceUuids;
    }

    public UUID[] getServiceUuids() {
        return mServiceUuids;
    }

    public static class Builder {
        private UUID[] mServiceUuids = new UUID[0];

        public Builder setServiceUuids(UUID[] uuids) {
            mServiceUuids = uuids;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(mServiceUuids);
        }
    }
}
