/*
 * Turns the edited photo into a file of the pixel size in picSize, either as one centred crop or
 * as a sheet of eight copies, and saves it. onCreate decodes the file named in the intent and
 * records its original size, then builds the top bar, the save button and two tab pages. Each save
 * tap picks the layout from the current page and rebuilds destBitmap with formatImage, which adds
 * formatMultiImage for the sheet. The tap then either shows a reward ad or calls saveFile.
 * saveFile writes destBitmap to a cache folder, shows a notice for 1.5 seconds and then opens
 * ShopListActivity.
 */
package rensano.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rensano.camera.ad.AdSdk;
import rensano.camera.model.PicSize;
import rensano.camera.utils.FileUtils;
import rensano.camera.v2.ShopListActivity;

public class SavePicActivity extends AppCompatActivity implements View.OnClickListener {

    private QMUITabSegment mTabSegment;
    private ViewPager viewPager;
    private QMUIRoundButton btnSave;
    /**
     * Decoded once in onCreate and never replaced, so every formatImage call starts from the same
     * pixels.
     */
    private Bitmap originBitmap = null;
    private Bitmap destBitmap;
    private PicSize picSize;
    private String filePath;
    /**
     * Pixel size of originBitmap; formatImage uses these to pick its scale and to centre the crop.
     */
    private float originWidth;
    private float originHeight;
    /**
     * 1 for the single crop, 2 for the eight-copy sheet, and -1 until the first save tap; a page
     * other than 0 or 1 leaves it unchanged.
     */
    private int saveType = -1;
    /**
     * Counts save taps since the last save, so that while ads are on the reward ad is shown only
     * on the first tap.
     */
    private int clickCnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_pic);
        // If the path does not decode, originBitmap is null and getWidth throws; the catch only
        // logs it, so initView and initTabAndPage are skipped.
        try {
            filePath = getIntent().getStringExtra(PicturePreviewActivity.PICK_IMG);
            picSize = (PicSize) getIntent().getSerializableExtra("SIZE");
            originBitmap = destBitmap = BitmapFactory.decodeFile(filePath);
            originWidth = originBitmap.getWidth();
            originHeight = originBitmap.getHeight();
            initView();
            initTabAndPage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle("电子排版");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mTabSegment = findViewById(R.id.tab_segment);
        viewPager = findViewById(R.id.pic_viewpager);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager.getCurrentItem() == 0) {
                    //单张
                    saveType = 1;
                } else if (viewPager.getCurrentItem() == 1) {
                    //多张
                    saveType = 2;
                }
                // The image is formatted before the ad check, so it is ready when a later tap
                // calls saveFile.
                formatImage();
                // With ads on, the first tap shows the reward ad and does not save, and the next
                // tap saves; saveFile resets clickCnt, so the ad comes again on the following
                // save. With ads off, every tap saves.
                if (clickCnt == 0 && AdSdk.getInstance().isAdOpen()) {
                    clickCnt += 1;
                    AdSdk.getInstance().showReward(SavePicActivity.this);
                } else {
                    saveFile();
                }
            }
        });

    }

    /**
     * Lays out eight copies of the single crop in four columns and two rows on a white sheet with
     * 20-pixel margins: width is four copies plus five gaps, height is two copies plus three gaps.
     * For a 295×413 crop the sheet is 1280×886, the top row spans y 20 to 433, the bottom row y
     * 453 to 866, and column c starts at x = c × 315 + 20.
     */
    private void formatMultiImage() {
        int height = destBitmap.getHeight();
        int width = destBitmap.getWidth();

        int w = width * 4 + 100;
        int h = height * 2 + 60;
        Bitmap dstb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstb);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, w, h, paint);
        for (int i = 0; i < 8; i++) {
            if (i < 4) {
                //上
                canvas.drawBitmap(destBitmap, new Rect(0, 0, width, height),
                        new Rect(width * i + 20 * (i + 1), 20, width * i + 20 * (i + 1) + width, height + 20), paint);
            } else {
                // For i from 4 to 7, (i - 4) × width + 20 × (i - 3) equals column × (width + 20) +
                // 20, the same x positions as the top row.
                canvas.drawBitmap(destBitmap, new Rect(0, 0, width, height),
                        new Rect((i - 4) * width + 20 * (i - 3), height + 40, (i - 4) * width + 20 * (i - 3) + width, 2 * height + 40), paint);
            }
        }
        // The single crop is replaced by the sheet, so saveFile writes the sheet.
        destBitmap = dstb;
    }

    /**
     * Crops the photo around its centre to picSize's aspect ratio, then makes it exactly picSize;
     * scale is how many times the target fits into the photo along the tighter side. If scale is
     * at least 1, the largest centred region of that ratio is decoded and shrunk: a 1000×1500
     * photo with a 295×413 target gives scale ≈3.39, a 1000×1400 region at (0, 50), then 295×413.
     * If scale is below 1, the photo is first enlarged by 1/scale: 200×300 becomes about 295×443,
     * and a 295×413 region at about (0, 15) is cut out.
     */
    private void formatImage() {
        try {
            float targetW = picSize.width;
            float targetH = picSize.height;

            float heightScale = originHeight / targetH;
            float widthScale = originWidth / targetW;
            float scale = Math.min(heightScale, widthScale);
            if (scale < 1) {
                Matrix matrix = new Matrix();
                float revert = 1 / scale;
                matrix.postScale(revert, revert);
                // The enlarged copy is saved to a new file because BitmapRegionDecoder reads from
                // a path; the local filePath names that file, not the field.
                Bitmap resizeBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);

                String filePath = FileUtils.saveBitmap(this, resizeBitmap);
                // The enlarged size is measured locally; originWidth and originHeight keep the
                // original size, so a later call of this method scales from the original again.
                float resizeHeight = resizeBitmap.getHeight();
                float resizeWidth = resizeBitmap.getWidth();
                BitmapRegionDecoder mDecoder = BitmapRegionDecoder.newInstance(filePath, true);
                float dstWidth = targetW;
                float dstHeight = targetH;
                float offsetX = Math.round((resizeWidth - dstWidth) / 2);
                float offsetY = Math.round((resizeHeight - dstHeight) / 2);
                Rect rect = new Rect(0, 0, Math.round(dstWidth), Math.round(dstHeight));
                rect.offsetTo((int) offsetX, (int) offsetY);
                destBitmap = mDecoder.decodeRegion(rect, new BitmapFactory.Options());
                mDecoder.recycle();
            } else {
                // The region is decoded from the file at the field filePath rather than from
                // originBitmap, with its centring offsets rounded to whole pixels.
                BitmapRegionDecoder mDecoder = BitmapRegionDecoder.newInstance(filePath, true);
                float dstWidth = targetW * scale;
                float dstHeight = targetH * scale;
                float offsetX = Math.round((originWidth - dstWidth) / 2);
                float offsetY = Math.round((originHeight - dstHeight) / 2);
                Rect rect = new Rect(0, 0, Math.round(dstWidth), Math.round(dstHeight));
                rect.offsetTo((int) offsetX, (int) offsetY);
                destBitmap = mDecoder.decodeRegion(rect, new BitmapFactory.Options());
                mDecoder.recycle();
                Matrix matrix = new Matrix();
                // Separate x and y factors stretch the region to exactly targetW by targetH,
                // absorbing any rounding in its size.
                matrix.postScale(targetW / destBitmap.getWidth(), targetH / destBitmap.getHeight());
                destBitmap = Bitmap.createBitmap(destBitmap, 0, 0, destBitmap.getWidth(), destBitmap.getHeight(), matrix, true);
            }
            // The sheet is built from the single crop just made.
            if (saveType == 2) {
                formatMultiImage();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the ad gate, creates the folder under the app's external cache directory if it is
     * missing, and writes destBitmap into it.
     */
    private void saveFile() {
        clickCnt = 0;
        String dir = getExternalCacheDir() + "/证件照/";
        File destDir = new File(dir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        try {
            FileUtils.saveBitmap(SavePicActivity.this, destBitmap, dir);

            QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                    .setTipWord("保存成功请在相册查找")
                    .create();
            dialog.show();
            // After 1.5 seconds on the main thread this closes the notice and opens the shop list;
            // it runs only if the write above did not throw.
            Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        dialog.dismiss();
                        openShopList();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openShopList() {
        Intent intent = new Intent(SavePicActivity.this, ShopListActivity.class);
        startActivity(intent);
    }

    /**
     * Tab 0 is the single crop and tab 1 the sheet, the same indices the save button maps to
     * saveType 1 and 2; false keeps these two tabs instead of taking titles from the adapter.
     */
    private void initTabAndPage() {
        PicPreviewFragmentAdapter pagerAdapter = new PicPreviewFragmentAdapter(getSupportFragmentManager(), picSize, filePath);
        viewPager.setAdapter(pagerAdapter);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.home_tab_selected_color));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.tabSegment_pre_1_title)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.tabSegment_pre_2_title)));
        mTabSegment.setupWithViewPager(viewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
    }
}
