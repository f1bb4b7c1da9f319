package com.calrinor.cooldjmix;

/**
 * One playlist entry: the name shown in the list and the path a deck plays.
 */
public class Musicmodel {
	public String name;
	public String path;
}
