/*
 * Static helpers for a chat client. They map wallet category codes to roman numerals, convert
 * between comma-separated strings and sets, fit image sizes to the screen width, read an asset
 * file into one string, build first-day and last-day-of-month strings, and read the app's version
 * name. The methods share no state and can be called in any order; those taking a Context use it
 * only to reach resources, display metrics or the package manager.
 */
package com.zalmetix.wxchat.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Utils {

    /**
     * Matches one of three codes exactly and case-sensitively; any other value yields "", and a
     * null category throws NullPointerException from equals.
     */
    public  static  String getWalletCategory(String category){
        if (category.equals("ONE_CATEGORY")){
            return "I";
        }else  if (category.equals("TWO_CATEGORY")){
            return "II";
        }else if (category.equals("THREE_CATEGORY")){
            return "III";
        }

        return "";
    }
    public static Set<String> toSets(String list){
        Set<String> res=new HashSet<>();
        // split drops trailing empty strings and the set removes duplicates, so "a,b,a," gives {a,
        // b}; an empty input gives a set holding one empty string.
        res.addAll(Arrays.asList(list.split(",")));
        return res;
    }
    /**
     * Joins the elements in the set's own iteration order, each followed by a comma, then cuts off
     * the last comma; the set must be non-empty, because for an empty set substring(0, -1) throws.
     */
    public static String setToString(Set<String> list){
        String res="";
        Iterator<String> iterator=list.iterator();
        while (iterator.hasNext()){
            res+=iterator.next()+",";
        }
        return  res.substring(0,res.length()-1);
    }

    public static int[] getImageWH(Context context, int w, int h) {

        int[] res = new int[2];

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        float density = dm.density;

        int screenWidth = dm.widthPixels;

        int maxWidth = screenWidth * 2 / 3;

        int minWidth = screenWidth / 3;


        // A width of 0 means no size is known, so a default tall box is used: on a 1080-pixel
        // screen that is 360 by 576.
        if (w == 0) {
            res[0] = minWidth;

            res[1] = (int) (minWidth * 1.6);

        } else {
            // Multiplying before dividing keeps integer precision. On a 1080-pixel screen a
            // 1440x900 landscape image becomes 720x450 and a 600x1000 portrait becomes 360x600;
            // square images, and ones already narrow enough, keep their size.
            if (w > h && w > maxWidth) {
                //横图

                res[0] = maxWidth;

                res[1] = maxWidth * h / w;
            } else if (w < h && w > minWidth) {
                //竖图

                res[0] = minWidth;

                res[1] = minWidth * h / w;
            } else {
                    res[0]=w;
                    res[1]=h;
            }
        }

        return res;
    }


    public static int[] getScreenImageWH(Context context, int w, int h) {

        int[] res = new int[2];

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;


        // Only the full screen width limits the size here: any non-square image wider than the
        // screen is scaled to that width with its aspect ratio kept, e.g. 2160x1440 on a
        // 1080-pixel screen becomes 1080x720.
        if (w > h && w > screenWidth) {
            //横图

            res[0] = screenWidth;

            res[1] = screenWidth * h / w;
        } else if (w < h && w > screenWidth) {
            //竖图

            res[0] = screenWidth;

            res[1] = screenWidth * h / w;
        } else {
            res[0] = w;
            res[1] = h;
        }


        return res;
    }


    public static String getAssetsFile(String fileName, Context context) {
        StringBuilder result = new StringBuilder();

        InputStream in = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        // Lines are appended without their terminators, so "a\nb" comes back as "ab"; any
        // exception is swallowed and the text read so far, possibly empty, is returned.
        try {
            in = context.getResources().getAssets().open(fileName, AssetManager.ACCESS_RANDOM);
            reader = new InputStreamReader(in);
            bufferedReader = new BufferedReader(reader);
            //当判断是否读到了尾部的时候，判断值为null而不是-1
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (in != null) {
                    in.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }

        }
        return result.toString();

    }

    /**
     * 获取指定年份月份的最后一天
     *
     * @return yyyy-MM-dd 23:59:59
     */
    public static String getLastDayOfMonth(int year, int month) {
        // Month is zero-based, so 0 is January; getActualMaximum resolves the fields set so far,
        // which is why day 1 must be set before it.
        Calendar cal = Calendar.getInstance();
        // 先设为1号，避免当前日期超出目标月份天数时月份溢出
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year); // 年
        cal.set(Calendar.MONTH, month); // 月，Calendar里的月是从0开始
        cal.set(Calendar.DAY_OF_MONTH,
                cal.getActualMaximum(Calendar.DAY_OF_MONTH));// 日，设为一个月最后一天
        // Digits are not pattern letters, so the time part is printed as literal text. Month 1 in
        // a leap year ends in "-02-29 23:59:59".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
        String lastDayOfMonth = format.format(cal.getTime());
        return lastDayOfMonth;
    }

    /**
     * 获取指定年份月份的第一天
     *
     * @return yyyy-MM-dd 00:00:00
     */
    public static String getFirstDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // All three fields are set before getTime resolves them, and getMinimum returns the fixed
        // minimum 1, so the current day of month cannot push the result into the next month.
        cal.set(Calendar.YEAR, year); // 年
        cal.set(Calendar.MONTH, month); // 月
        cal.set(Calendar.DAY_OF_MONTH,
                cal.getMinimum(Calendar.DAY_OF_MONTH));// 日，设为一个月第一天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        String firstDayOfMonth = format.format(cal.getTime());
        return firstDayOfMonth;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = null;
        try {
            // Returns null, after printing the stack trace, when the app's own package is not
            // found.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
