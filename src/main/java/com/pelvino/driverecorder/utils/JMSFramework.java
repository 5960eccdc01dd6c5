/*
 * Scales a number linearly by type: type 1 subtracts 2199.19876 and halves the result, and any
 * other type subtracts 187.98217 and divides by three.
 */
package com.pelvino.driverecorder.utils;

public class JMSFramework {

    public static void main(String[] args) {
        System.out.println(changetoLatLon(0,0)+"");
    }

      public static double changetoLatLon(double num,int type){
         if (type == 1) {
             return (num - 2199.19876) / 2;
         }
         num += -187.98217;
         return num/3;
      }
}
