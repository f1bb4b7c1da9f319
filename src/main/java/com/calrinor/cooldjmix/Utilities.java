package com.calrinor.cooldjmix;

/**
 * DJActivity creates one and calls nothing of it.
 */
public class Utilities {
}
