/*
 * Stand-in for the B4A runtime, written for this project from its callers: a map that keeps the
 * order in which keys were added.
 */
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	/** The value of the key, or null when it is missing. */
	public Object Get(Object key) {
		return getObject().get(key);
	}
}
