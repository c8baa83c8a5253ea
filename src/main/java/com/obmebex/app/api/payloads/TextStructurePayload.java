/*
 * Carries one configurable text entry read from JSON: its key, display name, current value,
 * default and type, all kept as raw strings and exposed through getters.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class TextStructurePayload {
    @SerializedName("key")
    private final String key;
    @SerializedName("name")
    private final String name;
    @SerializedName("value")
    private final String value;
    @SerializedName("default")
    private final String def;
    @SerializedName("type")
    private final String type;

    public TextStructurePayload(String key, String name, String value, String def, String type) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.def = def;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDef() {
        return def;
    }

    public String getType() {
        return type;
    }
}
