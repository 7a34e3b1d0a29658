/*
 * Shows the picked photo with its background replaced by a solid colour, and lets the user choose
 * the colour, apply a filter and continue. onCreate reads the photo path from the intent and shows
 * a loading dialog. getToken then fetches an access token, segImage sends the photo for foreground
 * segmentation, and its callback stores the cut-out in originBitmap and draws it on white. Colour
 * taps go through changePos to drawImage. Both drawImage and the filter dialog replace destBitmap,
 * which getNext saves and hands to SavePicActivity. Both network results are observed on the main
 * thread and held in disposables until onDestroy.
 */
package rensano.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rensano.camera.ad.AdSdk;
import rensano.camera.model.PicSize;
import rensano.camera.model.SegData;
import rensano.camera.model.TokenData;
import rensano.camera.net.Base64Utils;
import rensano.camera.utils.FileUtils;
import rensano.camera.v2.util.GPUImageFilterToolsKt;
import rensano.camera.v2.util.ToastUtil;

import rxhttp.RxHttp;

public class PicturePreviewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String PICK_IMG = "PICK_IMG";
    /**
     * Checkmark views in colour order: index i is shown when colour position i is chosen, matching
     * 0 white, 1 blue and 2 red in drawImage.
     */
    private int[] ids = new int[]{R.id.iv_white, R.id.iv_blue, R.id.iv_red};
    private String resultPath;
    /**
     * Holds both network subscriptions so onDestroy can cancel them, and no callback touches the
     * views after the activity is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private GPUImageView cropImageView;
    /**
     * Segmented foreground returned by the service; it stays null until segmentation succeeds.
     */
    private Bitmap originBitmap = null;
    /**
     * Image that getNext saves: the latest colour composite or, after a filter is chosen, the
     * filtered capture. While it is null, getNext falls back to the original file.
     */
    private Bitmap destBitmap = null;
    private QMUITipDialog tipsDialog = null;
    private int colorPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        cropImageView = findViewById(R.id.cropImageView);
        initView();

        resultPath = getIntent().getStringExtra(PICK_IMG);

        tipsDialog = new QMUITipDialog.Builder(this)
                .setTipWord("处理中...")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();

        // The dialog stays up until the token or segmentation request ends, whether it succeeds or
        // fails.
        tipsDialog.show();

        getToken();

        AdSdk.getInstance().showInterAd(PicturePreviewActivity.this);
    }

    /**
     * First step of the chain: on success the token goes straight to segImage, so segmentation
     * never starts without one. On failure only the dialog is closed, which leaves originBitmap
     * null.
     */
    private void getToken() {
        disposables.add(RxHttp.get("")
                .setUrl("https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id=YOUR_API_KEY&client_secret=YOUR_SECRET_KEY")
                .asClass(TokenData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData accessToken) throws Exception {
                        segImage(accessToken.access_token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tipsDialog.dismiss();
                    }
                }));
    }

    /**
     * Decodes the picked file at full size, sends it Base64-encoded as a form field with type
     * foreground, and decodes the Base64 foreground in the reply into originBitmap.
     */
    private void segImage(String access_token) {
        Bitmap bitmap = BitmapFactory.decodeFile(resultPath);
        String base64 = Base64Utils.convertBitmapToBase64(bitmap);
        String url = "https://aip.baidubce.com/rest/2.0/image-classify/v1/body_seg?access_token=" + access_token;
        disposables.add(RxHttp.postForm(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .add("image", base64)
                .add("type", "foreground")
                .asClass(SegData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SegData>() {
                    @Override
                    public void accept(SegData data) throws Exception {
                        tipsDialog.dismiss();
                        String foreground = data.foreground;
                        originBitmap = Base64Utils.base64ToImage(foreground);
                        // Position 0 draws the cut-out on white, the starting background.
                        drawImage(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tipsDialog.dismiss();
                    }
                }));
    }

    /**
     * Builds a new ARGB_8888 bitmap the size of originBitmap, fills it with the chosen colour and
     * draws originBitmap over it, so only its transparent or translucent pixels show the colour.
     * Positions other than 1 and 2 get white. For example, pos 1 on a 600×800 cut-out gives a
     * 600×800 bitmap filled with rgb(67, 142, 219) behind the figure.
     */
    public void drawImage(int pos) {
        // segmentation may have failed or not finished yet
        if (originBitmap == null) {
            return;
        }
        int bgColor = Color.rgb(255, 255, 255);
        if (pos == 1) {
            bgColor = Color.rgb(67, 142, 219);
        } else if (pos == 2) {
            bgColor = Color.rgb(255, 0, 0);
        }
        int height = originBitmap.getHeight();
        int width = originBitmap.getWidth();
        Bitmap dstb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstb);
        Paint paint = new Paint();
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);
        canvas.drawBitmap(originBitmap, new Rect(0, 0, width, height),
                new Rect(0, 0, width, height), paint);

        // Each call starts again from originBitmap, so repeated colour changes never stack on one
        // another.
        cropImageView.setImage(dstb);
        destBitmap = dstb;
        colorPos = pos;
    }

    private void initView() {
        QMUITopBar topBar = findViewById(R.id.top_bar);
        topBar.setTitle("调整背景颜色");
        Button btnIns = topBar.addRightTextButton("美颜", R.id.right_txt);
        btnIns.setTextColor(Color.parseColor("#333333"));
        // The filter dialog's callback sets the chosen filter on the view and captures the
        // filtered frame into destBitmap, which getNext then saves. If the capture is interrupted,
        // destBitmap keeps its previous image.
        btnIns.setOnClickListener(v -> {
            //启动滤镜功能
            GPUImageFilterToolsKt.showDialog(PicturePreviewActivity.this, new Function1<GPUImageFilter, Unit>() {
                @Override
                public Unit invoke(GPUImageFilter filter) {
                    cropImageView.setFilter(filter);
                    try {
                        destBitmap = cropImageView.capture();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
        });

        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // All four views share this activity's onClick, which dispatches on the view id.
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.ll_white).setOnClickListener(this);
        findViewById(R.id.ll_red).setOnClickListener(this);
        findViewById(R.id.ll_blue).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled first, so no callback redraws after this point.
        // destBitmap is recycled only if it exists and has not already been recycled.
        disposables.dispose();
        if (destBitmap != null && !destBitmap.isRecycled()) {
            destBitmap.recycle();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.ll_white:
                changePos(0);
                break;
            case R.id.ll_blue:
                changePos(1);
                break;
            case R.id.ll_red:
                changePos(2);
                break;
            case R.id.btn_next:
                getNext();
                break;
            default:
                break;
        }
    }

    private void getNext() {

        try {
            // With no result from segmentation or a filter, destBitmap is null and the unedited
            // picked file is decoded and saved instead.
            String filePath = FileUtils.saveBitmap(PicturePreviewActivity.this, destBitmap == null ? BitmapFactory.decodeFile(resultPath) : destBitmap);
            PicSize picSize = (PicSize) getIntent().getSerializableExtra("SIZE");
            // Default size when the intent carries none: 295×413 pixels, passed on to
            // SavePicActivity as its crop target.
            if (picSize == null) {
                picSize = new PicSize(295, 413, "一寸", "适用：学生证、简历照");
            }
            Intent intent = new Intent(PicturePreviewActivity.this, SavePicActivity.class);
            intent.putExtra(PICK_IMG, filePath);
            intent.putExtra("SIZE", picSize);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil.showToast(PicturePreviewActivity.this, "保存失败");
        }
    }

    /**
     * Shows only the checkmark at checkPos and hides the others (INVISIBLE keeps their space),
     * then redraws the background in that colour.
     */
    private void changePos(int checkPos) {
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setVisibility(checkPos == i ? View.VISIBLE : View.INVISIBLE);
        }
        drawImage(checkPos);
    }
}
