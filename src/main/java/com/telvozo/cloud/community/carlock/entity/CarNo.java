/*
 * Plain data holder with one public String field, carNos, and no behavior.
 */
package com.telvozo.cloud.community.carlock.entity;

public class CarNo {

    public String carNos;

}
