/*
 * Stand-in for the B4A runtime, written for this project from its callers: the common base of
 * the wrappers that hold one Android or Java object.
 */
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		// Null while unset, where B4A's getObject throws that the object should first be
		// initialized.
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}
}
