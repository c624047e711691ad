/*
 * Stand-in for the B4A runtime, written for this project from its callers: the per-service
 * helper of a B4A service.
 */
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
	public final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Process-wide set-up for services; this stand-in needs none. */
	public static void init() {
	}
}
