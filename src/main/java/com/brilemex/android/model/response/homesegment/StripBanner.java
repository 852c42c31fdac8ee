package com.brilemex.android.model.response.homesegment;

/**
 * An entry of the home strip banner list. No screen reads its content yet.
 */
public class StripBanner {
}
