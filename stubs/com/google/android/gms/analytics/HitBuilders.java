// Stand-in for Google Analytics' HitBuilders: an event hit built as a map of its fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {

        final Map<String, String> campos = new HashMap<String, String>();

        public EventBuilder() {
            campos.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            campos.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            campos.put("&ea", action);
            return this;
        }

        public EventBuilder setValue(long value) {
            campos.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(campos);
        }
    }
}
