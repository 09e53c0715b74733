/*
 * Rx observer for one file download at a time. onSubscribe keeps the subscription so that
 * disconnection can dispose it; onNext goes to onDownLoadSuccess and onError to onDownLoadFail.
 * onComplete does nothing, so success is reported only through onNext. saveFile copies a response
 * body to destDir/fileName in 8 KB chunks and posts each whole percent that changes to the main
 * thread through a handler.
 */
package rjh.yilin.utils;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 文件下载观察者。saveFile 在后台线程把响应写入文件,进度回到主线程。
 * It keeps the current subscription itself (not a DisposableObserver), so the same observer can
 * start a new download after one failed, finished or was cancelled.
 */
public abstract class FileDownLoadObserver<T> implements Observer<T> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that a dispose from another thread sees the latest subscription, which each new
     * subscribe replaces.
     */
    private volatile Disposable disposable;

    /*下载成功*/
    public abstract void onDownLoadSuccess(T t);

    /*下载失败*/
    public abstract void onDownLoadFail(Throwable throwable);

    /*下载进度(0-100),主线程*/
    public abstract void onProgress(int progress, long total);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        onDownLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onDownLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * 保存文件. Creates destDir when missing and reports the percent each time it changes. With
     * no content length the progress stays 0.
     */
    public File saveFile(ResponseBody responseBody, String destDir, String fileName) throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[8192];
        try {
            is = responseBody.byteStream();
            // -1 when the length is unknown, which the total > 0 check below turns into a steady
            // 0.
            final long total = responseBody.contentLength();
            long sum = 0;
            int lastProgress = -1;
            File dir = new File(destDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Multiplying before dividing gives whole percents, and the long arithmetic avoids
                // overflow on large files: 4096 of 8192 bytes gives 4096*100/8192 = 50.
                final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                // Posting only on a change caps the main-thread messages at about 101 per
                // download, however small the chunks are.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs later on the main thread while the loop goes on, so it reads
                            // the final copies made for this pass and not the changing counters.
                            onProgress(progress, total);
                        }
                    });
                }
            }
            fos.flush();
            return file;
        } finally {
            // In finally, so the streams and the body are closed even when reading or writing
            // throws.
            if (is != null) is.close();
            if (fos != null) fos.close();
            responseBody.close();
        }
    }

    /*取消下载*/
    public void disconnection() {
        // Does nothing before any subscription or once it is disposed, so it can be called at any
        // time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
