/*
 * Works out how many catalog images fit in one grid row, and the pixel sizes at which to show and
 * fetch them, from an image's height-to-width ratio and the current screen. calculate stores every
 * result in static fields and the getters read them back. All callers therefore share the last
 * result, and the getters give zeros until calculate has run. A device counts as a tablet when
 * either screen side exceeds 6 inches. The ratio then picks a column layout for that device class
 * and orientation.
 */
package com.brilemex.android.model.response.product;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.brilemex.android.R;

public class CatalogItemPerRowCount {
    private static int  noOfImages;

    private static float imageScaledWidth;

    private static float imageScaledHeight;

    private static float imageDownloadWidth;

    private static float imageDownloadHeight;

    /**
     * Total horizontal gap in pixels per image column: 60 on tablets and 30 on phones, set anew by
     * each calculate call.
     */
    private static float scaledDiff=0;

    private static float heightToWidthRatio;

    private static float width,height;
    private static float gridColumnHeight;

    /**
     * Divides height by width and hands off to the ratio overload; a 600 by 900 image gives a
     * ratio of 1.5.
     */
    public static int calculate(float imageWidth,float imageHeight, Activity activity){
        // A zero imageWidth makes the ratio infinite or NaN, and the branches below then pick a layout
        // from that.
        heightToWidthRatio = imageHeight /imageWidth;
        return calculate(heightToWidthRatio, activity);
    }

    public static int calculate(float heightToWidthRatio, Activity activity){
        CatalogItemPerRowCount.heightToWidthRatio = heightToWidthRatio;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width=metrics.widthPixels;
        height=metrics.heightPixels;

        // Pixels divided by dots per inch give the size in inches. A 1080 by 1920 screen at 480
        // dpi is 2.25 by 4 inches, a phone; 1600 by 2560 at 320 dpi is 5 by 8 inches, a tablet.
        float screenWidth=width/metrics.densityDpi;
        float screenHeight=height/metrics.densityDpi;

        boolean isTablet;
        // Orientation is only worked out for tablets; phones use one set of layouts for both
        // orientations.
        boolean isLandscape=false;

        if(screenWidth > 6|| screenHeight > 6){
            isTablet=true;
            isLandscape=screenWidth > screenHeight?true:false;
        }else{
            isTablet=false;
        }

        if(isTablet){
            if(isLandscape){
                scaledDiff=60;
                // Landscape tablet: a ratio in (0.5, 0.8] gives 3 columns, at most 0.5 gives 2,
                // and above 0.8 or NaN (which fails every comparison) gives 4. On a 2560 by 1600
                // screen with ratio 0.75, each image shows at (2560 - 180) / 3 = 793.3 px wide and
                // 595 px tall.
                if(heightToWidthRatio <=.8f && heightToWidthRatio >.5){
                    noOfImages = 3;
                    imageScaledWidth = (width - (3 *scaledDiff ))/3;
                    imageScaledHeight = imageScaledWidth *heightToWidthRatio;
                    // In this case the download size comes from the screen height instead of the
                    // shown width. For the example above that is (1600 - 120) / 2 = 740 px wide,
                    // so the fetched size differs from the shown size.
                    imageDownloadWidth = (height - (2 *scaledDiff ))/2;
                    imageDownloadHeight = imageDownloadWidth *heightToWidthRatio;
                }else if(heightToWidthRatio <=.5){
                    noOfImages = 2;
                    imageScaledWidth = (width - (2 *scaledDiff ))/2;
                    imageScaledHeight = imageScaledWidth *heightToWidthRatio;
                    imageDownloadWidth = imageScaledWidth;
                    imageDownloadHeight = imageScaledHeight;
                }else{
                    noOfImages = 4;
                    imageScaledWidth = (width - (4 *scaledDiff ))/4;
                    imageScaledHeight = imageScaledWidth *heightToWidthRatio;
                    imageDownloadWidth = imageScaledWidth;
                    imageDownloadHeight = imageScaledHeight;
                }
            }else{
                scaledDiff=60;
                // Portrait tablet: a ratio above 0.8 gives 3 columns and anything else gives 2. At
                // most 0.5, or NaN, also bases the download width on the screen height.
                if(heightToWidthRatio >.8f){
                    noOfImages = 3;
                    imageScaledWidth = (width - (3 *scaledDiff ))/3;
                    imageScaledHeight = imageScaledWidth *heightToWidthRatio;
                    imageDownloadWidth = imageScaledWidth;
                    imageDownloadHeight = imageScaledHeight;
                }else if(heightToWidthRatio <=.8f && heightToWidthRatio >.5){
                    noOfImages = 2;
                    imageScaledWidth = (width - (2 *scaledDiff ))/2;
                    imageScaledHeight = imageScaledWidth *heightToWidthRatio;
                    imageDownloadWidth = imageScaledWidth;
                    imageDownloadHeight = imageScaledHeight;
                }else{
                    noOfImages = 2;
                    imageScaledWidth = (width - (2 *scaledDiff ))/2;
                    imageScaledHeight = imageScaledWidth *heightToWidthRatio;
                    imageDownloadWidth = (height - (2 *scaledDiff ))/2;
                    imageDownloadHeight = imageDownloadWidth *heightToWidthRatio;
                }

            }
        }else{                  //smartphones
            scaledDiff=30;
            // Phone: a ratio above 0.8 gives 2 columns, otherwise 1. On a 1080 px wide screen,
            // ratio 1.2 shows each image at (1080 - 60) / 2 = 510 by 612 px, and ratio 0.6 shows
            // one image at 1050 by 630 px.
            if(heightToWidthRatio >.8f){
                noOfImages = 2;
                imageScaledWidth = (width - (2 *scaledDiff ))/2;
                imageScaledHeight = imageScaledWidth *heightToWidthRatio;
            }else{
                noOfImages = 1;
                imageScaledWidth = (width - (1 *scaledDiff ))/1;
                imageScaledHeight = imageScaledWidth *heightToWidthRatio;
            }

            // Phones fetch images at exactly the shown size.
            imageDownloadWidth = imageScaledWidth;
            imageDownloadHeight = imageScaledHeight;
        }

        // Scaled width times ratio equals the scaled height, so the column height is the image
        // height plus the catalog_page_margins dimension on both sides.
        gridColumnHeight=(imageScaledWidth * heightToWidthRatio) + (activity.getResources().getDimensionPixelSize(R.dimen.catalog_page_margins)*2);

        return noOfImages;
    }

    /**
     *
     * @return no. of catalog items per row for the current orientation and configuration
     */
    public static int getNoOfImages() {
        return noOfImages;
    }

    /**
     *
     * @param noOfImages
     * no. of catalog items per row for the current orientation and configuration
     */
    public static void setNoOfImages(int noOfImages) {
        CatalogItemPerRowCount.noOfImages = noOfImages;
    }

    /**
     *
     * @return  width after scaling to fit to screen
     */
    public static float getImageScaledWidth() {
        return imageScaledWidth;
    }

    /**
     *
     * @param  scaledWidth
     *         width after scaling to fit to screen
     */
    public static void setImageScaledWidth(float scaledWidth) {
        imageScaledWidth = scaledWidth;
    }

    /**
     *
     * @return  height after scaling to fit to screen
     */
    public static float getImageScaledHeight() {
        return imageScaledHeight;
    }

    /**
     *
     * @param scaledHeight
     *        height after scaling to fit to screen
     */
    public static void setImageScaledHeight(float scaledHeight) {
        imageScaledHeight = scaledHeight;
    }

    /**
     *
     * @return   image download width
     */
    public static float getImageDownloadWidth() {
        return imageDownloadWidth;
    }

    /**
     *
     * @param downloadWidth
     *        image download width
     */
    public static void setImageDownloadWidth(float downloadWidth) {
        imageDownloadWidth = downloadWidth;
    }

    /**
     *
     * @return image download height
     */
    public static float getImageDownloadHeight() {
        return imageDownloadHeight;
    }

    /**
     *
     * @param downloadHeight
     * image download height
     */
    public static void setImageDownloadHeight(float downloadHeight) {
        imageDownloadHeight = downloadHeight;
    }

    public static float getScaledDiff() {
        return scaledDiff;
    }

    public static void setScaledDiff(int scaledDiff) {
        CatalogItemPerRowCount.scaledDiff = scaledDiff;
    }

    public static float getHeightToWidthRatio() {
        return heightToWidthRatio;
    }

    public static void setHeightToWidthRatio(float heightToWidthRatio) {
        CatalogItemPerRowCount.heightToWidthRatio = heightToWidthRatio;
    }

    public static float getWidth() {
        return width;
    }

    public static void setWidth(float w) {
        CatalogItemPerRowCount.width = w;
    }

    public static float getHeight() {
        return height;
    }

    public static void setHeight(float h) {
        CatalogItemPerRowCount.height = h;
    }

    /**
     * Divides the full screen width, gaps included, by the column count, so the result is wider
     * than getImageScaledWidth. This is float division, so before calculate runs (width 0, count
     * 0) it yields NaN.
     */
    public static float getGridColumnWidth(){
        return width/noOfImages;
    }

    public static float getGridColumnHeight(){
        return gridColumnHeight;
    }
}
