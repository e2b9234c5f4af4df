/*
 * Event record whose toJson forms the base of each report body.
 */
package com.ms.sdk.plugin.mdata.bean.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event: id, parameter, value and extra fields, stamped with the time it happened.
 */
public class BaseReportBean {
    public String eventId;
    public String param;
    public String value;
    public JSONObject ext;
    /**
     * Stamped at construction, so a cached event keeps the time it happened.
     */
    public long time = System.currentTimeMillis();

    public BaseReportBean(String eventId, String param, String value, JSONObject ext) {
        this.eventId = eventId;
        this.param = param;
        this.value = value;
        this.ext = ext;
    }

    public JSONObject toJson() throws JSONException {
        // org.json drops a key whose value is null, so a null param or value is left out, while a
        // null ext becomes {}.
        return new JSONObject().put("eventId", eventId).put("param", param).put("value", value)
                .put("ext", ext == null ? new JSONObject() : ext).put("time", time);
    }
}
