/*
 * Holds one agreement's version and content text, plus a public type field that any code can set
 * directly.
 */
package com.ms.sdk.plugin.protocol.data;

/**
 * An agreement as the server sends it ({"version","content"}); type (1 user, 2 privacy,
 * 3 operator) is set by ProtocolEngine after the fetch.
 */
public class AgreementBean {
    public int type;
    private String version;
    private String content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // content is left out, so logging a bean prints only type and version, never the full
        // agreement text.
        return "AgreementBean{type=" + type + ", version='" + version + "'}";
    }
}
