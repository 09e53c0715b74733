/*
 * Serves as the launch screen and requires five runtime permissions before going on. When all are
 * held, it creates the app's file directory, waits two seconds off the main thread and then opens
 * MainActivity; otherwise it requests them through EasyPermissions. Denied permissions are asked
 * for again. Permanently denied ones send the user to the system settings screen, and the app
 * exits on return unless every permission is now granted. The callbacks below fire only because
 * onRequestPermissionsResult forwards results to EasyPermissions.
 */
package rjh.yilin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rjh.yilin.R;
import rjh.yilin.app.AppConstants;
import rjh.yilin.app.AppManager;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.utils.LogUtils;
import rjh.yilin.utils.YiLinUtils;

public class FirstActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Every entry must be granted before goMain runs; each grant callback rechecks this whole
     * array, not just the permissions in that callback.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE
    };


    @Override
    protected int getLayoutId() {
        return R.layout.aty_first;
    }

    @Override
    protected void initParam(Bundle bundle) {

    }

    @Override
    protected void initView() {
        // When all permissions are already held, the splash path starts immediately. Otherwise the
        // first request uses code 0.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            goMain();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用app", 0, permissions);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Without this forwarding, onPermissionsGranted and onPermissionsDenied would never be
        // called.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void goMain() {
        File sdDir = new File(AppConstants.FILE_DIR);
        if (!sdDir.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            sdDir.mkdir();
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Sleeping on the io scheduler delays the splash without blocking the main thread.
                // Completion is then delivered on the main thread, where starting an activity is
                // allowed.
                Thread.sleep(2000);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        startActivity(new Intent(FirstActivity.this, MainActivity.class));
                        // MainActivity is started first, and then this screen is closed through
                        // the utility rather than by finish().
                        YiLinUtils.DelaycloseActivity(FirstActivity.this);
                    }
                });

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtils.e("成功" + perms.size());
        // A partial grant leaves the screen waiting; only the grant that completes the full set
        // moves on.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            goMain();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtils.e("失败");
        // Only the denied permissions are requested again, with code 1, and this repeats until
        // they are granted or permanently denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用app", 1, perms.toArray(new String[perms.size()]));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the app settings screen
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, permissions)) {
                goMain();
            }else{
                AppManager.getInstance().AppExit();
            }
        }
    }
}
