/*
 * Shows a splash screen that plays an animated GIF once and then opens MainActivity, either when
 * the animation's duration elapses or when the skip text is tapped. onCreate only requests five
 * runtime permissions. The first permission result, whatever it is, binds the views and starts the
 * GIF, and startGif schedules the automatic jump through a handler. The delayed task holds the
 * activity weakly, and both the skip tap and onDestroy remove it.
 */
package com.example.administrator.ecanalmap;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

//启动页
public class SplashActivity extends AppCompatActivity {
    private GifDrawable gifDrawable;
    private GifImageView gifView;//背景动画
    private TextView splashText;//跳过

    private final SplashHandler handler = new SplashHandler();
    private final SkipRunnable skipRunnable = new SkipRunnable(this);
    /**
     * Because requestEach reports each permission separately, this flag makes sure the views are
     * bound and the GIF started once.
     */
    private boolean firstLaunch = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the layout extend under the status bar and makes the bar transparent. This runs
        // only on Lollipop and later, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 透明状态栏
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_splash);

        requestPermissions();
    }

    /**
     * Must run after bindViews, which sets gifView; the cast throws ClassCastException if map_bg
     * does not resolve to a GifDrawable.
     */
    private void startGif() {
        gifView.setImageResource(R.drawable.map_bg);
        // 获取 gifDrawable
        gifDrawable = (GifDrawable) gifView.getDrawable();

        gifDrawable.start();
        // Plays a single pass, so the delay scheduled below matches the visible animation.
        gifDrawable.setLoopCount(1);

        // 动画播放完后自动跳转
        scheduleSkip();
    }

    private void scheduleSkip() {
        // getDuration is the length of one loop in milliseconds. For a 3000 ms GIF, MainActivity
        // opens 3 s after the animation starts.
        handler.postDelayed(skipRunnable, gifDrawable.getDuration());
    }

    private void bindViews() {
        gifView = findViewById(R.id.map_bg);
        splashText = findViewById(R.id.map_splash_text);
        splashText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending task first keeps the timer from starting MainActivity a
                // second time after this tap.
                handler.removeCallbacks(skipRunnable);//去除消息
                Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending jump if the activity is destroyed before the GIF ends.
        handler.removeCallbacks(skipRunnable);
    }

    /**
     * Being static, it holds no reference to the activity. The no-argument Handler constructor
     * takes the main thread's looper because this field is initialized while the activity is
     * constructed on that thread.
     */
    private static class SplashHandler extends Handler {
    }

    private static class SkipRunnable implements Runnable {
        //保留一个Activity的弱引用，在跳出回调的时候判断Activity是否还存在
        private final WeakReference<SplashActivity> activityRef;

        public SkipRunnable(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            final SplashActivity activity = activityRef.get();
            // Null once the activity has been garbage-collected, in which case nothing is started.
            if (activity != null) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }
    }

    /**
     * requestEach emits one Permission per name, so accept runs once for each of the five
     * permissions. The subscription is not kept.
     */
    @SuppressLint("CheckResult")
    private void requestPermissions() {

        // 定位精确位置
        // 存储权限
        // 电话
        new RxPermissions(this)
                .requestEach(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(new Consumer<Permission>() {

                    @Override
                    public void accept(Permission permission) {
                        // All three branches start the screen the same way; only the middle one
                        // also shows a warning toast.
                        if (permission.granted) {
                            Log.e("AAA", "1111");
                            // 用户已经同意该权限
                            if (firstLaunch) {
                                bindViews();
                                startGif();
                                firstLaunch = false;
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            if (firstLaunch) {
                                bindViews();
                                startGif();

                                // The toast appears only if the first reported permission was
                                // denied without 'don't ask again'. Later results are ignored by
                                // the firstLaunch check.
                                ToastUtils.showShort("拒绝权限可能导致一些功能无法正常使用");
                                firstLaunch = false;
                            }
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            if (firstLaunch) {
                                bindViews();
                                startGif();
                                firstLaunch = false;
                            }

                        }
                    }
                });
    }
}
