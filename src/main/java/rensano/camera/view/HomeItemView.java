/*
 * The constructor builds the cell in code as a centred vertical column of three TextViews, in the
 * order name, pixel size, use. setItemData fills them and installs a click listener. Each tap
 * opens a new two-item menu, where item 0 goes to the gallery listener and item 1 to the camera
 * one.
 */
package rensano.camera.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import rensano.camera.model.PicSize;

/**
 * One cell of the size grid: the size's name, pixels and use. A tap offers the gallery or the
 * camera.
 */
public class HomeItemView extends LinearLayout {
    private final TextView nameView;
    private final TextView pixelView;
    private final TextView descView;

    public HomeItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12 dp becomes pixels by screen density, e.g. 36 px at density 3.0.
        int padding = QMUIDisplayHelper.dp2px(context, 12);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nameView = addText(18, Color.parseColor("#333333"));
        pixelView = addText(14, Color.parseColor("#2B7DF5"));
        descView = addText(12, Color.parseColor("#8A8A8A"));
    }

    private TextView addText(int sp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(sp);
        textView.setTextColor(color);
        addView(textView);
        return textView;
    }

    public void setItemData(PicSize size, DialogInterface.OnClickListener gallery, DialogInterface.OnClickListener camera) {
        nameView.setText(size.name);
        // For the first preset this reads 295×413px.
        pixelView.setText(size.width + "×" + size.height + "px");
        descView.setText(size.desc);
        // Setting a new listener replaces the previous one, so rebinding a reused cell drops the
        // old size's listeners.
        setOnClickListener(v -> new QMUIDialog.MenuDialogBuilder(getContext())
                .addItems(new String[]{"从相册选择", "拍照"},
                        (dialog, which) -> (which == 0 ? gallery : camera).onClick(dialog, which))
                .create().show());
    }
}
