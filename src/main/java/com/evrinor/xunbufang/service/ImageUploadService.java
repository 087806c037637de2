/*
 * Declares a public class with no fields or methods.
 */
package com.evrinor.xunbufang.service;

public class ImageUploadService {
}
