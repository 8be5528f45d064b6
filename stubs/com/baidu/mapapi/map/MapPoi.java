/*
 * Stand-in for Baidu's map SDK point of interest (the stand-in map has none to tap).
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
