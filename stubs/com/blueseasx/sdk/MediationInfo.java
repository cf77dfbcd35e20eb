// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

/** Names the mediation that asks for an ad. */
public final class MediationInfo {
    private final String name;
    private final String sdkVersion;
    private final String adapterVersion;

    public MediationInfo(String name, String sdkVersion, String adapterVersion) {
        this.name = name;
        this.sdkVersion = sdkVersion;
        this.adapterVersion = adapterVersion;
    }

    @Override
    public String toString() {
        return "MediationInfo{name=" + name + ", sdkVersion=" + sdkVersion + ", adapterVersion=" + adapterVersion + "}";
    }
}
