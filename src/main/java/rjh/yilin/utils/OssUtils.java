/*
 * Uploads local files to an OSS bucket through one lazily created client and hands the result back
 * on the main thread. getInstances builds the client once, with the bucket-in-Host-header
 * configuration, and postImage queues an asynchronous put on it. The SDK reports success or
 * failure off the main thread, so both outcomes are posted through the shared main-looper handler
 * before the caller's CallBack runs.
 */
package rjh.yilin.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import rjh.yilin.app.AppConstants;
import rjh.yilin.base.BaseApplication;

/**
 * 阿里云OSS上传
 * With an IP endpoint (the stand-in server) the SDK PUTs to ENDPOINT//objectKey with the Host
 * header BUCKET.host:port; the object is then served at ENDPOINT/BUCKET/objectKey.
 */
public class OssUtils {

    /*OSS地址*/
    public static final String ENDPOINT = AppConstants.SERVER;
    /*存储空间*/
    public static final String BUCKET = "yilin";

    private static OssUtils instance;
    private OSS oss;
    /**
     * Main-looper handler that delivers every upload result on the UI thread, whichever thread the
     * SDK calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private OssUtils() {
        ClientConfiguration conf = new ClientConfiguration();
        // 以IP访问时, 存储空间由Host头给出(虚拟主机方式)
        conf.setIpWithHeader(BUCKET + "." + ENDPOINT.replaceFirst("^\\w+://", ""));
        oss = new OSSClient(BaseApplication.applicationContext, ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET"), conf);
    }

    /**
     * Synchronized so that concurrent first calls build a single client; after that, the instance
     * and its client live for the rest of the process.
     */
    public static synchronized OssUtils getInstances() {
        if (instance == null) {
            instance = new OssUtils();
        }
        return instance;
    }

    /**
     * 上传文件到objectKey，回调在主线程，成功时给出文件地址
     */
    public void postImage(final String objectKey, String localFilePath, final CallBack callBack) {
        // objectKey is both the stored name and the tail of the URL handed to success, so callers
        // pick unique keys to avoid overwriting.
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, localFilePath);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, the key "Android/User/a.jpg" gives ENDPOINT +
                        // "/yilin/Android/User/a.jpg".
                        callBack.success(ENDPOINT + "/" + BUCKET + "/" + objectKey);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Only one exception is logged: the client one when present, otherwise the service
                // one.
                LogUtils.e("OSS上传失败: " + (clientException != null ? clientException : serviceException));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // failed carries no detail, so callers learn only that the upload did not
                        // complete.
                        callBack.failed();
                    }
                });
            }
        });
    }

    public interface CallBack {
        void success(String url);

        void failed();
    }
}
