/*
 * Bottom sheet dialog that shares one link to QQ, Qzone, WeChat or WeChat Moments. onCreateView
 * reads a ShareBean from the arguments and builds a single UMWeb with its url, title, thumbnail
 * and description. Each of the four rows then shares that UMWeb through a new ShareAction. The
 * loading indicator is shown on the host BaseActivity at each click and hidden again in the
 * listener's onStart or onError. onActivityCreated sizes and pins the window after the view
 * exists, and onDestroyView releases the ButterKnife binding made in onCreateView.
 */
package rjh.yilin.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;

import pub.devrel.easypermissions.EasyPermissions;

import rjh.yilin.R;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.ui.bean.ShareBean;
import rjh.yilin.utils.ToastManager;

public class ShareDialog extends DialogFragment {

    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.ll_qq_zone)
    LinearLayout llQqZone;
    @BindView(R.id.ll_wx_circle)
    LinearLayout llWxCircle;
    Unbinder unbinder;

    String[] mPermissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};

    /**
     * Built once in onCreateView and reused by every share click; a click before onCreateView
     * would find it null.
     */
    private UMWeb web;
    private ShareBean bean;
    /**
     * Set by casting getActivity(), so the host must be a BaseActivity or onCreateView throws
     * ClassCastException.
     */
    private BaseActivity mActivity;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which routes them by request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title area; the theme argument 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE,0);
    }

    /**
     * The dialog's window is ready here, after onCreateView, which is why sizing is done in this
     * callback rather than in onCreate.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // Full screen width and only as tall as its content, so with bottom gravity it sits as a
        // strip along the bottom edge.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_share, container, false);
        // Requires arguments holding a Serializable ShareBean under "share"; without it bean is
        // null and the UMImage line below throws NullPointerException.
        bean = (ShareBean) getArguments().getSerializable("share");
        unbinder = ButterKnife.bind(this, v);
        mActivity = (BaseActivity)getActivity();
        // The thumbnail is built from the image address in the bean, not from a Bitmap.
        UMImage image = new UMImage(getActivity(),bean.getImg_url());
        web = new UMWeb(bean.getUrl());
        web.setTitle(bean.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(bean.getContent());//描述
        return v;
    }

    @OnClick({R.id.ll_wx_circle, R.id.ll_weixin, R.id.ll_qq_zone, R.id.ll_qq})
    public void onLinearClick(LinearLayout view) {
        switch (view.getId()) {
            case R.id.ll_qq:
                // The loading indicator shown here is hidden by shareListener in onStart or
                // onError.
                mActivity.showLoading();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case R.id.ll_qq_zone:
                mActivity.showLoading();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case R.id.ll_weixin:
                mActivity.showLoading();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case R.id.ll_wx_circle:
                mActivity.showLoading();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener).share();
                break;
                default:break;
        }
    }

    /**
     * onStart hides the loading indicator and closes the dialog; onResult and onCancel close it
     * too. onError shows the error text and hides the indicator without calling dismiss.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            mActivity.dismissLoading();
            dismiss();
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismiss();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastManager.shotToast(t.getMessage());
            mActivity.dismissLoading();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismiss();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views and click listeners bound in onCreateView; calling it a second time
        // throws IllegalStateException.
        unbinder.unbind();
    }
    /**
     * 将Bitmap转换为byte数组
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
