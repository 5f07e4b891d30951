// Stand-in for Aliyun VOD upload's VodHttpClientConfig: retry count and timeouts, filled through its Builder.
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    /**
     * The retry count is kept but has no getter here, so the stub upload cannot use it.
     */
    private int maxRetryCount;
    private int connectionTimeout;
    private int socketTimeout;

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public static class Builder {
        private final VodHttpClientConfig config = new VodHttpClientConfig();

        public Builder setMaxRetryCount(int maxRetryCount) {
            config.maxRetryCount = maxRetryCount;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            config.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            config.socketTimeout = socketTimeout;
            return this;
        }

        public VodHttpClientConfig build() {
            return config;
        }
    }
}
