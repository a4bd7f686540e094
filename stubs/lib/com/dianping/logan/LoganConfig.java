// Stand-in for Logan (LoganConfig): where log files go and how many days they are kept; the key and IV are accepted but the stand-in writes plain text.
package com.dianping.logan;

public class LoganConfig {

    final String cachePath;
    final String path;
    final byte[] encryptKey16;
    final byte[] encryptIv16;
    final long day;

    private LoganConfig(Builder b) {
        this.cachePath = b.cachePath;
        this.path = b.path;
        this.encryptKey16 = b.encryptKey16;
        this.encryptIv16 = b.encryptIv16;
        this.day = b.day;
    }

    public static final class Builder {
        private String cachePath;
        private String path;
        private byte[] encryptKey16;
        private byte[] encryptIv16;
        private long day = 7;

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] encryptKey16) {
            this.encryptKey16 = encryptKey16;
            return this;
        }

        public Builder setEncryptIV16(byte[] encryptIv16) {
            this.encryptIv16 = encryptIv16;
            return this;
        }

        /** Days a log file is kept. */
        public Builder setDay(long day) {
            this.day = day;
            return this;
        }

        public LoganConfig build() {
            return new LoganConfig(this);
        }
    }
}
