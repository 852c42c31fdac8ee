// Stand-in for the MoEngage core SDK's feature status (whether the SDK is enabled).
package com.moengage.core.model;

public class FeatureStatus {

    private final boolean isSdkEnabled;

    public FeatureStatus(boolean isSdkEnabled) {
        this.isSdkEnabled = isSdkEnabled;
    }

    public boolean isSdkEnabled() {
        return isSdkEnabled;
    }
}
