/*
 * Stand-in for the B4A Phone library, written for this project from its callers: the package
 * manager.
 */
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
	/** The names of the installed packages. */
	public List GetInstalledPackages() {
		List names = new List();
		names.Initialize();
		for (PackageInfo p : BA.applicationContext.getPackageManager().getInstalledPackages(0))
			names.Add(p.packageName);
		return names;
	}
}
