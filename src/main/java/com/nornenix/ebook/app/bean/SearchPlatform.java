package com.nornenix.ebook.app.bean;

/** A site the search can be sent to. */
public class SearchPlatform {
}
