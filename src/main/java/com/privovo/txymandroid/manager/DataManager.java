/*
 * Wraps the Retrofit API service in one shared instance and turns each raw service call into an
 * Observable of just the payload. Each public method passes its arguments unchanged to the
 * matching RetrofitApiService method. It then maps the returned Result envelope through
 * ResultFunc, which either unwraps the data or turns a failed envelope into an APIException error.
 * Presenters get the instance with getInstance and subscribe to the returned Observables. Nothing
 * here subscribes, picks threads or caches responses.
 */
package com.privovo.txymandroid.manager;

import android.content.Context;

import com.privovo.txymandroid.http.RetrofitApiService;
import com.privovo.txymandroid.http.RetrofitUtil;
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
import com.privovo.txymandroid.util.APIException;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

/**
 * 管理类
 */
public class DataManager {
    /**
     * Set once in the constructor from RetrofitUtil and used by every method; the class keeps no
     * other state.
     */
    private RetrofitApiService mRetrofitService;
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built object that
     * another thread published.
     */
    private static volatile DataManager instance;//线程安全的单例模式


    /**
     * Private, so instances come only from getInstance; the Context is used only here, to obtain
     * the service.
     */
    private DataManager(Context context) {
        mRetrofitService = RetrofitUtil.getInstance(context).getRetrofitApiService();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one. Only the context
     * from the first successful call reaches the constructor; later callers get the same instance
     * and their argument is ignored.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Nothing is sent when this returns; as with every method here, the request goes out only when
     * the Observable is subscribed, and each subscription sends its own request.
     */
    public Observable<UserInfo> getUserInfo(int userId) {
        return mRetrofitService.getUserInfo(userId).map(new ResultFunc<UserInfo>());

    }

    /**
     * Username and password are passed on as given; nothing is trimmed or checked here, so empty
     * strings reach the service.
     */
    public Observable<User> login(String username, String password) {
        return mRetrofitService.login(username, password).map(new ResultFunc<User>());
    }

    public Observable<User> logined(int userId, String token) {
        return mRetrofitService.logined(userId, token).map(new ResultFunc<User>());
    }

    /**
     * The three strings keep their order when passed to the service, and the payload is a
     * RegResult rather than a User.
     */
    public Observable<RegResult> reg(String phone, String passaword, String yzm) {
        return mRetrofitService.reg(phone, passaword,yzm).map(new ResultFunc<RegResult>());
    }

    /**
     * Takes the same three arguments in the same order as reg and yields the same RegResult
     * payload.
     */
    public Observable<RegResult> back_pas(String phone, String passaword, String yzm) {
        return mRetrofitService.back_pas(phone, passaword,yzm).map(new ResultFunc<RegResult>());
    }

    /**
     * Page numbers here and in the other paged methods are passed straight through, with no range
     * check or default, so the caller decides where paging starts.
     */
    public Observable<List<RealInfo>> getRealInfo(int realInfoTypeId,int page) {
        return mRetrofitService.getRealInfo(realInfoTypeId,page).map(new ResultFunc<List<RealInfo>>());
    }

    public Observable<List<Banner>> getBanner() {
        return mRetrofitService.getBanner().map(new ResultFunc<List<Banner>>());
    }

    public Observable<List<BookType>> getBookType(int pid) {
        return mRetrofitService.getBookType(pid).map(new ResultFunc<List<BookType>>());
    }
    public Observable<List<BookType>> getBookTypeNew(int page) {
        return mRetrofitService.getBookTypeNew(page).map(new ResultFunc<List<BookType>>());
    }
    public Observable<Book> getBookByTypeandceshu(int bookTypeId,int ceshu) {
        return mRetrofitService.getBookByTypeandceshu(bookTypeId,ceshu).map(new ResultFunc<Book>());
    }
    public Observable<List<Catalog>> getCatalogByTypeandceshu(int bookTypeId,int ceshu) {
        return mRetrofitService.getCatalogByTypeandceshu(bookTypeId,ceshu).map(new ResultFunc<List<Catalog>>());
    }

    public Observable<List<Book>> getBook(String bookTypeCode,int page) {
        return mRetrofitService.getBook(bookTypeCode,page).map(new ResultFunc<List<Book>>());
    }
    public Observable<List<Book>> getBookInIds() {
        return mRetrofitService.getBookInIds().map(new ResultFunc<List<Book>>());
    }

    public Observable<Book> getBookById(int bookId) {
        return mRetrofitService.getBookById(bookId).map(new ResultFunc<Book>());
    }
    public Observable<List<Book>> getSearchBook(String name,int page) {
        return mRetrofitService.getSearchBook(name,page).map(new ResultFunc<List<Book>>());
    }

    public Observable<List<BookType>> getSearchBookType(String name,int page) {
        return mRetrofitService.getSearchBookType(name,page).map(new ResultFunc<List<BookType>>());
    }

    public Observable<List<Catalog>> getCatalog(int bookId,int page) {
        return mRetrofitService.getCatalog(bookId,page).map(new ResultFunc<List<Catalog>>());
    }

    public Observable<List<ChatMsg>> getChatMsg(int userId) {
        return mRetrofitService.getChatMsg(userId).map(new ResultFunc<List<ChatMsg>>());
    }

    public Observable<ChatMsg> send_message(int userId,String message) {
        return mRetrofitService.send_message(userId,message).map(new ResultFunc<ChatMsg>());
    }
    /**
     * Methods typed Observable<String>, like this one, yield only the string held in the
     * envelope's data; success or failure is decided by the envelope, in ResultFunc, not by that
     * string.
     */
    public Observable<String> delAllMsg(int userId) {
        return mRetrofitService.delAllMsg(userId).map(new ResultFunc<String>());
    }

    public Observable<String> modifyName(int userId,String name) {
        return mRetrofitService.modifyName(userId,name).map(new ResultFunc<String>());
    }

    public Observable<String> modifyYry(int userId,String yry) {
        return mRetrofitService.modifyYry(userId,yry).map(new ResultFunc<String>());
    }

    public Observable<String> modifyNickName(int userId,String nickName) {
        return mRetrofitService.modifyNickName(userId,nickName).map(new ResultFunc<String>());
    }

    /**
     * Both parts arrive as ready-made RequestBody objects, so building the request content,
     * including the user id, is the caller's job.
     */
    public Observable<String> updateUserHead(RequestBody userId, RequestBody file) {
        return mRetrofitService.updateUserHead(userId, file).map(new ResultFunc<String>());
    }

    /**
     * openId is the only argument, and the payload is a User, the same type that login returns.
     */
    public Observable<User> qq_login(String openId) {
        return mRetrofitService.qq_login(openId).map(new ResultFunc<User>());
    }

    public Observable<User> qq_login_bind(String username, String openId,String code) {
        return mRetrofitService.qq_login_bind(openId, username, code).map(new ResultFunc<User>());
    }

    /**
     * Typed like every other call as a Result envelope, so the token reaches subscribers only when
     * isSuccess is true.
     */
    public Observable<WxToken> getWxToken(String code) {
        return mRetrofitService.getWxToken(code).map(new ResultFunc<WxToken>());
    }

    public Observable<WxUserInfo> getWxUserInfo(String access_token, String openId) {
        return mRetrofitService.getWxUserInfo(access_token, openId).map(new ResultFunc<WxUserInfo>());
    }

    public Observable<User> wx_login(String openId) {
        return mRetrofitService.wx_login(openId).map(new ResultFunc<User>());
    }

    public Observable<User> wx_login_bind(String username, String openId,String code) {
        return mRetrofitService.wx_login_bind(openId, username, code).map(new ResultFunc<User>());
    }

    public Observable<List<Ymjysp>> getYmjysp(int page) {
        return mRetrofitService.getYmjysp(page).map(new ResultFunc<List<Ymjysp>>());
    }

    public Observable<List<Product>> getProduct(int page) {
        return mRetrofitService.getProduct(page).map(new ResultFunc<List<Product>>());
    }

    public Observable<List<Zsly>> getZsly(int page) {
        return mRetrofitService.getZsly(page).map(new ResultFunc<List<Zsly>>());
    }

    /**
     * searchType is a boxed Integer, so a null value is passed to the service unchanged.
     */
    public Observable<SearchResult> search(String keywords,Integer searchType) {
        return mRetrofitService.search(keywords,searchType).map(new ResultFunc<SearchResult>());
    }
    public Observable<MyCollection> getMyCollection(int userId) {
        return mRetrofitService.getMyCollection(userId).map(new ResultFunc<MyCollection>());
    }
    /**
     * delCollection takes the same three ints in the same order.
     */
    public Observable<String> addMyCollection(int userId,int type,int dataId) {
        return mRetrofitService.addMyCollection(userId,type,dataId).map(new ResultFunc<String>());
    }
    public Observable<List<ZslyType>> getZslyType() {
        return mRetrofitService.getZslyType().map(new ResultFunc<List<ZslyType>>());
    }
    public Observable<List<Zsly>> getZslyByType(int typeId,int page) {
        return mRetrofitService.getZslyByType(typeId,page).map(new ResultFunc<List<Zsly>>());
    }
    public Observable<List<ActivityPlanType>> getActivityPlanType() {
        return mRetrofitService.getActivityPlanType().map(new ResultFunc<List<ActivityPlanType>>());
    }
    public Observable<List<ActivityPlan>> getActivityPlan(int typeId,int page) {
        return mRetrofitService.getActivityPlan(typeId,page).map(new ResultFunc<List<ActivityPlan>>());
    }
    public Observable<String> delCollection(int userId,int type,int dataId) {
        return mRetrofitService.delCollection(userId,type,dataId).map(new ResultFunc<String>());
    }
    public Observable<String> delcollectionsByType(int userId,int type) {
        return mRetrofitService.delcollectionsByType(userId,type).map(new ResultFunc<String>());
    }
    public Observable<String> delcollections(int userId) {
        return mRetrofitService.delcollections(userId).map(new ResultFunc<String>());
    }
    public Observable<List<Ymjyzj>> getYmjyzj(int ymjyspId) {
        return mRetrofitService.getYmjyzj(ymjyspId).map(new ResultFunc<List<Ymjyzj>>());
    }
    /**
     * Unwraps the Result envelope for map. When isSuccess is false it throws an APIException built
     * from the envelope's code and message. RxJava's map sends that exception to the subscriber's
     * onError, so onNext never sees a failed response. Otherwise getData is returned as is, with
     * no null check. As a non-static inner class, each instance also holds a reference to the
     * DataManager.
     */
    public class ResultFunc<T> implements Func1<Result<T>, T> {

        @Override
        public T call(Result<T> data) {
            // For example, a Result whose isSuccess is false never reaches getData; its code and
            // message travel only inside the exception.
            if (!data.isSuccess()) {
                throw new APIException(data.getCode(), data.getMsg());
            }
            return data.getData();
        }
    }

}
