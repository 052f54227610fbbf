/*
 * Supplies the containers and child adapters used when building JSON values, with kind choosing
 * the object representation. Kind 0 creates LinkedHashMap objects and any other value creates
 * JsonMap, while arrays are a JsonList for every kind. Child and member lookups both return
 * TypeAdapters.mapValueAdapter for kind 0 and objectValueAdapter otherwise, ignoring the attribute
 * name.
 */
package app.ui.action;

import java.util.LinkedHashMap;
import java.util.Map;

import json.JsonList;
import json.JsonMap;

public final class JsonContainerAdapter extends EligibilityTracker {
    /**
     * Only 0 selects the LinkedHashMap variant; every other value, negative ones included, behaves
     * the same.
     */
    public final int kind;

    public JsonContainerAdapter(TypeAdapterContext context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override public final void addValue(Object container, Object value) {
        switch (kind) {
            case 0:
                ((JsonList) container).add(value);
                return;
            default:
                ((JsonList) container).add(value);
                return;
        }
    }

    @Override public final Object createArray() {
        switch (kind) {
            case 0:
                return new JsonList();
            default:
                return new JsonList();
        }
    }

    @Override public final EligibilityTracker childAdapter(String attribute) {
        switch (kind) {
            case 0: return TypeAdapters.mapValueAdapter;
            default: return TypeAdapters.objectValueAdapter;
        }
    }

    @Override public final Object createObject() {
        switch (kind) {
            case 0:
                return new LinkedHashMap<String, Object>();
            default:
                return new JsonMap();
        }
    }

    /**
     * container must be the object createObject returned for the same kind, or the cast fails with
     * a ClassCastException.
     */
    @Override public final void putValue(Object container, Object value, String key) {
        switch (kind) {
            case 0:
                ((Map) container).put(key, value);
                return;
            default:
                ((JsonMap) container).put(key, value);
                return;
        }
    }

    @Override public final EligibilityTracker memberAdapter(String attribute) {
        switch (kind) {
            case 0: return TypeAdapters.mapValueAdapter;
            default: return TypeAdapters.objectValueAdapter;
        }
    }
}
