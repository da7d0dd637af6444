/*
 * Looks up resource IDs by name, either through Resources.getIdentifier in the app's own package
 * or by reflecting on the generated R inner classes. A lookup that finds nothing gives 0, or null
 * for arrays.
 */
package com.zalrerex.common.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

/**
 *反射工具类 
 */
public class ResourceUtils {
	public final static String MIPMAP = "mipmap";
	public final static String DRAWABLE = "drawble";
	public static final String LAYOUT = "layout";
	public final static String STRING = "string";
	public static final String RAW = "raw";
	public static final String COLOR = "color";
	public static final String DIMEN = "dimen";
	public static final String STYLE = "style";
	public static final String ANIM = "anim";
	public static final String STYLEABLE = "styleable";
	public final static String ID = "id";
	public final static String ATTR = "attr";

	/**
	 * getIdentifier returns 0 when no resource of that name and type exists, so callers of these
	 * lookups must check for 0.
	 */
	public static int getStringId(Context context, String stringName) {
        return context.getResources().getIdentifier(stringName, STRING, context.getPackageName());
    }

	public static int getDrawableId(Context context, String drawableString) {
        return context.getResources().getIdentifier(drawableString, "drawable", context.getPackageName());
    }

	public static int getMipmapId(Context context, String drawableString) {
        return context.getResources().getIdentifier(drawableString, MIPMAP, context.getPackageName());
    }

	public static int getLayout(Context context, String layoutString) {
		return context.getResources().getIdentifier(layoutString, "layout", context.getPackageName());
	}

	public static int getStyle(Context context, String styleString) {
		return context.getResources().getIdentifier(styleString, "style", context.getPackageName());
	}

	public static int getColor(Context context,String colorString){
		return context.getResources().getIdentifier(colorString, COLOR, context.getPackageName());
	}

    public static int[] getIds(Context context, String resType, String resName) {
		int[] ids = null;
		try {
			// The class name is the package name plus ".R$" and the type, so resType "styleable"
			// reaches the attribute index arrays.
			Class<?> localClass = Class.forName(context.getPackageName() + ".R$" + resType);
			Field[] localField = localClass.getFields();
			for (Field f : localField) {
				// The first field with an exactly matching name is cast to int[]; a plain int
				// field fails that cast, lands in the catch and leaves null.
				if (f.getName().equals(resName)) {
					ids = (int[]) f.get(null);
					break;
				}
			}
		} catch (Exception e) {
			Log.e("getIdsByRef error", e.getMessage());
		}
		return ids;
	}

    public static int getId(Context context, String resType, String resName) {
		int id = 0;
		try {
			Class<?> localClass = Class.forName(context.getPackageName() + ".R$" + resType);
			Field localField = localClass.getField(resName);
			// The field is static, so the argument to get is ignored; the boxed value is turned
			// back into an int through its string form.
			id = Integer.parseInt(localField.get(localField.getName()).toString());
		} catch (Exception e) {
			// Any failure, such as a missing class or field, is logged and 0 is returned.
			Log.e("getIdByRef error", e.getMessage());
		}
		return id;
	}
}
