// Stand-in for Aliyun HttpDns' HttpDnsService. It asks no outside resolver: getIpByHostAsync has
// no answer (null), so callers fall back to the JVM's resolver (which a hosts file can point at
// this machine).
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public class HttpDnsService {
    HttpDnsService() {
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
    }

    public void setDegradationFilter(DegradationFilter filter) {
    }

    public String getIpByHostAsync(String host) {
        return null;
    }
}
