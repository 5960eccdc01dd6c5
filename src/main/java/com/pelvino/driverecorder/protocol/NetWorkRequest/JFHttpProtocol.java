/*
 * Loads a native library when the class initializes and exposes a native signing call plus a
 * helper that builds random strings from RANDOM_STR.
 */
package com.pelvino.driverecorder.protocol.NetWorkRequest;

import java.util.Random;

public class JFHttpProtocol {

    private final static String RANDOM_STR="S38a0bcBde5E1fghi7jAkl4mnoDpq2rDstuvw6x9Uyz";

    static {
        System.loadLibrary("libJFHttpProtocol");
    }
    /**
     * Each of the length characters comes from a random index 0 to 42; a length of zero or less
     * gives an empty string.
     */
    public static String getRandomString(int length){
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            int number=random.nextInt(43);
            sb.append(RANDOM_STR.charAt(number));
        }
        return sb.toString();
    }

    public static native String getSign(String ts,String nce);
}
