/*
 * Wraps a map from string keys to lists of SerializableLatLng points in a single body field.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RepairlocationBean implements Serializable {

    /**
     * Typed as HashMap, so only that class or its subclasses can be passed to the setter.
     */
    private HashMap<String,List<SerializableLatLng>> body;

    public HashMap<String,List<SerializableLatLng>> getBody() {
        return body;
    }

    public void setBody(HashMap<String,List<SerializableLatLng>> body) {
        this.body = body;
    }
}
