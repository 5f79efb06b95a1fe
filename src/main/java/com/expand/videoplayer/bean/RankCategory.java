package com.expand.videoplayer.bean;

/** A video ranking category. */
public class RankCategory {

    public String id;
    public String name;
    public String url;
}
