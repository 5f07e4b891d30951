// Stand-in for ImageSelector (com.yuyh.library.imgsel): the selection kept between picker launches.
package com.yuyh.library.imgsel.common;

import java.util.ArrayList;

public class Constant {

    /** Paths currently selected; kept for the next launch when the config remembers the selection. */
    public static ArrayList<String> imageList = new ArrayList<>();
}
