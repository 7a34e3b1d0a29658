/*
 * filters pairs each menu label with a factory rather than a filter, so every choice builds a
 * fresh GPUImageFilter. showDialog lists the labels in the same order and uses the tapped index to
 * pick the factory.
 */
package rensano.camera.v2.util

import android.content.Context

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter

/**
 * Order is the contract here: the menu's which index points straight into this list, and entry 0
 * is a plain GPUImageFilter.
 */
private val filters: List<Pair<String, () -> GPUImageFilter>> = listOf(
    "原图" to { GPUImageFilter() },
    "美白" to { GPUImageBrightnessFilter(0.1f) },
    "磨皮" to { GPUImageBilateralBlurFilter(4f) },
    "锐化" to { GPUImageSharpenFilter(0.5f) },
    "对比度" to { GPUImageContrastFilter(1.2f) },
    "鲜艳" to { GPUImageSaturationFilter(1.3f) }
)

/**
 * A list of filter names; the chosen one is made and handed to the listener.
 */
fun showDialog(context: Context, listener: (GPUImageFilter) -> Unit) {
    QMUIDialog.MenuDialogBuilder(context)
        .addItems(filters.map { it.first }.toTypedArray()) { dialog, which ->
            dialog.dismiss()
            // The dialog is dismissed before the listener runs.
            listener(filters[which].second())
        }
        .create()
        .show()
}
