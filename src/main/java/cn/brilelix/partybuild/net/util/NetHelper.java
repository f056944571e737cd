/*
 * Wraps blocking Retrofit calls to the Api interface and turns each response body into a String.
 * Every request method follows the same path: build an Api proxy from the given Retrofit, execute
 * the call synchronously on the calling thread, read the whole body as text and close it. The
 * result is the body text, or null when the body is absent or an IOException occurs. It is
 * INTERRUPTED instead when the exception's class is exactly InterruptedIOException. getByFieldMap
 * builds a query string and delegates to getNoField, while the other methods each send their own
 * kind of call.
 */
package cn.brilelix.partybuild.net.util;

import android.net.Uri;

import cn.brilelix.partybuild.net.Api;
import cn.brilelix.partybuild.util.Loger;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 网络帮助类,此类的方法不可以在UI中执行
 */

public class NetHelper {

    public static final String TAG = NetHelper.class.getName();
    /**
     * 网络异常
     */

    public static final String ERROR = "error",INTERRUPTED="interrupted";
    /**
     * 请求响应结果
     */
    public static final String OK = "ok",EMPTY="empty";

    public static String getNoField(String url, Retrofit retrofit){
        String strResult=null;
        try {
            // Retrofit gives a null body for non-2xx responses, so those reach the caller as null
            // rather than as the error text.
            Response<ResponseBody> resultResponse=retrofit.create(Api.class).getNoField(url).execute();
            if (resultResponse.body() != null) {
                strResult = resultResponse.body().string();
                resultResponse.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Loger.e("io is exception-->>"+e.getMessage());
            // Matching by simple class name means only an exact InterruptedIOException maps to
            // INTERRUPTED; a subclass such as SocketTimeoutException has another simple name and
            // leaves the result null.
            if(InterruptedIOException.class.getSimpleName().equals(e.getClass().getSimpleName())){
                strResult=INTERRUPTED;
            }
        }
        return strResult;
    }

    public static String getNoFieldPages(String url, Retrofit retrofit,int count,long pageSize){
        String strResult=null;
        try {
            Response<ResponseBody> resultResponse=retrofit.create(Api.class).getNoFieldPages(url,count,pageSize).execute();
            if (resultResponse.body() != null) {
                strResult = resultResponse.body().string();
                resultResponse.body().close();
            }
        } catch (IOException e) {
            Loger.e("io is exception-->>"+e.getMessage());
            if(InterruptedIOException.class.getSimpleName().equals(e.getClass().getSimpleName())){
                strResult=INTERRUPTED;
            }
        }
        return strResult;
    }

    /**
     * Builds a GET URL from url plus the map entries as key=value pairs (each value URL-encoded) in map iteration order,
     * using & when url already has a query and ? otherwise. Null values become empty, so {a=1,
     * b=null} on "x" gives "x?a=1&b=" (or "x?b=&a=1").
     */
    public static String getByFieldMap(String url,Retrofit retrofit,Map<String, Object> map){
        StringBuilder builder=new StringBuilder();
        if (url.contains("?")){
            builder.append(url);
            builder.append("&");
        }else {
            builder.append(url);
            builder.append("?");
        }
        for (Map.Entry<String,Object> entry:map.entrySet()){
            builder.append(entry.getKey());
            builder.append("=");
            if (entry.getValue()==null){
                builder.append("");
            }else {
                builder.append(Uri.encode(String.valueOf(entry.getValue())));
            }
            builder.append("&");
        }
        // Drops the trailing separator; with an empty map this removes the ? or & just added,
        // leaving the original url unchanged.
        builder.deleteCharAt(builder.length()-1);
        Loger.e(builder);
        return  getNoField(builder.toString(),retrofit);
    }

    public static String postByFieldMap(String url,Retrofit retrofit,Map<String, Object> map){
        String strResult=null;
        // Copies into a new map with nulls replaced by empty strings, so the caller's map is not
        // modified.
        Map<String, Object> map2=new HashMap<>();
        for(Map.Entry<String,Object> entry:map.entrySet()){
            if (entry.getValue()==null){
                map2.put(entry.getKey(),"");
            }else {
                map2.put(entry.getKey(),entry.getValue());
            }
        }
        try {
            Response<ResponseBody> resultResponse=retrofit.create(Api.class).subFieldMap(url, map2).execute();
            if (resultResponse.body() != null) {
                strResult = resultResponse.body().string();
                resultResponse.body().close();
            }
        } catch (IOException e) {
            Loger.e("io is exception-->>"+e.getMessage());
            if(InterruptedIOException.class.getSimpleName().equals(e.getClass().getSimpleName())){
                strResult=INTERRUPTED;
            }
        }
        return strResult;
    }

    public static String postMultiPic(String url,Retrofit retrofit,List<File> list,String json){
        String strResult=null;
        // Part keys are built from file names, so two files with the same name collide and only
        // the later one is kept; every file is labelled image/png whatever its real format.
        Map<String, RequestBody> params = new HashMap<>();
        for(File file:list) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The key closes a quoted name and appends a filename attribute, so where it is
            // written into a quoted part name it reads as Filedata carrying the file's name.
            params.put("Filedata\"; filename=\"" + file.getName(), requestBody);
        }
        try {
            // The json string travels as its own part with no media type set.
            Response<ResponseBody> resultResponse=retrofit.create(Api.class)
                    .registerUser(url, params,RequestBody.create(null, json)).execute();
            if (resultResponse.body() != null) {
                strResult = resultResponse.body().string();
                resultResponse.body().close();
            }
        } catch (IOException e) {
            Loger.e("io is exception-->>"+e.getMessage());
            if(InterruptedIOException.class.getSimpleName().equals(e.getClass().getSimpleName())){
                strResult=INTERRUPTED;
            }
        }
        return strResult;
    }

    public static String postJsonFormat(String url,Retrofit retrofit,String json){
        String strResult=null;
        // The body declares UTF-8 JSON as its content type; the string is sent as given, without
        // any validation.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        try {
            Response<ResponseBody> resultResponse=retrofit.create(Api.class).subJson(url, body).execute();
            if (resultResponse.body() != null) {
                strResult = resultResponse.body().string();
                resultResponse.body().close();
            }
        } catch (IOException e) {
            Loger.e("io is exception-->>"+e.getMessage());
            if(InterruptedIOException.class.getSimpleName().equals(e.getClass().getSimpleName())){
                strResult=INTERRUPTED;
            }
        }
        return strResult;
    }


}
