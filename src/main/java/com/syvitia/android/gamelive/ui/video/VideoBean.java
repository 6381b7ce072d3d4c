/*
 * Serializable record for one listed video: its path, display name, byte size, whole-second length
 * and "m:ss" duration text, plus MediaStore id, title, MIME type and description when it came from
 * the content provider.
 */
package com.syvitia.android.gamelive.ui.video;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VideoBean implements Serializable {
    public boolean isSelected = false;
    int id;
    String title;
    public String path;
    String name;
    public String duration;
    public long size;
    String type;
    String description;
    private String typeName;
    private String year;
    private Bitmap bmp;
    int length;
    private int state;
    private int playTimes;
    private String ffmpegPath;
}
