/*
 * Holds app-wide constant values: server base addresses, preference names, media type tags,
 * download folders and a few mutable flags. Most String and int fields are compile-time constants
 * that callers inline. The folder paths, SUPPORT_VERSION and the non-final fields are set when the
 * class initializes, which calls SDCardUtils and MyApplication.getApplication(), so that first
 * access needs the application object to exist.
 */
package com.syvovan.students.utils;

import com.syvovan.students.MyApplication;

import java.io.File;

public class Constants {


    //Android SDK最低版本
    public static final Double SUPPORT_VERSION = 4.4;
    public static final String WHITE = "#484446";
    public static final int OFFECT = 0;
    public static final String PAGING = "10";
    public static final String MEDIA_URL_BASE = "https://media.learning.example/";
    public static final String IMG_URL_BASE = "https://file.learning.example/";
    public static final String FILE_URL_BASE = "https://temp.learning.example/";
    /**
     * Also used as the folder name inside the external-storage image paths below.
     */
    public static final String SP_NAME = "hskj_data";
    public static final String TOKEN = "token_t";


    public static final String MEDIATYPE_PPT = "ppt";
    public static final String MEDIATYPE_WORD = "word";
    public static final String MEDIATYPE_VIDEO = "video";
    public static final String MEDIATYPE_AUDIO = "audio";
    public static final String MEDIATYPE_PDF = "doc";

    public static final String MEDIATYPE_H5 = "H5";

    public static final String MEDIATYPE_TESTPAPER = "testpaper";


    /**
     * Not final, so any code may change it and every reader sees the new value; the same holds for
     * isRelease and APPNAME.
     */
    public static int time = 60;
    public static final String HOTLINE = "400-000-0000";

    public static final String MEDIATYPE_HOMEWORK = "homework";
    public static final String MEDIATYPE_EXERCISE = "exercise";
    public static final String MEDIATYPE_DISCUSS = "discuss";
    public static final String MEDIATYPE_TEXT = "text";
    public static final String MEDIATYPE_DOCUMENT = "document";

    //下载路径
    public static final String DOWNLOAD_DIR = SDCardUtils.getSDCardPath() + File.separator + Constants.SP_NAME + "/image";
    public static final String DOWNLOAD_PHOTO = SDCardUtils.getSDCardPath() + File.separator + Constants.SP_NAME + "/image";
    /**
     * Points into the application's internal files directory and ends with a separator; the course
     * folders below each append their own subfolder to it.
     */
    public static final String BASE_DOWNLOAD_DIR = MyApplication.getApplication().getFilesDir().getPath() + File.separator;
    public static final String DOWNLOAD_PPT = Constants.BASE_DOWNLOAD_DIR + "/course_ppt/";
    public static final String DOWNLOAD_PDF = Constants.BASE_DOWNLOAD_DIR + "/course_pdf/";
    public static final String DOWNLOAD_AUDIO = Constants.BASE_DOWNLOAD_DIR + "/course_audio/";
    public static final String DOWNLOAD_VEDIO = Constants.BASE_DOWNLOAD_DIR + "/course_vedio/";

    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    //最大上传数
    public static final int MAX = 3;
    public static final int REQUESTS_RECONNECT = 3;
    public static boolean isRelease = true;
    public static String APPNAME = "com.syvovan.students";
    /**
     * Unlike the image paths above, this external-storage folder is not named after SP_NAME.
     */
    public static final String FILEURL = SDCardUtils.getSDCardPath() + File.separator + "hskj_students_online/apk/";
    
    public static final String LIVE = "live";

    public static final String LOCALE_LANGUAGE = "locale_language";

    public static final String I18N = "i18n";
}
