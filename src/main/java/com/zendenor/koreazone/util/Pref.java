/*
 * Keeps a member number and two comma-joined lists of used ids (coupons and tr ids) in one private
 * preferences file. Each write is committed before the method returns. Each save method reads the
 * current list through its matching getter and appends to it, so the getters' empty-string default
 * marks a list with nothing saved yet.
 */
package com.zendenor.koreazone.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store and retrieve data from SharedPreference
 * 
 */
public class Pref {
    /**
     * All values here live in one private preferences file, which every method opens with
     * MODE_PRIVATE.
     */
    private static String filename = "data_saved";
    
    /**
     * Replaces any previously saved member number rather than keeping both.
     */
    public static void saveMemberNo(Context context, String no){
        SharedPreferences preference = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("memberno", no);
        editor.commit();
    }
    
    public static String getMemberNo(Context context){
        SharedPreferences preference = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no number has been saved.
        return preference.getString("memberno", "");
    }
    
    public static void saveUsedCoupon(Context context, String id){
        SharedPreferences preference = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // The first id is stored bare so the list never starts with a comma; saving "7" and then
        // "9" gives "7,9". A repeated id is appended again, not skipped.
        if(getUsedCoupon(context).equals("")){
            editor.putString("usedcoupon", id);
        }else{
            editor.putString("usedcoupon", getUsedCoupon(context) +","+ id);
        }
        
        editor.commit();
    }
    
    public static String getUsedCoupon(Context context){
        SharedPreferences preference = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return preference.getString("usedcoupon", "");
    }
    
    public static void saveUsedtrId(Context context, String id){
        SharedPreferences preference = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Follows the same append rule as the coupon list, kept under its own key.
        if(getUsedtrId(context).equals("")){
            editor.putString("usedtrid", id);
        }else{
            editor.putString("usedtrid", getUsedtrId(context)+","+id);
        }
        
        editor.commit();
    }
    
    public static String getUsedtrId(Context context){
        SharedPreferences preference = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return preference.getString("usedtrid", "");
    }
    
    
}
