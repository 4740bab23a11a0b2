/*
 * Groups five layout colors; each is built as a default PictureColor, which toColor turns into
 * opaque black until other values are supplied.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

public class LayoutColor implements Serializable {
    public final PictureColor colorIcon = new PictureColor();
    public final PictureColor over = new PictureColor();
    public final PictureColor bottomBar = new PictureColor();
    public final PictureColor highLight = new PictureColor();
    public final PictureColor lineupNameBackground = new PictureColor();
}
