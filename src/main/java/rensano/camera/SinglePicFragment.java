/*
 * A fragment page that previews the photo file cropped to picSize, either as one crop or, for
 * position 2, as an eight-copy sheet turned a quarter turn. newInstance packs the position, path
 * and size into the arguments, and onCreate reads them back. onViewCreated then decodes the file,
 * shows it and runs formatImage once. The crop and sheet arithmetic match SavePicActivity's, with
 * each result set on the view.
 */
package rensano.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

import rensano.camera.model.PicSize;
import rensano.camera.utils.FileUtils;
import rensano.camera.v2.base.BaseFragment;

public class SinglePicFragment extends BaseFragment {
    private String filePath;
    private PicSize picSize;
    private float originWidth;
    private float originHeight;
    private Bitmap originBitmap = null;
    private Bitmap destBitmap;
    /**
     * Taken from the POS argument; only 2 adds the sheet.
     */
    private int saveType = -1;
    private ImageView cropImageView;

    /**
     * The values reach onCreate only through these arguments, so the fragment is made through this
     * method; the keys must match those read in onCreate.
     */
    public static SinglePicFragment newInstance(int pos, String filePath, PicSize picSize) {
        Bundle bundle = new Bundle();
        bundle.putInt("POS", pos);
        bundle.putString("PICK_IMG", filePath);
        bundle.putSerializable("SIZE", picSize);
        SinglePicFragment fragment = new SinglePicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null for a fragment not built by newInstance, and this line would
        // then throw.
        filePath = getArguments().getString("PICK_IMG");
        this.saveType = getArguments().getInt("POS");
        this.picSize = (PicSize) getArguments().getSerializable("SIZE");
    }

    @Override
    protected View onCreateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_layout_single_pic, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Decoded anew each time the view is created, which also resets originWidth and
        // originHeight before formatImage changes them. A path that does not decode gives null,
        // and getWidth then throws.
        originBitmap = destBitmap = BitmapFactory.decodeFile(filePath);
        originWidth = originBitmap.getWidth();
        originHeight = originBitmap.getHeight();
        cropImageView = view.findViewById(R.id.crop_image);
        // The uncropped photo shows until formatImage replaces it.
        cropImageView.setImageBitmap(originBitmap);
        formatImage();
    }

    /**
     * Builds the same four-by-two sheet with 20-pixel margins as SavePicActivity. The view is then
     * turned 90 degrees, so the 1280×886 sheet of a 295×413 crop displays 886 wide and 1280 tall.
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
                canvas.drawBitmap(destBitmap, new Rect(0, 0, width, height), new Rect(width * i + 20 * (i + 1), 20, width * i + 20 * (i + 1) + width, height + 20), paint);
            } else {
                canvas.drawBitmap(destBitmap, new Rect(0, 0, width, height), new Rect((i - 4) * width + 20 * (i - 3), height + 40, (i - 4) * width + 20 * (i - 3) + width, 2 * height + 40), paint);
            }
        }
        cropImageView.setImageBitmap(dstb);
        destBitmap = dstb;
        cropImageView.setRotation(90f);
    }

    /**
     * Like SavePicActivity.formatImage, but each result is shown in cropImageView. Each ratio pairs
     * the photo's height with picSize.height and its width with picSize.width, so the crop keeps
     * picSize's aspect ratio.
     */
    private void formatImage() {
        try {
            float targetH = picSize.height;
            float targetW = picSize.width;

            float heightScale = originHeight / targetH;
            float widthScale = originWidth / targetW;
            float scale = Math.min(heightScale, widthScale);
            if (scale < 1) {
                Matrix matrix = new Matrix();
                float revert = 1 / scale;
                matrix.postScale(revert, revert);
                Bitmap resizeBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);

                String filePath = FileUtils.saveBitmap(getActivity(), resizeBitmap);
                // Unlike SavePicActivity, this writes the enlarged size back to originWidth and
                // originHeight. onViewCreated resets them, so the change matters only for the rest
                // of this call.
                originHeight = resizeBitmap.getHeight();
                originWidth = resizeBitmap.getWidth();
                BitmapRegionDecoder mDecoder = BitmapRegionDecoder.newInstance(filePath, true);
                float dstWidth = targetW;
                float dstHeight = targetH;
                float offsetX = Math.round((originWidth - dstWidth) / 2);
                float offsetY = Math.round((originHeight - dstHeight) / 2);
                Rect rect = new Rect(0, 0, Math.round(dstWidth), Math.round(dstHeight));
                rect.offsetTo((int) offsetX, (int) offsetY);
                destBitmap = mDecoder.decodeRegion(rect, new BitmapFactory.Options());
                mDecoder.recycle();
                cropImageView.setImageBitmap(destBitmap);
            } else {
                // The region is read from the argument file, not from originBitmap.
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
                // Separate factors stretch the region to exactly picSize, absorbing rounding in
                // the region's size.
                matrix.postScale(targetW / destBitmap.getWidth(), targetH / destBitmap.getHeight());
                destBitmap = Bitmap.createBitmap(destBitmap, 0, 0, destBitmap.getWidth(), destBitmap.getHeight(), matrix, true);
                cropImageView.setImageBitmap(destBitmap);
                // Clears any earlier rotation; for position 2 the sheet step below sets 90 degrees
                // again.
                cropImageView.setRotation(0);
            }
            if (saveType == 2) {
                formatMultiImage();
            }
        } catch (IOException e) {
            // Failures are only logged, and the view keeps the last bitmap set on it.
            e.printStackTrace();
        }
    }

}
