package com.expand.videoplayer.bean;

/** A video of a list; the string fields come encoded and are decoded by CryptDesManager.decodeClass. */
public class VideoDetail {

    public String id;
    public String name;
    public String img;
    public String desc;
    public String url;
}
