/*
 * Builds the asset paths of numbered PNG sticker images: each public method returns the paths for
 * one folder under sticker/, made by a shared helper.
 */
package com.syneno.collagemaker.background.editor.utils;

import java.util.ArrayList;
import java.util.List;

/** Asset paths of the sticker images, one list per sticker page. */
public class AssetUtils {

    /** count paths "sticker/folder/1.png" ... "sticker/folder/count.png". */
    private static List<String> paths(String folder, int count) {
        List<String> paths = new ArrayList<>();
        // Numbering starts at 1: paths("cat", 3) gives sticker/cat/1.png, sticker/cat/2.png and
        // sticker/cat/3.png, and a count of 0 gives an empty list.
        for (int i = 1; i <= count; i++) paths.add("sticker/" + folder + "/" + i + ".png");
        return paths;
    }

    public static List<String> lstCatFaces() {
        // Each public method returns a new list of three paths for its folder.
        return paths("cat", 3);
    }

    public static List<String> lstCkeeks() {
        return paths("cheek", 3);
    }

    public static List<String> lstDiadems() {
        return paths("diadem", 3);
    }

    public static List<String> lstEyes() {
        return paths("eye", 3);
    }

    public static List<String> lstGiddy() {
        return paths("giddy", 3);
    }

    public static List<String> lstGlasses() {
        return paths("glasses", 3);
    }

    public static List<String> lstTies() {
        return paths("tie", 3);
    }

    public static List<String> lstHeardes() {
        return paths("heard", 3);
    }

    public static List<String> lstEmoj() {
        return paths("emoj", 3);
    }

    public static List<String> lstTexts() {
        return paths("text", 3);
    }

    public static List<String> lstOthers() {
        return paths("other", 3);
    }

    public static List<String> lstMuscle() {
        return paths("muscle", 3);
    }

    public static List<String> lstTatoos() {
        return paths("tatoo", 3);
    }
}
