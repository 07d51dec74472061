package com.ixnofen.sdk.order;

/** The platform server's answer to an order request. */
public class JZOrder {

    /** Base64 of the JSON that UC's pay takes. */
    private String extension;

    public String getExtension() {
        return extension;
    }
}
