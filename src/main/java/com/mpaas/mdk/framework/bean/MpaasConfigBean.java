/*
 * Mutable holder for an app's configuration values, such as ids, keys, a Base64 code, package
 * name, root path and more string settings. All fields are strings. Every field except authCode is
 * public, so callers can write it directly or through the matching setter, and both routes change
 * the same state. isDifferent compares two instances field by field and returns true as soon as
 * any pair is null or unequal. It returns false only for a full match.
 */
package com.mpaas.mdk.framework.bean;

public class MpaasConfigBean {
    /**
     * Public as well as exposed by setAppId, so a direct assignment skips the setter; each later
     * public field works the same way.
     */
    public String appId;
    public String appKey;
    public String base64Code;
    public String packageName;
    public String rootPath;
    public String workspaceId;

    public String rpcGW;
    public String mpaasapi;
    public String pushGW;
    public String pushPort;
    public String logGW;
    public String syncport;
    public String syncserver;
    public String mrtcserver;
    /**
     * authCode is the only private field, so outside code reaches it only through its getter and
     * setter. isDifferent can still read config.authCode directly because Java grants access per
     * class.
     */
    private String authCode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getBase64Code() {
        return base64Code;
    }

    public void setBase64Code(String base64Code) {
        this.base64Code = base64Code;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }

    public String getRpcGW() {
        return rpcGW;
    }

    public void setRpcGW(String rpcGW) {
        this.rpcGW = rpcGW;
    }

    public String getMpaasapi() {
        return mpaasapi;
    }

    public void setMpaasapi(String mpaasapi) {
        this.mpaasapi = mpaasapi;
    }

    public String getPushGW() {
        return pushGW;
    }

    public void setPushGW(String pushGW) {
        this.pushGW = pushGW;
    }

    public String getPushPort() {
        return pushPort;
    }

    public void setPushPort(String pushPort) {
        this.pushPort = pushPort;
    }

    public String getLogGW() {
        return logGW;
    }

    public void setLogGW(String logGW) {
        this.logGW = logGW;
    }

    public String getSyncport() {
        return syncport;
    }

    public void setSyncport(String syncport) {
        this.syncport = syncport;
    }

    public String getSyncserver() {
        return syncserver;
    }

    public void setSyncserver(String syncserver) {
        this.syncserver = syncserver;
    }

    public String getMrtcserver() {
        return mrtcserver;
    }

    public void setMrtcserver(String mrtcserver) {
        this.mrtcserver = mrtcserver;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * Returns false only when all fifteen fields are non-null on both objects and equal in pairs.
     * The first null or unequal field drops through every remaining level and reaches the final
     * return true.
     */
    public boolean isDifferent(MpaasConfigBean config) {
        // Two beans whose appId is null on both sides still count as different, because the null
        // check fails before equals runs. The config argument must be non-null, or this first
        // dereference throws NullPointerException.
        if (this.appId != null && config.appId != null && this.appId.equals(config.appId)) {
            if (this.appKey != null && config.appKey != null && this.appKey.equals(config.appKey)) {
                if (this.base64Code != null && config.base64Code != null && this.base64Code.equals(config.base64Code)) {
                    if (this.packageName != null && config.packageName != null &&  this.packageName.equals(config.packageName)) {
                        if (this.rootPath != null && config.rootPath != null && this.rootPath.equals(config.rootPath)) {
                            if (this.workspaceId != null && config.workspaceId != null && this.workspaceId.equals(config.workspaceId)) {
                                if (this.rpcGW != null && config.rpcGW != null && this.rpcGW.equals(config.rpcGW)) {
                                    if (this.mpaasapi != null && config.mpaasapi != null && this.mpaasapi.equals(config.mpaasapi)) {
                                        if (this.pushGW != null && config.pushGW != null && this.pushGW.equals(config.pushGW)) {
                                            if (this.pushPort != null && config.pushPort != null && this.pushPort.equals(config.pushPort)) {
                                                if (this.logGW != null && config.logGW != null && this.logGW.equals(config.logGW)) {
                                                    if (this.syncport != null && config.syncport != null && this.syncport.equals(config.syncport)) {
                                                        if (this.syncserver != null && config.syncserver != null && this.syncserver.equals(config.syncserver)) {
                                                            // authCode is checked just before mrtcserver, which
                                                            // differs from the order the fields are declared in.
                                                            // The result does not depend on this order, because
                                                            // every check must pass.
                                                            if (this.authCode != null && config.authCode != null && this.authCode.equals(config.authCode)) {
                                                                if (this.mrtcserver != null && config.mrtcserver != null && this.mrtcserver.equals(config.mrtcserver)) {
                                                                    // Reached only when every field matched, meaning the
                                                                    // two configurations are the same.
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed level ends here. For example, pushPort "80" against "8080" is enough to
        // return true, even if the other fourteen fields match.
        return true;
    }

}
