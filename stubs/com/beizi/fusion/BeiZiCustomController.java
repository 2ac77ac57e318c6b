// Stands in for the Beizi ad SDK's BeiZiCustomController: what the app lets the ad SDK read.
package com.beizi.fusion;

public abstract class BeiZiCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseOaid();

    public abstract boolean isCanUseGaid();
}
