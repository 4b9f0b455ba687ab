/*
 * Shared constants: three choice codes, the app folder name, and the storage directory path built
 * from that name.
 */
package com.melsania.common.pictureselector;

import java.io.File;

public class Constant {
	public static final int CANCEL = 0;
	public static final int CAMERA = 1;
	public static final int ALBUM = 2;
	public static final String APP_NAME = "melsania";

	/**
	 * 保存文件夹 BASE_DIR 结尾加/
	 */
	public static final String BASE_DIR = APP_NAME + File.separator;
	/**
	 * Computed once when the class initializes, from whatever root path FileUtils reports at that
	 * time.
	 */
	public static final String DIR_ROOT = FileUtils.getRootPath()
			+ File.separator + BASE_DIR;

}
