/*
 * Looks up resource ids by name in the app's own package. One group of methods uses
 * Resources.getIdentifier for a fixed resource type; the other reflects over the nested classes of
 * the generated R class. The getIdentifier methods return 0 when no resource of that name and type
 * exists; the reflection methods print any exception and return 0 or null.
 */
package com.zalrerex.utils;

import android.content.Context;

/**
 * 获得资源帮助类
 */
public class MResource {
	/**
	 * 获得layout资源id
	 *
	 * @param context
	 * @param name
	 */
	public static int getLayout(Context context, String name) {
		// The getIdentifier methods differ only in the type string, and each needs a non-null
		// context.
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	/**
	 * 获得id资源id
	 *
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/**
	 * 获取图片资源
	 *
	 * @param name
	 */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * 获取style资源
	 *
	 * @param name
	 */
	public static int getStyle(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	/**
	 * 获取color
	 *
	 * @param name
	 */
	public static int getColor(Context context, String name) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}

	/**
	 * 获取mipmap
	 *
	 * @param name
	 */
	public static int getMipmapId(Context context, String name) {
		return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
	}

	/**
	 * 获取String
	 *
	 * @param name
	 */
	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	/**
	 * 通过反射R类得到资源id
	 *
	 * @param context
	 * @param clsStr
	 * @param objStr
	 * @return
	 */
	public static int getIdByName(Context context, String clsStr, String objStr) {
		int currentId = 0;
		String packageName = context.getPackageName();
		try {
			// Loads "<package>.R" and picks the nested class whose name after "$" equals clsStr,
			// e.g. "layout" for "<package>.R$layout". The named field is static, so the argument
			// passed to getInt is ignored; an unknown class name leaves the result 0.
			Class<?>[] clses = Class.forName(packageName + ".R").getClasses();
			Class<?> desiredCl = null;
			for (int i = 0; i < clses.length; i++) {
				if (clses[i].getName().split("\\$")[1].equals(clsStr)) {
					desiredCl = clses[i];
					break;
				}
			}
			if (desiredCl != null) {
				currentId = desiredCl.getField(objStr).getInt(desiredCl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentId;
	}

	/**
	 * 通过反射R类得到资源数组
	 *
	 * @param context
	 * @param clsStr
	 * @param objStr
	 * @return
	 */
	public static int[] getIdsByName(Context context, String clsStr, String objStr) {
		int[] array = null;
		Class<?>clCass = null;
		String packageName = context.getPackageName();
		try {
			Class<?>[] clses = Class.forName(packageName + ".R").getClasses();
			for (int i = 0; i < clses.length; i++) {
				if (clses[i].getName().split("\\$")[1].equals(clsStr)) {
					clCass = clses[i];
					break;
				}
			}
			// Only a non-null array value is taken. If the array is not an int[], the cast throws,
			// the exception is printed and null is returned.
			if (clCass != null && clCass.getField(objStr).get(clCass) != null && clCass.getField(objStr).get(clCass).getClass().isArray()) {
				array = (int[]) (clCass.getField(objStr).get(clCass));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}
}
