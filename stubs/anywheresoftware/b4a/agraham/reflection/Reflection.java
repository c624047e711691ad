/*
 * Stand-in for the Reflection library used by B4A code, written for this project from its
 * callers: calls methods by name on Target or on a class.
 */
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object RunStaticMethod(String className, String methodName, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = Class.forName(types[i]);
		return Class.forName(className).getMethod(methodName, classes).invoke(null, args);
	}

	public Object RunMethod(String methodName) throws Exception {
		return Target.getClass().getMethod(methodName).invoke(Target);
	}

	public Object RunMethod2(String methodName, String arg, String type) throws Exception {
		return Target.getClass().getMethod(methodName, Class.forName(type)).invoke(Target, arg);
	}
}
