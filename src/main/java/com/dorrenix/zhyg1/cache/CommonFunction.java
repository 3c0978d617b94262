/*
 * Groups static helpers for the preferences file named data and for measuring and deleting app
 * storage folders. The preference methods delegate to SharedPreferencesUtils with that fixed name,
 * and isPush defaults to true when the ispush key is absent. The storage methods index the fixed
 * mFile table: indices 0 and 3 are the ones measured and cleared as cache.
 */
package com.dorrenix.zhyg1.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;

/**
 * 缓存清理类
 */
public class CommonFunction {
		static Context context;
		/**
		 * Built once at class load: 0 cache, 1 databases, 2 files in the app's internal data
		 * directory, 3 an ACache folder on external storage.
		 */
		final static String[] mFile = {
			"/data/data/com.dorrenix.zhyg1/cache",
			"/data/data/com.dorrenix.zhyg1/databases",
			"/data/data/com.dorrenix.zhyg1/files",
			Environment.getExternalStorageDirectory().getPath() + File.separator + "com.dorrenix.zhyg1" + File
				.separator +
				"ACache"};

		public CommonFunction(Context context
		){
				CommonFunction.context = context;
		}


		public static String getDeviceId(Context context) {
				String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				Log.e("getDeviceId: ",deviceId );
				return deviceId;
		}

		/** SharedPreferences */
		public static boolean isPush(Context ctx) {
				SharedPreferences preferences = SharedPreferencesUtils.getSharedPreferences(ctx,"data", Context.MODE_PRIVATE);
				return preferences.getBoolean("ispush", true);
		}
		/** SharedPreferences 保存字符串*/
		public static void saveData(Context ctx,String key,String value) {
				SharedPreferencesUtils.saveData(ctx,key,value,"data");
		}
		/** SharedPreferences 保存布尔值*/
		public static void saveData(Context ctx,String key,boolean value) {
				SharedPreferencesUtils.saveData(ctx,key,value,"data");
		}
		/** SharedPreferences 读取字符串*/
		public static String getData(Context ctx,String type) {
			return SharedPreferencesUtils.getDatasFromSharedPreferences(ctx,"data",Context.MODE_PRIVATE,type);
		}


		// 计算缓存大小
		public  static String getAcacheSize() {
				// Fallback returned when measuring either folder throws.
				String formatSize = "0M";
				try {
						double mAcacheSize = DataCleanManager.getFolderSize(new File(mFile[0]))+
							DataCleanManager.getFolderSize(new File(mFile[3]));
						formatSize = DataCleanManager.getFormatSize(mAcacheSize);
				} catch (Exception e) {
						e.printStackTrace();
				}
				return formatSize;
		}

		//清理缓存
		public static void clearAcache(){
				// Targets the same two folders getAcacheSize adds up.
				DataCleanManager.deleteFolderFile(mFile[0], true); //缓存
				DataCleanManager.deleteFolderFile(mFile[3], true);
				try {
						getAcacheSize();
				} catch (Exception e) {
						e.printStackTrace();
				}
		}


		public static void cleandate(Context ctx){
				// Passes all four paths, so unlike clearAcache it also covers databases and files.
				DataCleanManager.cleanApplicationData(ctx, mFile[0], mFile[1],mFile[2],mFile[3]);
		}



}
