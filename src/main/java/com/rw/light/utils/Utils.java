/*
 * Holds the application context given to init and resolves drawable and string resources by name
 * through it.
 */
package com.rw.light.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;
import java.util.Objects;

public class Utils {

    /**
     * Set by init; until then getContext throws, and the lookups below fall back to 0 or "".
     */
    private static Context context;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Initialize utils.
     *
     * @param context context
     */
    public static void init(Context context) {
    	// Only the application context is kept, so the static field does not hold on to an
    	// activity.
    	Utils.context = context.getApplicationContext();
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Context getContext() {
        //获取application 的context
    	Objects.requireNonNull(context, "should be initialized in application");
    	return context;
    }

    /**
     * 如果string format中使用的是 %d 则 obj应该传教 int 类型
     * @param name 使用通用的 %s 字符串格式
     */
    public static int getResId(Context context, String name, Object... obj){
        // The name is formatted first with the default locale: ("icon_%d", 3) gives "icon_3". A
        // bad format throws here, outside the try below.
        return getResId(String.format(Locale.getDefault(), name, obj));
    }

    public static int getResId(String name){
    	try {
			Context context = getContext();
			Resources resources = context.getResources();
			// getIdentifier returns 0 when no drawable has that name, and that 0 is returned
			// as-is.
			return resources.getIdentifier(name, "drawable", context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
    }

    /**
     * A call with only a name binds to the one-argument overload, so its name is not formatted.
     */
    public static String getString(String name, Object... obj){
        return getString(String.format(Locale.getDefault(), name, obj));
    }

    public static String getString(String name){
    	try {
			Context context = getContext();
			Resources resources = context.getResources();
			int resId = resources.getIdentifier(name, "string", context.getPackageName());
			// An unknown name gives id 0, and getString(0) throws Resources.NotFoundException,
			// which the catch below turns into "".
			return resources.getString(resId);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
    }
}
