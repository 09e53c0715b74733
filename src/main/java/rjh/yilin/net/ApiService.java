/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each method into a request that
 * returns an RxJava Observable of the parsed body. Paths have no leading slash, so they resolve
 * beneath the base URL that RetrofitManager sets from AppConstants.BASE_URL; getBanner, for
 * example, requests SERVER + "/index.php/Home/IndexApp/index/". @Query values become URL
 * parameters, and @FieldMap maps become a form-encoded POST body. Methods with an @Url parameter
 * ignore the base and take a full address from the caller.
 */
package rjh.yilin.net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rjh.yilin.ui.bean.AjihuaBean;
import rjh.yilin.ui.bean.BannerBean;
import rjh.yilin.ui.bean.ClassDetailBean;
import rjh.yilin.ui.bean.ClassPinLunBean;
import rjh.yilin.ui.bean.GuanDianBean;
import rjh.yilin.ui.bean.GuanDianDetailFaceBean;
import rjh.yilin.ui.bean.JiChuClassListBean;
import rjh.yilin.ui.bean.JiaojuBean;
import rjh.yilin.ui.bean.LevelBean;
import rjh.yilin.ui.bean.LoginBean;
import rjh.yilin.ui.bean.MeBean;
import rjh.yilin.ui.bean.PinLunBean;
import rjh.yilin.ui.bean.ShaLongBean;
import rjh.yilin.ui.bean.StatusBean;
import rjh.yilin.ui.bean.SystemMsgBean;
import rjh.yilin.ui.bean.TiWenBean;
import rjh.yilin.ui.bean.TuijianBean;
import rjh.yilin.ui.bean.VerisonBean;
import rjh.yilin.ui.bean.WxOrderBean;
import rjh.yilin.ui.bean.WxOrderInfo;
import rjh.yilin.ui.bean.XuanXiuBean;
import rjh.yilin.ui.bean.ZhiBoPushBean;
import rjh.yilin.ui.bean.ZhiboListBean;

public interface ApiService {

    /**
     * An empty path requests the base URL itself, with the id appended as the id query parameter.
     */
    @GET("")
    Observable<String> getApi(@Query("id")String id);

    @FormUrlEncoded
    @POST("")
    Observable<String> postApi(@FieldMap Map<String,String> map);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);


    /*----------------------------------------------------------------------------------------------*/

    //获取首页banner
    @GET("IndexApp/index/")
    Observable<BannerBean> getBanner();

    //获取登录验证码
    @GET("GetCode/loginCode/")
    Observable<Object> getLoginCode(@Query("mobile") String mobile);

    //获取注册验证码
    @GET("GetCode/index/")
    Observable<Object> getRegisterCode(@Query("mobile") String mobile);

    //登录
    @FormUrlEncoded
    @POST("LoginApp/logon")
    Observable<LoginBean> login(@FieldMap Map<String,String> map);

    //注册
    @FormUrlEncoded
    @POST("Register/join")
    Observable<LoginBean> register(@FieldMap Map<String,String> map);


    //基础课列表
    @GET("BasicsCourse/index/")
    Observable<JiChuClassListBean> getJiChuClassList(@Query("token")String token);

    //选修课列表
    @GET("Index/elective/")
    Observable<XuanXiuBean> getXuanXiuClassList(@Query("token")String token);

    //课程详情
    @GET("Index/coursedetail/")
    Observable<ClassDetailBean> getclassDetail(@Query("cid")String cid,@Query("token")String token,@Query("coursetype")String  coursetype);


    //课程评论列表
    @GET("Comment/show/")
    Observable<ClassPinLunBean> getClassPinlunList(@Query("token")String token, @Query("cid")String cid, @Query("coursetype")String coursetype);


    //课程评论
    @FormUrlEncoded
    @POST("Comment/addcomment/")
    Observable<StatusBean> postClassPinlun(@FieldMap Map<String,String> map);

    //获取提问列表
    @GET("MemberApp/questions/")
    Observable<TiWenBean> getMeTiWenList(@Query("token")String token,@Query("p")int page);

    //获取系统消息列表
    @GET("News/Index/")
    Observable<SystemMsgBean> getSystemMsg(@Query("token")String token,@Query("p")int page);

    //获取鉴聚列表
    @GET("IndexApp/goodslist/")
    Observable<JiaojuBean> jiaojulist(@Query("p")int page);

    //鉴聚浏览量
    @GET("IndexApp/goodslook/")
    Observable<StatusBean> getJiaoJu(@Query("gid")String gid);

    //获取直播推流信息
    @GET("Zhibo/set_live/")
    Observable<ZhiBoPushBean> getZhiboPush(@Query("token")String token,@Query("name")String title);

    //获取直播拉流地址
    @GET("Zhibo/get_live/")
    Observable<ZhiBoPushBean> getZhiboPull(@Query("token")String token);

    //回看视频列表
    @GET("Zhibo/live_history/")
    Observable<ZhiboListBean> getZhiboList(@Query("token")String token);

    //关电列表
    @GET("Blog/index/")
    Observable<GuanDianBean> guandianlist(@Query("myuid")String myuid,@Query("p")int page);

    //点赞
    @GET("BlogSupport/support/")
    Observable<StatusBean> guandianlike(@Query("token")String token,@Query("blogid")String blogid);

    //删除关电
    @GET("Blog/deleteBlog/")
    Observable<StatusBean> deleteguandian(@Query("token")String token,@Query("blogid")String blogid);

    //评论
    @FormUrlEncoded
    @POST("BlogReview/comment/")
    Observable<StatusBean>postPinlun(@FieldMap Map<String,String> map);

    //个人中心
    @GET("MemberApp/index/")
    Observable<MeBean> getMeInfo(@Query("token")String token);

    //关电点赞成员
    @GET("BlogSupport/getSupportMembers/")
    Observable<GuanDianDetailFaceBean> getGuandianFaceList(@Query("blogid") String blogid);

    //关电评论
    @GET("BlogReview/getReview/")
    Observable<PinLunBean> getPinLunList(@Query("blogid") String blogid);

    //发布关电
    @FormUrlEncoded
    @POST("Blog/addBlog/")
    Observable<StatusBean> postGuandian(@FieldMap Map<String,String> map);

    //编辑我的资料
    @GET("MemberApp/edit/")
    Observable<StatusBean> editMeInfo(@QueryMap Map<String, String> map);

    //上传提问
    @FormUrlEncoded
    @POST("Question/add")
    Observable<StatusBean> postTiWen(@FieldMap Map<String,String> map);

    //回答问题
    @FormUrlEncoded
    @POST("Question/addTaskAnswer")
    Observable<StatusBean> postAnswer(@FieldMap Map<String,String> map);

    //沙龙
    @GET("IndexApp/salon/")
    Observable<ShaLongBean> getShalong(@Query("p")int page);

    //远程服务器版本号
    @GET()
    Observable<VerisonBean> getVersion(@Url String url);

    //获取排名
    @GET("MemberApp/rankinglist/")
    Observable<LevelBean> getLevelList(@Query("token")String token);

    //获取推荐
    @GET("MemberApp/recommend/")
    Observable<TuijianBean> getTuijianList();

    //我的关电列表
    @GET("MyBlog/my/")
    Observable<GuanDianBean> myguandianlist(@Query("token")String token,@Query("p")int page);

    //获取微信支付订单
    @GET("Order2/index/")
    Observable<WxOrderBean> getWxPayOrder(@Query("token")String token,@Query("id")String id);

    //获取支付微信参数
    @GET("NewWeiPayApp2/AppPrePayProcess/")
    Observable<WxOrderInfo> getWxPayInfo(@Query("token")String token,@Query("oid")String oid);

    //获取必看课列表
    @GET("IndexApp/mustlist/")
    Observable<AjihuaBean> getAjihuaList(@Query("token")String token);
}
