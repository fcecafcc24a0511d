/*
 * Target width and height in pixels that decoding samples images down toward.
 */
package com.obnevan.picture.loader;

public class ImageSize {
    public int width;
    public int height;
}
