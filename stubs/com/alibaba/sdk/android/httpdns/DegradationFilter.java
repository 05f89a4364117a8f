// Stand-in for Aliyun HttpDns' DegradationFilter: tells for which hosts HttpDns should be skipped.
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String hostname);
}
