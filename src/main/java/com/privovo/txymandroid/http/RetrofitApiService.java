/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method returns an RxJava 1
 * Observable typed as Result<T>. With Retrofit's RxJava adapter, a request is sent only when its
 * Observable is subscribed. Paths are relative, so they resolve against the base URL of the
 * Retrofit instance that creates the implementation. Inputs travel as query parameters, as path
 * segments filled from @Path arguments, as form fields under @FormUrlEncoded, or as multipart
 * parts. List endpoints take a page number as a path segment.
 */
package com.privovo.txymandroid.http;

import com.privovo.txymandroid.model.ActivityPlan;
import com.privovo.txymandroid.model.ActivityPlanType;
import com.privovo.txymandroid.model.Banner;
import com.privovo.txymandroid.model.Book;
import com.privovo.txymandroid.model.BookType;
import com.privovo.txymandroid.model.Catalog;
import com.privovo.txymandroid.model.ChatMsg;
import com.privovo.txymandroid.model.MyCollection;
import com.privovo.txymandroid.model.Product;
import com.privovo.txymandroid.model.RealInfo;
import com.privovo.txymandroid.model.RegResult;
import com.privovo.txymandroid.model.Result;
import com.privovo.txymandroid.model.SearchResult;
import com.privovo.txymandroid.model.User;
import com.privovo.txymandroid.model.UserInfo;
import com.privovo.txymandroid.model.WxToken;
import com.privovo.txymandroid.model.WxUserInfo;
import com.privovo.txymandroid.model.Ymjysp;
import com.privovo.txymandroid.model.Ymjyzj;
import com.privovo.txymandroid.model.Zsly;
import com.privovo.txymandroid.model.ZslyType;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface RetrofitApiService {
    /**
     * The only endpoint outside the api/ prefix; uid goes in the query string, so uid 5 requests
     * user?uid=5.
     */
    @GET("user")
    Observable<Result<UserInfo>> getUserInfo(@Query("uid") int uid);

    @FormUrlEncoded
    @POST("api/login")
    Observable<Result<User>> login(@Field("username") String username, @Field("password") String password);

    /**
     * Sends user_id and token as form fields instead of a username and password.
     */
    @FormUrlEncoded
    @POST("api/logined")
    Observable<Result<User>> logined(@Field("user_id") int user_id, @Field("token") String token);

    /**
     * Both values are put into the path and URL-encoded by Retrofit, so a "/" inside access_token
     * becomes %2F rather than a new segment.
     */
    @GET("api/get_wx_userinfo/{access_token}/{openid}")
    Observable<Result<WxUserInfo>> getWxUserInfo(@Path("access_token") String access_token, @Path("openid") String openid);

    @GET("api/wx_access_token/{code}")
    Observable<Result<WxToken>> getWxToken(@Path("code") String code);

    /**
     * Sends only the open id; the _bind variant below also sends username and code.
     */
    @FormUrlEncoded
    @POST("api/wx_login")
    Observable<Result<User>> wx_login(@Field("wx_openid") String wx_openid);

    @FormUrlEncoded
    @POST("api/wx_login_bind")
    Observable<Result<User>> wx_login_bind(@Field("wx_openid") String wx_openid, @Field("username") String username, @Field("code") String code);

    @FormUrlEncoded
    @POST("api/qq_login")
    Observable<Result<User>> qq_login(@Field("qq_openid") String qq_openid);

    /**
     * Same form shape as wx_login_bind, with qq_openid in place of wx_openid.
     */
    @FormUrlEncoded
    @POST("api/qq_login_bind")
    Observable<Result<User>> qq_login_bind(@Field("qq_openid") String qq_openid, @Field("username") String username, @Field("code") String code);

    /**
     * These three modify calls share one shape: user_id plus a single text field, returning
     * Result<String>.
     */
    @FormUrlEncoded
    @POST("api/modify_nickname")
    Observable<Result<String>> modifyNickName(@Field("user_id") int user_id, @Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("api/modify_name")
    Observable<Result<String>> modifyName(@Field("user_id") int user_id, @Field("name") String name);

    @FormUrlEncoded
    @POST("api/modify_yry")
    Observable<Result<String>> modifyYry(@Field("user_id") int user_id, @Field("yry") String yry);

    /**
     * The part name closes its own quote to append a filename, giving a Content-Disposition of
     * name="portrait"; filename="image.png" whatever the image type; the caller supplies each
     * RequestBody with its media type.
     */
    @Multipart
    @POST("api/update_userhead")
    Observable<Result<String>> updateUserHead(@Part("user_id") RequestBody user_id, @Part("portrait\"; filename=\"image.png\"") RequestBody file);

    @GET("api/get_zsly_type")
    Observable<Result<List<ZslyType>>> getZslyType();

    /**
     * Type id and page both become path segments, so type 3 and page 1 give
     * api/get_zsly_bytype/3/1.
     */
    @GET("api/get_zsly_bytype/{type}/{page}")
    Observable<Result<List<Zsly>>> getZslyByType(@Path("type") int type, @Path("page") int page);

    @GET("api/get_zsly/{page}")
    Observable<Result<List<Zsly>>> getZsly(@Path("page") int page);

    @GET("api/get_book_type/{pid}")
    Observable<Result<List<BookType>>> getBookType(@Path("pid") int pid);

    /**
     * Unlike getBookType, the type is a string code, encoded as a path segment.
     */
    @GET("api/get_book/{book_type_code}/{page}")
    Observable<Result<List<Book>>> getBook(@Path("book_type_code") String book_type_code, @Path("page") int page);

    @FormUrlEncoded
    @POST("api/regcheck")
    Observable<Result<RegResult>> reg(@Field("username") String username, @Field("password") String password, @Field("code") String code);

    /**
     * Takes the same three fields as reg and returns the same RegResult type.
     */
    @FormUrlEncoded
    @POST("api/back_pas")
    Observable<Result<RegResult>>back_pas(@Field("username") String username, @Field("password") String password, @Field("code") String code);

    @GET("api/get_catalog/{book_id}/{page}")
    Observable<Result<List<Catalog>>> getCatalog(@Path("book_id") int book_id, @Path("page") int page);

    /**
     * Looks up catalogs by book type id and ceshu instead of by book id; getBookByTypeandceshu
     * uses the same pair.
     */
    @GET("api/get_catalog_by_typeandceshu/{book_type_id}/{ceshu}")
    Observable<Result<List<Catalog>>> getCatalogByTypeandceshu(@Path("book_type_id") int book_type_id, @Path("ceshu") int ceshu);

    @GET("api/get_book_byid/{book_id}")
    Observable<Result<Book>> getBookById(@Path("book_id") int book_id);

    @GET("api/getbook_in_ids")
    Observable<Result<List<Book>>> getBookInIds();

    @GET("api/get_book_by_typeandceshu/{book_type_id}/{ceshu}")
    Observable<Result<Book>> getBookByTypeandceshu(@Path("book_type_id") int book_type_id, @Path("ceshu") int ceshu);

    @GET("api/get_book_type_new/{page}")
    Observable<Result<List<BookType>>> getBookTypeNew(@Path("page") int page);

    //搜索
    @GET("api/search/{name}/{type}")
    Observable<Result<SearchResult>> search(@Path("name") String name, @Path("type") Integer type);

    /**
     * name is placed in the path unencoded by the caller, so Retrofit percent-encodes spaces and
     * non-ASCII search text.
     */
    @GET("api/search_book/{name}/{page}")
    Observable<Result<List<Book>>> getSearchBook(@Path("name") String name, @Path("page") int page);

    @GET("api/search_book_type/{name}/{page}")
    Observable<Result<List<BookType>>> getSearchBookType(@Path("name") String name, @Path("page") int page);

    //获取活动计划
    @GET("api/get_activity_type")
    Observable<Result<List<ActivityPlanType>>> getActivityPlanType();

    @GET("api/get_activity/{type_id}/{page}")
    Observable<Result<List<ActivityPlan>>> getActivityPlan(@Path("type_id") int type_id, @Path("page") int page);

    //获取轮播图
    @GET("api/get_banner")
    Observable<Result<List<Banner>>> getBanner();

    //获取产品
    @GET("api/get_product/{page}")
    Observable<Result<List<Product>>> getProduct(@Path("page") int page);

    //获取真实信息
    @GET("api/get_real_info/{real_info_type_id}/{page}")
    Observable<Result<List<RealInfo>>> getRealInfo(@Path("real_info_type_id") int real_info_type_id, @Path("page") int page);

    //获取聊天信息
    @GET("api/get_message/{user_id}")
    Observable<Result<List<ChatMsg>>> getChatMsg(@Path("user_id") int user_id);

    /**
     * Deletion is sent as a GET with the user id in the path.
     */
    @GET("api/del_all_msg/{user_id}")
    Observable<Result<String>> delAllMsg(@Path("user_id") int user_id);

    @FormUrlEncoded
    @POST("api/send_message")
    Observable<Result<ChatMsg>> send_message(@Field("user_id") int user_id, @Field("message") String message);

    //我的收藏
    @GET("api/mycollection/{uid}")
    Observable<Result<MyCollection>> getMyCollection(@Path("uid") int uid);

    @PUT("api/mycollection/{uid}/{type}/{id}")
    Observable<Result<String>> addMyCollection(@Path("uid") int uid, @Path("type") int type, @Path("id") int id);

    @PUT("api/delcollection/{uid}/{type}/{id}")
    Observable<Result<String>> delCollection(@Path("uid") int uid, @Path("type") int type, @Path("id") int id);

    /**
     * Shares the delcollections_by_type path with the next method but leaves out the type segment,
     * so only uid is sent.
     */
    @PUT("api/delcollections_by_type/{uid}")
    Observable<Result<String>> delcollections(@Path("uid") int uid);

    @PUT("api/delcollections_by_type/{uid}/{type}")
    Observable<Result<String>> delcollectionsByType(@Path("uid") int uid, @Path("type") int type);

    @GET("api/get_ymjysp/{page}")
    Observable<Result<List<Ymjysp>>> getYmjysp(@Path("page") int page);

    @GET("api/get_ymjyzj/{ymjysp_id}")
    Observable<Result<List<Ymjyzj>>> getYmjyzj(@Path("ymjysp_id") int ymjysp_id);
}
