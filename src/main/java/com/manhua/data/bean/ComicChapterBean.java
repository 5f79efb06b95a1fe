package com.manhua.data.bean;

/** One chapter of a comic. */
public class ComicChapterBean {
}
