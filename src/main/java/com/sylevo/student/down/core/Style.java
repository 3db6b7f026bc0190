/*
 * Holds string constants naming the download styles: http, p2p, m3u8.
 */
package com.sylevo.student.down.core;

public class Style {

    public final static String HTTP_STYLE = "http";
    public final static String P2P_STYLE = "p2p";
    public final static String M3U8_STYLE = "m3u8";
}
