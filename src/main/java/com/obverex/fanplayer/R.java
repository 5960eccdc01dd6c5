package com.obverex.fanplayer;

/**
 * 内部PlayerView的资源类文件
 */
public final class R {
    private R() {
    }
}
