package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;

/**
 * Stand-in for QMUI 1.x's tab segment API (QMUI 2 moved it to widget.tab with a builder): adds
 * Tab, addTab(Tab) and the default colours on top of QMUI 2's QMUITabSegment.
 */
public class QMUITabSegment extends com.qmuiteam.qmui.widget.tab.QMUITabSegment {
    private QMUITabBuilder builder;

    public QMUITabSegment(Context context) {
        super(context);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private QMUITabBuilder builder() {
        if (builder == null) {
            builder = tabBuilder();
        }
        return builder;
    }

    public void setDefaultNormalColor(int color) {
        builder().setNormalColor(color);
    }

    public void setDefaultSelectedColor(int color) {
        builder().setSelectColor(color);
    }

    public void setHasIndicator(boolean hasIndicator) {
        setIndicator(hasIndicator ? new QMUITabIndicator(QMUIDisplayHelper.dp2px(getContext(), 2), false, true) : null);
    }

    public QMUITabSegment addTab(Tab tab) {
        QMUITabBuilder tabBuilder = builder().setText(tab.text)
                .setNormalDrawable(tab.normalIcon)
                .setSelectedDrawable(tab.selectedIcon)
                .setDynamicChangeIconColor(tab.dynamicChangeIconColor);
        if (tab.normalIcon != null && !tab.iconIntrinsicSize) {
            tabBuilder.setNormalIconSizeInfo(tab.normalIcon.getBounds().width(), tab.normalIcon.getBounds().height());
        }
        addTab(tabBuilder.build(getContext()));
        return this;
    }

    public static class Tab {
        final Drawable normalIcon;
        final Drawable selectedIcon;
        final String text;
        final boolean dynamicChangeIconColor;
        final boolean iconIntrinsicSize;

        public Tab(String text) {
            this(null, null, text, false, true);
        }

        public Tab(Drawable normalIcon, Drawable selectedIcon, String text, boolean dynamicChangeIconColor, boolean iconIntrinsicSize) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
            this.dynamicChangeIconColor = dynamicChangeIconColor;
            this.iconIntrinsicSize = iconIntrinsicSize;
        }
    }
}
