/*
 * Static helpers for session state, delayed actions, sharing and screen navigation. initToken
 * copies the stored login fields from SPUtils into AppConfig's shared static fields, clearToken
 * wipes both and logs out of EMClient, and isLogged reads AppConfig.TOKEN to decide whether to
 * send the user to LoginActivity. The other methods use RxJava timers to close a screen or run a
 * countdown, show ShareDialog, or start ClassDetailActivity. initToken should run before anything
 * reads AppConfig, or a stored token looks absent.
 */
package rjh.yilin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import rjh.yilin.app.AppConfig;
import rjh.yilin.ui.activity.ClassDetailActivity;
import rjh.yilin.ui.activity.LoginActivity;
import rjh.yilin.ui.bean.ClassIntentBean;
import rjh.yilin.ui.bean.ShareBean;
import rjh.yilin.ui.dialog.ShareDialog;

public class YiLinUtils {
    /**
     * 初始化token
     */
    public static void initToken(Context context) {
        // Loads only while TOKEN is empty, so a token already in memory is never overwritten from
        // storage. Missing keys fall back to "" for token and phone, "0" for uid and a default
        // viewer name.
        if (ObjectUtils.isEmpty(AppConfig.TOKEN)) {
            AppConfig.VERSION_CODE = AppUtils.getAppVersionCode(context) + "";
            AppConfig.TOKEN = SPUtils.getInstance().getString("token", "");
            AppConfig.USER_ID = SPUtils.getInstance().getString("uid", "0");
            AppConfig.PHONE = SPUtils.getInstance().getString("phone", "");
            AppConfig.USER_NAME = SPUtils.getInstance().getString("user_name", "观众");
        }
    }

    /**
     * 清除token状态
     */
    public static void clearToken() {
        // clear() removes every stored key, so after a restart initToken finds no token. USER_NAME
        // and VERSION_CODE keep their in-memory values, and IS_PAY is reset to 1.
        SPUtils.getInstance().clear();
        AppConfig.TOKEN = "";
        AppConfig.USER_ID = "";
        AppConfig.PHONE = "";
        AppConfig.IS_PAY = 1;
        //退出环信
        AppConfig.isLoginHuanxin = false;
        // No callback is passed, so the outcome of the chat logout is not seen here.
        EMClient.getInstance().logout(true, null);
    }


    /**
     * 判断是否登录
     */
    public static boolean isLogged(Context context) {
        // Returning false also opens LoginActivity, so callers only need to stop their own work.
        if (ObjectUtils.isEmpty(AppConfig.TOKEN)) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 延迟关闭页面
     */
    public static void DelaycloseActivity(final Activity activity) {
        // The sleep runs on an io thread, and observeOn moves onComplete to the main thread, where
        // finish() must be called. Nothing keeps the Disposable, so the delay is not tied to the
        // activity's lifecycle.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> subscriber) throws Exception {
                Thread.sleep(1000);
                subscriber.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        activity.finish();
                    }
                });
    }

    public static void delayMethod(RxAppCompatActivity activity, final int time, final CallBack callBack) {
        // Emits 0 through time-1, the first immediately and then one per second. nowSecond gets
        // time minus the value, so time=3 gives "3", "2", "1", and success follows right after the
        // last tick. With time=0, success is called with no ticks.
        Observable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS)
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        callBack.nowSecond((time - aLong) + "");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        callBack.success();
                    }
                }).subscribe();
    }


    /**
     * nowSecond receives the seconds left as a string on each tick, and success is called once
     * when the count ends.
     */
    public interface CallBack {
        void success();

        void nowSecond(String second);
    }


    /**
     * 点击关闭页面
     */
    public static void finishActivity(View view) {
        // Assumes the view's context is the Activity itself, since it is cast directly.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) v.getContext()).finish();
            }
        });
    }



    /**
     * 显示分享弹窗
     */
    public static void ShowShare(FragmentActivity activity, ShareBean shareBean) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle bundle = new Bundle();
        // The same "share" string is both the argument key for the bean and the fragment tag.
        bundle.putSerializable("share",shareBean);
        shareDialog.setArguments(bundle);
        shareDialog.show(activity.getSupportFragmentManager(), "share");
    }


    /**
     * *********************************************************************************************
     * 页面传值
     * ********************************************************************************************
     */


    /**
     * 进入课程详情
     */
    public static void goClassDetail(@NonNull ClassIntentBean classIntentBean, Activity activity) {
        Intent intent = new Intent(activity, ClassDetailActivity.class);
        // Only cid and type are passed, under the "cid" and "type" keys.
        intent.putExtra("cid", classIntentBean.getCid()).putExtra("type", classIntentBean.getType());
        activity.startActivity(intent);
    }





}
