/*
 * Retrofit service whose methods all take the full request URL through @Url and return the raw
 * OkHttp ResponseBody, leaving parsing to the caller. It covers a plain GET, a paged GET, a form
 * POST, a multipart upload and a raw-body POST.
 */
package cn.brilelix.partybuild.net;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 网络请求接口, 地址都由调用方给出完整的 url
 */
public interface Api {

    @GET
    Call<ResponseBody> getNoField(@Url String url);

    /**
     * 分页查询: count 为每页条数, pageIndex 为页码
     */
    @GET
    Call<ResponseBody> getNoFieldPages(@Url String url, @Query("pageSize") int count, @Query("pageIndex") long pageIndex);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> subFieldMap(@Url String url, @FieldMap Map<String, Object> map);

    /**
     * 上传图片, 附带 json 参数
     */
    @Multipart
    @POST
    Call<ResponseBody> registerUser(@Url String url, @PartMap Map<String, RequestBody> params, @Part("json") RequestBody json);

    @POST
    Call<ResponseBody> subJson(@Url String url, @Body RequestBody body);
}
