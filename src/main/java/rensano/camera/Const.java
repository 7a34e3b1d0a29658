/*
 * allPicList comes from Arrays.asList, so it is fixed-size: entries can be replaced but not added
 * or removed. The tests pick presets by index, so reordering changes the sizes they use.
 */
package rensano.camera;

import java.util.Arrays;
import java.util.List;

import rensano.camera.model.PicSize;

/**
 * The preset photo sizes, in pixels at 300 dpi.
 */
public class Const {
    public static List<PicSize> allPicList = Arrays.asList(
            new PicSize(295, 413, "一寸", "适用：学生证、简历照"),
            new PicSize(413, 579, "二寸", "适用：毕业证、资格证书"),
            new PicSize(260, 378, "小一寸", "适用：驾驶证、驾照"),
            new PicSize(413, 531, "小二寸", "适用：护照、港澳通行证"),
            new PicSize(390, 567, "大一寸", "适用：签证、护照"),
            new PicSize(413, 626, "大二寸", "适用：考试报名、简历"),
            new PicSize(358, 441, "身份证", "适用：二代身份证"),
            new PicSize(358, 441, "社保卡", "适用：社保卡、医保卡"));
}
