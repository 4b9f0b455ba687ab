/*
 * Declares a class with no fields or methods.
 */
package com.tencent.qcloud.uipojo.model;

public class UserInfoModelData {
}
