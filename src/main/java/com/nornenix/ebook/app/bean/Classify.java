package com.nornenix.ebook.app.bean;

/** A book category. */
public class Classify {
}
