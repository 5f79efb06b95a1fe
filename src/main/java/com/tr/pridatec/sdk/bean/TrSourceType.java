package com.tr.pridatec.sdk.bean;

/** Kinds of commented object. */
public enum TrSourceType {
    BOOK, COMIC
}
