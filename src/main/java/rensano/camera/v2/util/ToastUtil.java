package rensano.camera.v2.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * A single shared toast is reused, so a new message replaces the text of one that is still
     * showing.
     */
    private static Toast sToast;
    public static void showToast(final Activity activity, final String msg){
        // The toast is made, changed and shown only on the UI thread, since it needs that looper.
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // 为了保证只有一个 Toast，显示 Toast 的时候，如果当前正在显示的 Toast 还在展示，
                // 那么只改变它的显示文本
                if (sToast == null){
                    // The first caller's activity creates the toast, and later calls only change its text.
                    sToast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
                } else {
                    sToast.setText(msg);
                }
                sToast.show();
            }
        };
        // 不在主线程时切换到 UI 线程显示
        if ("main".equals(Thread.currentThread().getName())){
            show.run();
        } else {
            activity.runOnUiThread(show);
        }
    }
}
