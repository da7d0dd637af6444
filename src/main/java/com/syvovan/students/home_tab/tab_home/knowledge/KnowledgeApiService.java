/*
 * Declares the knowledge platform's HTTP GET endpoints as a Retrofit interface. Each method
 * returns a Call to enqueue or execute, except one download method, which returns an RxJava
 * Observable. Ids and filters travel as strings in the query or the path.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 知识平台接口
 */
public interface KnowledgeApiService {

    /** 文件夹（类型筛选） */
    @GET("/knowledge/app/folders")
    Call<KnowledgeFilterBean> getFolders();

    /** 标签分组 */
    @GET("/knowledge/app/labels")
    Call<LabelFilterBean> getLabels();

    /** 文件列表：labels 标签id(JSON数组)，folder_id 0 为全部，filetype 逗号分隔，sortord 1 最新 2 推荐 3 学习最多 */
    @GET("/knowledge/app/files")
    Call<FileListBean> getFileList(@Query("labels") String labels, @Query("folder_id") String folder_id,
                                   @Query("filetype") String filetype, @Query("sortord") int sortord,
                                   @Query("page") int page, @Query("per_page") int per_page);

    /** 按标题搜索文件 */
    @GET("/knowledge/app/files/search")
    Call<FileListBean> searchFileList(@Query("keyword") String keyword, @Query("page") int page, @Query("per_page") int per_page);

    /** 搜索记录（每次搜索由服务端记下） */
    @GET("/knowledge/app/files/search/history")
    Call<SearchHistoryBean> getSearchHistory();

    /**
     * The file id is substituted into the path, so callers pass the numeric id as a string.
     */
    @GET("/knowledge/app/files/{id}/preview")
    Call<FilePreviewBean> getFilePreview(@Path("id") String id);

    /**
     * Asks for one file's share status and address, keyed by the same path id.
     */
    @GET("/knowledge/app/files/{id}/share")
    Call<FileShareBean> getShareInfo(@Path("id") String id);

    /** ids 逗号分隔 */
    @GET("/knowledge/app/download")
    Call<KnowledgeDownloadUrlBean> getDownloadUrl(@Query("ids") String ids);

    /**
     * Same path and query as getDownloadUrl, but returned as an Observable for RxJava chains
     * instead of a Call.
     */
    @GET("/knowledge/app/download")
    Observable<KnowledgeDownloadUrlBean> rxGetDownloadUrl(@Query("ids") String ids);
}
