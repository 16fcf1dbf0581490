package com.selbelia.logistics.utils;

/**
 * A mileage certificate photo picked in CertificateDialog: the local path of the image and the
 * certificate type (start or end) it was taken for.
 */
public class CertificateImage {
    private final String path;
    private final int type;

    private CertificateImage(Builder builder) {
        path = builder.path;
        type = builder.type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public static final class Builder {
        private String path;
        private int type;

        public Builder path(String val) {
            path = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public CertificateImage build() {
            return new CertificateImage(this);
        }
    }
}
